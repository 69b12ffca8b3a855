/*
 * Lists or exports the pain and symptom log sessions that fall in the chosen date range. runReport
 * turns the inherited from/to date fields into a millisecond range and queries the log sessions in
 * it that have a pain record or at least one symptom row, newest first. With type 1 it binds the
 * sessions to a ReportAdapter list. With any other type it builds a pain CSV section followed by a
 * symptoms CSV section and passes the joined text to shareCSVAttachment. Each run opens the
 * database through the application and closes it at the end, and the toggle button opens the pain
 * chart screen.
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
import com.lannobex.gibodyguard.model.MyPain;
import com.lannobex.gibodyguard.model.MySymptomLog;
import com.lannobex.gibodyguard.util.ReportAdapter;

import de.greenrobot.dao.query.WhereCondition;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PainReportActivity extends BaseGIReportActivity{

	/**
	 * The date fields must be set up before runReport, because runReport reads fromYear, toMonth
	 * and the other date fields to build its query range.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_wrapper_report);        
		setupChildLayout(R.layout.activity_report_stool);
		//Allow wrapper to deal with setting from and to dates
		setupFromToDates(true);


		setupTabBar(2);

		//Share button
		ImageView share_button = (ImageView)findViewById(R.id.share_button);
		share_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				share();
			}
		});

		//Graph and List toggle button
		toggleView = (ImageView)findViewById(R.id.reportViewSelector);
		toggleView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				toggle();
			}
		});

		// Type 1 fills the on-screen list when the screen first opens.
		runReport(1);
	}

	//Share CSV
	private void share(){
		// Any type other than 1 sends runReport down the CSV export branch instead of refilling
		// the list.
		runReport(2);
	}

	//Go to Graph acvitity
	private void toggle(){
		Intent i = new Intent(this, PainChartActivity.class);
		startActivity(i);
	}

	/**
	 * Rebuilds the list from the current date fields, using type 1 so no export is started.
	 */
	protected void refreshReportIfNeeded(){
		runReport(1);
	}
	/**
	 * The type selects the output: 1 shows the list and any other value exports CSV. Both paths
	 * use the same query.
	 */
	private void runReport(int type){
		// getInstance starts at the current moment, so every field below the day is zeroed to move
		// the start bound to midnight at the start of the "from" day. Calendar months are
		// zero-based, so fromMonth is used as stored.
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR,fromYear);
		cal.set(Calendar.MONTH,fromMonth);
		cal.set(Calendar.DAY_OF_MONTH,fromDay);
		cal.set(Calendar.HOUR_OF_DAY,0);
		cal.set(Calendar.MINUTE,0);
		cal.set(Calendar.SECOND,0);
		cal.set(Calendar.MILLISECOND,0);

		Calendar cal2 = Calendar.getInstance();
		cal2.set(Calendar.YEAR,toYear);
		cal2.set(Calendar.MONTH,toMonth);
		cal2.set(Calendar.DAY_OF_MONTH,toDay);
		// The end bound moves to midnight after the chosen day so that the whole "to" day is
		// covered. For example, a "to" date of Mar 5 gives Mar 6 00:00. BETWEEN includes both
		// ends, so the query stops a millisecond before it.
		cal2.add(Calendar.DAY_OF_MONTH,1); //Add a day for BETWEEN logic
		cal2.set(Calendar.HOUR_OF_DAY,0);
		cal2.set(Calendar.MINUTE,0);
		cal2.set(Calendar.SECOND,0);
		cal2.set(Calendar.MILLISECOND,0);

		long fromTime = cal.getTimeInMillis();
		long toTime = cal2.getTimeInMillis();

		GIApplication myApplication = (GIApplication) getApplication();
		DaoSession daoSession = myApplication.openDB();
		LogSessionDao lsd = daoSession.getLogSessionDao();
		// The date range is ANDed with an OR of two tests: the session has a pain id, or its _id
		// appears as SESSION_ID in MY_SYMPTOM_LOG. That raw SQL names the table and column
		// directly, so they must match the schema. Sessions with neither pain nor symptoms are
		// left out.
		List<LogSession> logSessions = lsd.queryBuilder().
				where(LogSessionDao.Properties.SessionDate.between(fromTime, toTime - 1)).
				whereOr(LogSessionDao.Properties.PainId.isNotNull(),new WhereCondition.StringCondition("_id IN (SELECT SESSION_ID FROM MY_SYMPTOM_LOG)")).
				orderDesc(LogSessionDao.Properties.SessionDate).list();

		if(type == 1){
			ListView lv = (ListView)findViewById(R.id.stool_log_list);
			ReportAdapter adapter = new ReportAdapter(this,R.layout.pain_symptom_report_list_item,logSessions);
			lv.setAdapter(adapter);
		} else {
			//File Export
			shareCSVAttachment(getFormattedPainDataForExport(logSessions) + getFormattedSymptomsDataForExport(logSessions), 
					"Pain and Symptoms Data","This is the pain and symptoms data from Gi BodyGuard");
		}
		// Closes the connection opened at the top of this run, after both the list and the export
		// branch.
		myApplication.closeDB();
	}

	/**
	 * Writes one CSV row per symptom log, not per session. A session with three symptoms gives
	 * three rows, each dated by the symptom log's own date, such as a time of "2:07 PM". Sessions
	 * whose symptom list is null add no rows.
	 */
	private String getFormattedSymptomsDataForExport(List<LogSession> logSessions){
		//Format output times and dates for CSV
		DateFormat inputTimeFormatter = new SimpleDateFormat("h:mm a");
		DateFormat reportDateFormatter = new SimpleDateFormat("MMM dd yyyy");

		// The header lists the three columns that each row below writes, in the same order.
		String fileContent = "Date, Time, SYMPTOM\n";

		//Place logSessions into CSV format
		for(int i=0; i<logSessions.size();i++){
			List<MySymptomLog> symptoms = logSessions.get(i).getMySymptomLogList();
			
			if (symptoms != null){
				for (MySymptomLog symptomLog : symptoms){
					Date d = symptomLog.getLog_date();
					String name = symptomLog.getName();
					
					String sTime = inputTimeFormatter.format(d);
					String sDate = reportDateFormatter.format(d);
					fileContent += sDate + "," + sTime + ",";

					//Symptom goes here
					fileContent += csvField(name) + '\n';
				}
			}
		}

		return fileContent;
	}

	/**
	 * Writes at most one row per session, and only for sessions that have a MyPain. Any area
	 * stored as -1 becomes an empty cell. For example, head 2 with every other area at -1 gives
	 * the date, the time, "2" and then four empty cells.
	 */
	private String getFormattedPainDataForExport(List<LogSession> logSessions){
		//Format output times and dates for CSV
		DateFormat inputTimeFormatter = new SimpleDateFormat("h:mm a");
		DateFormat reportDateFormatter = new SimpleDateFormat("MMM dd yyyy");

		// The header's column order (head, throat, chest, abdomen, rectum) must match the order of
		// the appends below, or values would land under the wrong heading.
		String fileContent = "Date, Time, Head (0-4),Throat(0-4), Chest(0-4), Abdomen(0-4), Rectum(0-4)\n";

		//Place logSessions into CSV format
		for(int i=0; i<logSessions.size();i++){
			MyPain myPain = logSessions.get(i).getMyPain();
			
			if (myPain != null){
				Date d = myPain.getLog_date();
				int ab = myPain.getAb();
				int chest = myPain.getChest();
				int head = myPain.getHead();
				int throat = myPain.getThroat();
				int rec = myPain.getRec();
						
				String sTime = inputTimeFormatter.format(d);
				String sDate = reportDateFormatter.format(d);
				fileContent += sDate + "," + sTime + ",";

				//Pain goes here
				//Date, times, Head,Throat, Chest, Abdomen, Rectum
				fileContent += (head == -1 ? "" : String.valueOf(head))+",";
				fileContent += (throat == -1 ? "" : String.valueOf(throat))+",";
				fileContent += (chest == -1 ? "" : String.valueOf(chest))+",";
				fileContent += (ab == -1 ? "" : String.valueOf(ab))+",";
				fileContent += (rec == -1 ? "" : String.valueOf(rec))+'\n';
			}
		}

		return fileContent;
	}
	
	/**
	 * Only calls through to the superclass. The list is not re-queried here.
	 */
	@Override
	public void onResume(){
		super.onResume();
	}

}
