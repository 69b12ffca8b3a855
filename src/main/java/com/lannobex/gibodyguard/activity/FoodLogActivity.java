/*
 * A screen with a list of four meals and a counter for today's water. Tapping a meal opens
 * MealLogActivity and passes the meal name as the "meal_name" extra. setupWaterMeter finds or
 * creates today's MyWater record and wires the plus and minus buttons to changeWater. changeWater
 * then changes the count, which cannot go below 0, and saves it with a linked LogSession.
 * todays_water and water_amount are set by setupWaterMeter and must exist before changeWater runs.
 * A button opens the water reminder settings.
 */
package com.lannobex.gibodyguard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lannobex.gibodyguard.GIApplication;
import com.lannobex.gibodyguard.R;
import com.lannobex.gibodyguard.model.DaoSession;
import com.lannobex.gibodyguard.model.LogSession;
import com.lannobex.gibodyguard.model.LogSessionDao;
import com.lannobex.gibodyguard.model.MyWater;
import com.lannobex.gibodyguard.model.MyWaterDao;
import com.lannobex.gibodyguard.preference.MyWaterReminderActivity;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FoodLogActivity extends BaseGIActivity {

	ListView listView;

	ArrayAdapter adapter;
	/**
	 * The order matters: a row's position indexes this array.
	 */
	final String[] meals = { "Breakfast", "Lunch", "Dinner", "Snacks" };
	public TextView waterAmountTextView;
	public TextView addWater;
	public TextView removeWater;
	public Button visitReminders;

	
	protected GIApplication myApplication;
	protected MyWater todays_water;
	
	protected int water_amount;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wrapper);
		setupChildLayout(R.layout.activity_log_food);
		setupList();
		setupWaterMeter();
		setupBottomBar(5);
		visitReminders = (Button) findViewById(R.id.visit_reminders);
		visitReminders.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(FoodLogActivity.this,
						MyWaterReminderActivity.class);
				startActivity(i);
			}
		});
	}

	protected void setupList() {
		listView = (ListView) findViewById(R.id.meal_list);
		adapter = new ArrayAdapter<String>(this, R.layout.meal_list_item,
				R.id.food_item_name, meals);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> adapterView, View v,
					int pos, long id) {
				launchMealLog(pos);
			}
		});
	}

	protected void launchMealLog(int pos) {
		// For example, position 2 gives "Dinner".
		String meal = meals[pos];
		Intent i = new Intent(FoodLogActivity.this, MealLogActivity.class);
		i.putExtra("meal_name", meal);
		startActivity(i);
	}

	protected void setupWaterMeter() {
		// First get water consumption record for today
		Calendar cal = Calendar.getInstance();
		// fromTime is local midnight today and toTime is midnight tomorrow; greenDAO's between
		// uses SQL BETWEEN, so both ends are included.
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		Calendar cal2 = (Calendar) cal.clone();
		cal2.add(Calendar.DATE, 1);

		long fromTime = cal.getTimeInMillis();
		long toTime = cal2.getTimeInMillis();
		// date is an entity property of the Water table

		myApplication = (GIApplication) getApplication();
		DaoSession daoSession = myApplication.openDB();
		MyWaterDao waterDao = daoSession.getMyWaterDao();
		List<MyWater> todaysWater = waterDao.queryBuilder()
				.where(MyWaterDao.Properties.Log_date.between(fromTime, toTime))
				.list();

		// IF IT"S THE FIRST TIME, CREATE A NEW INSTANCE
		if (todaysWater.size() == 0) {
			// On the first visit of the day a record with 0 units is inserted.
			todays_water = new MyWater();
			todays_water.setNum_units(0);
			waterDao.insert(todays_water);
			water_amount = 0;
		} else {
			// If several records fall in today's range, the first one returned is used.
			todays_water = todaysWater.get(0);
			water_amount = todays_water.getNum_units();

		}
		// In both cases the record's date is reset to now, which keeps it inside today's range for
		// later lookups.
		todays_water.setLog_date(new Date());
		waterDao.update(todays_water);
		((GIApplication) getApplication()).closeDB();

		waterAmountTextView = (TextView) findViewById(R.id.water_amount);
		waterAmountTextView.setText(String.valueOf(water_amount) + " cups");
		addWater = (TextView) findViewById(R.id.more_water);
		removeWater = (TextView) findViewById(R.id.less_water);

		addWater.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				changeWater(true);
			}
		});

		removeWater.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				changeWater(false);
			}
		});

	}

	protected void changeWater(boolean increase) {
		myApplication = (GIApplication) getApplication();
		DaoSession daoSession = myApplication.openDB();
		myApplication.getDB();
		MyWaterDao waterDao = daoSession.getMyWaterDao();

		if (increase) {
			water_amount++;
		} else {
			// The count cannot go below zero: 0 minus 1 gives -1, which is reset to 0.
			water_amount = water_amount - 1;
			if (water_amount < 0) {
				water_amount = 0;
			}
		}

		todays_water.setNum_units(water_amount);

		LogSessionDao lsd = daoSession.getLogSessionDao();
		LogSession logSession = todays_water.getLogSession();
		// On the first change, a LogSession titled "FOOD AND WATER" is created, inserted and
		// linked to the water record, in that order.
		if (logSession == null) {
			logSession = new LogSession();
			logSession.setTitle("FOOD AND WATER");
			logSession.setMyWater(todays_water);
			lsd.insert(logSession);
			todays_water.setLogSession(logSession);
		}

		// The session date follows the water record's log date, set when the screen opened.
		logSession.setSessionDate(todays_water.getLog_date());
		lsd.update(logSession);

		waterDao.update(todays_water);
		Boolean unit = PreferenceManager.getDefaultSharedPreferences(this)
				.getBoolean("UNITS", true);
		String s;
		if (unit.booleanValue()) {
			s = "cups";
		} else {
			s = "cups";
		}

		waterAmountTextView.setText(String.valueOf(water_amount) + " " + s);
		((GIApplication) getApplication()).closeDB();
	}

	@Override
	protected void onCancelConfirm() {
		Log.d("onCancel is fired", "");
		finish();
	}

}
