// Stand-in for the commercial aiCharts library, written for this app from the calls its chart
// screens make; it is not the real library.
package com.artfulbits.aiCharts.Base;

import android.graphics.Paint;

/** A chart title: its text and the paint to draw it with. */
public class ChartTitle extends ChartLayoutElement {
    private final Paint textPaint = new Paint();
    String text = "";

    public Paint getTextPaint() {
        return textPaint;
    }

    public void setText(String text) {
        this.text = text;
    }
}
