/*
 * Shows food and water results for the chosen from and to dates and can export the meals as CSV.
 * runReport does all the work. It turns the date fields into a millisecond range, averages water
 * cups per day into a meter and label, and loads the log sessions in range that hold a meal or a
 * positive water entry. Type 1 binds those sessions to a ReportAdapter list; any other type, used
 * by the share button, builds CSV text through getFormattedDataForExport and passes it to
 * shareCSVAttachment. The report runs on create and again whenever refreshReportIfNeeded is
 * called.
 */
package com.lannobex.gibodyguard.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lannobex.gibodyguard.GIApplication;
import com.lannobex.gibodyguard.R;
import com.lannobex.gibodyguard.model.DaoSession;
import com.lannobex.gibodyguard.model.LogSession;
import com.lannobex.gibodyguard.model.LogSessionDao;
import com.lannobex.gibodyguard.model.MyMeal;
import com.lannobex.gibodyguard.model.MyWater;
import com.lannobex.gibodyguard.model.MyWaterDao;
import com.lannobex.gibodyguard.util.ReportAdapter;

import de.greenrobot.dao.query.WhereCondition;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FoodReportActivity extends BaseGIReportActivity {

	ProgressBar waterMeter; 
	
	View theView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); 
		
		setContentView(R.layout.activity_wrapper_report);
		theView = setupChildLayout(R.layout.activity_report_food);

		setupTabBar(5);
		
		setupFromToDates(true);

		LinearLayout viewSelectorLayout = (LinearLayout)findViewById(R.id.reportViewSelectorLayout);
		viewSelectorLayout.setVisibility(View.GONE);
		
		waterMeter = (ProgressBar)findViewById(R.id.water_bar_measure);			
		
		final ImageView share_button = (ImageView)findViewById(R.id.share_button);
		share_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				share();
			}
			
		});

		toggleView = (ImageView)findViewById(R.id.reportViewSelector);
		toggleView.setOnClickListener(new View.OnClickListener() {

			@Override
	        public void onClick(View v) {
				toggle();
			}
			
		});
		
		runReport(1);
    }
    
    private void share() {
		runReport(2);
    }
	
    private void toggle() {
        Intent i = new Intent(FoodReportActivity.this, ExerciseChartActivity.class);
        startActivity(i);
    }
    
	@Override
	protected void refreshReportIfNeeded() {
		runReport(1);
	}
	
	/**
	 * reportType 1 redraws the list and any other value exports; both paths recompute the water
	 * meter first.
	 */
	private void runReport(int reportType) {
		// Create calendars for the dates
		Calendar cal = Calendar.getInstance();
        // Calendar MONTH is zero-based, so fromMonth must already be in that form; the time fields
        // left from getInstance are cleared just below.
        cal.set(Calendar.YEAR,  fromYear);
        cal.set(Calendar.MONTH, fromMonth);
        cal.set(Calendar.DAY_OF_MONTH, fromDay);
        // set to start of day
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        
        Calendar cal2 = Calendar.getInstance();
        cal2.set(Calendar.YEAR,  toYear);
        cal2.set(Calendar.MONTH, toMonth);
        cal2.set(Calendar.DAY_OF_MONTH, toDay);
        // to date is moved to the next day so that the whole end day is included
        cal2.add(Calendar.DAY_OF_MONTH, 1); 
        // set to start of day
        cal2.set(Calendar.HOUR_OF_DAY, 0);
        cal2.set(Calendar.MINUTE, 0);
        cal2.set(Calendar.SECOND, 0);
        cal2.set(Calendar.MILLISECOND, 0);
        // Example: from and to on the same day give a range exactly 24 hours long, from that
        // midnight to the next.
        long fromTime = cal.getTimeInMillis();
        long toTime = cal2.getTimeInMillis();

    	// open the db
		GIApplication myApplication = (GIApplication)getApplication();
		DaoSession daoSession = myApplication.openDB();

        DateFormat inputTimeFormatter = new SimpleDateFormat("h:mm a");
        DateFormat reportDateFormatter = new SimpleDateFormat("EEE MMM dd, yyyy");
		
		// Get the water logs in the date range
		List<MyWater> water_logs = daoSession.getMyWaterDao().queryBuilder()
				.orderDesc(MyWaterDao.Properties.Log_date)
				.where(MyWaterDao.Properties.Log_date.between(fromTime,  toTime - 1))
				.list();

		// The query's upper bound is toTime - 1 because between includes both ends, so nothing
		// logged at the following midnight is counted; the units of every matching log are summed
		// here.
		int total_water = 0;
		for (int i=0; i < water_logs.size(); i++) {
			total_water += water_logs.get(i).getNum_units();
		}
		
		// Day count of the range, at least 1: a one-day range spans 86,400,000 ms, giving 1, and
		// three calendar days give 3. Example: 7 cups over 3 days make avg_water 2, since the
		// division is integer.
		long timeDiff = toTime - fromTime;
		float numDays = timeDiff/(24*60*60*1000f);
		numDays  = numDays <= 0 ? 1 : numDays;
		int daysCount = (int)Math.ceil(numDays);
		
		int avg_water = total_water/daysCount;
		
		// The meter scale is fixed at 10 cups, and ProgressBar clamps a larger average to full.
		waterMeter.setMax(10);
		waterMeter.setProgressDrawable(theView.getResources().getDrawable(R.drawable.water_meter_drawable));
        waterMeter.setProgress(avg_water);
        TextView waterAvg = (TextView)findViewById(R.id.waterAvg);
        String ending = " cups";
        // Singular only for exactly one cup; zero reads "0 cups".
        if (avg_water == 1) {
        	ending = " cup";
        }
        waterAvg.setText("    " + avg_water + ending);
        waterAvg.setTextColor(Color.WHITE);
		
		// The range condition and the OR group are ANDed, so a session is listed only if it is in
		// range and holds either a water log with positive units or any meal. The subqueries are
		// raw SQL on the MY_WATER and MY_MEAL tables and rely on their SESSION_ID column.
		List<LogSession> logSessions = daoSession.getLogSessionDao().queryBuilder()
        	.where(LogSessionDao.Properties.SessionDate.between(fromTime,  toTime - 1))
        	.whereOr(new WhereCondition.StringCondition("_id IN (SELECT SESSION_ID FROM MY_WATER WHERE NUM_UNITS > 0)"), 
        		new WhereCondition.StringCondition("_id IN (SELECT SESSION_ID FROM MY_MEAL)"))
        	.orderDesc(LogSessionDao.Properties.SessionDate)
        	.list();
		
		if (reportType == 1) {
			// populate the ListView with the new reports
			ListView lv = (ListView) findViewById(R.id.listView);
			ReportAdapter adapter = new ReportAdapter(FoodReportActivity.this, R.layout.my_food_report_list_item, logSessions);
			lv.setAdapter(adapter);
		} else {
			// export to CSV
			String fileContent = this.getFormattedDataForExport(logSessions);
			String emailSubject = "Food Data";
			String emailBody = "This is the food report from Gi BodyGuard";
			shareCSVAttachment(fileContent, emailSubject, emailBody);
		}
		
		// close the db
		myApplication.closeDB();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	/**
	 * Neither "MMM dd yyyy" nor "h:mm a" can produce a comma, which is why date and time are
	 * written without csvField while the text fields go through it.
	 */
	private String getFormattedDataForExport(List<LogSession> logSessions) {
		DateFormat inputTimeFormatter = new SimpleDateFormat("h:mm a");
        DateFormat reportDateFormatter = new SimpleDateFormat("MMM dd yyyy");

        String fileContent = "Date, Time, Meal, Food, Amount\n";
        
        // Each meal becomes one row of date, time, meal type, name and amount. Fields are joined
        // by commas, and a field holding a comma is quoted.
        for (LogSession logSession: logSessions) {
        	List<MyMeal> meals = logSession.getMyMealList();
        	// A session with a null or empty meal list adds no rows, so sessions listed only for
        	// their water contribute nothing to the CSV.
        	if (meals != null) {
	        	for (MyMeal myMeal: meals) {
	        		Date d = myMeal.getLog_date();
	        		String measure = myMeal.getData();
	        		String mealtype = myMeal.getMealType();
	        		String ingredient = myMeal.getName();
	        		
	        		String sTime = inputTimeFormatter.format(d);
	        		String sDate = reportDateFormatter.format(d);
	        		
	        		fileContent += sDate + "," + sTime + "," + csvField(mealtype) + "," + csvField(ingredient) + "," + csvField(measure) + "\n";
	        	}
        	}
        }
        
        return fileContent;
	}
}
