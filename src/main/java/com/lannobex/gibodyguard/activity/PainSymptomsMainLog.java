/*
 * Logs one pain-and-symptoms entry at a chosen date and time. Tapping the pain or symptoms panel
 * opens a picker screen for a result. onActivityResult stores what comes back in the pains and
 * symptoms fields and shows a text summary of each. onSave writes the stored picks under a single
 * LogSession: one MySymptomLog row per symptom and one MyPain row, with the pain and the session
 * linked to each other. It then goes to the log screen.
 */
package com.lannobex.gibodyguard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lannobex.gibodyguard.GIApplication;
import com.lannobex.gibodyguard.R;
import com.lannobex.gibodyguard.model.DaoSession;
import com.lannobex.gibodyguard.model.LogSession;
import com.lannobex.gibodyguard.model.LogSessionDao;
import com.lannobex.gibodyguard.model.MyPain;
import com.lannobex.gibodyguard.model.MyPainDao;
import com.lannobex.gibodyguard.model.MySymptomLog;
import com.lannobex.gibodyguard.model.MySymptomLogDao;
import com.lannobex.gibodyguard.model.Symptom;
import com.lannobex.gibodyguard.model.SymptomDao;
import com.lannobex.gibodyguard.view.NoteView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PainSymptomsMainLog extends BaseGIActivity {
	/**
	 * Symptoms chosen on the symptoms screen; null until that screen returns RESULT_OK.
	 */
	private List<Symptom> symptoms;
	/**
	 * Pain levels by area, with index 0 for head, then throat, chest, abdomen and rectum at 4. -1
	 * means no level was picked. The field is null until the pain screen returns.
	 */
	private int[] pains;
	private static final int PAIN_REQUEST_CODE = 1;
	private static final int SYMPTOM_REQUEST_CODE = 2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wrapper);
		setupChildLayout(R.layout.activity_pain_symptoms_main_log);
		setupBottomBar(2);

		getActionBar().setDisplayHomeAsUpEnabled(true);
		setupOKCancel("LOG IT");
		setupDateTime();

		View painLayout = findViewById(R.id.painLayout);
		View symptomsLayout = findViewById(R.id.symtomslayout);

		painLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doPain();
			}	
		});
		symptomsLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doSymptoms();
			}	
		});
	}

	/**
	 * Sends the earlier picks back to the pain screen so it opens with them. On the first visit it
	 * sends all five areas as -1.
	 */
	private void doPain(){
		Intent myIntent = new Intent(this, PainLogActivity.class);
		int thePains[] = {-1,-1,-1,-1,-1}; 
		if (pains != null){
			thePains = pains;
		}
		myIntent.putExtra("PainIdKey", thePains);
		startActivityForResult(myIntent, PAIN_REQUEST_CODE);
	}

	private void doSymptoms(){
		Intent myIntent = new Intent(this, MySymptomsListActivity.class);
		startActivityForResult(myIntent, SYMPTOM_REQUEST_CODE);
	}

	/**
	 * A null date saves nothing and stays on the screen. A date later than the current moment is
	 * refused with a toast.
	 */
	@Override
	protected void onSave() {
		Date date = getDateTimeStamp();
		if (date != null){
			Calendar c = Calendar.getInstance();
			Calendar entryCal = Calendar.getInstance();
			entryCal.setTime(date);
			if (entryCal.getTimeInMillis() > c.getTimeInMillis()){
				Toast.makeText(this, "Please enter a date that is not in the future", Toast.LENGTH_SHORT).show();
			} else {
				// if there are any symptoms or pains save them in as a log
				// entity, create one entry for each symptom
				GIApplication myApplication = (GIApplication) this
						.getApplication();
				DaoSession daoSession = myApplication.openDB();
				MySymptomLogDao mySymptomLogDao = daoSession
						.getMySymptomLogDao();
				LogSessionDao lsd = daoSession
						.getLogSessionDao();
				// The session is created only when the first symptom or the pain is saved, so all
				// rows of this entry share one session. If there are no symptoms and no pain, no
				// session is written.
				LogSession logSession = null;
				NoteView noteView = (NoteView) findViewById(R.id.painSymptomNote);
				if (symptoms != null) {
					for (Symptom symptom : symptoms) {
						MySymptomLog symptomLog = new MySymptomLog();
						symptomLog.setLog_date(date);
						symptomLog.setName(symptom.getName());
						if (logSession == null){
							logSession = new LogSession();
							logSession.setTitle("PAIN & SYMPTOMS");
							logSession.setSessionDate(date);
							logSession.setNote(noteView.getNoteText());
							// The session is inserted before any row is linked to it, so it has a
							// key by the time setLogSession or setMyPain points at it.
							lsd.insert(logSession);
						}
						symptomLog.setLogSession(logSession);
						mySymptomLogDao.insert(symptomLog);
					}
				}
				// Pain and session each point to the other, so the pain is inserted first to get
				// its key. Next the session is updated with the pain, and finally the pain is
				// updated with the session.
				if (pains != null){					
					MyPainDao painDao = daoSession.getMyPainDao();
					MyPain pain = new MyPain();
					
					// Array order maps to columns: 0 head, 1 throat, 2 chest, 3 abdomen, 4 rectum.
					pain.setHead(pains[0]);
					pain.setThroat(pains[1]);
					pain.setChest(pains[2]);
					pain.setAb(pains[3]);
					pain.setRec(pains[4]);
					pain.setLog_date(date);
					painDao.insert(pain);
					if (logSession == null){
						logSession = new LogSession();
						logSession.setTitle("PAIN & SYMPTOMS");
						logSession.setSessionDate(date);
						logSession.setNote(noteView.getNoteText());
						lsd.insert(logSession);
					}
					logSession.setMyPain(pain);
					lsd.update(logSession);
					pain.setLogSession(logSession);
					painDao.update(pain);
				}
				// Leaves for the log screen even when nothing was written.
				myApplication.closeDB();
				gotoLog();
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are handled. A cancelled picker leaves the earlier picks and
		// summaries as they were.
		if (resultCode == RESULT_OK) {
			super.onActivityResult(requestCode, resultCode, data);
			if(requestCode == PAIN_REQUEST_CODE){
				// The returned array replaces the stored picks. A null or empty array leaves the
				// summary text unchanged.
				pains = data.getIntArrayExtra("PainIdKey");
				if (pains != null && pains.length > 0){
					// Lists each area with a level of 0 or more, in fixed order, separated by
					// commas. For example, [2,-1,0,-1,-1] gives "Head, Chest", because 0 counts as
					// picked. prefixText stays empty until the first area is added, so no comma
					// leads the text.
					String painText = "", commaText = ", ",prefixText="";
					if (pains[0] >= 0){
						painText += "Head";
						prefixText = commaText;
					}
					if (pains[1] >= 0){
						painText += (prefixText +"Throat");
						prefixText = commaText;
					}
					if (pains[2] >= 0){
						painText += (prefixText +"Chest");
						prefixText = commaText;
					}
					if (pains[3] >= 0){
						painText += (prefixText +"Abdomen");
						prefixText = commaText;
					}
					if (pains[4] >= 0){
						painText += (prefixText +"Rectum");
					}
					TextView painSummary = (TextView) findViewById(R.id.painSummary);
					painSummary.setText(painText);
					// An empty summary hides the view, so it takes no space.
					if (painText.length() > 0){
						painSummary.setVisibility(View.VISIBLE);
					} else {
						painSummary.setVisibility(View.GONE);
					}
				}
			} else if (requestCode == SYMPTOM_REQUEST_CODE){
				// The ids are turned into a list for an IN query. The returned symptoms come in
				// database order, which may differ from the order they were picked.
				long[] symptomIds = data.getLongArrayExtra("SymptomResultIds");
				GIApplication myApplication = (GIApplication) this
						.getApplication();
				DaoSession daoSession = myApplication.openDB();
				SymptomDao symptomDao = daoSession.getSymptomDao();
				List<Long> symptomIdsList = new ArrayList<Long>();
				for (int i=0;i < symptomIds.length;i++){
					symptomIdsList.add(symptomIds[i]);
				}
				symptoms = symptomDao.queryBuilder()
						.where(SymptomDao.Properties.Id.in(symptomIdsList))
						.list();
				myApplication.closeDB();
				// Joins the names with ", ", adding the separator only after the first name. No
				// names means the summary is hidden.
				String symptomText = "";
				for (Symptom symptom : symptoms){
					if (symptomText.length() > 0){
						symptomText += ", ";
					}
					symptomText += symptom.getName();
				}
				TextView symptomSummary = (TextView) findViewById(R.id.symptomSummary);
				symptomSummary.setText(symptomText);
				if (symptomText.length() > 0){
					symptomSummary.setVisibility(View.VISIBLE);
				} else {
					symptomSummary.setVisibility(View.GONE);
				}
			}
		}
	}
}
