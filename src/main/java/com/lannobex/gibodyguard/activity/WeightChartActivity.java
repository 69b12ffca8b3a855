/*
 * Draws a landscape chart of logged weights over the stored report date range. onCreate wires the
 * view toggle to close the screen and the left arrow to ExerciseChartActivity, then calls
 * drawChart. getData turns the from/to date fields into a padded millisecond window, queries
 * MyWeight rows whose Log_date falls inside it, and leaves that window in cal and cal2. drawChart
 * plots each weight at its date, sizes the y-axis around the values, and widens cal and cal2 by a
 * further 12 hours for the x-axis range. drawChart must call getData first, because it reads cal
 * and cal2 afterwards.
 */
package com.lannobex.gibodyguard.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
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
import com.lannobex.gibodyguard.model.MyWeight;
import com.lannobex.gibodyguard.model.MyWeightDao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WeightChartActivity extends BaseGIReportActivity {	
	ChartView chartView;
	protected boolean loaded = false;
	ChartArea area;
	ChartSeries series;	
	Calendar cal, cal2; 
	protected CheckBox cardioCheck, flexCheck, muscleCheck;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	setContentView(R.layout.activity_wrapper_report_no_tabbar);
    	
    	setupChildLayout(R.layout.activity_graph_weight);
    	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		getStoredDatesAndSetupVariables(true);
		
    	toggleView = (ImageView)findViewById(R.id.reportViewSelector);
		toggleView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		drawChart();
		
		ImageView chart_left = (ImageView)findViewById(R.id.chart_left);
		chart_left.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
					moveLeft();
			}
		});
	}

	@Override
	protected void moveLeft() {
		Intent i = new Intent(this, ExerciseChartActivity.class);
		startActivity(i);		
		finish();
	}
	
	private List<MyWeight> getData(){
		cal = Calendar.getInstance();
		// Calendar.MONTH is zero-based, so fromMonth and toMonth must be zero-based as well.
		cal.set(Calendar.YEAR, fromYear);
		cal.set(Calendar.MONTH, fromMonth);
		cal.set(Calendar.DAY_OF_MONTH, fromDay);
		cal.set(Calendar.HOUR_OF_DAY, 0); //start of day
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		cal2 = Calendar.getInstance();
		cal2.set(Calendar.YEAR, toYear);
		cal2.set(Calendar.MONTH, toMonth);
		cal2.set(Calendar.DAY_OF_MONTH, toDay);
		cal2.add(Calendar.DATE, 1); //(0,0,0,0) is start of the day, so jump to next day
		cal2.set(Calendar.HOUR_OF_DAY, 0); //start of day
		cal2.set(Calendar.MINUTE, 0);
		cal2.set(Calendar.SECOND, 0);
		cal2.set(Calendar.MILLISECOND, 0);
		// Two days of padding on each side, for example a range from the 5th to the 10th becomes
		// 3rd 00:00 up to 13th 00:00 in local time.
		cal.add(Calendar.DATE, -2);
		cal2.add(Calendar.DATE, 2);

		long fromTime = cal.getTimeInMillis(); //Important: This takes into account timezone
		long toTime = cal2.getTimeInMillis();

		/* OpenDB */
		GIApplication myApplication = (GIApplication)getApplication();
		DaoSession daoSession = myApplication.openDB();
		MyWeightDao weightDao = daoSession.getMyWeightDao();
		
		// BETWEEN includes both ends, so an entry stamped exactly at the padded end is also
		// returned.
		List<MyWeight> weights = weightDao.queryBuilder().where(MyWeightDao.Properties.Log_date.between(fromTime, toTime)).list(); 

		/* CloseDB */
		myApplication.closeDB();
        
		return weights;
	}
	
	 public void drawChart(){
		 chartView = (ChartView)findViewById(R.id.chartView);
		 
		 chartView.setBackgroundResource(R.color.backgroundColor);
		 // The layout's ChartView must already define at least one series and one area, because
		 // index 0 of each is used.
		 series = chartView.getSeries().get(0);

		 List<MyWeight> weightData = getData();

		 Date theDate;
		 // The starting bounds mean the axis never shrinks below 130 to 170. Weights from 150 to
		 // 155 give exactly that range, and a weight of 180 widens it to 130 to 190.
		 int max = 160;
		 int min = 140;
		 for (int i = 0; i < weightData.size(); i++){
			 MyWeight tmp = weightData.get(i);
			 int val = tmp.getWeight(); //get correct values from SQL Object
			 if(val > max) max = val;
			 if(val < min) min = val;
			 theDate = tmp.getLog_date();
			 // Each weight becomes one point whose x is its log date and whose single y value is
			 // the weight.
			 series.getPoints().addDate(theDate, new double[]{val});
		 }
		 area = chartView.getAreas().get(0); //area is by default when created  

		 ChartAxis yAxis = area.getDefaultYAxis(); 
		 yAxis.getLabelPaint().setColor(Color.BLACK);

		 ChartAxis xAxis = area.getDefaultXAxis();
		 xAxis.getLabelPaint().setColor(Color.BLACK);

		 area.getDefaultYAxis().getScale().setInterval(5.0);
		 // The y-axis is padded by 10 units above and below the extreme values; setRange below
		 // applies the same bounds again.
		 area.getDefaultYAxis().getScale().setMaximum(max+10);
		 area.getDefaultYAxis().getScale().setMinimum(min-10);


		 yAxis.getScale().setRange(min-10,max+10);
		 xAxis.setLabelFormat(new SimpleDateFormat("MMM dd")); //Here we can set the Date interval labels
		 xAxis.getLabelPaint().setTextSize(20);
		 yAxis.getLabelPaint().setTextSize(15);
		 yAxis.getScale().setMargin(10);
		 xAxis.setValueType(ChartAxis.ValueType.Date);

		 loaded = true;
		 ////////////////////////////////// SET LABELS HERE ////////////////////////////////////
		 xAxis.setTitle("Date");
		 xAxis.getTitlePaint().setColor(Color.BLACK); 

		 String theText = "Weight ";

		 SharedPreferences SP = PreferenceManager.getDefaultSharedPreferences(this);
		 // UNITS defaults to true, meaning lbs. It only changes the title; stored values are
		 // plotted as they are.
		 boolean metric = !SP.getBoolean("UNITS", true);
		 String units = (metric) ? "(kg)" : "(lbs)";

		 yAxis.setTitle(theText + units);
		 yAxis.getTitlePaint().setColor(Color.BLACK); 

		 xAxis.getTitlePaint().setTextSize(20);
		 yAxis.getTitlePaint().setTextSize(20);

		 xAxis.getTitlePaint().setColor(Color.BLACK);
		 yAxis.getTitlePaint().setColor(Color.BLACK);
		 ///////////////////////////////////////////////////////////////////////////////////////

		 ChartTitle ctitle = new ChartTitle();
		 ctitle.getTextPaint().setColor(Color.BLACK );  

		 ctitle.getTextPaint().setAntiAlias(true);
		 ctitle.getTextPaint().setTextSize(20);
		 ctitle.setAlignment(ChartLayoutElement.Alignment.Center);
		 ctitle.setDock(ChartLayoutElement.Dock.Top);  
		 ctitle.setText("Exercise");
		 
		 // The x-axis extends 12 hours past the queried window on each side, so 3rd 00:00 to 13th
		 // 00:00 becomes 2nd 12:00 to 13th 12:00.
		 cal.add(Calendar.HOUR, -12);
		 cal2.add(Calendar.HOUR, 12);
		 xAxis.getScale().setDateRange(cal, cal2);
		 
		 loaded = true;
	 }
}
