/*
 * Collects the foods for one meal from three picker screens: favourites, previous and browse. Each
 * screen returns its picks as a name-to-amount map, which onActivityResult folds into
 * foodItemNameAmountMap before setupList redraws the sorted names. onSave then writes one MyMeal
 * row per food under a single new LogSession, which also stores the note, and only does so for a
 * date that is not in the future.
 */
package com.lannobex.gibodyguard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lannobex.gibodyguard.GIApplication;
import com.lannobex.gibodyguard.R;
import com.lannobex.gibodyguard.model.DaoSession;
import com.lannobex.gibodyguard.model.LogSession;
import com.lannobex.gibodyguard.model.LogSessionDao;
import com.lannobex.gibodyguard.model.MyMeal;
import com.lannobex.gibodyguard.model.MyMealDao;
import com.lannobex.gibodyguard.view.NoteView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * Builds one meal log entry from foods picked in three sub-screens. foodItemNameAmountMap maps
 * food name to its amount data and is empty until something is picked.
 */
public class MealLogActivity extends BaseGIActivity {
    /**
     * Request codes tell onActivityResult which extra key holds the returned map and whether to
     * replace or merge.
     */
    private static final int PREVIOUS_REQUEST_CODE = 2;
    private static final int FAVOURITE_REQUEST_CODE = 1;
    private static final int BROWSE_REQUEST_CODE = 3;
    private ArrayAdapter<String> adapter;
    private HashMap<String, String> foodItemNameAmountMap = new HashMap<String, String>();
    private NoteView noteView;
    private String meal;
    private View headerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wrapper);

        setupChildLayout(R.layout.activity_log_meal_menu);
        setupOKCancel("LOG IT");
        setupDateTime();

        headerView = findViewById(R.id.listHeader);
        // The list header stays hidden until a food has been picked; setupList toggles it from
        // then on.
        headerView.setVisibility(View.GONE);
        Bundle extras = getIntent().getExtras();
        meal = extras.getString("meal_name");
        setupBottomBar(5);

        // Builds the plural for the menu labels: "Lunch" becomes "Lunches", "Snacks" is left as
        // is, and any other meal name gets "s".
        String mealText = meal+"s";

        if (meal.equals("Lunch"))
            mealText = meal+"es";
        else if (meal.equals("Snacks"))
            mealText = meal;

        TextView favouriteFoodMenu = (TextView) (findViewById(R.id.favouriteFoodMenu));
        favouriteFoodMenu.setText("Favourite " + mealText);

        TextView previousFoodMenu = (TextView) (findViewById(R.id.previousFoodMenu));
        previousFoodMenu.setText("Previous " + mealText);

        View favouriteFoodLayout = findViewById(R.id.favouriteFoodLayout);
        favouriteFoodLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchItem(0);
            }
        });

        View previousFoodLayout = findViewById(R.id.previousFoodLayout);
        previousFoodLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchItem(1);
            }
        });


        View browseFoodLayout = findViewById(R.id.browseFoodLayout);
        browseFoodLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchItem(2);
            }
        });
        ListView v = (ListView) findViewById(R.id.meal_list);
        noteView = new NoteView(this);
        // Converts 10 dp to pixels for this screen, so the note footer gets 20 dp of top padding
        // and 10 dp on the right and bottom.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        noteView.setPadding(0,padding*2,padding,padding);
        v.addFooterView(noteView);
        setupList();

    }

  /**
   * Shows the picked food names in alphabetical order and shows the header only when there is at
   * least one. A new adapter is made on each call, so the list always mirrors the current map.
   */
  protected void setupList() {

      ListView list = (ListView) findViewById(R.id.meal_list);
      ArrayList<String> foodNamesList;

      if (foodItemNameAmountMap.isEmpty()) {
          foodNamesList = new ArrayList<String>();
          headerView.setVisibility(View.GONE);
      }
      else {
          foodNamesList = new ArrayList<String>(foodItemNameAmountMap.keySet());
          java.util.Collections.sort(foodNamesList);
          headerView.setVisibility(View.VISIBLE);
      }
      adapter = new ArrayAdapter<String>(this, R.layout.meal_summary_list_item, foodNamesList);
      list.setAdapter(adapter);

  }

    /**
     * Positions 0, 1 and 2 open the favourites, previous and browse screens. Every screen receives
     * the meal name, and only browse is also given the current map, so it can show what is already
     * picked.
     */
    protected void launchItem(int pos) {
        Intent i = null;
        int request_code = 0;

        switch (pos) {

            case 0: {
              i = new Intent(this,FoodFavoritesListActivity.class);
                request_code = FAVOURITE_REQUEST_CODE;
                break;
            }
            case 1: {
                i = new Intent(this,FoodPreviousListActivity.class);
                request_code = PREVIOUS_REQUEST_CODE;
                break;
            }
            case 2: {
                i = new Intent(this,FoodListActivity.class);
                i.putExtra("FoodListIdsKey",foodItemNameAmountMap);
                request_code = BROWSE_REQUEST_CODE;
                break;
            }
            default:
                break;
        }
        i.putExtra("meal_name",meal);

        startActivityForResult(i, request_code);
    }

   @SuppressWarnings("unchecked")    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	   if (resultCode == RESULT_OK) {

		   super.onActivityResult(requestCode, resultCode, data);



           HashMap<String, String> savedFoodItems = null;

           // A browse result is treated as the complete selection: the map is cleared, so the
           // returned map replaces it outright.
           if (requestCode == BROWSE_REQUEST_CODE) {
        	   foodItemNameAmountMap = null;
        	   savedFoodItems = (HashMap<String, String>) data.getSerializableExtra("FoodListIdsKey");
           }

           else if (requestCode == FAVOURITE_REQUEST_CODE) {
        	   savedFoodItems = (HashMap<String, String>) data.getSerializableExtra("FoodFavouritesIdsKey");
           }
           else if (requestCode == PREVIOUS_REQUEST_CODE) {
               savedFoodItems = (HashMap<String, String>) data.getSerializableExtra("FoodPreviousMapKey");
           }
           // mode merge
           if (foodItemNameAmountMap == null || savedFoodItems == null) {
               foodItemNameAmountMap = savedFoodItems;
           } else {
        	   foodItemNameAmountMap.putAll(savedFoodItems);

           }

            setupList();
	        }
	}
    @Override
    public void onSave() {
        GIApplication myApplication = (GIApplication) getApplication();
        DaoSession daoSession = myApplication.openDB();
        Date d = getDateTimeStamp();
        // Nothing is saved when no date or time stamp is available.
        if (d != null) {
            Calendar c = Calendar.getInstance();
            Calendar entryCal = Calendar.getInstance();
            entryCal.setTime(d);
            // An entry time equal to now is accepted; only a later time is refused.
            if (entryCal.getTimeInMillis() <= c.getTimeInMillis()) {
                MyMealDao mmDao = daoSession.getMyMealDao();
                LogSession logSession = null;
                LogSessionDao lsd = daoSession.getLogSessionDao();
                for (String foodName : foodItemNameAmountMap.keySet()) {
                    MyMeal m = new MyMeal();
                    m.setMealType(meal);
                    m.setLog_date(d);
                    m.setName(foodName);
                    m.setData(foodItemNameAmountMap.get(foodName));
                    // The session is created only for the first food, so all foods of the meal
                    // share one LogSession and the note is saved once. When no foods were picked,
                    // no session is created, yet the screen still moves on to the log.
                    if (logSession == null) {
                        logSession = new LogSession();
                        logSession.setTitle("FOOD AND WATER");
                        logSession.setSessionDate(d);
                        logSession.setNote(noteView.getNoteText());
                        lsd.insert(logSession);
                    }
                    m.setLogSession(logSession);
                    mmDao.insert(m);
                }
                myApplication.closeDB();
                gotoLog();
                finish();
            } else
                Toast.makeText(this, "Please enter a date that is not in the future", Toast.LENGTH_SHORT).show();


        }
    }



}
