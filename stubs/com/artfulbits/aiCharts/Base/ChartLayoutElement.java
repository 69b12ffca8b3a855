// Stand-in for the commercial aiCharts library, written for this app from the calls its chart
// screens make; it is not the real library.
package com.artfulbits.aiCharts.Base;

/** Something placed around a chart, such as a title. It keeps its alignment and dock side. */
public abstract class ChartLayoutElement {
    public enum Alignment { Center }

    public enum Dock { Top }

    Alignment alignment = Alignment.Center;
    Dock dock = Dock.Top;

    public void setAlignment(Alignment alignment) {
        this.alignment = alignment;
    }

    public void setDock(Dock dock) {
        this.dock = dock;
    }
}
