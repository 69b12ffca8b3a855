/*
 * Shows stool blood and colour readings from the stored date range as two date-based series on a
 * landscape chart, with a checkbox to hide or show each one. onCreate wires the checkboxes, the
 * close button and the swipes, then calls drawChart, which loads the chart layout, fetches records
 * through getData, adds one point per recorded value and scales the axes. getData leaves its query
 * bounds in the cal and cal2 fields, and drawChart later widens those same objects to frame the x
 * axis, so getData must run first. filterChart uses series and series2, which only drawChart sets.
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

public class StoolChartActivity2 extends BaseGIReportActivity {
	
	protected CheckBox colorCheck;
	protected CheckBox streaksCheck;
	ChartView chartView;
	ChartArea area;
	/**
	 * series holds blood values and series2 colour values; both are taken from the loaded chart in
	 * drawChart and stay null until it runs.
	 */
	ChartSeries series, series2;
	protected boolean loaded = false;
	
	
	/**
	 * Set by getData to the start and the exclusive end of the query range, then shifted by
	 * drawChart to frame the x axis.
	 */
	Calendar cal, cal2;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wrapper_report_no_tabbar);
		setupChildLayout(R.layout.activity_graph_stool_2);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		getStoredDatesAndSetupVariables(true);
		
		colorCheck = (CheckBox) findViewById(R.id.color_check);
		// Both boxes are checked before their listeners are attached, so filterChart is not called
		// while series and series2 are still null.
		colorCheck.setChecked(true);
		streaksCheck = (CheckBox) findViewById(R.id.streak_check);
		streaksCheck.setChecked(true);
		
		colorCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				filterChart();
			}			
		});
		
		streaksCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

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
				// The toggle only closes this chart and returns to the screen that started it.
				finish();
			}
		});
		setupChartSwipes();
		
		drawChart();
		
	}
	
	@Override
	protected void moveLeft(){
		Intent i = new Intent(StoolChartActivity2.this ,
				StoolChartActivity.class);
		startActivity(i);
	}
	@Override
	protected void moveRight(){
		Intent i = new Intent(StoolChartActivity2.this ,
				StoolChartActivity3.class);
		startActivity(i);
		
	}
	
	/**
	 * A series moved to an area name that no chart area has is not drawn; setArea(null) shows it
	 * again. streaksCheck toggles series (blood values), colorCheck toggles series2 (colour
	 * values).
	 */
	private void filterChart(){
		if (!streaksCheck.isChecked()) {
			series.setArea("_SOME_NOT_EXISTING_AREA");
		} else {
			series.setArea(null);
		}
		
		if (!colorCheck.isChecked()) {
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
	    
		// The end is midnight after toDay so all of toDay is included, e.g. Mar 3 to Mar 5 queries
		// Mar 3 00:00 up to Mar 6 00:00. Adding the day rolls the month, so Mar 31 becomes Apr
		// 1.
		cal2 = Calendar.getInstance();
		cal2.set(Calendar.YEAR, toYear);
		cal2.set(Calendar.MONTH, toMonth);
		cal2.set(Calendar.DAY_OF_MONTH, toDay);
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
		// Both bounds of between are included, so toTime - 1 keeps a record logged exactly at the
		// closing midnight out of the range; the list is read before closeDB.
		List<MyStool> stools = msd.queryBuilder().where(MyStoolDao.Properties.Log_date.between(fromTime, toTime - 1)).list();
		myApplication.closeDB();
		return stools;
	}
	
	
	@SuppressLint("SimpleDateFormat")
	public void drawChart() {
		chartView = (ChartView) findViewById(R.id.chartView);
		chartView.setBackgroundResource(R.color.backgroundColor);
		
		chartView.setChart(R.xml.stool_chart2);
		
		// The series come from the chart layout by position: the second becomes the blood series
		// and the first the colour series, so reordering them in the layout swaps which checkbox
		// controls which line.
		series = chartView.getSeries().get(1);
		series2 = chartView.getSeries().get(0);
		series.setLineWidth(5);
		series2.setLineWidth(10);
		List<MyStool> stoolData = getData();
	
		for(int t=0;t<stoolData.size();t++){
			MyStool stool = stoolData.get(t);
			// A value of -1 means no reading, so that record adds no point here; one record can
			// add a point to one series and not the other.
			if(stool.getBlood()!=-1)
				series.getPoints().addDate(stool.getLog_date(), stool.getBlood());

			if(stool.getColor()!=-1){
				series2.getPoints().addDate(stool.getLog_date(), stool.getColor());
			}
						
		}	
		
		area = chartView.getAreas().get(0);
		ChartAxis yAxis = area.getDefaultYAxis();
		yAxis.getLabelPaint().setColor(Color.BLACK);
		ChartAxis xAxis = area.getDefaultXAxis();
		xAxis.getLabelPaint().setColor(Color.BLACK);
		// Values are plotted on a fixed 0 to 5 scale with a tick at every whole value, whatever
		// the data holds.
		yAxis.getScale().setRange(0, 5);
		area.getDefaultYAxis().getScale().setInterval(1.0);
		area.getDefaultYAxis().getScale().setMaximum(5);
		area.getDefaultYAxis().getScale().setMinimum(0);
		// With fewer than 12 records the labels also show the time, so entries on the same day can
		// be told apart; 12 or more show only month and day.
		if(stoolData.size()<12)
			xAxis.setLabelFormat(new SimpleDateFormat("MMM dd hh:mm"));
		else
			xAxis.setLabelFormat(new SimpleDateFormat("MMM dd "));
		xAxis.getLabelPaint().setTextSize(15);
		yAxis.getLabelPaint().setTextSize(20);
		xAxis.setValueType(ChartAxis.ValueType.Date);
		
				
		
		loaded = true;
		xAxis.getTitlePaint().setTextSize(30);
		yAxis.getTitlePaint().setTextSize(30);
		xAxis.getTitlePaint().setColor(Color.BLACK);
		yAxis.getTitlePaint().setColor(Color.BLACK);
		
		xAxis.setTitle("Date");
		xAxis.getTitlePaint().setColor(Color.BLACK);
				
		yAxis.setTitle("");
		yAxis.getTitlePaint().setColor(Color.BLACK);
		
		ChartTitle ctitle = new ChartTitle();
		ctitle.getTextPaint().setColor(Color.BLACK);
		ctitle.getTextPaint().setAntiAlias(true);
		ctitle.getTextPaint().setTextSize(20);
		ctitle.setAlignment(ChartLayoutElement.Alignment.Center);
		ctitle.setDock(ChartLayoutElement.Dock.Top);
		ctitle.setText("Stool");
		
		xAxis.getScale().setMargin(10);
		yAxis.getScale().setMargin(10);
		
		// Pads the axis by 12 hours on each side of the queried range, so a 3-day range of 72
		// hours is drawn over 96 hours and points near midnight are not on the border.
		cal.add(Calendar.HOUR, -12);
		cal2.add(Calendar.HOUR, 12);
		xAxis.getScale().setDateRange(cal, cal2);	
	}
	
}
