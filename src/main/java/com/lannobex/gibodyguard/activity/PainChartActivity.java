/*
 * Draws a landscape line chart of pain intensity over a stored date range, with one series per
 * body area (head, throat, chest, ab, rec) and a checkbox that hides or shows each series.
 * onCreate wires the checkboxes and the close button, then calls drawChart once. drawChart takes
 * the first five series from the layout's ChartView and fills them from getData, which queries
 * MyPain rows by Log_date between midnight of the from day and midnight after the to day. It then
 * styles the axes and pads the date range. filterChart depends on the series fields that drawChart
 * assigns.
 */
package com.lannobex.gibodyguard.activity;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.artfulbits.aiCharts.Base.ChartArea;
import com.artfulbits.aiCharts.Base.ChartAxis;
import com.artfulbits.aiCharts.Base.ChartAxisScale;
import com.artfulbits.aiCharts.Base.ChartLayoutElement;
import com.artfulbits.aiCharts.Base.ChartSeries;
import com.artfulbits.aiCharts.Base.ChartTitle;
import com.artfulbits.aiCharts.ChartView;
import com.lannobex.gibodyguard.GIApplication;
import com.lannobex.gibodyguard.R;
import com.lannobex.gibodyguard.model.DaoSession;
import com.lannobex.gibodyguard.model.MyPain;
import com.lannobex.gibodyguard.model.MyPainDao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PainChartActivity extends BaseGIReportActivity {
	/**
	 * series through series5 are chart series 0 to 4, in checkbox order head, throat, chest, ab,
	 * rec; drawChart assigns them and filterChart reads them.
	 */
	ChartSeries series;
	ChartSeries series2;
	ChartSeries series3;
	ChartSeries series4;
	ChartSeries series5;
	ChartArea area;
	/**
	 * getData sets cal and cal2 to the query bounds, and drawChart then shifts them by 12 hours to
	 * form the x-axis range.
	 */
	Calendar cal;
	Calendar cal2;
	ChartView chartView;
	protected boolean loaded = false;
	protected CheckBox headCheck;
	protected CheckBox throatCheck;
	protected CheckBox chestcheck;
	protected CheckBox abCheck;
	protected CheckBox recCheck;
	
	@Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wrapper_report_no_tabbar);
        setupChildLayout(R.layout.activity_graph_pain);

        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		getStoredDatesAndSetupVariables(true);
		
		headCheck = (CheckBox)findViewById(R.id.headCheck);
		// The boxes are checked before their listeners are attached, so this does not call
		// filterChart before drawChart has assigned the series fields.
		headCheck.setChecked(true);
		
		throatCheck = (CheckBox)findViewById(R.id.throatCheck);
		throatCheck.setChecked(true);
		
		chestcheck = (CheckBox)findViewById(R.id.chestcheck);
		chestcheck.setChecked(true);
		
		abCheck = (CheckBox)findViewById(R.id.abCheck);
		abCheck.setChecked(true);
		
		recCheck = (CheckBox)findViewById(R.id.recCheck);
		recCheck.setChecked(true);
		
		// Every listener re-evaluates all five boxes, not just the one that changed.
		headCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked){
				filterChart();
			}
		});
		
		throatCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked){
				filterChart();
			}
		});
		
		chestcheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked){
				filterChart();
			}
		});
		
		abCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked){
				filterChart();
			}
		});
		
		recCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked){
				filterChart();
			}
		});
		
		toggleView = (ImageView) findViewById(R.id.reportViewSelector);
		toggleView.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				// The view selector just closes this report and returns to the previous screen.
				finish();
			}
		});

		// do the initial drawing.
		drawChart();
    }
	
	// hides a series by moving it to a non-existing area, shows it again in the default area
	private void filterChart(){
		if(!headCheck.isChecked()){
			series.setArea("_SOME_NOT_EXISTING_AREA");
		} else {
			// Passing null returns the series to the default area; any unknown area name keeps it
			// off the chart.
			series.setArea(null);
		}
		
		if(!throatCheck.isChecked()){
			series2.setArea("_SOME_NOT_EXISTING_AREA");
		} else {
			series2.setArea(null);
		}
		
		if(!chestcheck.isChecked()){
			series3.setArea("_SOME_NOT_EXISTING_AREA");
		} else {
			series3.setArea(null);
		}
		
		if(!abCheck.isChecked()){
			series4.setArea("_SOME_NOT_EXISTING_AREA");
		} else {
			series4.setArea(null);
		}
		
		if(!recCheck.isChecked()){
			series5.setArea("_SOME_NOT_EXISTING_AREA");
		} else {
			series5.setArea(null);
		}
	}
	
	/**
	 * Loads entries from midnight of the from day up to midnight after the to day. For 3 Mar to 5
	 * Mar that is 3 Mar 00:00 to 6 Mar 00:00. between is inclusive, so the query stops a
	 * millisecond before 6 Mar 00:00.
	 */
	private List<MyPain> getData()
	{
		cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, fromYear);
		// Calendar months are zero-based, so fromMonth must be 0 to 11 (0 is January).
		cal.set(Calendar.MONTH, fromMonth);
		cal.set(Calendar.DAY_OF_MONTH, fromDay);
		cal.set(Calendar.HOUR_OF_DAY,0);
		cal.set(Calendar.MINUTE,0);
		cal.set(Calendar.SECOND,0);
		cal.set(Calendar.MILLISECOND,0);
		
		cal2 = Calendar.getInstance();
		cal2.set(Calendar.YEAR, toYear);
		cal2.set(Calendar.MONTH, toMonth);
		cal2.set(Calendar.DAY_OF_MONTH, toDay);		
		// The day is added before the time fields are zeroed, and Calendar rolls it over, so 31
		// Dec becomes 1 Jan of the next year.
		cal2.add(Calendar.DAY_OF_MONTH, 1);	
		cal2.set(Calendar.HOUR_OF_DAY,0);
		cal2.set(Calendar.MINUTE,0);
		cal2.set(Calendar.SECOND,0);
		cal2.set(Calendar.MILLISECOND,0);		
		
		long fromTime = cal.getTimeInMillis();
		long toTime = cal2.getTimeInMillis();
		
		GIApplication myApplication = (GIApplication)getApplication();
		DaoSession daoSession = myApplication.openDB();
		MyPainDao painDao = daoSession.getMyPainDao();
		List<MyPain> pains = painDao.queryBuilder().where(MyPainDao.Properties.Log_date.between(fromTime,toTime - 1)).list();
		myApplication.closeDB();
		return pains;
	}
	
	public void drawChart()
	{
		// find and load chart object.		
		chartView = (ChartView) findViewById(R.id.chartView);
		chartView.setBackgroundResource(R.color.backgroundColor);
		
		// Get the series.
		series= chartView.getSeries().get(0);		
		series2 = chartView.getSeries().get(1);
		series3 = chartView.getSeries().get(2);
		series4 = chartView.getSeries().get(3);
		series5 = chartView.getSeries().get(4);
		
		// Add points to series
		List<MyPain> painData = getData();
		
		for(int i=0;i<painData.size();i++){
			MyPain s = painData.get(i);
			int head =  s.getHead();
			int throat = s.getThroat();
			int chest = s.getChest();
			int ab = s.getAb();
			int rec = s.getRec();
			Date theDate=s.getLog_date();
			// -1 means no reading for that area, so no point is added; a row with head=2 and
			// throat=-1 adds a point to series only.
			if(head!=-1){
				series.getPoints().addDate(theDate, new double[] {head});
			}
			if(throat!=-1){
				series2.getPoints().addDate(theDate, new double[] {throat});
			}
			if(chest!=-1){
				series3.getPoints().addDate(theDate, new double[] {chest});
			}
			if(ab!=-1){
				series4.getPoints().addDate(theDate, new double[] {ab});
			}
			if(rec!=-1){
				series5.getPoints().addDate(theDate, new double[] {rec});
			}
		}
				
		// customize chart visually
		// ... area.
		area = chartView.getAreas().get(0);

		// .. y 'major' axis
		ChartAxis yAxis = area.getDefaultYAxis();
		yAxis.getLabelPaint().setColor(Color.BLACK);
		
		// .. x 'minor' axis
		ChartAxis xAxis = area.getDefaultXAxis();
		xAxis.getLabelPaint().setColor(Color.BLACK);
		
		ChartAxisScale axisScaleY = yAxis.getScale();   	
	   	// Fixes the y axis at 0 to 4 in steps of 1, so the ticks are 0, 1, 2, 3 and 4.
	   	axisScaleY.setRange(0d, 4.d);    	
	   	area.getDefaultYAxis().getScale().setInterval(1.0);
	   	area.getDefaultYAxis().getScale().setMaximum(4);
	   	area.getDefaultYAxis().getScale().setMinimum(0);

	   	// Labels read like "Mar 03".
	   	xAxis.setLabelFormat(new SimpleDateFormat("MMM dd"));
	   	xAxis.getLabelPaint().setTextSize(25);
	   	yAxis.getLabelPaint().setTextSize(25);
	   	
	   	// Date mode makes the x axis treat the points' dates as time values, matching the addDate
	   	// calls and setDateRange.
	   	xAxis.setValueType(ChartAxis.ValueType.Date);
   		xAxis.getTitlePaint().setTextSize(30);
   		yAxis.getTitlePaint().setTextSize(30);
   		
   		xAxis.getTitlePaint().setColor(Color.BLACK);
   		yAxis.getTitlePaint().setColor(Color.BLACK);
   		xAxis.setTitle("Date");
   		xAxis.getTitlePaint().setColor(Color.BLACK);
   		yAxis.setTitle("Intensity");
   		yAxis.getTitlePaint().setColor(Color.BLACK);
   		
   		xAxis.getScale().setMargin(10d);
	   	yAxis.getScale().setMargin(10d);
	   	
   		ChartTitle ctitle = new ChartTitle();
   		ctitle.getTextPaint().setColor(Color.BLACK);
   		ctitle.getTextPaint().setAntiAlias(true);
   		ctitle.getTextPaint().setTextSize(20);
   		ctitle.setAlignment(ChartLayoutElement.Alignment.Center);
   		ctitle.setDock(ChartLayoutElement.Dock.Top);
		ctitle.setText("Pain");
		
		// pad the date range by half a day on each side
		cal.add(Calendar.HOUR, -12);
		cal2.add(Calendar.HOUR, 12);
   		// For 3 Mar to 5 Mar, cal goes from 3 Mar 00:00 to 2 Mar 12:00 and cal2 from 6 Mar 00:00
   		// to 6 Mar 12:00, so the first and last points sit inside the range and not on its edges.
   		xAxis.getScale().setDateRange(cal, cal2);
   		
		loaded = true;
	}
}
