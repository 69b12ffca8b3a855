/*
 * Lists the stool entries logged in the chosen date range in portrait view, and can send the same
 * entries as a CSV attachment. onCreate sets up the from/to dates, tab bar, share button and chart
 * toggle, then calls runReport(1) to fill the list; the share button calls runReport(2), and
 * refreshReportIfNeeded reruns runReport(1). runReport queries log sessions that have a stool id,
 * newest first, and either hands them to a ReportAdapter or passes them to
 * getFormattedDataForExport, which builds one CSV row per session.
 */
package com.lannobex.gibodyguard.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.lannobex.gibodyguard.GIApplication;
import com.lannobex.gibodyguard.R;
import com.lannobex.gibodyguard.model.DaoSession;
import com.lannobex.gibodyguard.model.LogSession;
import com.lannobex.gibodyguard.model.LogSessionDao;
import com.lannobex.gibodyguard.model.MyStool;
import com.lannobex.gibodyguard.util.ReportAdapter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class StoolReportActivity extends BaseGIReportActivity {
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	    setContentView(R.layout.activity_wrapper_report);
	    setupChildLayout(R.layout.activity_report_stool);
	    setupFromToDates(true);
	    setupTabBar(1);
	    
	    // Setup the share button
	    ImageView share_button = (ImageView) findViewById(R.id.share_button); 
	    share_button.setOnClickListener(new View.OnClickListener()
	    {
	        @Override
	        public void onClick(View v) {
	            StoolReportActivity.this.share();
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
	
	private void toggle(){
		Intent i = new Intent(StoolReportActivity.this ,
				StoolChartActivity.class);
		// The toggle opens the stool chart screen on top of this list.
		startActivity(i);
		
	}
	
	@Override
	protected void refreshReportIfNeeded(){
		runReport(1);
	}
	
	// whichAction 1 fills the list, any other value shares the data as CSV
	private void runReport(int whichAction){
		
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, fromYear);
		cal.set(Calendar.MONTH, fromMonth);
		cal.set(Calendar.DAY_OF_MONTH, fromDay);
		cal.set(Calendar.HOUR_OF_DAY, 0);
	    cal.set(Calendar.MINUTE, 0);
	    cal.set(Calendar.SECOND, 0);
	    cal.set(Calendar.MILLISECOND, 0);
	    
		Calendar cal2 = Calendar.getInstance();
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
		
		SimpleDateFormat inputTimeFormatter = new SimpleDateFormat("h:mm a");
		SimpleDateFormat reportDateFormatter = new SimpleDateFormat("EEE MMM dd, yyyy");
	    List<LogSession> logSessions = new ArrayList<LogSession>();
	    // Keeps only sessions that have a stool id and whose date falls from midnight of the start
	    // day up to 1 ms before the midnight after the end day; orderDesc puts the newest first,
	    // which is also the order of the CSV rows.
	    logSessions =  daoSession.getLogSessionDao().queryBuilder().where(LogSessionDao.Properties.SessionDate.between(fromTime, toTime - 1), LogSessionDao.Properties.StoolId.isNotNull()).orderDesc(LogSessionDao.Properties.SessionDate).list();
	    		    		    	
	    if (whichAction == 1) {	    	
	    	ListView lv = (ListView) findViewById(R.id.stool_log_list);
	    	
	    	ReportAdapter adapter = new ReportAdapter(this, R.layout.report_list_item,logSessions);
		    
		    lv.setAdapter(adapter);
	    	
	    } else {
	    	String subjectLine = "Stool Data";
	    	shareCSVAttachment(getFormattedDataForExport(logSessions),subjectLine,"This is the stool data from Gi BodyGuard");
	    }
	    // The database is closed only after the list has been set or the CSV has been built and
	    // shared.
	    myApplication.closeDB();
	}

	@Override
	public void onResume() {
	    super.onResume();
	}
	
	private String getFormattedDataForExport(List<LogSession> logSessions) {
		    
		// Get the format of the time we want to display in the CSV.
	    DateFormat inputTimeFormatter = new SimpleDateFormat("h:mm a");
	    DateFormat reportDateFormatter = new SimpleDateFormat("MMM dd yyyy");
	    
		// The header has seven columns, matching the seven fields each row writes: date, time,
		// then form, blood, colour, bloating and urgency.
		String fileContent = "Date, Time, Form (0-7)," +
                "Blood(0-4), " +
                "Colour(0-99), Bloating(0-4), Urgency(0-4)" + '\n';
		
		for(int i = 0;i<logSessions.size();i++){
			
			// Each row reads the session's stool, which the query's StoolId filter requires every
			// listed session to reference.
			MyStool stool = logSessions.get(i).getMyStool();
			Date logDate = stool.getLog_date();
			
			int form = stool.getForm();
			int urgency = stool.getUrgency();
			int bloat = stool.getBloat();
			int blood = stool.getBlood();
			int color = stool.getColor();
									
			String sTime = inputTimeFormatter.format(logDate);
			String sDate = reportDateFormatter.format(logDate);
			// Commas are plain separators with no quoting, which works because the date and time
			// patterns themselves produce no comma.
			fileContent += sDate + "," + sTime + ",";
			// A value of -1 is written as an empty field so the column count stays fixed, e.g.
			// form 4, blood -1, colour 12, bloating 0, urgency 2 gives 4,,12,0,2 after the date
			// and time.
			fileContent += (form == -1 ? "": String.valueOf(form)) + ",";
			fileContent += (blood == -1 ? "": String.valueOf(blood)) + ",";
			fileContent += (color == -1 ? "": String.valueOf(color)) + ",";
			fileContent += (bloat == -1 ? "": String.valueOf(bloat)) + ",";
			fileContent += (urgency == -1 ? "": String.valueOf(urgency)) + '\n';
			
			
		}
		
		// With no sessions the result is just the header line.
		return fileContent;
	}

}
