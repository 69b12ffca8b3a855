/*
 * Shows the user's favorite symptoms as a checkable list and, when the user taps DONE, returns the
 * ids of the checked ones to the calling activity. setupList opens the database, loads every
 * Symptom whose Favorite flag is true, binds them through CheckableDataAdapter and closes the
 * database again. Tapping the viewSymptoms text opens SymptomListActivity with request code 1, and
 * onActivityResult reloads the favorites when that screen reports result code 1. onSave walks the
 * adapter rows to collect the checked ids.
 */
package com.lannobex.gibodyguard.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lannobex.gibodyguard.GIApplication;
import com.lannobex.gibodyguard.R;
import com.lannobex.gibodyguard.model.DaoSession;
import com.lannobex.gibodyguard.model.MySymptomLogDao;
import com.lannobex.gibodyguard.model.Symptom;
import com.lannobex.gibodyguard.model.SymptomDao;
import com.lannobex.gibodyguard.util.CheckableDataAdapter;

import java.util.ArrayList;
import java.util.List;

public class MySymptomsListActivity extends BaseGIActivity 
{
	/**
	 * Extra key under which onSave returns the checked symptom ids as a long[].
	 */
	public static final String MY_SYMPTOMS_KEY = "SymptomResultIds";
	private SymptomDao symptomDao;
	private MySymptomLogDao mySymptomLogDao;
	private CheckableDataAdapter adapter;
	ListView list;
	private Cursor cursor;
	protected EditText inputSearch;
	protected GIApplication myApplication;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wrapper);
		setupChildLayout(R.layout.activity_my_symptoms_list);
		
		TextView vs = (TextView)findViewById(R.id.viewSymptoms);
		
		list = (ListView) findViewById(R.id.mySymptomsView);
		setupList();
		setupOKCancel("DONE");
		setupDateTime();
		
		vs.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				doSymptomsList();
			}
		});
		
		this.showCancelDialog = true;
	}
	
	@Override
	protected void onCancel()
	{
		finish();
	}
	
	@Override
	protected void onSave()
	{
		// list will show only favs.
		// get all ids off of the checked values.
		ArrayList<Long> symptomIds = new ArrayList<Long>();
		for (int i = 0; i < this.adapter.getCount(); i++) 
		{
			// Reads the checkbox from the view the adapter builds for row i, passing no recycled
			// view and no parent.
			CheckBox cb = (CheckBox) this.adapter.getView(i, null, null).findViewById(R.id.is_favorite);
			if (cb.isChecked()) 
			{
				Symptom symptom = (Symptom)list.getAdapter().getItem(i);
				symptomIds.add(symptom.getId());
			}
		}
		
		// When nothing is checked, setResult is never called, so the caller gets Android's default
		// RESULT_CANCELED with no extra.
		if (symptomIds.size() > 0)
		{
			long[] symptom_ids = new long[symptomIds.size()];
			// Copies into a primitive long[], because the extra is stored as a long array rather
			// than a list of boxed Longs.
			for (int i = 0; i < symptomIds.size(); i++) {symptom_ids[i] = symptomIds.get(i);} 
			Intent resultIntent = new Intent();
			resultIntent.putExtra(MY_SYMPTOMS_KEY, symptom_ids);
			setResult(Activity.RESULT_OK, resultIntent);
		}
		
		finish();
	}
	
	protected void setupList()
	{
		this.myApplication = (GIApplication)getApplication();
		DaoSession daoSession = this.myApplication.openDB();
		this.symptomDao = daoSession.getSymptomDao();
		this.list = (ListView) findViewById(R.id.mySymptomsView);
		
		List<Symptom> symptoms = this.symptomDao.queryBuilder().where(SymptomDao.Properties.Favorite.eq(true)).list();
		
		this.adapter = new CheckableDataAdapter(this, R.layout.symptom_list_item, symptoms, true);
		this.list.setAdapter(adapter);
		// list() has already loaded the rows, so the session is closed before the adapter is used.
		this.myApplication.closeDB();
	}
	
	public void doSymptomsList()
	{
		Intent i = new Intent(this, SymptomListActivity.class);
		startActivityForResult(i, 1);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// The result code must be exactly 1; Activity.RESULT_OK is -1, so only a child that sets 1
		// triggers the reload.
		if( requestCode==1 && resultCode==1 )
		{
			//refresh the contents of the list to be just favorites.
			setupList();
		}
	}
}
