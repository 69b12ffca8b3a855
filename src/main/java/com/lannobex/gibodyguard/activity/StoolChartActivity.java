/*
 * Landscape chart of stool form values over the stored date range. onCreate loads the stored
 * dates, hooks up chart swipes and makes the toggle close this screen, then draws. Swiping left
 * opens StoolChartActivity3 and swiping right opens StoolChartActivity2. drawChart loads the chart
 * layout from XML and plots each stool's form against its log date. It fixes the y scale to 1–7
 * and chooses the x label format by record count. It then pads the x date range by 12 hours on
 * each side. getData stores the range in the cal and cal2 fields, which drawChart later shifts, so
 * getData must run first.
 */
package com.lannobex.gibodyguard.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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

public class StoolChartActivity extends BaseGIReportActivity{
	ChartView chartView;
	ChartSeries series;
	ChartSeries series2;
	ChartArea area;

	/**
	 * Range start and end, set by getData and widened later in drawChart.
	 */
	Calendar cal;
	Calendar cal2;

	protected boolean loaded = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wrapper_report_no_tabbar);      
		setupChildLayout(R.layout.activity_graph_stool);   
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		getStoredDatesAndSetupVariables(true);
		setupChartSwipes();

		toggleView = (ImageView)findViewById(R.id.reportViewSelector);
		toggleView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The toggle closes this chart and returns to the screen beneath it rather than
				// starting a new one.
				StoolChartActivity.this.finish();
			}
		});
		drawChart();
	}

	protected void moveLeft(){
		Intent i = new Intent(this, StoolChartActivity3.class);
		startActivity(i);
	}
	
	protected void moveRight(){
		Intent i = new Intent(this, StoolChartActivity2.class);
		startActivity(i);
	}

	//Get data we need into proper object format
	private List<MyStool> getData(){

		cal= Calendar.getInstance();
		cal.set(Calendar.YEAR,fromYear);
		cal.set(Calendar.MONTH,fromMonth);
		cal.set(Calendar.DAY_OF_MONTH,fromDay);
		cal.set(Calendar.HOUR_OF_DAY,0);
		cal.set(Calendar.MINUTE,0);
		cal.set(Calendar.SECOND,0);
		cal.set(Calendar.MILLISECOND,0);

		cal2= Calendar.getInstance();
		cal2.set(Calendar.YEAR,toYear);
		cal2.set(Calendar.MONTH,toMonth);
		cal2.set(Calendar.DAY_OF_MONTH,toDay);
		cal2.add(Calendar.DAY_OF_MONTH,1); //Add a day for BETWEEN logic
		cal2.set(Calendar.HOUR_OF_DAY,0);
		cal2.set(Calendar.MINUTE,0);
		cal2.set(Calendar.SECOND,0);
		cal2.set(Calendar.MILLISECOND,0);

		long fromTime = cal.getTimeInMillis();
		long toTime = cal2.getTimeInMillis();

		GIApplication myApplication = (GIApplication) this.getApplication();
		DaoSession daoSession = myApplication.openDB();
		MyStoolDao msd = daoSession.getMyStoolDao();
		List<MyStool> stools = msd.queryBuilder().where(MyStoolDao.Properties.Log_date.between(fromTime, toTime - 1)).list();
		myApplication.closeDB();

		return stools;
	}

	public void drawChart(){

		chartView = (ChartView)findViewById(R.id.chartView);
		
		chartView.setBackgroundResource( R.color.backgroundColor);

		// Read chart data from external resources
		chartView.setChart(R.xml.stool_chart);


		// The first series defined in the XML chart layout receives the points.
		series = chartView.getSeries().get(0);



		List<MyStool> stoolData = getData();
		for(int i=0; i<stoolData.size(); i++){
			MyStool stool = stoolData.get(i);
			// A form of -1 means none was recorded, so that stool gets no point. A form of 4 is
			// plotted at y = 4 on its log date.
			if(stool.getForm() != -1){
				Log.d("Form Data",stool.getForm().toString());
				series.getPoints().addDate(stool.getLog_date(),new double[]{stool.getForm().intValue()});
			}
		}

		// get area.
		area = chartView.getAreas().get(0);
		
		// set color and formatting to the chart axias
		ChartAxis yAxis = area.getDefaultYAxis();
		yAxis.getLabelPaint().setColor(Color.BLACK);

		ChartAxis xAxis = area.getDefaultXAxis();
		xAxis.getLabelPaint().setColor(Color.BLACK);
		// The count includes stools skipped above for a -1 form. With 11 or fewer records the
		// labels include the hour and minute; with 12 or more only month and day are shown.
		if (stoolData.size() < 12){
			xAxis.setLabelFormat(new SimpleDateFormat("MMM dd hh:mm"));
		} else {
			xAxis.setLabelFormat(new SimpleDateFormat("MMM dd "));
		}
		xAxis.getTitlePaint().setTextSize(30);
		yAxis.getTitlePaint().setTextSize(30);
		xAxis.getTitlePaint().setColor(Color.BLACK);
		yAxis.getTitlePaint().setColor(Color.BLACK);
		// With the range and interval both fixed, each form value from 1 to 7 gets its own y
		// gridline, whatever data is plotted.
		yAxis.getScale().setRange(1.0, 7.0);     

		//set interval as per acceptable form.
		area.getDefaultYAxis().getScale().setInterval(1.0);
		area.getDefaultYAxis().getScale().setMaximum(7.0);
		area.getDefaultYAxis().getScale().setMinimum(1.0);

		//add the title to x and y axis
		xAxis.setTitle("Date");
		xAxis.getTitlePaint().setColor(Color.BLACK);
		yAxis.getTitlePaint().setColor(Color.BLACK);

		//set axis text size
		xAxis.getLabelPaint().setTextSize(15);
		yAxis.getLabelPaint().setTextSize(20);

		
		
		// X axis values are dates
		xAxis.setValueType(ChartAxis.ValueType.Date);

		loaded = true;

		// place margin on axis.
		xAxis.getScale().setMargin(10.0);
		yAxis.getScale().setMargin(10.0);

		// add title to chart.
		ChartTitle ctitle = new ChartTitle();
		ctitle.getTextPaint().setColor(Color.BLACK);
		ctitle.getTextPaint().setAntiAlias(true);
		ctitle.getTextPaint().setTextSize(20);      
		ctitle.setAlignment(ChartLayoutElement.Alignment.Center);
		ctitle.setDock(ChartLayoutElement.Dock.Top);
		ctitle.setText("Stool");

		// set padding.
		xAxis.setPadding(3);
		yAxis.setPadding(3);
		
		// Widens the x range so points at the edges are not drawn on the frame. The start moves
		// from midnight to noon of the previous day, and the end moves from midnight after the
		// "to" day to noon of that next day.
		cal.add(Calendar.HOUR,-12);
		cal2.add(Calendar.HOUR, 12);
		xAxis.getScale().setDateRange(cal, cal2);
	}

}
