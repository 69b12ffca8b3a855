/*
 * Report home screen where the user picks a date range and report categories. launchReports checks
 * that the start is not after the end and collects every checked section. It stores the sections
 * and both dates on the application object, then opens one report screen. Each checked box
 * overwrites the intent's target, so the screen opened is the last checked one in the order food,
 * medication, exercise, pain, stool. For example, checking food and pain opens PainReportActivity.
 * The set-now button moves the end date to today.
 */
package com.lannobex.gibodyguard.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import com.lannobex.gibodyguard.GIApplication;
import com.lannobex.gibodyguard.R;

import java.util.Calendar;

public class ReportActivity extends BaseGIReportActivity{

	private boolean showPain;
	private boolean showMeds;
	private boolean showStool;
	private boolean showEx;
	private boolean showMeals;

	private Button launchReports;
	protected ImageView button_setNow;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		Log.d("Starting home activity","We are now starting reports home activity",null);
		setContentView(R.layout.activity_wrapper_report_no_tabbar);
		setupChildLayout(R.layout.activity_report_home);     

		setup();
	}

	/**
	 * The end-date button text is refreshed from the current to-date fields before the checks run.
	 */
	private void launchReports(){
		toDateButton.setText(mattFormatDate(toYear, toMonth, toDay));
		String screenSelected="";

		CheckBox painFilter= (CheckBox)(findViewById(R.id.include_pain));
		CheckBox foodFilter= (CheckBox)(findViewById(R.id.include_food));
		CheckBox exFilter= (CheckBox)(findViewById(R.id.include_ex));
		CheckBox stoolFilter= (CheckBox)(findViewById(R.id.include_stool));
		CheckBox medFilter= (CheckBox)(findViewById(R.id.include_meds));

		// Equal start and end dates pass this check, and only a start later than the end is
		// refused.
		if(fromDate.getTime() > toDate.getTime()){
			Toast.makeText(getApplicationContext(),"Your start date cannot be after your end date",Toast.LENGTH_LONG).show();
		} else {
			//Launch activity per selection
			Intent intent = new Intent();

			// Clearing first keeps sections from an earlier press out of this run.
			reportSections.clear();
			// The order of these checks decides which screen opens, because each later checked box
			// replaces the class set by an earlier one.
			if(foodFilter.isChecked()){
				reportSections.add(GIApplication.SECTIONS.FOOD);
				intent.setClass(this, FoodReportActivity.class); 
				screenSelected = "food";
			}
			if(medFilter.isChecked()){
				reportSections.add(GIApplication.SECTIONS.MEDS);
				intent.setClass(this, MedReportActivity.class);  
				screenSelected = "medication";
			}
			if(exFilter.isChecked()){
				reportSections.add(GIApplication.SECTIONS.EXERCISE);
				intent.setClass(this, ExerciseReportActivity.class);
				screenSelected = "exercise";
			}
			if(painFilter.isChecked()){
				reportSections.add(GIApplication.SECTIONS.PAIN);
				intent.setClass(this, PainReportActivity.class);
				screenSelected = "pain";
			}
			if(stoolFilter.isChecked()){
				reportSections.add(GIApplication.SECTIONS.STOOL);
				intent.setClass(this, StoolReportActivity.class);
				screenSelected = "stool";
			}
			// screenSelected is still empty only when no box is checked.
			if(screenSelected.equals("")){
				Toast.makeText(getApplicationContext(),"Please choose a category to report on",Toast.LENGTH_LONG).show();
			} else {
				((GIApplication) getApplication()).setReportSections(reportSections);
				((GIApplication) getApplication()).setReportFromDate(fromDate);
				((GIApplication) getApplication()).setReportToDate(toDate);
				startActivity(intent);
			}
		}
	}

	private void setup(){		

		setupFromToDates(false);


		launchReports = (Button)findViewById(R.id.runReports);
		launchReports.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				launchReports();
			}
		});

		button_setNow = (ImageView)findViewById(R.id.setNowButton);
		button_setNow.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Sets the end date to the end of today, as picking today in the end date's picker does.
				Calendar c = Calendar.getInstance();
				toDatePickerListener.onDateSet(null, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
			}
		});
	}
	
	/**
	 * Only calls through to the superclass.
	 */
	@Override
	public void onResume(){
		super.onResume();
	}

}
