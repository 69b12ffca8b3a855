/*
 * Shared base for the logging screens. It fixes portrait orientation, routes tab choices to the
 * log activities, wires the OK and cancel buttons to the onSave and onCancel hooks, and keeps a
 * date and time picked through dialogs. The picked values live in the year, month, day, hour and
 * minute fields and in the logDate and logTime button labels. The picker listeners and the set-now
 * icon rewrite both the fields and the labels, then call refreshDataIfNeeded. getDateTimeStamp
 * later parses the two labels back into one Date, so the label formats and its parse pattern must
 * stay in step.
 */
package com.lannobex.gibodyguard.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.lannobex.gibodyguard.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public abstract class BaseGIActivity extends BaseGIGlobalActivity {
	public static final int BIRTHDAY_DIALOG_ID = 2;
	/**
	 * Keys passed to showDialog and matched in onCreateDialog to choose a date or a time picker.
	 */
	static final int DATE_DIALOG_ID = 0;
	static final int TIME_DIALOG_ID = 1;
	protected DatePicker dpResult;
	protected TimePicker tpResult;
	protected int year;
	/**
	 * Zero-based month, as Calendar.MONTH returns it and DatePickerDialog expects it.
	 */
	protected int month;
	protected int day;
	protected int hour;
	protected int minute;
	protected int REL_SWIPE_MIN_DISTANCE;
	protected int REL_SWIPE_MAX_OFF_PATH;
	protected int REL_SWIPE_THRESHOLD_VELOCITY;
	protected Button logTime;
	protected Button logDate;
	protected LinearLayout ok_button;
	protected LinearLayout cancel_button;
	protected TextView ok_button_textview;
	protected ImageView button_setNow;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// requestWindowFeature has to come before any setContentView, so it runs here, ahead of
		// the layout a subclass sets.
		requestWindowFeature(Window.FEATURE_ACTION_BAR);
		
		Log.d("----------------onCreate---------------", "onCreate");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d("Class  destroyed", "Class Destroyed");
	}	

	public void gotoLog() {
		Intent intent = new Intent(getApplicationContext(), MyLogActivity.class);
		// With CLEAR_TOP, an existing MyLogActivity in the task is brought forward and the
		// activities above it are closed.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	/**
	 * Maps a tab index to its log screen: 1 stool, 2 pain symptoms, 3 medications, 4 exercise, 5
	 * food. Any other value leaves myIntent null, and it is still passed on.
	 */
	public void onDataPass(int value) {

		Intent myIntent = null;
		switch (value) {
		case 1: {
			myIntent = new Intent(this, LogStoolActivity.class);
			break;
		}
		case 2: {
			myIntent = new Intent(this, PainSymptomsMainLog.class);
			break;
		}
		case 3: {
			myIntent = new Intent(this, MedicationsLogActivity.class);
			break;
		}

		case 4: {
			myIntent = new Intent(this, ExerciseLogActivity.class);
			break;
		}

		case 5: {

			myIntent = new Intent(this, FoodLogActivity.class);
			break;
		}

		}

		checkCancelForIntent(myIntent, shouldFinishOnTabClick());

	}

	/**
	 * Hook whose result is handed to checkCancelForIntent as its finish flag.
	 */
	protected boolean shouldFinishOnTabClick() {
		return true;
	}

	@Override
	protected String getCurrentMenuLocation() {
		return "Log";
	}

	/**
	 * Must run after the layout holding ok_button and cancel_button is set. An empty doneTitle
	 * shows "LOG IT", and a null doneTitle throws because equals is called on it.
	 */
	protected void setupOKCancel(final String doneTitle) {
		ok_button = (LinearLayout) findViewById(R.id.ok_button);
		ok_button_textview = (TextView) findViewById(R.id.text_view_ok_button);
		String s;
		if (doneTitle.equals("")) {
			s = "LOG IT";
		} else {
			s = doneTitle;
		}
		ok_button_textview.setText(s);

		ok_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Log.d("Clicked OK", "I clicked on LOGIT");
				onSave();
				Log.d("why is this not working?", "");
			}
		});

		//Our outlet for cancelling.  This may be overridden in a subclass if additional logic needed
		cancel_button = (LinearLayout) findViewById(R.id.cancel_button);
		cancel_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onCancel();
			} 
		});
	}

	/**
	 * Runs only after the user answers Yes in the cancel dialog, and closes the screen without
	 * saving.
	 */
	protected void onCancelConfirm() {
		Log.d("----------DONT OVERRIDE ME WITH SUPER---------", "");
		finish();
	}

	protected void onCancel() {
		Log.d("----------DONT OVERRIDE ME WITH SUPER---------", "");
		// setCancelable(false) keeps back and outside taps from closing the dialog, so the user
		// must choose Yes, which runs onCancelConfirm, or No, which only dismisses it.
		AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
		alt_bld.setMessage("Are you sure you want to cancel?  Your changes will be lost.")
		.setCancelable(false)
		.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// Action for 'Yes' Button
				onCancelConfirm();
			}
		})
		.setNegativeButton("No",
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// Action for 'NO' Button
				dialog.cancel();
			}
		});
		AlertDialog alert = alt_bld.create();
		// Title for AlertDialog
		alert.setTitle("Cancel Logging");
		// Icon for AlertDialog
		alert.setIcon(R.drawable.icon);
		alert.show();
	}

	/**
	 * The default only logs. The OK button calls this, so screens that store data do their saving
	 * here.
	 */
	protected void onSave() {
		Log.d("----------ON SAVE -- OVERRIDE ME---------", "I GET CALLED WHEN YOU CLICK");
	}

	/**
	 * Joins the date label (EEE MMM dd, yyyy) and the time label (h:mm a) with "^^" so one pattern
	 * parses both. An empty label shows a toast and returns null, so callers must handle null.
	 * Text that fails to parse gives the current moment instead.
	 */
	protected Date getDateTimeStamp() {
		Date date;
		String newDate = logDate.getText().toString();
		String newTime = logTime.getText().toString();

		if (newDate.isEmpty() || newTime.isEmpty()) {
			Toast.makeText(this, "Please enter a date and time", Toast.LENGTH_LONG).show();
			date = null;
		} else {

			String dateTime = newDate + "^^" + newTime;

			try {
				DateFormat inputDateFormatter = new SimpleDateFormat("EEE MMM dd, yyyy^^h:mm a");
				date = inputDateFormatter.parse(dateTime);
			} catch (ParseException e) {
				date = Calendar.getInstance().getTime();
			}
		}
		return date;
	}

	public void setupDate() {
		logDate = (Button) findViewById(R.id.logDate);
		// Looks up logDate, so it needs the layout holding R.id.logDate. Both gaining focus and a
		// click open the date picker.
		logDate.setOnFocusChangeListener(new View.OnFocusChangeListener() {   // Pops up a DatePickerDialog when it has a focus

			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus)

					showDialog(DATE_DIALOG_ID);			        	

			}

		});
		logDate.setOnClickListener(new View.OnClickListener() {  // Pops up a DatePickerDialog when clicked

			public void onClick(View v) {
				showDialog(DATE_DIALOG_ID);
			}
		});



	}
	/**
	 * Wires the date button, time button and set-now icon, then fills both labels with the present
	 * moment, so getDateTimeStamp has text to parse even if no picker is ever opened.
	 */
	public void setupDateTime() {
		setupDate();
		logTime = (Button) findViewById(R.id.logTime);
		button_setNow = (ImageView) findViewById(R.id.setNowButton);
		button_setNow.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setCurrentDateTimeOnView();
				refreshDataIfNeeded();
			}
		});


		logTime.setOnFocusChangeListener(new View.OnFocusChangeListener() {   // Pops up a TimePickerDialog when it has a focus

			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					Log.d("hasFocus Time", "Has Focus Time");
					showDialog(TIME_DIALOG_ID);
				}

			}

		});
		logTime.setOnClickListener(new View.OnClickListener() {  // Pops up a TimePickerDialog when clicked

			public void onClick(View v) {
				showDialog(TIME_DIALOG_ID);
			}
		});
		setCurrentDateTimeOnView();



	}

	/**
	 * Turns the picker's 24-hour result into the h:mm a text that getDateTimeStamp parses. For
	 * example, 15 and 7 become "3:07 PM", 12 and 30 become "12:30 PM", and 0 and 5 become "12:05
	 * AM".
	 */
	protected TimePickerDialog.OnTimeSetListener timePickerListener = new TimePickerDialog.OnTimeSetListener() {

		public void onTimeSet(TimePicker v, int selectedHour,int selectedMinute) {

			hour = selectedHour;
			minute = selectedMinute;
			String ext;
			String str_hour;			
			if (hour == 12){
				str_hour = "12";
				ext = "PM";
			}
			else if (hour > 12){
				hour = hour - 12;
				str_hour = String.valueOf(hour);
				ext = "PM";	
			}
			else {
				str_hour = String.valueOf(hour);
				ext = "AM";
			}
			// Midnight leaves the else branch as "0" AM, and this rewrites it to "12".
			if (hour == 0) {
				str_hour = "12";
				ext = "AM";
			}
			String strMinute;
			// Pads minutes below 10, so 5 becomes "05" to fit the two-digit mm.
			if (minute < 10) 
				strMinute = "0" + minute;
			else
				strMinute = String.valueOf(minute);			          

			// set the current time in the text view

			logTime.setText(new StringBuilder().append(str_hour).append(":").append(strMinute).append(" ").append(ext));
			refreshDataIfNeeded();
		}			      
	};

	/**
	 * Stores the chosen date and shows it through mattFormatDate, the same EEE MMM dd, yyyy form
	 * that getDateTimeStamp parses.
	 */
	protected DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

		// when dialog box is closed, below method will be called.
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;

			logDate.setText(mattFormatDate(year, month, day));
			refreshDataIfNeeded();
		}
	};

	public String getCurrentTimeString() {
		// Uses the same h:mm a form that timePickerListener builds by hand.
		DateFormat dateFormat = new SimpleDateFormat("h:mm a");
		Calendar cal = Calendar.getInstance();
		return dateFormat.format(cal.getTime());

	}

	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case TIME_DIALOG_ID:
			// set time picker as current time
			dialog= new TimePickerDialog(this,timePickerListener, hour, minute, false);
			break;
		case DATE_DIALOG_ID:
			dialog = new DatePickerDialog(this, datePickerListener, year, month, day);
			break;

		}
		return dialog;
	}

	/**
	 * Called after a date or time is picked or reset to now, so a subclass can reload data for the
	 * new moment.
	 */
	protected void refreshDataIfNeeded() {
		//Hook for subclasses
	}

	/**
	 * Sets the fields to the present so the next picker opens at now, then rewrites both labels.
	 */
	protected void setCurrentDateTimeOnView() {
		final Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
		hour = c.get(Calendar.HOUR_OF_DAY);
		minute = c.get(Calendar.MINUTE);

		logDate.setText(getCurrentDateString());
		logTime.setText(getCurrentTimeString());

	}

	/**
	 * Builds a Calendar at the given year, zero-based month and day, and formats only its date
	 * part. The zeroed time fields never appear in the output.
	 */
	protected String mattFormatDate(int year, int mon, int day) {


		DateFormat dateFormat = new SimpleDateFormat("EEE MMM dd, yyyy");


		Calendar c = Calendar.getInstance();
		c.set(Calendar.YEAR, year);
		c.set(Calendar.MONTH, mon);
		c.set(Calendar.DAY_OF_MONTH, day);
		c.set(Calendar.HOUR, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.MILLISECOND, 0);

		return dateFormat.format(c.getTime());

	}

	/**
	 * Returns the index of the first entry equal to item, or 0 when nothing matches, so a missing
	 * value selects the first row. A null entry in items throws.
	 */
	protected int getValueForSpinner(String items[], String item) {
		int index = 0;
		for (int i = 0; i < items.length; i++) {
			if (items[i].equals(item)) {
				index = i;
				break;
			}
		}
		return index;
	}

	/**
	 * Same lookup over a list: first match, or 0 when none matches.
	 */
	protected int getValueForSpinner(ArrayList<String> items, String item) {
		int index = 0;
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).equals(item)) {
				index = i;
				break;
			}
		}
		return index;
	}

}
