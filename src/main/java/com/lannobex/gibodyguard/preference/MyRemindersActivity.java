/*
 * Shows a fixed three-entry list of reminder screens and opens the matching activity when an entry
 * is tapped.
 */
package com.lannobex.gibodyguard.preference;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lannobex.gibodyguard.GIApplication;
import com.lannobex.gibodyguard.R;
import com.lannobex.gibodyguard.activity.BaseGIGlobalActivity;

/**
 * This is for showing the different reminders that a User can set up
 * 
 *
 */
public class MyRemindersActivity extends BaseGIGlobalActivity {
	
	protected GIApplication myApplication;

	/**
	 * The index of each entry is the position that launchPrefItem() switches on, so any reordering
	 * must be matched there.
	 */
	final String[] choices = {"My Meds Reminder", "My Water Reminder", "My Log Reminder"};
	ListView listView;
	ArrayAdapter adapter;
	
	@Override
    protected String getCurrentMenuLocation() {
        return "Preference";
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_wrapper_no_tabbbar);
		// Reuses the profile layout for its main_list view.
		setupChildLayout(R.layout.activity_my_profile);

		setupList();
	}
	
	
	protected void setupList() {
		
		// First we need to deal with our list of prefs
		listView = (ListView) findViewById(R.id.main_list);
		// Each string is placed in the food_item_name view of the generic row layout.
		adapter = new ArrayAdapter<String>(this, R.layout.generic_list_item, R.id.food_item_name, choices);
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

		    @Override
		    public void onItemClick(AdapterView<?> adapterView, View v, int pos,
		            long id) {
		    	launchPrefItem(pos);
		    }
		});
		
	}
	
	
	protected void launchPrefItem(int pos) {
		Intent i = new Intent();
		
		// Positions 0 to 2 match choices; a new entry without a matching case would start an
		// Intent with no target class.
		switch(pos) {
			case 0:
				i.setClass(getApplicationContext(), MyMedsReminderActivity.class);
				break;
			case 1:
				i.setClass(getApplicationContext(), MyWaterReminderActivity.class);
				break;
			case 2:
				i.setClass(getApplicationContext(), MyLogReminderActivity.class);
				break;
		}
		
		startActivity(i);
	}
	

}
