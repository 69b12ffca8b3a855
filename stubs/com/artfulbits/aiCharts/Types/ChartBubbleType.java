// Stand-in for the commercial aiCharts library, written for this app from the calls its chart
// screens make; it is not the real library.
package com.artfulbits.aiCharts.Types;

/** Attribute keys of bubble series, set with ChartSeries.setAttribute. Radii are in pixels. */
public final class ChartBubbleType {
    public static final String MIN_RADIUS = "bubble.minRadius";
    public static final String MAX_RADIUS = "bubble.maxRadius";

    private ChartBubbleType() {
    }
}
