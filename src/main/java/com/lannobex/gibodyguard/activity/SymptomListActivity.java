/*
 * Shows every stored symptom in a checkable list sorted by name, lets the user add symptoms
 * through a dialog, and writes the listed symptoms back to the database on save. setupList opens
 * the database through the application, loads the sorted Symptom rows into a CheckableDataAdapter,
 * and closes the database again. The dialog inserts a new row at once and appends it to that
 * adapter. onSave then updates every entity the adapter holds. Cancelling only finishes, so a
 * symptom added through the dialog stays stored either way.
 */
package com.lannobex.gibodyguard.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.lannobex.gibodyguard.GIApplication;
import com.lannobex.gibodyguard.R;
import com.lannobex.gibodyguard.model.DaoSession;
import com.lannobex.gibodyguard.model.Symptom;
import com.lannobex.gibodyguard.model.SymptomDao;
import com.lannobex.gibodyguard.util.CheckableDataAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SymptomListActivity extends BaseGIActivity {
	
	protected EditText editText;
	protected GIApplication myApplication;
	

	private SymptomDao symptomDao;
	private ListView lv;
	private Cursor cursor;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wrapper);
		setupChildLayout(R.layout.activity_symptom_list);
		setupOKCancel("ADD TO LIST");
		setupBottomBar(2);

		setupList();
	}

	@Override
	protected void onCancelConfirm() {
		finish();
	}

	@Override
	protected void onSave() {
		Log.d("onSave is fired", "");
		myApplication = (GIApplication)getApplication();
		DaoSession daoSession = myApplication.openDB();
		myApplication.getDB();

		// The adapter holds the entities loaded in setupList plus any the dialog inserted. Each is
		// updated as a whole, so changes made to them on screen are written back; an empty list
		// writes nothing.
		List<Symptom> items = adapter.getItems();
		SymptomDao symptomDao = daoSession.getSymptomDao();

		for(int i = 0; i < items.size(); i++){
			symptomDao.update(items.get(i));
		}
		myApplication.closeDB();
		// Result code 1 tells the caller the list was saved; the cancel path sets no result and
		// leaves the default RESULT_CANCELED.
		setResult(1);
		finish();
	}
	
	protected CheckableDataAdapter adapter;
	@Override
	public void onDestroy(){
		super.onDestroy();
		// myApplication is first assigned in setupList during onCreate, so it is set by the time
		// the activity is destroyed.
		myApplication.closeDB();
	}

	protected ArrayList<HashMap<String, String>> productList;
	protected EditText inputSearch;
	protected Button ok_button, cancel_button;

	protected void setupList(){

        myApplication = (GIApplication)getApplication();
		DaoSession daoSession = myApplication.openDB();
		symptomDao = daoSession.getSymptomDao();

		lv = (ListView)findViewById(android.R.id.list);

		// Only this initial load is sorted by name; symptoms added later through addItemToList are
		// appended at the end, not sorted in.
		List<Symptom> symptoms = symptomDao.queryBuilder().orderAsc(SymptomDao.Properties.Name).list();
		adapter = new CheckableDataAdapter(this, R.layout.symptom_list_item, symptoms, false);
		lv.setAdapter(adapter);
		lv.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);

		myApplication.closeDB();
	}

	protected void addItemToList(Symptom symptom){
		adapter.add(symptom);
		adapter.notifyDataSetChanged();
		// Together with the always-scroll transcript mode, this keeps the just-appended entry at
		// the end of the list in view.
		lv.setStackFromBottom(true);
	}

	@SuppressLint("NewApi")
	public void showAddSymptomSpinner(View v){
		AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setTitle("New Symptom");
		alert.setMessage("Enter your symptom:");

		// Set an EditText view to get user input 
		final EditText input = new EditText(this);
		alert.setView(input);

		alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Editable value = input.getText();
				myApplication = (GIApplication)getApplication();
				DaoSession daoSession = myApplication.openDB();

				//Empty String Case
				String name = value.toString();
				// Only the exact empty string is rejected, so a name of spaces is stored. Both
				// branches fall through to closeDB, which matches the openDB above.
				if ( name.equals("") ){
					Toast.makeText(getApplicationContext(), "Please enter a name for the Symptom", Toast.LENGTH_SHORT).show();
				}
				else{
					//Add Symptom then add to ListView
					symptomDao = daoSession.getSymptomDao();
					// With a null id the DAO fills in the generated key on insert, which the log
					// line below reads back.
					Symptom newSymptom = new Symptom(null, name, true); //Set its new ID to null
					symptomDao.insert(newSymptom);

					// The symptom is inserted before it is added to the adapter, so the list item
					// already has a row for onSave's update to target.
					addItemToList(newSymptom);

					Log.d("Add Symptom via dialog","Inserted new symptom, ID: " + newSymptom.getId());
				}
				myApplication.closeDB();
			}
		});

		alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		});

		
		alert.show();
	}
	

}
