package com.lannobex.gibodyguard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.lannobex.gibodyguard.GIApplication;
import com.lannobex.gibodyguard.R;
import com.lannobex.gibodyguard.model.DaoSession;
import com.lannobex.gibodyguard.model.Medication;
import com.lannobex.gibodyguard.model.MedicationDao;
import com.lannobex.gibodyguard.util.CategorizedAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

	/**
	 * Lists medications with a dosage above zero, sorted by name. Tapping one opens it in
	 * ManageMedicationActivity.
	 * With the "all" extra every medication is listed, so the medications log can offer one that
	 * is not set up yet.
	 */
	public class MyMedicationsActivity extends BaseGIActivity {

		private ListView lv;

		protected GIApplication myApplication;
		protected EditText editText;
		protected Button ok_button;
		protected Button cancel_button;
		protected EditText inputSearch;
		protected List<Medication> meds;

		protected ArrayList<HashMap<String, String>> productList;
		private MedicationDao medicationDao;

		@Override
		public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_wrapper);
	        setupChildLayout(R.layout.activity_medications_list);
			findViewById(R.id.add_symptom).setVisibility(View.GONE);
		    setupList();
		}	
		
		protected void setupList()
		{
			//setup Database
			myApplication = (GIApplication) getApplication();

		  	DaoSession daoSession = myApplication.openDB();

		  	medicationDao = daoSession.getMedicationDao();

	        lv = (ListView) findViewById(android.R.id.list);
	
			// Medications with a dosage of zero or less are left out of the list.
			// The "all" extra lifts that filter and lists every medication.
			meds = medicationDao
					.queryBuilder().where(getIntent().getBooleanExtra("all", false) ? MedicationDao.Properties.Id.isNotNull() : MedicationDao.Properties.Dosage.gt(0)).orderAsc(MedicationDao.Properties.Name).list();
			
			CategorizedAdapter adapter =  new CategorizedAdapter(MyMedicationsActivity.this, R.layout.medication_list_item, meds);
			
			lv.setFastScrollEnabled(true);
			lv.setAdapter(adapter);
		
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	
				@Override
				public void onItemClick(AdapterView<?> adapter, View v, int pos, long id) {
					doItemClicked(pos);
				}

			});

			// meds stays in memory after the DB is closed and is used later to handle clicks.
			myApplication.closeDB();
		}
		
		@Override
		public void onCancelConfirm() {
		    finish();
		}

		
		/**
		 * pos indexes meds directly, so the adapter's row positions must match that list one to
		 * one.
		 */
		protected void doItemClicked(int pos) {
			Log.d("Item Clicked", "clicked " + String.valueOf(pos) );
			
			Medication m = meds.get(pos);
			Intent myIntent;
				myIntent = new Intent(this, ManageMedicationActivity.class);
			
			myIntent.putExtra("id", m.getId());
			startActivity(myIntent);

		}


	}
