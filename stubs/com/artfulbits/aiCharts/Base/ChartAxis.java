// Stand-in for the commercial aiCharts library, written for this app from the calls its chart
// screens make; it is not the real library.
package com.artfulbits.aiCharts.Base;

import android.graphics.Paint;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.Format;
import java.util.Date;

/** One axis of an area: its scale, title, label format and paints. Padding is in pixels. */
public class ChartAxis {
    public enum ValueType { Date }

    private final ChartAxisScale scale = new ChartAxisScale();
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    String title = "";
    ValueType valueType;
    Format labelFormat;
    int padding = 4;
    boolean gridVisible = true;

    ChartAxis() {
        labelPaint.setTextSize(14);
        titlePaint.setTextSize(16);
    }

    public ChartAxisScale getScale() {
        return scale;
    }

    public Paint getLabelPaint() {
        return labelPaint;
    }

    public Paint getTitlePaint() {
        return titlePaint;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setValueType(ValueType valueType) {
        this.valueType = valueType;
    }

    public void setLabelFormat(Format labelFormat) {
        this.labelFormat = labelFormat;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public void setGridVisible(boolean gridVisible) {
        this.gridVisible = gridVisible;
    }

    /** The label text for v; a date axis reads v as milliseconds. */
    String label(double v) {
        if (valueType == ValueType.Date) {
            Format f = labelFormat != null ? labelFormat : DateFormat.getDateInstance(DateFormat.SHORT);
            return f.format(new Date((long) v));
        }
        return (labelFormat != null ? labelFormat : new DecimalFormat("0.##")).format(v);
    }

    /** The room a title takes beside the axis, or none without a title. */
    float titleSpace() {
        return title == null || title.isEmpty() ? 0 : titlePaint.getTextSize() + padding;
    }
}
