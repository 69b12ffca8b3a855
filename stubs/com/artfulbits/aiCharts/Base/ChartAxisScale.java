// Stand-in for the commercial aiCharts library, written for this app from the calls its chart
// screens make; it is not the real library.
package com.artfulbits.aiCharts.Base;

import java.util.Calendar;

/**
 * The visible range of an axis. Dates are held as milliseconds. The margin is a gap in pixels
 * left at both ends of the axis inside the plot.
 */
public class ChartAxisScale {
    double min = 0, max = 1, interval, margin;

    ChartAxisScale() {
    }

    public void setRange(double min, double max) {
        this.min = min;
        this.max = max;
    }

    public void setMinimum(double min) {
        this.min = min;
    }

    public void setMaximum(double max) {
        this.max = max;
    }

    public void setInterval(double interval) {
        this.interval = interval;
    }

    public void setMargin(double margin) {
        this.margin = margin;
    }

    public void setDateRange(Calendar from, Calendar to) {
        setRange(from.getTimeInMillis(), to.getTimeInMillis());
    }

    /**
     * The values to label, from min to max: one per interval, or five when there is no interval or
     * it would give more than 50.
     */
    double[] ticks() {
        double span = max - min;
        double step = interval > 0 && span / interval <= 50 ? interval : span / 4;
        int n = step > 0 ? (int) Math.floor(span / step + 1e-6) + 1 : span == 0 ? 1 : 0;
        double[] ticks = new double[n];
        for (int i = 0; i < n; i++) {
            ticks[i] = min + i * step;
        }
        return ticks;
    }

    /** Where v falls between the ends of the range, from 0 to 1. */
    double fraction(double v) {
        return max > min ? (v - min) / (max - min) : 0.5;
    }
}
