/*
 * Shows the logged meals of one meal type, one row per day, and returns the foods of the days the
 * user ticks. setupList runs once from onCreate. It queries every MyMeal of the type passed in the
 * intent, oldest first, and folds neighbouring meals that format to the same day string into one
 * PreviousMeal. It then binds those rows through PreviousMealsAdapter, and each row's checkbox
 * writes straight into its PreviousMeal. onSave reads those flags back from the adapter, queries
 * the meals again, and collects the name and amount of every meal whose day string matches a
 * ticked row into a map returned as the activity result.
 */
package com.lannobex.gibodyguard.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lannobex.gibodyguard.GIApplication;
import com.lannobex.gibodyguard.R;
import com.lannobex.gibodyguard.model.DaoSession;
import com.lannobex.gibodyguard.model.MyMeal;
import com.lannobex.gibodyguard.model.MyMealDao;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Lists the meals of the given meal type grouped by the day they were logged,
 * and returns the food names and amounts of the selected days.
 */
public class FoodPreviousListActivity extends BaseGIActivity {

	/**
	 * Extra key under which onSave puts the food name to amount HashMap in the result intent;
	 * callers read the result with the same key.
	 */
	public static final String FOOD_PREVIOUS_LIST_NAME_AMOUNT_MAP_KEY = "FoodPreviousMapKey";	
	protected ArrayList<HashMap<String,String>> productList; 
    protected EditText editText;
    protected Button ok_button;
    protected Button cancel_button;
    protected EditText inputSearch;
    protected PreviousMealsAdapter adapter;
    protected GIApplication myApplication;

    private ListView lv;
    private Cursor cursor;
    private String meal;

    private MyMealDao myMealDao;

    List<MyMeal> allMeals;



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		showCancelDialog = false;

    	setContentView(R.layout.activity_wrapper);

    	// Set up the child layout for this particular activity,
    	// and call the bottom bar set up code
    	setupChildLayout(R.layout.activity_previous_food_list);

    	setupBottomBar(5);
		
		setupOKCancel("DONE");

		// The launching intent must carry extras, since getExtras returns null without them and
		// this line would throw; the value is the MealType that filters both queries.
		this.meal = getIntent().getExtras().getString("meal_name");
		Log.d("MEAL PASSED IN", this.meal);

