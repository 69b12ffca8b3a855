/*
 * Shows the food items marked favorite, sorted by name, in a checkable list that a search box
 * narrows. Ticking a row opens a portion dialog that stores "id|amount measure" in the item's
 * data. On DONE, onSave gathers the ticked items that have an amount and returns them to the
 * caller as a name -> amount map. The database is opened only to run the query and is closed
 * straight after; onSave, onCancel and onDestroy call closeDB again.
 */
package com.lannobex.gibodyguard.activity;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lannobex.gibodyguard.GIApplication;
import com.lannobex.gibodyguard.GIConstants;
import com.lannobex.gibodyguard.R;
import com.lannobex.gibodyguard.model.DaoSession;
import com.lannobex.gibodyguard.model.FoodItem;
import com.lannobex.gibodyguard.model.FoodItemDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FoodFavoritesListActivity extends BaseGIActivity {

	// result key for the selected favorites (name -> amount) map
	public static final String FOOD_FAVORITES_NAME_AMOUNT_MAP_KEY = "FoodFavouritesIdsKey";

	private ListView lv;

	protected Button ok_button;
	protected Button cancel_button;
	protected EditText inputSearch;
	protected ArrayList<HashMap<String, String>> productList;

	protected CheckableDataAdapter adapter;
	private Cursor cursor;
	protected GIApplication myApplication;
	private FoodItemDao foodItemDao;
	private String meal;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wrapper);

		setupChildLayout(R.layout.activity_food_favorites_list);

		setupOKCancel("DONE");

		setupList();

		Intent intent = this.getIntent();
		showCancelDialog = false;
		meal = intent.getStringExtra("meal_name");
		Log.d("MEAL PASSED IN", meal);
	}

	/**
	 * Retrieve selected Favorites items and their portion sizes, and return
	 * them to the calling activity.
	 */
	@Override
	public void onSave() {
		HashMap<String, String> savedFoodItems = new HashMap<String, String>();
		for (FoodItem i : adapter.getItems()) {
			if (i.getSelected()) {
				if (i.getData() != null && !i.getData().equals("") && !i.getData().equals("0")) {
					Log.d("ITEM SELECTED", i.getData());
					// data is "id|amount measure"; keep only the amount part
					String qty = i.getData().split("\\|")[1];
					// The map is keyed by name, so if two ticked favorites share a name, only the
					// one read last is kept.
					savedFoodItems.put(i.getName(), qty);
				}
			}
			// The selected flag is cleared on every item, ticked or not, after it has been read.
			i.setSelected(false);
		}
		myApplication.closeDB();
		/*
		 * Saving list of selected favorite food with amount, using
		 * savedFoodItems.
		 */
		Intent resultIntent = new Intent();
		resultIntent.putExtra(FOOD_FAVORITES_NAME_AMOUNT_MAP_KEY,
				savedFoodItems);
		setResult(RESULT_OK, resultIntent);

		finish();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// After onSave or onCancel has already called closeDB, this runs it a second time on the
		// same path.
		myApplication.closeDB();
	}

	/**
	 * Setup the favorite list items.
	 */
	protected void setupList() {

		// greenDAO's list() loads every matching row into memory, so the database can be closed
		// right after the adapter is built.
		myApplication = (GIApplication) getApplication();
		DaoSession daoSession = myApplication.openDB();
		foodItemDao = daoSession.getFoodItemDao();
		lv = (ListView) findViewById(android.R.id.list);

		List<FoodItem> items = foodItemDao.queryBuilder()
				.where(FoodItemDao.Properties.Favorite.eq(true))
				.orderAsc(FoodItemDao.Properties.Name).list();

		adapter = new CheckableDataAdapter(this, R.layout.food_favorite_item,
				items, false);
		lv.setAdapter(adapter);
		myApplication.closeDB();

		// This local variable hides the protected field inputSearch; only the local gets the
		// listener.
		EditText inputSearch = (EditText) findViewById(R.id.inputSearch);
		inputSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence cs, int arg1, int arg2,
					int arg3) {
				FoodFavoritesListActivity.this.adapter.getFilter().filter(cs);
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
	 * Close database as we cancel.
	 */
	@Override
	protected void onCancel() {
		// finish() without setResult, so the caller gets RESULT_CANCELED and no map.
		myApplication = (GIApplication) getApplication();
		myApplication.closeDB();
		finish();
	}

	/**
	 * Allow user to enter quantity for selected food, with validation condition
	 * not allowing an empty quantity.
	 */
	public void showItemQtyDialog(final FoodItem item) {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("Portion");
		alert.setMessage("Enter your portion size:");

		// set label and spinner
		String[] qtyList = GIConstants.measureList;

		// One LayoutParams object, width 0 and weight 0.5, is shared by the text box and the
		// spinner, so each takes half of the row.
		ViewGroup.LayoutParams param = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT,
			    0.5f);

		// Set an EditText view to get user input
		final EditText input = new EditText(this);
		input.setLayoutParams(param);
		// Number plus decimal flag allows digits and a decimal point, e.g. "1.5", but no sign.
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
				// The value is empty when the box is left blank; the measure is empty only if
				// measureList holds an empty entry. For example, id 7, "1.5" and measure "cup"
				// give data "7|1.5 cup", which onSave later splits into "7" and "1.5 cup".
				if (!value.equals("") && !measure.equals("")) {
					String data = item.getId().toString() + "|" + value + " "
							+ measure;
					item.setData(data);
					item.setSelected(true);
				} else {
					Context context = getApplicationContext();
					int duration = Toast.LENGTH_SHORT;
					CharSequence text = "Please enter the amount of food";
					Toast toast = Toast.makeText(context, text, duration);
					toast.show();
					// "0" marks an item with no amount; onSave skips data that is "0" or empty.
					item.setData("0");
					item.setSelected(false);
				}
			}
		});

		alert.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// Cancel resets the item just as invalid input does, clearing its amount
						// and selection.
						item.setData("0");
						item.setSelected(false);
					}
				});

		alert.show();
	}

	/**
	 * Holds a row's child views; it is stored as the row view's tag so a recycled row skips
	 * findViewById.
	 */
	public static class ViewHolder {
		protected TextView name;
		protected TextView id;
		protected TextView qty;
		protected CheckBox selected;
	}

	/**
	 * The adapter shows FoodItem rows and keeps a reference to the full list it was given.
	 */
	public class CheckableDataAdapter extends ArrayAdapter<FoodItem> {

		private Cursor c;
		private Context context;
		private List<FoodItem> items;
		private int layout;
		private boolean isLoaded = false;
		/**
		 * Set to the listener of the most recently created row, and reattached to every row on
		 * bind; this works for any row because the listener reads its item from the checkbox tag.
		 */
		private CompoundButton.OnCheckedChangeListener onTick;

		public CheckableDataAdapter(Context context, int textViewResourceId,
				List<FoodItem> objects, boolean showAllUnchecked) {
			super(context, textViewResourceId, objects);
			this.c = c;
			this.context = context;
			this.items = objects;
			this.layout = textViewResourceId;
		}

		@Override
		public View getView(int pos, View view, ViewGroup parent) {
			ViewHolder viewHolder;

			// getItem reads the list the search narrows; items stays the full list onSave reads.
			FoodItem item = getItem(pos);

			// A new row is inflated with no parent, then its holder is filled and its tick
			// listener attached.
			if (view == null) {
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = inflater.inflate(layout, null);
				viewHolder = new ViewHolder();

				viewHolder.name = (TextView) view
						.findViewById(R.id.food_item_name);
				viewHolder.id = (TextView) view.findViewById(R.id.food_item_id);
				viewHolder.selected = (CheckBox) view
						.findViewById(R.id.selected);
				viewHolder.qty = (TextView) view.findViewById(R.id.food_item_qty);

				viewHolder.selected.setOnCheckedChangeListener(onTick = new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// the listener is attached to the holder's checkbox
						FoodItem element = (FoodItem) buttonView
								.getTag();
						element.setSelected(isChecked);

						if (isChecked) {
							// Only a tick opens the dialog; an untick clears the selected flag but
							// leaves the stored amount, which onSave ignores for items that are
							// not selected.
							showItemQtyDialog(element);
						}

					}
				});

				view.setTag(viewHolder);
				// The listener reads the row's item from this tag.
				viewHolder.selected.setTag(item);
			} else {
				viewHolder = (ViewHolder) view.getTag();
				// A recycled row may belong to another item, so the checkbox tag is set to this
				// position's item before the listener can fire.
				viewHolder.selected.setTag(item);
			}

			viewHolder = (ViewHolder) view.getTag();
			viewHolder.name.setText(item.getName());
			viewHolder.id.setText(String.valueOf(item.getId()));
			// The listener is detached before setChecked, as in the browse adapter, so binding a
			// ticked row does not open the portion dialog again.
			viewHolder.selected.setOnCheckedChangeListener(null);
			viewHolder.selected.setChecked(item.getSelected());
			viewHolder.selected.setOnCheckedChangeListener(onTick);
			// Shows the raw data string, e.g. "7|1.5 cup", or "0" after a cancel.
			viewHolder.qty.setText(item.getData());

			return view;
		}
		
		/**
		 * Casts the context given to the constructor; this adapter must be built with a
		 * FoodFavoritesListActivity, or the cast throws ClassCastException.
		 */
		private void showItemQtyDialog(final FoodItem item) {
			((FoodFavoritesListActivity) context).showItemQtyDialog(item);
		}

		public List<FoodItem> getItems() {
			return items;
		}

		/**
		 * Replaces only this field; the list ArrayAdapter draws from does not change, so getView
		 * does not see the new items.
		 */
		public void setItems(List<FoodItem> items) {
			this.items = items;
		}

	}

}
