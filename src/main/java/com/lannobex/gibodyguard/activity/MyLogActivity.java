/*
 * Shows every log session recorded on the selected day, or a home view with a random GI fact when
 * the day has none. showData runs on create, on resume and when refreshDataIfNeeded is called. It
 * queries sessions between that day's midnight and the next, and sorts them by title and then
 * newest first. The sorted list goes to SpecialAdapter, which shows a section header only where
 * the title changes, so the sort order drives the grouping.
 */
package com.lannobex.gibodyguard.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lannobex.gibodyguard.GIApplication;
import com.lannobex.gibodyguard.R;
import com.lannobex.gibodyguard.model.DaoSession;
import com.lannobex.gibodyguard.model.LogSession;
import com.lannobex.gibodyguard.model.LogSessionDao;
import com.lannobex.gibodyguard.model.MyMeal;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Random;


public class MyLogActivity extends BaseGIActivity implements TabBarFragment.OnDataPass{

	private Date searchDate;
	private ListView list;
	
	
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
          
        setContentView(R.layout.activity_wrapper);
        setupChildLayout(R.layout.activity_log_home);
           
        LinearLayout l = (LinearLayout)findViewById(R.id.tabbarwords);
        l.setVisibility(View.VISIBLE);
        
		setupDateTime();
		// Only the date picker is shown here, because the log is chosen by day and a time does not
		// apply.
		logTime.setVisibility(View.GONE);
		
		logDate.setWidth(230);
		setupBottomBar(0);

