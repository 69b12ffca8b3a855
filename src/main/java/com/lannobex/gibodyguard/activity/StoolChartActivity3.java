/*
 * Charts stool urgency and bloating readings from the stored date range as two date-based series
 * on a landscape chart, with a checkbox to hide or show each. onCreate wires the checkboxes, the
 * close button and the swipes, then calls drawChart, which loads the chart layout, fetches records
 * through getData, adds one point per recorded value and scales the axes. getData stores the query
 * bounds in cal and cal2, and drawChart later shifts those same objects to frame the x axis, so
 * the order of these calls matters. moveLeft opens StoolChartActivity2 and moveRight opens
 * StoolChartActivity.
 */
package com.lannobex.gibodyguard.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.artfulbits.aiCharts.Base.ChartArea;
import com.artfulbits.aiCharts.Base.ChartAxis;
import com.artfulbits.aiCharts.Base.ChartLayoutElement;
import com.artfulbits.aiCharts.Base.ChartSeries;
import com.artfulbits.aiCharts.Base.ChartTitle;
import com.artfulbits.aiCharts.ChartView;
import com.lannobex.gibodyguard.GIApplication;
import com.lannobex.gibodyguard.R;
import com.lannobex.gibodyguard.model.DaoSession;
import com.lannobex.gibodyguard.model.MyStool;
import com.lannobex.gibodyguard.model.MyStoolDao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class StoolChartActivity3 extends BaseGIReportActivity {
	
	protected CheckBox urgencyCheck;
	protected CheckBox bloatCheck;
	ChartView chartView;
	ChartArea area;
	/**
	 * series carries urgency values and series2 bloating values; both are set only in drawChart.
	 */
	ChartSeries series, series2;
	protected boolean loaded = false;
	
	
	Calendar cal, cal2;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wrapper_report_no_tabbar);
		setupChildLayout(R.layout.activity_graph_stool_3);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		getStoredDatesAndSetupVariables(true);
		
		urgencyCheck = (CheckBox) findViewById(R.id.urgency_check);
		// Checked before the listeners below are attached, so neither box triggers filterChart
		// before drawChart has set the series.
		urgencyCheck.setChecked(true);
		bloatCheck = (CheckBox) findViewById(R.id.bloat_check);
		bloatCheck.setChecked(true);
		
		urgencyCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				filterChart();
			}			
		});
		
		bloatCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				filterChart();
								
			}
			
		});
		
		toggleView = (ImageView)findViewById(R.id.reportViewSelector);
		toggleView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setupChartSwipes();
		
		drawChart();
		
	}
	
	@Override
	protected void moveLeft(){
		Intent i = new Intent(StoolChartActivity3.this ,
				StoolChartActivity2.class);
		startActivity(i);
	}
	@Override
	protected void moveRight(){
		Intent i = new Intent(StoolChartActivity3.this ,
				StoolChartActivity.class);
		startActivity(i);
		
	}
	
	/**
	 * urgencyCheck shows or hides series and bloatCheck series2, by moving the series to an area
	 * name the chart lacks or back to the default with null.
	 */
	private void filterChart(){
		if (!urgencyCheck.isChecked()) {
			series.setArea("_SOME_NOT_EXISTING_AREA");
		} else {
			series.setArea(null);
		}
		
		if (!bloatCheck.isChecked()) {
			series2.setArea("_SOME_NOT_EXISTING_AREA");
		} else {			
			series2.setArea(null);
		}
	}
	private List<MyStool> getData(){
		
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
		// The end bound is the midnight after toDay, so the query takes in all of the last day,
		// even when that day ends a month.
		cal2.add(Calendar.DAY_OF_MONTH, 1);
		cal2.set(Calendar.HOUR_OF_DAY, 0);
	    cal2.set(Calendar.MINUTE, 0);
	    cal2.set(Calendar.SECOND, 0);
	    cal2.set(Calendar.MILLISECOND, 0);
		
		long fromTime = cal.getTimeInMillis();
		long toTime = cal2.getTimeInMillis();
		
		GIApplication myApplication = (GIApplication) getApplication();
		DaoSession daoSession = myApplication.openDB();
		MyStoolDao msd = daoSession.getMyStoolDao();
		// Bounds of between are both included, so subtracting 1 ms drops a record logged exactly
		// at the closing midnight; the list is read before the database is closed.
		List<MyStool> stools = msd.queryBuilder().where(MyStoolDao.Properties.Log_date.between(fromTime, toTime - 1)).list();
		myApplication.closeDB();
		return stools;
	}
	
	
	@SuppressLint("SimpleDateFormat")
	public void drawChart() {
		chartView = (ChartView) findViewById(R.id.chartView);
		chartView.setBackgroundResource(R.color.backgroundColor);
		
		chartView.setChart(R.xml.stool_chart3);
		
		// Here the first layout series is urgency and the second bloating; swapping them in the
		// layout would swap which checkbox hides which line.
		series = chartView.getSeries().get(0);
		series2 = chartView.getSeries().get(1);
		series.setLineWidth(5);
		series2.setLineWidth(10);
		List<MyStool> stoolData = getData(); 		
	
		for(int t=0;t<stoolData.size();t++){
			MyStool stool = stoolData.get(t);
			// -1 marks a missing value and adds no point; bloating and urgency are checked
			// separately, so one record can feed just one series.
			if(stool.getBloat()!=-1)
				series2.getPoints().addDate(stool.getLog_date(), stool.getBloat());

			if(stool.getUrgency()!=-1){				
				series.getPoints().addDate(stool.getLog_date(),stool.getUrgency());
			}
						
		}	
		
		area = chartView.getAreas().get(0);
		ChartAxis yAxis = area.getDefaultYAxis();
		yAxis.getLabelPaint().setColor(Color.BLACK);
		ChartAxis xAxis = area.getDefaultXAxis();
		xAxis.getLabelPaint().setColor(Color.BLACK);
		// Both readings share a fixed 0 to 4 y scale with one tick per whole value.
		yAxis.getScale().setRange(0, 4);
		area.getDefaultYAxis().getScale().setInterval(1.0);
		area.getDefaultYAxis().getScale().setMaximum(4);
		area.getDefaultYAxis().getScale().setMinimum(0);
		// Below 12 records the x labels carry the time as well as the date; from 12 up they show
		// month and day only.
		if(stoolData.size()<12)
			xAxis.setLabelFormat(new SimpleDateFormat("MMM dd hh:mm"));
		else
			xAxis.setLabelFormat(new SimpleDateFormat("MMM dd "));
		xAxis.getLabelPaint().setTextSize(15);
		yAxis.getLabelPaint().setTextSize(20);
		
		xAxis.getTitlePaint().setTextSize(30);
		yAxis.getTitlePaint().setTextSize(30);
		xAxis.getTitlePaint().setColor(Color.BLACK);
		yAxis.getTitlePaint().setColor(Color.BLACK);
		
		xAxis.setTitle("Date");
		xAxis.getTitlePaint().setColor(Color.BLACK);
				
		yAxis.setTitle("");
		yAxis.getTitlePaint().setColor(Color.BLACK);
		
		xAxis.getScale().setMargin(10);
		yAxis.getScale().setMargin(10);
		
		xAxis.setValueType(ChartAxis.ValueType.Date);
		
		loaded = true;
		
		ChartTitle ctitle = new ChartTitle();
		ctitle.getTextPaint().setColor(Color.BLACK);
		ctitle.getTextPaint().setAntiAlias(true);
		ctitle.getTextPaint().setTextSize(20);
		ctitle.setAlignment(ChartLayoutElement.Alignment.Center);
		ctitle.setDock(ChartLayoutElement.Dock.Top);
		ctitle.setText("Stool");
		
		// A 12-hour pad on each side, so a 1-day range of 24 hours is drawn across 48 hours and
		// points logged near midnight stay off the axis edges.
		cal.add(Calendar.HOUR, -12);
		cal2.add(Calendar.HOUR, 12);
		xAxis.getScale().setDateRange(cal, cal2);			
		
	}
	
}
