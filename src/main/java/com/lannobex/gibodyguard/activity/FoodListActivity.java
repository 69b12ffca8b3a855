/*
 * Lists every food item by name in a checkable, searchable list and lets the user tick items and
 * give each a portion. A name -> amount map passed in under FOOD_LIST_NAME_AMOUNT_MAP_KEY
 * pre-ticks the matching items. The portion dialog stores "amount measure" with no id prefix, and
 * onSave returns the ticked items under the same key. The user can also add a new food, which is
 * inserted into the database and placed in the adapter's list. updateFavorite saves a favorite
 * flag for a stored item. Each database use here opens the database and closes it again.
 */
package com.lannobex.gibodyguard.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.lannobex.gibodyguard.GIApplication;
import com.lannobex.gibodyguard.GIConstants;
import com.lannobex.gibodyguard.R;
import com.lannobex.gibodyguard.model.DaoSession;
import com.lannobex.gibodyguard.model.FoodItem;
import com.lannobex.gibodyguard.model.FoodItemDao;
import com.lannobex.gibodyguard.util.CheckableFavoriteAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FoodListActivity extends BaseGIActivity {

	// existing selections (name -> amount) can be passed in from the starting activity
	public static final String FOOD_LIST_NAME_AMOUNT_MAP_KEY = "FoodListIdsKey";

	private ListView lv;
	protected Button cancel_button;

	protected ArrayList<HashMap<String, String>> productList;

	protected CheckableFavoriteAdapter adapter;
	private Cursor cursor;
	protected GIApplication myApplication;
	private FoodItemDao foodItemDao;
	private String meal;
	protected EditText editText;
	protected EditText inputSearch;
	protected Button ok_button;
	
	private HashMap<String, String> foodItemNameAmountMap;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wrapper);
		setupChildLayout(R.layout.activity_food_list);

		setupOKCancel("DONE");

		setupBottomBar(5);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Unchecked cast from the serialized extra; if the extra is absent the map stays null
			// and nothing is pre-ticked.
			foodItemNameAmountMap = (HashMap<String, String>) extras.getSerializable(FOOD_LIST_NAME_AMOUNT_MAP_KEY);
		}

		// This must run after the map is read, because getItems uses the map to mark items
		// selected.
		setupList();

		showCancelDialog = false;
		meal = getIntent().getExtras().getString("meal_name");
		Log.d("MEAL PASSED IN", meal);
	}

	@Override
	protected void onCancel() {
		// Ends with no result, so the caller gets RESULT_CANCELED.
		finish();
	}

	/**
	 * Save functionality for FoodListActivity, iterate over selected
	 * FoodListItems and put name -> amount entries in the result map.
	 */
	@Override
	public void onSave() {

		HashMap<String, String> savedFoodItems = new HashMap<String, String>();
		for (FoodItem i : adapter.getItems()) {
			if (i.getSelected()) {
				if (i.getData() != null) {
					if (!i.getData().equals("") && !i.getData().equals("0")) {
						Log.d("ITEM SELECTED", i.getData());

						// The value is the whole data string, e.g. "1.5 cup", in the same name ->
						// amount form onCreate reads. A returned map can therefore be passed back
						// in to restore the ticks. Duplicate names keep only the entry read last.
						savedFoodItems.put(i.getName(), i.getData());
					}
				}
			}
			i.setSelected(false);
		}
		myApplication.closeDB();
		
		Intent resultIntent = new Intent();
		resultIntent.putExtra(FOOD_LIST_NAME_AMOUNT_MAP_KEY, savedFoodItems);
		setResult(RESULT_OK, resultIntent);
		
		finish();

	}

	/**
	 * Runs a fresh query of all items sorted by name, then marks every item whose name is a key in
	 * the passed-in map as selected, with its amount.
	 */
	protected List<FoodItem> getItems() {
		myApplication = (GIApplication) getApplication();
		DaoSession daoSession = myApplication.openDB();
		foodItemDao = daoSession.getFoodItemDao();
		List<FoodItem> items = foodItemDao.queryBuilder()
				.orderAsc(FoodItemDao.Properties.Name).list();
		myApplication.closeDB();
		if (foodItemNameAmountMap != null) {
			// let's filter through our item list and mark selected true
			// if we find them in the passed-in map
			for (FoodItem i : items) {
				if (foodItemNameAmountMap.containsKey(i.getName())) {
					i.setSelected(true);
					i.setData(foodItemNameAmountMap.get(i.getName()));
				}
			}
		}
		return items;
	}

	List<FoodItem> items;

	/**
	 * Setup the food list items.
	 */
	protected void setupList() {
		lv = (ListView) findViewById(android.R.id.list);
		items = this.getItems();
		adapter = new CheckableFavoriteAdapter(this, R.layout.food_list_item,
				items, false);
		lv.setAdapter(adapter);
		adapter.setNotifyOnChange(true);

		inputSearch = (EditText) findViewById(R.id.inputSearch);
		inputSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence cs, int arg1, int arg2,
					int arg3) {
				FoodListActivity.this.adapter.getFilter().filter(cs);
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}
		});

	}

	/**
	 * Called after s has been inserted, so the re-query includes s. The loop stops at the first
	 * item with the same name, which gives s's sorted position. For example, with Apple and Bread
	 * stored, adding Beans gives index 1. If the list is empty the index stays -1 and nothing is
	 * added.
	 */
	protected void addItemToList(FoodItem s) {
		items = this.getItems();
		int index = -1;
		// search the array for where to insert the food item ...
		for (FoodItem i : items) {
			index += 1;
			if (i.getName().equals(s.getName())) {
				break;
			}
			;
		}
		;

		if (index >= 0) {
			// The item is inserted into the adapter's own list at the position found in the fresh
			// query.
			adapter.getItems().add(index, s);
			adapter.notifyDataSetChanged();

			Toast.makeText(getApplicationContext(), "Food Added", Toast.LENGTH_LONG).show();
		}
	}
	
	public void showItemQtyDialog(final FoodItem item) {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("Portion");
		alert.setMessage("Enter your portion size:");
		
		// set label and spinner
		String[] qtyList = GIConstants.measureList;

		ViewGroup.LayoutParams param = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT,
			    0.5f);

		// Set an EditText view to get user input
		final EditText input = new EditText(this);
		input.setLayoutParams(param);
		input.setInputType(InputType.TYPE_CLASS_NUMBER
				| InputType.TYPE_NUMBER_FLAG_DECIMAL);

		// Set spinner view with text
		LinearLayout v = new LinearLayout(this);
		v.setOrientation(LinearLayout.HORIZONTAL);

		v.addView(input);

		// Set spinner view
		final Spinner qtySpinner = new Spinner(this);
		ArrayAdapter<String> qtyAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, qtyList);
		qtySpinner.setAdapter(qtyAdapter);
		qtySpinner.setLayoutParams(param);
		// add spinner to dialog

		v.addView(qtySpinner);

		alert.setView(v);

		alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				String value = input.getText().toString();
				String measure = qtySpinner.getSelectedItem().toString();
				if (!value.equals("") && !measure.equals("")) {
					// For example "1.5" and "cup" give data "1.5 cup".
					item.setData(value + " " + measure);
					item.setSelected(true);
				} else {
					Context context = getApplicationContext();
					int duration = Toast.LENGTH_SHORT;
					CharSequence text = "Please enter the amount of food";
					Toast toast = Toast.makeText(context, text, duration);
					toast.show();
					item.setData("0");
					item.setSelected(false);
				}
				// Rebinds the rows, so they show the amount or the cleared tick.
				adapter.notifyDataSetChanged();
			}
		});

		alert.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						item.setData("0");
						item.setSelected(false);
						adapter.notifyDataSetChanged();
					}
				});

	
				
		alert.show();
	}

	@SuppressLint("NewApi")
	public void showAddFoodItemSpinner(View view) {

		// Clearing the search box runs the filter with empty text, so the full list is shown
		// before an item is added.
		inputSearch.setText("");

		AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setTitle("New Food Item");
		alert.setMessage("Enter your food item:");

		final EditText input = new EditText(this);
		alert.setView(input);

		alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Editable value = input.getText();

				myApplication = (GIApplication) getApplication();
				DaoSession daoSession = myApplication.openDB();
				foodItemDao = daoSession.getFoodItemDao();

				String foodName = value.toString();

				// Capitalizes only the first letter and only for names longer than one character:
				// "rice" becomes "Rice", "a" stays "a".
				if (foodName.length() > 1) {
					foodName = foodName.substring(0, 1).toUpperCase()
							+ foodName.substring(1);
				}

				FoodItem f = new FoodItem(null, foodName, true, "", "", false);

				// An empty name is not inserted, although the database was still opened and is
				// closed below.
				if (!foodName.equals("")) {
					foodItemDao.insert(f);
					// addItemToList calls getItems, which opens and closes the database itself;
					// the closeDB below runs after that inner close.
					addItemToList(f);
				}

				myApplication.closeDB();
			}
		});

		alert.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// Canceled
					}
				});

		alert.show();

	}

	/**
	 * Update the favorite status.
	 * 
	 * @param id
	 *            food item id.
	 * @param favoriteStatus
	 *            new favorite status.
	 * @return true.
	 */
	public boolean updateFavorite(String id, boolean favoriteStatus) {
		// The id must be a decimal number string, or parseLong throws NumberFormatException. It
		// must also name an existing row, since load returns null for a missing key and
		// setFavorite is then called on it. The method returns true on every path that completes.
		long itemId = Long.parseLong(id);

		myApplication = (GIApplication) getApplication();
		DaoSession daoSession = myApplication.openDB();
		myApplication.getDB();

		FoodItemDao foodItemDao = daoSession.getFoodItemDao();

		FoodItem f = foodItemDao.load(itemId);

		f.setFavorite(favoriteStatus);
		foodItemDao.update(f);
		myApplication.closeDB();
		return true;
	}

}
