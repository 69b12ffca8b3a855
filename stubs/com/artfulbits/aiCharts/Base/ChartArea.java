// Stand-in for the commercial aiCharts library, written for this app from the calls its chart
// screens make; it is not the real library.
package com.artfulbits.aiCharts.Base;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.List;

/** A plot with an x and a y axis, drawing the series that belong to it. */
public class ChartArea {
    private final String name;
    private final ChartAxis xAxis = new ChartAxis();
    private final ChartAxis yAxis = new ChartAxis();
    private final RectF plot = new RectF();
    private final Paint grid = new Paint();

    /** Made by ChartView for each area element of a chart resource. */
    public ChartArea(String name) {
        this.name = name;
        grid.setColor(Color.LTGRAY);
    }

    public ChartAxis getDefaultXAxis() {
        return xAxis;
    }

    public ChartAxis getDefaultYAxis() {
        return yAxis;
    }

    float x(double v) {
        float m = (float) xAxis.getScale().margin;
        return plot.left + m + (float) xAxis.getScale().fraction(v) * (plot.width() - 2 * m);
    }

    float y(double v) {
        float m = (float) yAxis.getScale().margin;
        return plot.bottom - m - (float) yAxis.getScale().fraction(v) * (plot.height() - 2 * m);
    }

    /**
     * Called by ChartView. Draws the axes, their labels and titles into box, then the series of
     * this area, cut off at the plot's edges. A series with no area name belongs to the default
     * area; one naming an area that does not exist is not drawn.
     */
    public void draw(Canvas canvas, Rect box, List<ChartSeries> series, boolean isDefault) {
        Paint xl = xAxis.getLabelPaint(), yl = yAxis.getLabelPaint();
        double[] yTicks = yAxis.getScale().ticks(), xTicks = xAxis.getScale().ticks();
        float labelWidth = 0;
        for (double v : yTicks) {
            labelWidth = Math.max(labelWidth, yl.measureText(yAxis.label(v)));
        }
        plot.set(box.left + Math.max(yAxis.titleSpace() + labelWidth + 2 * yAxis.padding,
                        xl.measureText(xAxis.label(xAxis.getScale().min)) / 2),
                box.top + yl.getTextSize(),
                box.right - xl.measureText(xAxis.label(xAxis.getScale().max)) / 2,
                box.bottom - xAxis.titleSpace() - xl.getTextSize() - 2 * xAxis.padding);
        for (double v : yTicks) {
            String s = yAxis.label(v);
            if (yAxis.gridVisible) {
                canvas.drawLine(plot.left, y(v), plot.right, y(v), grid);
            }
            canvas.drawText(s, plot.left - yAxis.padding - yl.measureText(s), y(v) + yl.getTextSize() / 3, yl);
        }
        for (double v : xTicks) {
            String s = xAxis.label(v);
            if (xAxis.gridVisible) {
                canvas.drawLine(x(v), plot.top, x(v), plot.bottom, grid);
            }
            canvas.drawText(s, x(v) - xl.measureText(s) / 2, plot.bottom + xAxis.padding + xl.getTextSize(), xl);
        }
        canvas.drawLine(plot.left, plot.top, plot.left, plot.bottom, xl);
        canvas.drawLine(plot.left, plot.bottom, plot.right, plot.bottom, xl);
        Paint xt = xAxis.getTitlePaint(), yt = yAxis.getTitlePaint();
        if (xAxis.titleSpace() > 0) {
            canvas.drawText(xAxis.title, plot.centerX() - xt.measureText(xAxis.title) / 2, box.bottom - xAxis.padding, xt);
        }
        if (yAxis.titleSpace() > 0) {
            float baseline = box.left + yt.getTextSize();
            canvas.save();
            canvas.rotate(-90, baseline, plot.centerY());
            canvas.drawText(yAxis.title, baseline - yt.measureText(yAxis.title) / 2, plot.centerY(), yt);
            canvas.restore();
        }
        canvas.save();
        canvas.clipRect(plot);
        for (ChartSeries s : series) {
            if (s.area == null ? isDefault : s.area.equals(name)) {
                s.draw(canvas, this);
            }
        }
        canvas.restore();
    }
}