		showData();
		
    }
    
    @Override
     public void onResume() {
    	   super.onResume();
    	   showData();
    }
    
    @Override
    protected boolean shouldFinishOnTabClick(){
    	return false;
    }
    
    @Override
    public String getCurrentDateString() {
    	// Pattern: short weekday, short month, two-digit day and four-digit year. It always
    	// formats the current date, not the selected one.
    	DateFormat dateFormat = new SimpleDateFormat("EEE MMM dd, yyyy");
	 	return dateFormat.format(new Date());
    }
    
    @Override
    protected void refreshDataIfNeeded(){
    	showData();
    }
    
    public String getRandomMessage(){
    	String[] facts = {
    			"The average person passes gas 13.8 times per day",
    			"The bacteria that causes ulcers in the stomach and duodenum is only 12,000 years old",
    			"When flat, the small intestine is equal to the surface area of tennis court",
    			"The human mouth has 1000x more bacteria than a dog's mouth",
    			"Fruit and fruit juice contain a sugar, fructose, that can cause diarrhea in some people",
    			"Dietetic candies are made with a sugar substitute, sorbitol, that can cause diarrhea in some people",
    			"There are greater than 1 trillion bacteria in 1 gram of stool",
    			"There are more nerves in the wall of the gut than in the entire spinal cord",
    			"The total weight of bacteria in one's GI tract is equal to approximately 2 kg",
    			"In the 2 years following the Walkerton water contamination crisis, people who became ill with the infection were 7 times more likely to develop Irritable Bowel Syndrome",
    			"More than 20 million Canadians suffer from digestive disorders every year",
    			"Digestive disorders cost more than $18 billion annually in health care costs and lost productivity",
    			"Digestive disorders account for 10% of all hospitalizations",
    			"Over the last decade the prevalence of Canadians with a medically diagnosed bowel disorder has doubled",
    			"5 million Canadians experience heartburn at least one time per week."
    	};
    	
    	// Picks one of the 15 facts uniformly at random. A new Random is created on each call.
    	Random random = new Random();
    	 return facts[random.nextInt(facts.length)];
    }
    
    
	public void showData() {
		
		// work out the start of the selected day
    	Calendar cal = Calendar.getInstance();
    	// Uses the base activity's year, month and day fields. The time of day is set to zero so
    	// the range starts exactly at that day's midnight.
    	cal.set(Calendar.YEAR, year);
    	cal.set(Calendar.MONTH, month);
	   	cal.set(Calendar.DAY_OF_MONTH, day);
	   	cal.set(Calendar.HOUR_OF_DAY,0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        
	   	// set end date for the next day
	   	Calendar cal2 = (Calendar) cal.clone();
	   	cal2.add(Calendar.DATE, 1);
	   	
	   	long fromTime = cal.getTimeInMillis();
	   	long toTime = cal2.getTimeInMillis();
	   	
	   	GIApplication myApplication = (GIApplication) getApplication();

		DaoSession daoSession = myApplication.openDB();
		LogSessionDao lsd = daoSession.getLogSessionDao();

		// between includes both ends, so the range stops a millisecond before the next midnight and
		// a session stamped exactly at midnight shows on its own day only.
		List<LogSession> logSessions = lsd.queryBuilder().where(LogSessionDao.Properties.SessionDate.between(fromTime, toTime - 1)).list(); 
		
		// Example: MEDICATIONS 9:00, MEAL 8:00, MEDICATIONS 19:00 sorts to MEAL 8:00, MEDICATIONS
		// 19:00, MEDICATIONS 9:00, because "MEAL" sorts before "MEDICATIONS" and later times come
		// first within a title.
		if (logSessions.size()>1){
			// sort by title, then newest first
			Collections.sort(logSessions,new Comparator<LogSession>() {
				  public int compare(LogSession o1, LogSession o2) {
					  int compare_val = o1.getTitle().compareTo(o2.getTitle());
					  if(compare_val == 0) {
						  compare_val =  o2.getSessionDate().compareTo(o1.getSessionDate());					
					  }
					  return compare_val;
				  }
				});	
		}
		
		final View dailyLog = findViewById(R.id.daily_log);
		final View homeView = findViewById(R.id.no_log_found);
		// With no sessions, the daily log is hidden and the home panel is shown with a new fact
		// each time showData runs.
		if (logSessions.size()==0  )
		{
			 TextView quote = (TextView) findViewById(R.id.randomQuote);
			 dailyLog.setVisibility(View.GONE);
			 homeView.setVisibility(View.VISIBLE);
			 quote.setText(getRandomMessage());
			 ImageView logo = (ImageView)findViewById(R.id.logo);
			 // The logo and the text link open the same web page in a browser. The listeners are
			 // set again each time the empty view is shown.
			 logo.setOnClickListener(new View.OnClickListener(){
			    @Override
			    public void onClick(View v) {
			    	Intent intent = new Intent(Intent.ACTION_VIEW, 
							  Uri.parse("http://gi-foundation.example"));
					startActivity(intent);  
			    }
			});
			 
			 TextView t = (TextView)findViewById(R.id.cdhf_link);
			 t.setOnClickListener(new View.OnClickListener(){
				    @Override
				    public void onClick(View v) {
				    	Intent intent = new Intent(Intent.ACTION_VIEW, 
								  Uri.parse("http://gi-foundation.example"));
						startActivity(intent);  
				    }
				});
			
		}else
		{
			dailyLog.setVisibility(View.VISIBLE);
			homeView.setVisibility(View.GONE);

			// A new adapter is built on every refresh, replacing the previous one and its list.
			list = (ListView)findViewById(R.id.summaryView);
			SpecialAdapter adapter = new SpecialAdapter(this, R.layout.my_log_list_item, logSessions);
			list.setAdapter(adapter);
		}
	}
		
	
	/**
	 * Shows a toast naming the swipe direction. The position is not used.
	 */
	public void getSwipeItem(boolean isRight, int position) {
	    // isRight , if it is a 'right' swipe
	    if(isRight)
	    {
	        Toast.makeText(this, "Swipe to right direction", Toast.LENGTH_SHORT).show();
	    }
	    else
	    {
	        Toast.makeText(this, "Swipe to left direction", Toast.LENGTH_SHORT).show();

	    }
	}

/**
 * Adapter over the sorted sessions. Each row shows the title with " LOG" added, the time, the
 * description, a note marker and, for meal sessions, the meal type.
 */
class SpecialAdapter extends ArrayAdapter<LogSession>{

	Context context;
	List<LogSession> items;

	public SpecialAdapter(Context context, int textViewResourceId, List<LogSession> items) {
		super(context, textViewResourceId, items);
		    this.context = context;
		    this.items = items;
	}

	public List<LogSession> getItems() { return items; }
		public void setItems(List<LogSession> myItems) { this.items = myItems; }

		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
			Log.d("getView", "getView is firing");
			
			LogSession item = items.get(pos);
			
			LogSession previousItem = null;
			// The previous item is used only to decide whether this row starts a new title group.
			if (pos>0){
				previousItem = items.get(pos-1);	
			}
			 	
			View view;
			if (convertView == null) {

			    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			    // The row is inflated with no parent. The inner ViewHolder is stored as its tag
			    // and reused when convertView is passed back.
			    view = inflater.inflate(R.layout.my_log_list_item, null);
			    
			    // well set up the ViewHolder
			    final ViewHolder viewHolder = new ViewHolder();
				viewHolder.className = (TextView) view.findViewById(R.id.classname);
			    viewHolder.time = (TextView) view.findViewById(R.id.time);
			    viewHolder.data = (TextView) view.findViewById(R.id.data);
			    viewHolder.note = (TextView) view.findViewById(R.id.note);	
			    
			    viewHolder.type = (TextView) view.findViewById(R.id.type);	  
			    viewHolder.headerView = view.findViewById(R.id.dataHeader);
			    
			
			    view.setTag(viewHolder);
			    

			} else
				view = convertView;
			
			ViewHolder holder = (ViewHolder) view.getTag();
			
			// The header is hidden only when the title matches the row above. That works only
			// because showData sorted by title first.
			if ( previousItem != null && (item.getTitle().equals(previousItem.getTitle())) ){
				holder.headerView.setVisibility(View.GONE);
			} else {
				holder.headerView.setVisibility(View.VISIBLE);
			}
			
			holder.className.setText(item.getTitle() + " LOG");
			
			// Only the time of day is shown, because every session in the list is from the same
			// day.
			SimpleDateFormat inputDateFormatter = new SimpleDateFormat(
					"h:mm a");

			holder.time.setText(inputDateFormatter.format(item.getSessionDate()));
			holder.data.setText(item.getLogDescription());
			String noteText = item.getNote();
			// Only the fact that a note exists is shown, not the note's text.
			if (noteText != null && noteText.length()>0){
				holder.note.setVisibility(View.VISIBLE);
				holder.note.setText("Notes Added");
			} else {
				holder.note.setVisibility(View.GONE);
			}
			
			// The type comes from the session's first meal. Sessions with no meals hide the type
			// field.
			if (item.getMyMealList()!=null && item.getMyMealList().size()>0){
				MyMeal meal = item.getMyMealList().get(0);
				holder.type.setText(meal.getMealType());
				holder.type.setVisibility(View.VISIBLE);
			} else {
				holder.type.setVisibility(View.GONE);
			}
			
				
			return view;
		}
	}
// end of SpecialAdapter class

	 //--- custom viewHolder pattern ---
	static class ViewHolder {
	    /**
	     * Cached row views, stored as the row's tag. headerView is the spacer shown above the
	     * first row of each title group.
	     */
	    protected TextView className;
	    protected TextView time;
	    protected TextView data;
	    protected TextView note;
	    protected TextView type;
	    protected View headerView; //to space out the different log record types	  
	}

}
