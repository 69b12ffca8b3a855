/*
 * Tutorial screen that records it has been shown, prepares the database, and moves on at the first
 * touch. onCreate stores the "alreadyBeenSeen" preference and opens the database with a listener
 * that shows a progress dialog for the length of any upgrade. It then wires a touch on the outer
 * layout to next(). next() opens the log screen or the report screen according to the boolean
 * preference "listprefmi", which defaults to the log screen. It then schedules a repeating alarm
 * and finishes, so the tutorial does not stay in the back stack.
 */
package com.lannobex.gibodyguard.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.lannobex.gibodyguard.AlarmReceiver;
import com.lannobex.gibodyguard.GIApplication;
import com.lannobex.gibodyguard.GIConstants;
import com.lannobex.gibodyguard.R;
import com.lannobex.gibodyguard.util.DatabaseUpgradeListener;

import java.util.Calendar;

public class TutorialActivity extends FragmentActivity {
	
	SharedPreferences preferences;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		setContentView(R.layout.activity_tutorial);
		
		preferences = PreferenceManager.getDefaultSharedPreferences(this); 
        preferences.edit();
        SharedPreferences.Editor edit = preferences.edit();
        // The flag is written as a String, so any reader must use getString; getBoolean on this
        // key would throw ClassCastException.
        edit.putString("alreadyBeenSeen", "1");
        edit.commit();
		
        /* Takes care of putting up progress dialog, initializes DB instance and prepares for upgrade */
        GIApplication myApplication = (GIApplication)getApplication();
		myApplication.openDB(new DatabaseUpgradeListener(){
			// The listener keeps the dialog so doneUpgrade can dismiss the same instance. The null
			// check covers doneUpgrade arriving without a prior startUpgrade.
			ProgressDialogFragment dialogFragment = null;
			@Override
			public void startUpgrade() {
				dialogFragment = ProgressDialogFragment.newInstance("Updating Database");
				dialogFragment.show(getSupportFragmentManager(), "");
			}

			@Override
			public void doneUpgrade() {
				if (dialogFragment != null)
					dialogFragment.dismiss();
			}
			
		});
		
		/* Next screen listener */ 
		LinearLayout wrapper = (LinearLayout) findViewById(R.id.overall_wrapper);
		wrapper.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				next();
		        // Returning false leaves the touch event unconsumed.
		        return false;
		     }
		});
	}

	/* Go to the log or report screen */ 
	protected void next(){
			Intent i = new Intent(this, preferences.getBoolean("listprefmi", true) ? MyLogActivity.class : ReportActivity.class);
			startActivity(i);
			setupAlarms();
			finish();
	}
	
	private void setupAlarms() {
		// get a Calendar object with current time
		Calendar calendar = Calendar.getInstance();
		
		// A fixed request code with an equal intent yields the same PendingIntent. setRepeating
		// with it therefore replaces any earlier alarm instead of adding a second one.
		int unique_alarmID = GIConstants.BASE_ALARM_ID;
		AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
		
		Intent myIntent = new Intent(this, AlarmReceiver.class);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(this, unique_alarmID, myIntent,
				Intent.FLAG_ACTIVITY_NEW_TASK);
		// The first alarm fires now, then repeats every 600000 ms, which is 10 minutes. RTC_WAKEUP
		// wakes the device for each one.
		am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 600000L, pendingIntent); //Third parameter is interval in mS
	}
	
}
