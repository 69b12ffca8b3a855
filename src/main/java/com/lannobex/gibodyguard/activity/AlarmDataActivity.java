/*
 * Shows every stored alarm as one text row in a list. On creation it sets the wrapper and child
 * layouts, then reads all Alarms rows through the DAO session that the application opens, turns
 * each row into a string, closes the database and binds the strings to the list view.
 */
package com.lannobex.gibodyguard.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lannobex.gibodyguard.GIApplication;
import com.lannobex.gibodyguard.R;
import com.lannobex.gibodyguard.model.Alarms;
import com.lannobex.gibodyguard.model.AlarmsDao;
import com.lannobex.gibodyguard.model.DaoSession;

import java.util.ArrayList;
import java.util.List;

public class AlarmDataActivity extends BaseGIActivity {

	ListView listView;
	ArrayAdapter adapter;
	protected GIApplication myApplication;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wrapper_no_tabbbar);
		setupChildLayout(R.layout.activity_my_profile);

		setupList();
	}

	protected void setupList() {


		GIApplication myApplication = (GIApplication)getApplication();
		DaoSession daoSession = myApplication.openDB();

		AlarmsDao aDao = daoSession.getAlarmsDao();
		List<Alarms> alarms = aDao.loadAll();

		List <String> choices = new ArrayList<String>();

		for (int i = 0; i < alarms.size(); i++) {
			Alarms a;
			a = alarms.get(i);
			// Each row is the class name, a comma, the object id and then the locale-formatted
			// time.
			String data = a.getClassName() + "," + a.getObjId().toString() + a.getTime().toLocaleString();
			choices.add(data);
		}
		
		// The database is closed only after every row has been copied into a plain string, so the
		// adapter works from text alone.
		myApplication.closeDB();

		listView = (ListView) findViewById(R.id.main_list);

		adapter = new ArrayAdapter(this, R.layout.generic_list_item,
				R.id.food_item_name, choices);

		listView.setAdapter(adapter);

	}
}
