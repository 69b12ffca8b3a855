/*
 * Lists the medications whose reminder flag is true, ordered by name. Each row shows the name and
 * id, a reminder switch and a link to the medication's edit screen. The query runs once in
 * setup(), with the database opened and closed around it. Toggling a switch changes the tagged
 * Medication and writes it back through updateMed(), which opens a session of its own. Rows are
 * recycled, and each row's switch is tagged with its current Medication so that both listeners act
 * on the right item.
 */
package com.lannobex.gibodyguard.preference;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.lannobex.gibodyguard.GIApplication;
import com.lannobex.gibodyguard.R;
import com.lannobex.gibodyguard.activity.BaseGIActivity;
import com.lannobex.gibodyguard.activity.ManageMedicationActivity;
import com.lannobex.gibodyguard.model.DaoSession;
import com.lannobex.gibodyguard.model.Medication;
import com.lannobex.gibodyguard.model.MedicationDao;

import java.util.List;

public class MyMedsReminderActivity extends BaseGIActivity {

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		setContentView(R.layout.activity_wrapper_no_tabbbar);
		setupChildLayout(R.layout.activity_meds_reminders);
		
		this.setup();
	}
	
	@Override
    protected String getCurrentMenuLocation() {
        return "Preference";
    }
	
	private void setup() {
		
		ListView lv = (ListView) findViewById(R.id.myMedAlarms);

		GIApplication myApplication = (GIApplication) this.getApplication();
		DaoSession daoSession = myApplication.openDB();
    	MedicationDao medicationDao = daoSession.getMedicationDao();

    	// Loaded once, so a medication switched off here stays listed until the activity is
    	// created again.
    	List<Medication> meds = medicationDao.queryBuilder().where(MedicationDao.Properties.Reminder_enabled.eq(true)).orderAsc(MedicationDao.Properties.Name).list();

    	myApplication.closeDB();
		
		SwitchAdapter adapter = new SwitchAdapter(this, R.layout.medication_reminder_item, meds);
        lv.setFastScrollEnabled(true);
		lv.setAdapter(adapter);
		
	}

	/**
	 * Holds a row's subviews and is stored as the row view's tag, so recycled rows skip the
	 * findViewById lookups.
	 */
	static class ViewHolder {
		protected TextView name;
		protected TextView id;
		protected Switch isEnabled;
		protected ImageView linkOut;
	}
	
	public class SwitchAdapter extends ArrayAdapter<Medication> {
		
		private Context context;
		private int layout;
		private List<Medication> items;
		private boolean isLoaded = false;
		private Cursor c;
		
		public SwitchAdapter(Context context, int layout, List<Medication> items) {
			super(context, layout, items);
			this.context = context;
			this.items = items;
			this.layout = layout;
		}
		

        
		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {

			View view = null;
			
			// pos indexes the list passed in from setup(), so the row's item is always the
			// medication at that sorted position.
			Medication item = items.get(pos);

			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = inflater.inflate(layout, null);
				
				
				final ViewHolder viewHolder = new ViewHolder();
				
				// Medication Name
				viewHolder.name = (TextView) view.findViewById(R.id.med_name);
				
				// Medication ID
				viewHolder.id = (TextView) view.findViewById(R.id.med_id);
				
				
				// Link out  
				viewHolder.linkOut = (ImageView) view.findViewById(R.id.link_out);
				viewHolder.linkOut.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// the row may have been recycled, so use the medication currently tagged on it
						Medication current = (Medication) viewHolder.isEnabled.getTag();
						Long id = current.getId();
						Intent i = new Intent(MyMedsReminderActivity.this, ManageMedicationActivity.class);
						i.putExtra("id", id);
						MyMedsReminderActivity.this.startActivity(i);
					}
				});
				
				// Reminder enabled
				viewHolder.isEnabled = (Switch) view.findViewById(R.id.is_enabled);
				// This listener reads the switch's tag, which is set further down before any
				// setChecked call.
				viewHolder.isEnabled.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						viewHolder.isEnabled.setChecked(isChecked);
						Medication current = (Medication) buttonView.getTag();
						current.setReminder_enabled(isChecked);
						updateMed(current);
					}
				});
				
				view.setTag(viewHolder);
				// For both new and recycled rows, the tag must point at this row's item before
				// setChecked below. Otherwise, a change in checked state would fire the listener
				// on the previous medication.
				viewHolder.isEnabled.setTag(item);
				
			} else {
				view = convertView;
				((ViewHolder)view.getTag()).isEnabled.setTag(item);
			}
			
			ViewHolder holder = (ViewHolder) view.getTag();
			holder.name.setText(item.getName());
			holder.id.setText(String.valueOf(item.getId()));
			// On a recycled row whose state differs, this fires the listener, which writes the
			// item's own unchanged flag back through updateMed().
			holder.isEnabled.setChecked(item.getReminder_enabled());
			
			
			return view;
		}
		
	}
	
	/**
	 * Opens a fresh session for each update and closes it afterwards, so each toggle costs one
	 * open, one update and one close.
	 */
	protected void updateMed(Medication item) {
		GIApplication myApplication = (GIApplication) this.getApplication();
		DaoSession daoSession = myApplication.openDB();
    	MedicationDao medicationDao = daoSession.getMedicationDao();
    	
    	medicationDao.update(item);
    	
    	myApplication.closeDB();
	}
}
