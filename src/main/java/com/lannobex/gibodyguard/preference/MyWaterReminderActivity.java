/*
 * Edits the water reminder settings and turns them into evenly spaced alarms. The settings are an
 * on/off switch, a per-day frequency spinner and a from/to time window, all kept in the default
 * shared preferences. setup restores the stored values into the widgets and wires their listeners.
 * A switch flip, a new spinner position, a picked time and the SAVE action all call save. save
 * writes all four preferences and then, if the window is positive, replaces the alarms registered
 * under "water" with id 1. The time buttons open managed dialogs 3 and 4, whose listeners update
 * fromTime or toTime before saving.
 */
package com.lannobex.gibodyguard.preference;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TimePicker;

import com.lannobex.gibodyguard.GIApplication;
import com.lannobex.gibodyguard.GIConstants;
import com.lannobex.gibodyguard.R;
import com.lannobex.gibodyguard.activity.BaseGIActivity;
import com.lannobex.gibodyguard.manager.CentralAlarmManager;
import com.lannobex.gibodyguard.model.DaoSession;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MyWaterReminderActivity extends BaseGIActivity {

	private SharedPreferences preferences;

	private Spinner reminder_frequency;
	private Switch reminder_status;

	private ArrayAdapter<String> freqAdapter;
	private int lastPosition;

	private Button fromTimeButton;
	private Button toTimeButton;
	/**
	 * The hour and minute fields are only set by the picker listeners, so until a time is picked
	 * they hold 0 and the dialog opens at 12:00 AM, whatever the stored time is.
	 */
	private int fromHour;
	private int fromMinute;
	private int toHour;
	private int toMinute;

	/**
	 * These hold full dates, not just times of day, and save subtracts them directly, so the
	 * window is positive only when toTime is a later instant than fromTime.
	 */
	private Date fromTime;
	private Date toTime;

	/**
	 * Gives labels such as "9:05 PM" for the restored times; the picker listeners build the same
	 * shape by hand.
	 */
	DateFormat dateFormat = new SimpleDateFormat("h:mm a");

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_wrapper_no_tabbbar);
		setupChildLayout(R.layout.activity_water_reminder);
		setupOKCancel("SAVE");

		setup();
	}

	@Override
	protected String getCurrentMenuLocation() {
		return "Preference";
	}

	/**
	 * With nothing stored, both times default to today's midnight, so both buttons read 12:00 AM
	 * and the interval is 0; save then writes the preferences but schedules nothing.
	 */
	private void setup() {
		preferences = PreferenceManager.getDefaultSharedPreferences(this);

		freqAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_dropdown_item,
				GIConstants.reminderFreqs);

		// reminder Status
		reminder_status = (Switch) findViewById(R.id.reminder_status);

		// read from preference
		boolean isChecked = preferences.getBoolean("water", false);
		// The stored state is applied before the listener is attached, so restoring it does not
		// trigger a save.
		reminder_status.setChecked(isChecked);

		// set change listener
		reminder_status.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// enable/disable fields
				disableFields(isChecked);
				save(); // even when switched we need to adjust
			}

		});

		// reminder frequency per day
		reminder_frequency = (Spinner) findViewById(R.id.reminder_frequency);
		reminder_frequency.setAdapter(freqAdapter);

		// read from preference
		lastPosition = preferences.getInt("reminder_frequency", 0);
		// lastPosition already equals the restored position, so the selection callback the spinner
		// makes on its first layout does not cause a save.
		reminder_frequency.setSelection(lastPosition);

		reminder_frequency
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int aPosition, long id) {
						// if originally and currently selecting the same, not
						// save, otherwise save
						if (lastPosition != aPosition) {
							save();
						}
						// Tracked on every callback so that only a real change of position saves.
						lastPosition = aPosition;
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}

				});

		// Time from
		fromTimeButton = (Button) findViewById(R.id.fromTime);

		Long savedFromTime = preferences
				.getLong("fromTime", getMidnight().getTime());

		Calendar fromc = Calendar.getInstance();
		fromc.setTimeInMillis(savedFromTime);
		fromTime = fromc.getTime();
		String frombtn = dateFormat.format(fromTime);
		Log.d("FROM BUTTON", frombtn);
		fromTimeButton.setText(frombtn);

		fromTimeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The managed dialog id 3 is mapped to the from-time picker in onCreateDialog.
				showDialog(3);

			}
		});

		// Time to
		toTimeButton = (Button) findViewById(R.id.toTime);
		Long savedToTime = preferences
				.getLong("toTime", getMidnight().getTime());
		
		Calendar toc = Calendar.getInstance();
		toc.setTimeInMillis(savedToTime);
		toTime = toc.getTime();
		String tot = dateFormat.format(toTime);
		Log.d("TIME TO", tot);
		toTimeButton.setText(tot);

		toTimeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDialog(4);
			}
		});

		// enable/disable fields
		disableFields(reminder_status.isChecked());
	}

	/**
	 * Today at 0:00:00.
	 */
	private Date getMidnight() {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);

		return c.getTime();
	}

	/**
	 * A true argument enables the frequency spinner and both time buttons, so they are usable only
	 * while the reminder is on.
	 */
	private void disableFields(boolean isChecked) {
		reminder_frequency.setEnabled(isChecked);
		fromTimeButton.setEnabled(isChecked);
		toTimeButton.setEnabled(isChecked);
	}

	@Override
	protected void onSave() {
		save();
		finish();
	}

	/**
	 * Worked example: from 8:00 to 20:00 gives an interval of 43,200,000 ms. Spinner position 3
	 * gives freq 4, so the spacing is 10,800,000 ms and alarms fall at 8:00, 11:00, 14:00 and
	 * 17:00. The to time itself never gets an alarm.
	 */
	private void save() {
		long interval = toTime.getTime() - fromTime.getTime();
		
	
		SharedPreferences.Editor editor = preferences.edit();

		editor.putBoolean("water", reminder_status.isChecked());
			
		int pos = reminder_frequency.getSelectedItemPosition();
		editor.putInt("reminder_frequency", pos);

		editor.putLong("fromTime", fromTime.getTime());
		editor.putLong("toTime", toTime.getTime());

		// commit writes synchronously, and it runs before the interval check, so the settings are
		// stored even when no alarms are scheduled.
		editor.commit();

		// Returning here comes before clearAlarmsForObject, so alarms scheduled by an earlier save
		// are left as they were.
		if (interval <= 0 || fromTimeButton.getText().equals("")
				|| toTimeButton.getText().equals("")) {
			// interval setting is wrong, not to do anything
			return;
		}
		// The spinner position is used as a count: position 0 means one alarm per day.
		int freq = reminder_frequency.getSelectedItemPosition() + 1;
		// Integer division drops the remainder, so the last alarm can land slightly short of an
		// exact slot.
		Long millisBetweenAlarms =  interval / freq;
	
		
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(fromTime);

		SimpleDateFormat sdf = new SimpleDateFormat("H:m:s a");

		GIApplication myApplication = (GIApplication) getApplication();
		final DaoSession daoSession = myApplication.openDB();
		final CentralAlarmManager am = new CentralAlarmManager(this, daoSession);
		// Clearing first means repeated saves replace the "water" alarms instead of adding to
		// them.
		am.clearAlarmsForObject("water", 1L);
		// schedule evenly spaced alarms between from and to time
		for (int i = 0; i < freq; i++) {
			am.addAlarm("water", 1L, calendar.getTime(),
					true);
			Log.d("Recodered Water reminder", calendar.getTime().toString());
			calendar.add(Calendar.MILLISECOND, millisBetweenAlarms.intValue());
		}
		// The database is closed only after every addAlarm call, because the alarm manager uses
		// this session.
		myApplication.closeDB();
	}

	protected TimePickerDialog.OnTimeSetListener fromTimePickerListener = new TimePickerDialog.OnTimeSetListener() {

		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minutes) {
			// The 24-hour value is kept in fromHour for the Calendar and for reopening the picker;
			// only the label is converted. For example 0 becomes 12 AM, 12 stays 12 PM and 21:05
			// becomes "9:05 PM".
			fromHour = hourOfDay;
			String timeSet = "";
			if(hourOfDay > 12) {
				hourOfDay -= 12; 
				timeSet = "PM";
			}
			else if(hourOfDay == 0) {
				hourOfDay += 12; 
				timeSet = "AM"; 
			}
			else if(hourOfDay == 12) 
				timeSet = "PM"; 
			else 
				timeSet = "AM";                


			fromMinute = minutes;
			Calendar c = Calendar.getInstance();
			// Only the hour and minute are set, so the date is today and the seconds and
			// milliseconds come from the current clock.
			c.set(Calendar.HOUR_OF_DAY, fromHour);
			c.set(Calendar.MINUTE, fromMinute);
			fromTime = c.getTime();

			String minutesString;
			// Pads single-digit minutes so 7 shows as "07".
			if (minutes < 10)
				minutesString = "0" + minutes;
			else
				minutesString = String.valueOf(minutes);

			String aTime = hourOfDay + ":" + minutesString + " " + timeSet;

			Log.d("FROMTIME", aTime);
			fromTimeButton.setText(aTime);
			save();
		}
	};
	
	/**
	 * Mirrors the from-time listener for the end of the window, updating toHour, toMinute and
	 * toTime before saving.
	 */
	protected TimePickerDialog.OnTimeSetListener toTimePickerListener = new TimePickerDialog.OnTimeSetListener() {

		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minutes) {
			toHour = hourOfDay;
			String timeSet = "";
			if(hourOfDay > 12) {
				hourOfDay -= 12; 
				timeSet = "PM";
			}
			else if(hourOfDay == 0) {
				hourOfDay += 12; 
				timeSet = "AM"; 
			}
			else if(hourOfDay == 12) 
				timeSet = "PM"; 
			else 
				timeSet = "AM";
			
			toMinute = minutes;
			Calendar c = Calendar.getInstance();
			c.set(Calendar.HOUR_OF_DAY, toHour);
			c.set(Calendar.MINUTE, toMinute);
			toTime = c.getTime();

			String minutesString;
			if (minutes < 10)
				minutesString = "0" + minutes;
			else
				minutesString = String.valueOf(minutes);

			String aTime = hourOfDay + ":" + minutesString + " " + timeSet;

			Log.d("TOTIME", aTime);
			toTimeButton.setText(aTime);
			save();
		}
	};

	/**
	 * Ids other than 3 and 4 yield null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch(id) {
		case 3:
			dialog = new TimePickerDialog(this, fromTimePickerListener, fromHour, fromMinute,false);
			break;
		case 4:
			dialog = new TimePickerDialog(this, toTimePickerListener, toHour, toMinute,false);
			break;
		}
		return dialog;
	}

	
}
