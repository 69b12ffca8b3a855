// Stand-in for the commercial aiCharts library, written for this app from the calls its chart
// screens make; it is not the real library.
package com.artfulbits.aiCharts;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.artfulbits.aiCharts.Base.ChartArea;
import com.artfulbits.aiCharts.Base.ChartSeries;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/**
 * A view that draws the areas and series of a chart resource. The resource is an xml file with a
 * chart root holding area elements (name) and series elements (type line, point or bubble, and a
 * color); areas and series keep the order of the file.
 */
public class ChartView extends View {
    private final List<ChartArea> areas = new ArrayList<>();
    private final List<ChartSeries> series = new ArrayList<>();

    /** A plain chart="@xml/..." attribute in the layout loads that chart resource. */
    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int chart = attrs == null ? 0 : attrs.getAttributeResourceValue(null, "chart", 0);
        if (chart != 0) {
            setChart(chart);
        }
    }

    /** Replaces the areas and series with those of the chart resource. */
    public void setChart(int xmlId) {
        areas.clear();
        series.clear();
        XmlResourceParser parser = getResources().getXml(xmlId);
        try {
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("area".equals(parser.getName())) {
                    areas.add(new ChartArea(parser.getAttributeValue(null, "name")));
                } else if ("series".equals(parser.getName())) {
                    series.add(new ChartSeries(this, parser.getAttributeValue(null, "type"),
                            Color.parseColor(parser.getAttributeValue(null, "color"))));
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Bad chart resource " + xmlId, e);
        } finally {
            parser.close();
        }
        invalidate();
    }

    public List<ChartSeries> getSeries() {
        return series;
    }

    public List<ChartArea> getAreas() {
        return areas;
    }

    /** Areas share the height equally, top to bottom; the first is the default area. */
    @Override
    protected void onDraw(Canvas canvas) {
        int n = areas.size();
        for (int i = 0; i < n; i++) {
            Rect box = new Rect(0, getHeight() * i / n, getWidth(), getHeight() * (i + 1) / n);
            areas.get(i).draw(canvas, box, series, i == 0);
        }
    }
}
