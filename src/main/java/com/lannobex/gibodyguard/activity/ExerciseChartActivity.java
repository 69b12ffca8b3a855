/*
 * Draws a landscape bubble chart of the exercises logged within the stored from/to date range.
 * Each exercise becomes one bubble at its log date, with intensity on the y axis and a bucketed
 * duration as its size. drawChart loads the rows through getData, which also leaves the
 * day-aligned range bounds in cal and cal2 for drawChart to widen into the x-axis range. Rows are
 * split by type across the layout's first three chart series, and each of the three checkboxes
 * calls filterChart to show or hide those series. The left arrow replaces this screen with the
 * weight chart, and the view selector just closes it.
 */
package com.lannobex.gibodyguard.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;

import com.artfulbits.aiCharts.Base.ChartArea;
import com.artfulbits.aiCharts.Base.ChartAxis;
import com.artfulbits.aiCharts.Base.ChartLayoutElement;
import com.artfulbits.aiCharts.Base.ChartSeries;
import com.artfulbits.aiCharts.Base.ChartTitle;
import com.artfulbits.aiCharts.ChartView;
import com.artfulbits.aiCharts.Types.ChartBubbleType;
import com.lannobex.gibodyguard.GIApplication;
import com.lannobex.gibodyguard.GIConstants;
import com.lannobex.gibodyguard.R;
import com.lannobex.gibodyguard.model.DaoSession;
import com.lannobex.gibodyguard.model.MyExercise;
import com.lannobex.gibodyguard.model.MyExerciseDao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ExerciseChartActivity extends BaseGIReportActivity {

    /**
     * Assigned in drawChart from the layout's ChartView: series takes rows of the first exercise
     * type, series2 the second, and series3 every other type.
     */
    ChartView chartView;
    ChartSeries series;
    ChartSeries series2;
    ChartSeries series3;
    ChartArea area;
    /**
     * Range bounds written by getData and then shifted a day outward by drawChart, so getData has
     * to run before that padding on each draw.
     */
    Calendar cal;
    Calendar cal2;
    protected boolean loaded = false;

    protected CheckBox flexCheck;
    protected CheckBox cardioCheck;
    protected CheckBox muscleCheck;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wrapper_report_no_tabbar);
        setupChildLayout(R.layout.activity_graph_exercise);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        this.getStoredDatesAndSetupVariables(true);
        this.flexCheck = (CheckBox) this.findViewById(R.id.flex_check);
        // The boxes are checked before their listeners are attached. filterChart reads series,
        // series2 and series3, which stay null until drawChart runs at the end of onCreate.
        this.flexCheck.setChecked(true);
        this.cardioCheck = (CheckBox) this.findViewById(R.id.cardio_check);
        this.cardioCheck.setChecked(true);
        this.muscleCheck = (CheckBox) this.findViewById(R.id.muscle_check);
        this.muscleCheck.setChecked(true);

        // Every listener re-evaluates all three boxes through filterChart, not just the box that
        // changed.
        this.flexCheck.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                    boolean isChecked) {
                filterChart();
            }

        });
        this.cardioCheck
                .setOnCheckedChangeListener(new OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                            boolean isChecked) {
                        filterChart();
                    }
                });

        this.muscleCheck
                .setOnCheckedChangeListener(new OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                            boolean isChecked) {
                        filterChart();
                    }

                });
        // The left arrow calls moveRight, which swaps this screen for the weight chart.
        ImageView chart_left = (ImageView) this.findViewById(R.id.chart_left);
        chart_left.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                moveRight();
            }
        });

        // Finishing drops back to the activity below in the stack. The exercise report starts this
        // chart without finishing itself, so the report is shown again.
        this.toggleView = (ImageView) this
                .findViewById(R.id.reportViewSelector);
        this.toggleView.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        drawChart();
    }

    @Override
    protected void moveRight() {
        Intent i = new Intent(this, WeightChartActivity.class);
        startActivity(i);
        finish();
    }

    /**
     * Hides a series by assigning it to an area name the chart does not have, and restores it by
     * setting the area back to null. The points stay in the series either way, so toggling needs
     * no data reload.
     */
    private void filterChart() {
        if (!this.flexCheck.isChecked()) {
            series
                    .setArea("_SOME_NOT_EXISTING_AREA"); //$NON-NLS-1$ 
        } else {
            series.setArea(null);
        }
        if (!this.cardioCheck.isChecked()) {
            series2
                    .setArea("_SOME_NOT_EXISTING_AREA"); //$NON-NLS-1$ 
        } else {
            series2.setArea(null);
        }
        if (!this.muscleCheck.isChecked()) {
            series3
                    .setArea("_SOME_NOT_EXISTING_AREA"); //$NON-NLS-1$ 
        } else {
            series3.setArea(null);
        }

    }

    /**
     * Builds a window from the from-date's midnight up to the midnight after the to-date, then
     * lists the exercises whose log date falls inside it. When from equals to, the window covers
     * just that day, from 00:00 to one millisecond before the next day's 00:00.
     */
    private List<MyExercise> getData() {
        // get data for the specified range
        cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, fromYear);
        cal.set(Calendar.MONTH, fromMonth);
        cal.set(Calendar.DAY_OF_MONTH, fromDay);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        cal2 = Calendar.getInstance();
        cal2.set(Calendar.YEAR, toYear);
        cal2.set(Calendar.MONTH, toMonth);
        cal2.set(Calendar.DAY_OF_MONTH, toDay);
        // Adding the day before zeroing the time makes the end bound the start of the following
        // day, so the whole to-day is included.
        cal2.add(Calendar.DAY_OF_MONTH, 1);
        cal2.set(Calendar.HOUR_OF_DAY, 0);
        cal2.set(Calendar.MINUTE, 0);
        cal2.set(Calendar.SECOND, 0);
        cal2.set(Calendar.MILLISECOND, 0);

        long fromTime = cal.getTimeInMillis();
        long toTime = cal2.getTimeInMillis();

        GIApplication myApplication = (GIApplication) getApplication();
        DaoSession daoSession = myApplication.openDB();

        // Query exercises logged in the range.
        MyExerciseDao exerciseDao = daoSession.getMyExerciseDao();
        // between includes both ends, hence toTime - 1, which leaves out entries logged exactly at
        // the next midnight.
        List<MyExercise> exs = exerciseDao
                .queryBuilder()
                .where(MyExerciseDao.Properties.Log_date.between(fromTime,
                        toTime - 1)).list();

        // The DB is closed only after list() has returned the results.
        myApplication.closeDB();

        return exs;
    }

    /**
     * Takes the three series from the layout by index 0, 1 and 2 and fills them from getData, then
     * styles the axes and bubbles.
     */
    public void drawChart() {
        // get data
        this.chartView = (ChartView) this.findViewById(R.id.chartView);
        this.chartView.setBackgroundResource(R.color.backgroundColor);
        series = this.chartView.getSeries().get(0);
        series2 = this.chartView.getSeries().get(1);
        series3 = this.chartView.getSeries().get(2);

        List<MyExercise> exData = getData();

        int duration;
        int intensity;
        String extype;
        double propDur;

        for (int i = 0; i < exData.size(); i++) {
            MyExercise s = exData.get(i);
            duration = s.getDuration();
            propDur = computeDuration(duration);
            intensity = s.getIntensity();
            extype = s.getType();
            Date theDate = s.getLog_date();
            // The first two entries of GIConstants.exTypes each get their own series. Any other
            // type, including one not in the array, goes to series3.
            String[] current_types = GIConstants.exTypes;
            if (extype.equals(current_types[0])) {
                // Each point is keyed by the log date and carries the intensity first, then the
                // size bucket.
                series.getPoints().addDate(theDate,
                        new double[] { intensity, propDur });
            } else if (extype.equals(current_types[1])) {
                series2.getPoints().addDate(theDate,
                        new double[] { intensity, propDur });
            } else {
                series3.getPoints().addDate(theDate,
                        new double[] { intensity, propDur });
            }
        }

        this.area = this.chartView.getAreas().get(0);
        ChartAxis yAxis = this.area.getDefaultYAxis();

        yAxis.getLabelPaint().setColor(Color.BLACK);
        ChartAxis xAxis = this.area.getDefaultXAxis();
        xAxis.getLabelPaint().setColor(Color.BLACK);
        // pad the date range by one day on each side
        cal.add(Calendar.DAY_OF_MONTH, -1);
        // With cal at the from-day's midnight and cal2 at the midnight after the to-day, the axis
        // runs from the previous day's midnight to the midnight two days after the to-day.
        cal2.add(Calendar.DAY_OF_MONTH, 1);
        xAxis.getScale().setDateRange(cal, cal2);

        // adjust y axis scale
        yAxis.getScale().setInterval(1.0);
        // Intensities are drawn on a fixed -1 to 3 scale with a tick every 1, rather than a range
        // fitted to the data.
        yAxis.getScale().setMaximum(3.0);
        yAxis.getScale().setMinimum(-1.0);
        yAxis.getScale().setRange(-1.0, 3.0);
        yAxis.setGridVisible(false);
        xAxis.setLabelFormat(new SimpleDateFormat("MMM dd"));
        xAxis.getLabelPaint().setTextSize(20);
        yAxis.getLabelPaint().setTextSize(20);
        xAxis.getScale().setMargin(10.0);
        yAxis.getScale().setMargin(10.0);

        xAxis.setValueType(ChartAxis.ValueType.Date);
        loaded = true;

        // Bubble radii are limited to 5 to 30, the same span as the three sizes computeDuration
        // returns (5, 18 or 30).
        series.setAttribute(ChartBubbleType.MIN_RADIUS, 5);
        series.setAttribute(ChartBubbleType.MAX_RADIUS, 30);
        series2.setAttribute(ChartBubbleType.MIN_RADIUS, 5);
        series2.setAttribute(ChartBubbleType.MAX_RADIUS, 30);
        series3.setAttribute(ChartBubbleType.MIN_RADIUS, 5);
        series3.setAttribute(ChartBubbleType.MAX_RADIUS, 30);

        xAxis.setTitle("Date");
        xAxis.getTitlePaint().setColor(Color.BLACK);
        yAxis.setTitle("");
        yAxis.getTitlePaint().setColor(Color.BLACK);
        xAxis.getTitlePaint().setTextSize(30);
        yAxis.getTitlePaint().setTextSize(30);
        xAxis.getTitlePaint().setColor(Color.BLACK);
        yAxis.getTitlePaint().setColor(Color.BLACK);

        ChartTitle ctitle = new ChartTitle();
        ctitle.getTextPaint().setColor(Color.BLACK);
        ctitle.getTextPaint().setAntiAlias(true);
        ctitle.getTextPaint().setTextSize(20);
        ctitle.setAlignment(ChartLayoutElement.Alignment.Center);
        ctitle.setDock(ChartLayoutElement.Dock.Top);
        ctitle.setText("Exercise");

        xAxis.setGridVisible(false);
        yAxis.setGridVisible(false);

        // done with the initial setup
        loaded = true;
    }

    /**
     * Maps minutes to one of three bubble sizes: under 14 gives 5, 14 to 28 gives 18, and 29 or
     * more gives 30. For example, a 45-minute session plots at 30, and zero or negative durations
     * take the smallest size.
     */
    private double computeDuration(int duration) {
        double propDur;
        if (duration < 14)
            propDur = 5.0;
        else if (duration >= 14 && duration < 29)
            propDur = 18.0;
        else
            propDur = 30.0;
        return propDur;
    }
}