    	setupList();
	}


	@Override
	protected void onCancel() {
		finish();
	}


    @Override
    public void onSave() {
    	Log.d("onSave is fired", "");
    	myApplication = (GIApplication)getApplication();
		
		DaoSession daoSession = myApplication.openDB();
		myMealDao = daoSession.getMyMealDao();

		String mealtype = this.meal;

    	// Repeats the setupList query with the same filter and order, so each meal's formatted day
    	// can be compared with the day string each row was built from.
    	this.allMeals = myMealDao.queryBuilder()
    		.where(MyMealDao.Properties.MealType.eq(mealtype))
    		.orderAsc(MyMealDao.Properties.Log_date)
        	.list();

    	List<PreviousMeal> items = adapter.getItems();

    	// Must match the setupList pattern: rows are tied to meals only by this formatted text, so
    	// a different pattern would select nothing.
    	DateFormat inputDateFormatter = new SimpleDateFormat("EEE MMM dd, yyyy");
    	HashMap<String,String> foodItemNameAmountMap = new HashMap<String,String>();
    	
    	for (int i = 0; i < items.size(); i++) {
    		PreviousMeal item = items.get(i);
    		if (item.selected == true) {
    			String log_date = item.log_date;
				for (int j = 0; j < this.allMeals.size(); j++) {
					MyMeal pastMeal = this.allMeals.get(j);
					Date pmDate = pastMeal.getLog_date();
					String pastMealDateString = inputDateFormatter.format(pmDate);
					if (pastMealDateString.equals(item.getLogDate())) {
						// Keyed by food name, so a food found on several ticked days keeps only
						// one entry: the meal latest in log date order, because meals are scanned
						// ascending and put overwrites.
						foodItemNameAmountMap.put(pastMeal.getName(), pastMeal.getData());
					}
				}
    		}
    	}
		
		myApplication.closeDB();
		
		Intent resultIntent = new Intent();
		resultIntent.putExtra(FoodPreviousListActivity.FOOD_PREVIOUS_LIST_NAME_AMOUNT_MAP_KEY,
				foodItemNameAmountMap);
    	setResult(Activity.RESULT_OK, resultIntent);

    	finish();
    }

    
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

    
    protected void setupList() {
    	
    	DateFormat inputDateFormatter = new SimpleDateFormat("EEE MMM dd, yyyy");
    	
    	this.myApplication = (GIApplication)getApplication();
		
		DaoSession daoSession = this.myApplication.openDB();
		this.myMealDao = daoSession.getMyMealDao();

    	List<PreviousMeal> items = new ArrayList<PreviousMeal>();

    	lv = (ListView) findViewById(android.R.id.list);

		String mealtype = this.meal;

		MyMeal m;
		
    	this.allMeals = myMealDao.queryBuilder()
    		.where(MyMealDao.Properties.MealType.eq(mealtype))
    		.orderAsc(MyMealDao.Properties.Log_date)
        	.list();

    	// currInfo gathers the text of the day being built and lastD holds that day's string,
    	// empty until the first meal is seen. Example: meals A and B on one day and C on the next
    	// give two rows, "A (a)\nB (b)" and "C (c)".
    	String currInfo = "";
    	String lastD = "";
    	for (int i=0; i < this.allMeals.size(); i++) {
    		m = this.allMeals.get(i);
        	
			Date d = m.getLog_date();
        	String sDate = inputDateFormatter.format(d);
        	
        	String nextInfo = "" + m.getName() + " ("+m.getData()+")";
        	
        	// Grouping relies on the ascending Log_date order: meals of one day are adjacent, so a
        	// change of day string closes the previous group.
        	if ( (!lastD.equals(sDate)) && (!lastD.equals("")) ) { 
        		// the date changed, so store the info collected for the previous
        		// date in a PreviousMeal object and store in list
        		PreviousMeal pm = new PreviousMeal(lastD, false, currInfo);
        		items.add(pm);

        		currInfo = nextInfo; // reset data info
        		
        	} else {
        		if (currInfo.equals("")) {
        			; // do nothing
        		} else {
        			currInfo += "\n"; // add a new line
        		}
    			currInfo += nextInfo; // add the info
        	}

        	// The last meal never meets a following date change, so its group is flushed here;
        	// with no meals the loop never runs and the list stays empty.
        	if (i+1 == this.allMeals.size()) {
        		PreviousMeal pm = new PreviousMeal(sDate, false, currInfo);
        		items.add(pm);
        	}
        	lastD = sDate; // keep track of last date
        }


    	adapter = new PreviousMealsAdapter(this,
				R.layout.food_previous_list_item,
				items);

		lv.setAdapter(adapter);
		
		myApplication.closeDB();
		
		EditText text = (EditText) findViewById(R.id.inputSearch);
    }

    /**
     * One list row: the formatted day, whether the user ticked it, and the "name (amount)" lines
     * of that day's meals.
     */
    class PreviousMeal {
    	
    	String log_date;
    	boolean selected;
    	String data;
    	
    	public PreviousMeal(String log_date, boolean selected, String data) {
    		
    		this.log_date = log_date;
    		this.selected = selected;
    		this.data = data;
    	}

		public String getLogDate() {
			return this.log_date;
		}
		
		public void setLogDate(String d) {
			this.log_date = d;
		}
		
		public boolean isSelected() {
			return selected;
		}
		
		public void setSelected(boolean selected) {
			this.selected = selected;
		}

		public String getData() {
			return data;
		}

		public void setData(String data) {
			this.data = data;
		}
    	
    }

    /**
     * Binds PreviousMeal rows into views that reuse FoodFavoritesListActivity.ViewHolder: name
     * shows the meal lines, id shows the day, and the checkbox edits the row's selected flag.
     */
    public class PreviousMealsAdapter extends ArrayAdapter<PreviousMeal> {

        private List<PreviousMeal> items;
        private int layout;
        private Context context;
        private Cursor cursor;
        private boolean isLoaded = false;

        public PreviousMealsAdapter(Context context, int layout, List<PreviousMeal> items) {
                super(context, layout, items);

                this.cursor = cursor;
                this.context = context;
                this.items = items;
                this.layout = layout;
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {
        	View view;

        	final PreviousMeal item = items.get(pos);

			final FoodFavoritesListActivity.ViewHolder viewHolder;

			// A new row gets its holder and a single checkbox listener; recycled rows keep that
			// listener, so only the checkbox tag is repointed to the new item.
			if (convertView == null) {
			    viewHolder = new FoodFavoritesListActivity.ViewHolder();
			    LayoutInflater inflater = (LayoutInflater)
			    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			    view = inflater.inflate(layout, null);
			    viewHolder.name = (TextView) view.findViewById(R.id.food_item_name);
			    viewHolder.id = (TextView) view.findViewById(R.id.food_item_id);
			    viewHolder.selected = (CheckBox)view.findViewById(R.id.selected);
			    viewHolder.selected.setOnCheckedChangeListener(
						new CompoundButton.OnCheckedChangeListener() {
			    	
			    	@Override
			    	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			    		viewHolder.selected.setChecked(isChecked);
			    		// the tag holds the item currently shown by this (possibly recycled) row
			    		((PreviousMeal) buttonView.getTag()).setSelected(isChecked);
			    	}
			    });

			    view.setTag(viewHolder);
				viewHolder.selected.setTag(items.get(pos));
			} else {
			    view = convertView;
				((FoodFavoritesListActivity.ViewHolder) view.getTag()).selected.setTag(items.get(pos));
			}

			FoodFavoritesListActivity.ViewHolder holder = (FoodFavoritesListActivity.ViewHolder) view.getTag();
			holder.name.setText(item.getData());
			holder.id.setText(item.getLogDate());
			// The tag was pointed at this item before this call because setChecked fires the
			// listener, which writes to whatever the tag holds; with a stale tag a recycled row
			// would copy this state into the item it showed before.
			holder.selected.setChecked(item.isSelected());
			
			return view;
		}
		
		/**
		 * Returns the list the adapter was built on, which onSave scans for ticked rows.
		 */
		public List<PreviousMeal> getItems() {
			return items;
		}
	}
}
