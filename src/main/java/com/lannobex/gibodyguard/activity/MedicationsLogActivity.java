/*
 * Builds today's checklist of medications to log and saves the checked ones. setupLayout loads
 * every medication whose start date is on or before tomorrow's boundary and parses each one's JSON
 * schedule list. It turns each into one or more LoggableMedicationSchedule rows, one per scheduled
 * time or one row with no time. The rows for a medication sit next to each other, and both
 * CheckableMedAdapter and onSave rely on that order. The adapter writes checkbox and note changes
 * straight into those row objects. onSave then stores each checked row as a MedicationLog linked
 * to its own LogSession and moves on to the log screen.
 */
package com.lannobex.gibodyguard.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.lannobex.gibodyguard.model.Medication;
import com.lannobex.gibodyguard.model.MedicationDao;
import com.lannobex.gibodyguard.model.MedicationLog;
import com.lannobex.gibodyguard.model.MedicationLogDao;
import com.lannobex.gibodyguard.util.LoggableMedicationSchedule;
import com.lannobex.gibodyguard.util.MedicationSchedule;
import com.lannobex.gibodyguard.view.NoteView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class MedicationsLogActivity extends BaseGIActivity {
	
	MedicationDao medicationDao;
	MedicationLogDao medLogDao;
	/**
	 * Rows shown in the list. The adapter changes their logged flag and note in place, and onSave
	 * reads those values back; setupLayout replaces the whole list each time it runs.
	 */
	List<LoggableMedicationSchedule> loggableSchedules;
	/**
	 * Logs whose Log_date falls between today's and tomorrow's boundaries. They are reloaded with
	 * the list and read only by checkLogged.
	 */
	List<MedicationLog> medLogs;
	CheckableMedAdapter adapter;
	
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wrapper);
        setupChildLayout(R.layout.activity_log_medication);
        
        setupDateTime();
        setupOKCancel("LOG IT");
        setupBottomBar(3);
        setupLayout();
        showCancelDialog=true;

    }
    
    /**
     * onResume runs after onCreate, so the list is built twice on first start. Each rebuild
     * creates new row objects, so any checks or notes not yet saved are lost when the screen
     * returns from another activity.
     */
    @Override
    public void onResume() { // don't bother to check for updates, just recreate every time to be consistent
	    super.onResume();
		setupLayout();
    }

    private void setupLayout() 
    {
    	GIApplication myApplication = (GIApplication) getApplication();
		DaoSession daoSession = myApplication.openDB();

		// Tomorrow's boundary is found by adding one day and then zeroing the hour and minute.
		// Seconds and milliseconds keep their current values.
		Calendar tomorrowCal = Calendar.getInstance();
		tomorrowCal.add(Calendar.DATE, 1);		
		tomorrowCal.set(Calendar.HOUR_OF_DAY, 0);
		tomorrowCal.set(Calendar.MINUTE,0);
		Date tomorrow = tomorrowCal.getTime();
		
		Calendar midnightCal = Calendar.getInstance();
		// Adding zero days leaves today's date, so this is today's boundary built the same way as
		// tomorrow's.
		midnightCal.add(Calendar.DATE, 0);		
		midnightCal.set(Calendar.HOUR_OF_DAY, 0);
		midnightCal.set(Calendar.MINUTE,0);
		Date midnight = midnightCal.getTime();
		

		medicationDao = daoSession.getMedicationDao();
		
		// Uses le, so a medication whose start date is later today, or is exactly the boundary, is
		// still listed.
		List<Medication> meds = medicationDao
				.queryBuilder().where(MedicationDao.Properties.Start_date.le(tomorrow)).list();
		
		
		Iterator<Medication> i = meds.iterator();
		
		// TypeToken keeps the generic element type that erasure would otherwise drop. Without it,
		// Gson could not build MedicationSchedule objects for the list.
		Type listType = new TypeToken<List<MedicationSchedule>>() {}.getType();		  
		Gson gson = new Gson();
		loggableSchedules = new ArrayList<LoggableMedicationSchedule>();

		medLogDao = daoSession.getMedicationLogDao();
		medLogs = medLogDao.queryBuilder().where(MedicationLogDao.Properties.Log_date.between(midnight, tomorrow)).list(); // Get today's logged records 

		// All rows for one medication are appended before the next medication starts. Both the
		// adapter's grouping and onSave's note search depend on this.
		while (i.hasNext() ){

			Medication med = i.next();


			/*
			 * Add med to list of loggable items 
			 */
			String med_schedule = med.getSchedule_data();
			String med_name = med.getName();

			List<MedicationSchedule> schedules =  gson.fromJson(med_schedule, listType);
			
			// Example: "[]" or a null schedule string gives one untimed row. Two schedules with
			// times give two rows, and this branch is skipped.
			if (schedules == null || schedules.size() == 0){ // no schedule set - allow to log it.

				LoggableMedicationSchedule logSchedule = new LoggableMedicationSchedule();
				logSchedule.setParentId(med.getId());
				logSchedule.setMedName(med_name);
				logSchedule.setDosage(med.getDosage());
				logSchedule.setDosageUnit(med.getDosageUnit());
				loggableSchedules.add(logSchedule);
			}

			for (int j=0; schedules != null && j<schedules.size();j++){
				MedicationSchedule schedule = schedules.get(j);
		
				LoggableMedicationSchedule logSchedule = new LoggableMedicationSchedule();
				logSchedule.setTheTime(schedule.getTheTime());
				logSchedule.setParentId(med.getId());
				logSchedule.setMedName(med_name);
				logSchedule.setDosage(med.getDosage());			
				logSchedule.setDosageUnit(med.getDosageUnit());
				logSchedule.setAlarmed(med.getReminder_enabled());
				logSchedule.setFrequency(med.getPer_day());
				
				// A schedule with no time adds no row. So if every stored schedule lacks a time,
				// the medication shows no row at all, because the empty-schedule branch above did
				// not run either.
				if (schedule.getTheTime() != null){ // only add if time is selected.
					loggableSchedules.add(logSchedule);
				}
					
			}

		}
 
	 	// The rows are plain objects that were already copied out of the entities, so the adapter
	 	// does not need the database to be open.
	 	myApplication.closeDB();

		
		ListView lv = (ListView)this.findViewById(android.R.id.list);
		// The adapter receives the same list object as loggableSchedules. Edits made in the list
		// are what onSave later reads.
		adapter =  new CheckableMedAdapter(MedicationsLogActivity.this, R.layout.med_log_item, loggableSchedules,false);
		
		lv.setFastScrollEnabled(true);
		lv.setAdapter(adapter);
		lv.setDivider(null);
		lv.setDividerHeight(0);
		
	}

    
	/**
	 * Opens the list of every medication (the layout's onClick), where a tap sets one up in
	 * ManageMedicationActivity.
	 */
	public void showAllMedications(View v) {
		startActivity(new Intent(this, MyMedicationsActivity.class).putExtra("all", true));
	}

    /**
     * Returns true at the first log of today that matches both the schedule time string and the
     * medication id.
     */
    private boolean checkLogged(long parentID,String theTime){
    	boolean result = false;
    	for (int i=0;i<medLogs.size();i++){
    		MedicationLog log = medLogs.get(i);
    		if (log.getScheduled_time().equals(theTime) && log.getParentId()==parentID){
    			return true;
    		}
    	}
    	return result;
    }


	/**
	 * Saves each checked row separately, then closes the database, opens the log screen and
	 * finishes this activity.
	 */
	@Override
	protected void onSave() {
		GIApplication myApplication = (GIApplication) getApplication();
		DaoSession daoSession = myApplication.openDB();
		 medLogDao = daoSession.getMedicationLogDao();
		 LogSessionDao lsd = daoSession.getLogSessionDao();

		boolean hasLogs=false;
		
		for (int i=0;i<loggableSchedules.size();i++){
			LoggableMedicationSchedule schedule = loggableSchedules.get(i);

			if (schedule.isLogged() ){ // if logged
				
				String note = schedule.getNote();
				
				// The note view is shown only on the last row of a medication group, so earlier
				// rows look ahead for it. Example: with A 8:00 and A 20:00, a note typed on the
				// 20:00 row is also used when 8:00 is logged. The scan stops at the first
				// non-empty note or at a different name.
				for (int j=i+1; j<loggableSchedules.size() && (note==null || note.length()==0);j++){   // search for a matching note from another dose/item in this list
					LoggableMedicationSchedule noteSchedule = loggableSchedules.get(j);
					if (noteSchedule.getMedName().equals(schedule.getMedName())){ // matching med
						note = noteSchedule.getNote();
					} else {
						break; // break out of the for loop if med is no longer the same (as all the other ones have been pre-grouped).
					}
				}
				
				hasLogs=true;
				// save the logged med
				MedicationLog log = new MedicationLog();
	
				log.setLog_date(getDateTimeStamp());
				log.setParentId(schedule.getParentId());
				log.setName(schedule.getMedName());
				log.setDosage(schedule.getDosage());
				log.setDosageUnit(schedule.getDosageUnit());
				
				// Each logged row gets its own MEDICATIONS session with the same timestamp. So two
				// checked doses make two sessions, and the note is copied into each.
				LogSession logSession = new LogSession();	
				logSession.setTitle("MEDICATIONS");				
				logSession.setSessionDate(getDateTimeStamp());
				logSession.setNote(note);
				// The session is inserted before the log is linked to it, so the session row
				// already exists when the log refers to it.
				lsd.insert(logSession);
				
				log.setLogSession(logSession);
				medLogDao.insert(log);
				
				Log.d("Saved Med Log","Medication has been logged");
			} 
		}
		
		// If nothing was checked, no toast appears, but the screen still moves to the log and
		// finishes.
		if (hasLogs){
			Toast.makeText(this, "Medication Logged", Toast.LENGTH_SHORT).show();
		}
		
	 	myApplication.closeDB();
		gotoLog();

	    finish();
	}

    /**
     * Holds the row's child views so that recycled rows skip findViewById. It is stored as the row
     * view's tag.
     */
    public static class ViewHolder {
        protected TextView med_name;
        protected TextView parentId;
        protected TextView theTime;
        protected ImageView isAlarmed;
        protected TextView frequency;
        protected TextView dosage;
        protected CheckBox isLogged;
        protected NoteView noteView;
    }

	/**
	 * Adapter over the shared schedule list. It hides repeated medication details within a group
	 * and shows the note field only on the last row of each group.
	 */
	public class CheckableMedAdapter extends ArrayAdapter<LoggableMedicationSchedule>{

		private Cursor cursor;
		private boolean isLoaded = false;
		private Context context;
		private List<LoggableMedicationSchedule> items;
		private int layout;
		private static final String ALARM_ON_IMG= "clock";
		private static final String ALARM_OFF_IMG = "clock_off";

		public CheckableMedAdapter(Context context, int layout, List<LoggableMedicationSchedule> items,boolean showAllUnchecked) {
			super(context, layout, items);
			this.cursor = cursor;
			this.context = context;
			this.items = items;
			this.layout = layout;
            }

         //--- custom viewHolder pattern ---

            public List<LoggableMedicationSchedule> getItems() { return items; }
            public void setItems(List<LoggableMedicationSchedule> items) { this.items = items; }

			@Override
			public View getView(final int pos, View convertView, ViewGroup parent) {
				
				// The item is read from the adapter's own list, so setItems changes what is drawn.
				// The ArrayAdapter's count still comes from the list given to super.
				LoggableMedicationSchedule medSch = items.get(pos);
				String name = medSch.getMedName()
						;
				
				View view;
				// Listeners are attached only when a row is first inflated. They read the checkbox
				// tag when an event fires, so a recycled row updates whichever item it currently
				// shows.
				if (convertView == null) {
				    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				    view = inflater.inflate(layout, parent, false);
				    
				    // well set up the ViewHolder
				    final ViewHolder viewHolder = new ViewHolder();
				    viewHolder.med_name = (TextView) view.findViewById(R.id.med_item_name);
				    viewHolder.parentId= (TextView) view.findViewById(R.id.med_item_id);
				    viewHolder.frequency=(TextView) view.findViewById(R.id.med_freq);
				    viewHolder.theTime=(TextView) view.findViewById(R.id.med_time);
				    viewHolder.isAlarmed=(ImageView) view.findViewById(R.id.med_alarm);
				    viewHolder.dosage=(TextView) view.findViewById(R.id.med_item_dosage);
				    viewHolder.isLogged=(CheckBox) view.findViewById(R.id.med_selected);
				    
				    // The checkbox tag holds the row's current LoggableMedicationSchedule.
				    // Changing the check writes straight into that object.
				    viewHolder.isLogged.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						
						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							LoggableMedicationSchedule element = (LoggableMedicationSchedule) viewHolder.isLogged.getTag();
							element.setLogged(buttonView.isChecked());
							
						}
					});
				    
				    viewHolder.noteView=(NoteView) view.findViewById(R.id.medNote);
				    // The note listener also finds its item through the checkbox tag and copies
				    // the NoteView text into it.
				    viewHolder.noteView.setChangeListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							LoggableMedicationSchedule element = (LoggableMedicationSchedule) viewHolder.isLogged.getTag();
							element.setNote(((NoteView)v).getNoteText());
						}
					});
		

				    view.setTag(viewHolder);
				    viewHolder.isLogged.setTag(items.get(pos));
				    
					} else {

				    // A recycled row is retagged with the new item before setChecked runs below.
				    // If the order were reversed, the listener would write the new item's state
				    // onto the old one.
				    view = convertView;
				    ((ViewHolder) view.getTag()).isLogged.setTag(items.get(pos));
				}

				final ViewHolder holder = (ViewHolder) view.getTag();
				
				LinearLayout rl = (LinearLayout)view.findViewById(R.id.med_line_container);
				LinearLayout medDetailslayout = (LinearLayout) view.findViewById(R.id.medDetailsLayout);
				LinearLayout reminderLayout = (LinearLayout)view.findViewById(R.id.reminderLayout);

				// The frequency comes from the medication's Per_day value. Untimed rows never set
				// it and show it as 0, so the reminder section is hidden for them.
				if (medSch.getFrequency()==0){ // only display reminder details if frequency is > 0
					reminderLayout.setVisibility(View.GONE);
					holder.frequency.setVisibility(View.GONE);
				} else {
					reminderLayout.setVisibility(View.VISIBLE);
					holder.frequency.setVisibility(View.VISIBLE);
				}
				
				
				// Example: items A 8:00, A 20:00, B. In row 0, the divider is hidden and the
				// details are shown. In row 1, the divider and details are hidden. In row 2, the
				// divider and details are shown. Matching is by name, so two medications with the
				// same name merge into one group.
				String lastMedName=null;
				if (pos>0){ // (get last item name to see if showing rowline)
					LoggableMedicationSchedule lastMedScheduleRecord = items.get(pos-1);
					lastMedName = lastMedScheduleRecord.getMedName();
				}
				
				if (name.equals(lastMedName)){
				
					rl.setVisibility(View.GONE);
					medDetailslayout.setVisibility(View.GONE);
				} else { 
					
					
					
					if (lastMedName != null && lastMedName.length()>0){
						rl.setVisibility(View.VISIBLE);
					} else {
						rl.setVisibility(View.GONE);
					}
					medDetailslayout.setVisibility(View.VISIBLE);

				}
				String nextMedName=null;
				// The note field is shown only on the last row of a group, here row 1 for A and
				// row 2 for B.
				if (pos<(items.size()-1)){ //get next item name to see if hiding note
					LoggableMedicationSchedule nextMedScheduleRecord = items.get(pos+1);
					nextMedName = nextMedScheduleRecord.getMedName();
				}
				
				if (name.equals(nextMedName)){
				
					holder.noteView.setVisibility(View.GONE);
				} else {
					holder.noteView.setVisibility(View.VISIBLE);

				}
				
				
				holder.med_name.setText(medSch.getMedName());
				holder.dosage.setText(medSch.getDosage() + " " + medSch.getDosageUnit());
				holder.parentId.setText(String.valueOf(medSch.getParentId()));

				holder.theTime.setText(medSch.getTheTime());

				String s=medSch.isAlarmed() ?ALARM_ON_IMG : ALARM_OFF_IMG;

				// The alarm drawable is looked up by its resource name at runtime.
				int  draw_id =getResources().getIdentifier(s,"drawable", getPackageName()); 
				holder.isAlarmed.setImageResource(draw_id);

				holder.frequency.setText("FREQUENCY: " + medSch.getFrequency() + "x per day");
				// This also fires the checkbox listener, which writes the same value back into
				// medSch because the tag already points to it.
				holder.isLogged.setChecked(medSch.isLogged());
				holder.noteView.setNoteText(medSch.getNote());

				// Tapping a row reads the medication id from the hidden id TextView and opens the
				// medication editor. It passes this class name as lastClassName.
				view.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Log.d("clicked on medication log row","");
						TextView idt = (TextView) v.findViewById(R.id.med_item_id);
						Long med_id = Long.parseLong(idt.getText().toString());
						
				        Intent i = new Intent(MedicationsLogActivity.this, ManageMedicationActivity.class);
				        i.putExtra("lastClassName",MedicationsLogActivity.this.getClass().getName());
				        i.putExtra("id",med_id);
						startActivity(i);		
				    }
				});
				
				return view;
			}
		}

}
