/*
 * Lets the user turn a log reminder on or off and set its time, loading both from the default
 * shared preferences. onSave() stores the switch state and the time text. It then opens the
 * database, clears the alarms under the "log" key with id 0, adds one at getDateTimeStamp(), and
 * closes the database before finishing.
 */
package com.lannobex.gibodyguard.preference;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Switch;

import com.lannobex.gibodyguard.GIApplication;
import com.lannobex.gibodyguard.R;
import com.lannobex.gibodyguard.activity.BaseGIActivity;
import com.lannobex.gibodyguard.manager.CentralAlarmManager;
import com.lannobex.gibodyguard.model.DaoSession;

public class MyLogReminderActivity extends BaseGIActivity {

	private SharedPreferences preferences;
	
	Switch logReminderSwitch;

	@Override
    protected String getCurrentMenuLocation() {
        return "Preference";
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_wrapper_no_tabbbar);
		setupChildLayout(R.layout.activity_my_log_reminder);
		
		// Runs before setup(), which writes the stored time into logTime.
		setupDateTime();
		
		setupOKCancel("SAVE"); 
		this.setup();
		
	}
	
	private void setup() {
		
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this);
		logReminderSwitch = (Switch) findViewById(R.id.log_reminder_time);
		logReminderSwitch.setChecked(preferences.getBoolean("log_reminder_enabled", false));
		
		// With nothing stored, the field shows 12:00 PM.
		String time = preferences.getString("log_reminder_time", "12:00 PM");
		logTime.setText(time);

	}
	
	/**
	 * Closes without writing; nothing is stored unless onSave() completes.
	 */
	protected void onCancelComplete() {
    	finish();
	}
	
	@Override
	protected void onSave() {
	
		// With an empty time, the screen stays open and neither preferences nor alarms are
		// touched.
		if(logTime.getText().toString().equals(""))
        	return;
		
		SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("log_reminder_enabled", logReminderSwitch.isChecked());
        editor.putString("log_reminder_time", logTime.getText().toString());
        editor.commit();
        
        GIApplication myApplication = (GIApplication) this.getApplication();
        DaoSession daoSession = myApplication.openDB();
    	
        CentralAlarmManager am = new CentralAlarmManager(MyLogReminderActivity.this, daoSession);
		// The alarm is cleared and re-added whatever the switch state, so log_reminder_enabled is
		// the only stored record of whether the switch is on.
		am.clearAlarmsForObject("log", 0L);
		am.addAlarm("log", 0L, getDateTimeStamp(), false);

		// Closed only after the alarm manager has finished using the session.
		myApplication.closeDB();
        this.finish();
	}

}
