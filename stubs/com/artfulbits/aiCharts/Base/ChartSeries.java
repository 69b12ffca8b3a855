// Stand-in for the commercial aiCharts library, written for this app from the calls its chart
// screens make; it is not the real library.
package com.artfulbits.aiCharts.Base;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import com.artfulbits.aiCharts.Types.ChartBubbleType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A series of points drawn in one colour. A "line" series joins its points in date order and
 * marks each; a "point" series only marks them; a "bubble" series draws a circle per point, whose
 * radius is the point's second value held between MIN_RADIUS and MAX_RADIUS.
 */
public class ChartSeries {
    private final View owner;
    private final String type;
    private final int color;
    private final Points points = new Points();
    private final Map<String, Integer> attributes = new HashMap<>();
    private float lineWidth = 3;
    String area;

    /** The points of a series, each its date in milliseconds followed by its values. */
    public static class Points extends ArrayList<double[]> {
        Points() {
        }

        /** Adds a point at date; the first value is its height, and a bubble's size follows. */
        public void addDate(Date date, double... values) {
            double[] point = new double[values.length + 1];
            point[0] = date.getTime();
            System.arraycopy(values, 0, point, 1, values.length);
            add(point);
        }
    }

    /** Made by ChartView for each series element of a chart resource; owner is redrawn on change. */
    public ChartSeries(View owner, String type, int color) {
        this.owner = owner;
        this.type = type;
        this.color = color;
    }

    public Points getPoints() {
        return points;
    }

    /** Moves the series to the named area; null means the default area. */
    public void setArea(String area) {
        this.area = area;
        owner.invalidate();
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setAttribute(String name, int value) {
        attributes.put(name, value);
    }

    void draw(Canvas canvas, ChartArea area) {
        List<double[]> sorted = new ArrayList<>(points);
        Collections.sort(sorted, (a, b) -> Double.compare(a[0], b[0]));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStrokeWidth(lineWidth);
        boolean bubble = "bubble".equals(type);
        int min = attributes.getOrDefault(ChartBubbleType.MIN_RADIUS, 3);
        int max = attributes.getOrDefault(ChartBubbleType.MAX_RADIUS, 30);
        if (bubble) {
            paint.setAlpha(160);
        }
        Path line = new Path();
        for (int i = 0; i < sorted.size(); i++) {
            double[] p = sorted.get(i);
            float x = area.x(p[0]), y = area.y(p.length > 1 ? p[1] : 0);
            if (bubble) {
                canvas.drawCircle(x, y, (float) Math.max(min, Math.min(max, p.length > 2 ? p[2] : min)), paint);
            } else {
                canvas.drawCircle(x, y, lineWidth + 2, paint);
            }
            if (i == 0) {
                line.moveTo(x, y);
            } else {
                line.lineTo(x, y);
            }
        }
        if ("line".equals(type)) {
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(line, paint);
        }
    }
}
