/*
 * Routes the app at launch and shows no screen of its own unless a database upgrade runs. A
 * missing or "0" alreadyBeenSeen preference sends the user to the tutorial. Otherwise the database
 * is opened with an upgrade listener, and once doneUpgrade is called the user goes to the log
 * screen, or to the report screen if the listprefmi preference is false.
 */
package com.lannobex.gibodyguard.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;

import com.lannobex.gibodyguard.GIApplication;
import com.lannobex.gibodyguard.R;
import com.lannobex.gibodyguard.util.DatabaseUpgradeListener;

public class HomeActivity extends FragmentActivity {

	SharedPreferences preferences;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		
		String already = preferences.getString("alreadyBeenSeen", "0");
		
		GIApplication myApplication = (GIApplication)getApplication();

		if (already.equals("0")) {
			// they are a new user
			Intent i = new Intent(HomeActivity.this, TutorialActivity.class);
			finish();
			startActivity(i);
			
		} else {
			myApplication.openDB(new DatabaseUpgradeListener() {
				
				ProgressDialogFragment dialogFragment = null;
				
				@Override
				public void startUpgrade() {
					setContentView(R.layout.activity_tutorial);
					dialogFragment = ProgressDialogFragment.newInstance("Updating Database");
					dialogFragment.show(getSupportFragmentManager(), "");
				}

				@Override
				public void doneUpgrade() {
					// dialogFragment is set only by startUpgrade, so it is still null if
					// doneUpgrade is called without it.
					if (dialogFragment != null) {
						dialogFragment.dismiss();
					}
					Intent i = new Intent(HomeActivity.this, preferences.getBoolean("listprefmi", true) ? MyLogActivity.class : ReportActivity.class);
					// Finishing removes this activity from the back stack, so Back from the next
					// screen does not return here.
					finish();
					startActivity(i);
				}
			});
		}
	}

}
