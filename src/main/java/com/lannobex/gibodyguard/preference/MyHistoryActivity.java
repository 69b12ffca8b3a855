/*
 * Shows a health-history form of thirteen yes/no switches and four text fields, fills each from
 * the default shared preferences, and writes the whole form back on every switch toggle or text
 * edit. setup() binds each widget to its preference key, loads the stored value and only then
 * attaches a shared listener. saveData() writes all seventeen keys in one commit. The share button
 * passes the current widget values, formatted by buildShareContent(), to share(). onSave() saves
 * once more and closes, while cancel only closes, so edits already auto-saved stay stored.
 */
package com.lannobex.gibodyguard.preference;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.lannobex.gibodyguard.R;
import com.lannobex.gibodyguard.activity.BaseGIActivity;

public class MyHistoryActivity extends BaseGIActivity {
	

	/**
	 * Assigned in onCreate before setup() runs; setup() and saveData() both read it, so it must be
	 * set first.
	 */
	private SharedPreferences preferences;
	
	/**
	 * Each switch's preference key is its field name. saveData() and buildShareContent() read
	 * these fields, so they are only usable once setup() has bound them.
	 */
	Switch seen_gastro;
	Switch weight_change;
	Switch swallowing;
	
	Switch heartburn;
	Switch have_pain;
	Switch nausea;

	Switch bowel_change;
	Switch see_blood;
	Switch diarrhea;
	Switch constipated;
	
	Switch bowel_tests;
	
	Switch have_allergies;
	Switch travelled_outside;
	
	/**
	 * The text fields are stored as plain strings under their field names, with "" as the default
	 * when nothing is saved.
	 */
	EditText medications_tried;
	EditText drugs_taking;
	EditText height_amount;
	EditText weight_amount;
	
	@Override
    protected String getCurrentMenuLocation() {
        return "Preference";
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_wrapper_no_tabbbar);
		setupChildLayout(R.layout.activity_my_history);
		
		 // This has to come before setup(), which reads every stored value through this instance.
		 this.preferences = PreferenceManager.getDefaultSharedPreferences(this);
		
		setupOKCancel("SAVE"); 
		this.setup();
		
	}
	
	/**
	 * Every widget is loaded before its listener is attached. If a listener fired during loading,
	 * saveData() would read switches and fields that are not yet bound, and it would overwrite
	 * stored values with defaults.
	 */
	private void setup() {
		
		Button share = (Button) findViewById(R.id.share);
		share.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The report is built from the live widgets, so unsaved and just-typed values are
				// included.
				String emailBody =  buildShareContent();
				share(emailBody, "My History");
			}
		});
		
		// One watcher is shared by all four fields. Each edit, including every keystroke, saves
		// the entire form and not just the field that changed.
		TextWatcher textWatcher = new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				saveData();
			}
		};

		// One listener is shared by all thirteen switches, and any toggle rewrites every key
		// through saveData().
		CompoundButton.OnCheckedChangeListener checkedChangedListener = new CompoundButton.OnCheckedChangeListener() {
			
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				saveData();
				
			}
		};
		
		
		
		// The view id seen_recently differs from the key seen_gastro. The key has to match the one
		// saveData() writes.
		seen_gastro = (Switch) findViewById(R.id.seen_recently);
		seen_gastro.setChecked(preferences.getBoolean("seen_gastro", false)); 
		seen_gastro.setOnCheckedChangeListener(checkedChangedListener);
		
		weight_change = (Switch) findViewById(R.id.weight_change);
		weight_change.setChecked(preferences.getBoolean("weight_change", false)); 
		weight_change.setOnCheckedChangeListener(checkedChangedListener);
		
		swallowing = (Switch) findViewById(R.id.swallowing);
		swallowing.setChecked(preferences.getBoolean("swallowing", false)); 
		swallowing.setOnCheckedChangeListener(checkedChangedListener);
		
		heartburn = (Switch) findViewById(R.id.heartburn);
		heartburn.setChecked(preferences.getBoolean("heartburn", false)); 
		heartburn.setOnCheckedChangeListener(checkedChangedListener);
		
		have_pain = (Switch) findViewById(R.id.have_pain);
		have_pain.setChecked(preferences.getBoolean("have_pain", false)); 
		have_pain.setOnCheckedChangeListener(checkedChangedListener);
		
		nausea = (Switch) findViewById(R.id.nausea);
		nausea.setChecked(preferences.getBoolean("nausea", false)); 
		nausea.setOnCheckedChangeListener(checkedChangedListener);
		
		bowel_change = (Switch) findViewById(R.id.bowel_change);
		bowel_change.setChecked(preferences.getBoolean("bowel_change", false)); 
		bowel_change.setOnCheckedChangeListener(checkedChangedListener);
		
		see_blood = (Switch) findViewById(R.id.see_blood);
		see_blood.setChecked(preferences.getBoolean("see_blood", false)); 
		see_blood.setOnCheckedChangeListener(checkedChangedListener);
		
		diarrhea = (Switch) findViewById(R.id.diarrhea);
		diarrhea.setChecked(preferences.getBoolean("diarrhea", false)); 
		diarrhea.setOnCheckedChangeListener(checkedChangedListener);
		
		constipated = (Switch) findViewById(R.id.constipated);
		constipated.setChecked(preferences.getBoolean("constipated", false)); 
		constipated.setOnCheckedChangeListener(checkedChangedListener);
		
		bowel_tests = (Switch) findViewById(R.id.bowel_tests);
		bowel_tests.setChecked(preferences.getBoolean("bowel_tests", false)); 
		bowel_tests.setOnCheckedChangeListener(checkedChangedListener);
		
		have_allergies = (Switch) findViewById(R.id.have_allergies);
		have_allergies.setChecked(preferences.getBoolean("have_allergies", false)); 
		have_allergies.setOnCheckedChangeListener(checkedChangedListener);
		
		travelled_outside = (Switch) findViewById(R.id.travelled_outside);
		travelled_outside.setChecked(preferences.getBoolean("travelled_outside", false)); 
		travelled_outside.setOnCheckedChangeListener(checkedChangedListener);
		
		// setText runs before addTextChangedListener so that filling in the stored text does not
		// trigger a save.
		drugs_taking = (EditText) findViewById(R.id.drugs_taking);
		drugs_taking.setText(preferences.getString("drugs_taking", ""));
		drugs_taking.addTextChangedListener(textWatcher);
		
		medications_tried = (EditText) findViewById(R.id.medications_tried);
		medications_tried.setText(preferences.getString("medications_tried", ""));
		medications_tried.addTextChangedListener(textWatcher);
		
		height_amount = (EditText) findViewById(R.id.height_amount);
		height_amount.setText(preferences.getString("height_amount", ""));
		height_amount.addTextChangedListener(textWatcher);
		
		weight_amount = (EditText) findViewById(R.id.weight_amount);
		weight_amount.setText(preferences.getString("weight_amount", ""));
		weight_amount.addTextChangedListener(textWatcher);
		
		// Defaults to true. true shows lbs and in, false shows kg and cm. Only the labels change;
		// the amounts are stored and shared as typed, with no conversion.
		Boolean unit = preferences.getBoolean("UNITS", true);
		
		// With UNITS unset or true, the labels read lbs and in; with UNITS false, they read kg and
		// cm.
		TextView weight_label = (TextView) findViewById(R.id.weight_label);
		weight_label.setText(unit?"lbs":"kg");
		
		TextView height_label = (TextView) findViewById(R.id.height_label);
		height_label.setText(unit?"in":"cm");
		
		
	}
	
	/**
	 * Closes without saving, but this reverts nothing, because each change was already committed
	 * by the listeners.
	 */
	@Override
	protected void onCancelConfirm() {
    	finish();
	}
	
	@Override
	protected void onSave() {
		// Writes the form once more before closing. The listeners have normally stored the same
		// values already.
		saveData();
		finish();
	}
	
	/**
	 * Writes the same keys that setup() reads, taking every value from the widgets. A key missing
	 * here would reload as its default next time.
	 */
	private void saveData() {
		
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("see_blood", see_blood.isChecked());
		editor.putBoolean("seen_gastro", seen_gastro.isChecked());
		editor.putBoolean("weight_change", weight_change.isChecked());
		editor.putBoolean("swallowing", swallowing.isChecked());
		editor.putBoolean("heartburn", heartburn.isChecked());
		editor.putBoolean("have_pain", have_pain.isChecked());
		editor.putBoolean("nausea", nausea.isChecked());
		editor.putBoolean("bowel_change", bowel_change.isChecked());
		editor.putBoolean("diarrhea", diarrhea.isChecked());
		editor.putBoolean("constipated", constipated.isChecked());
		editor.putBoolean("bowel_tests", bowel_tests.isChecked());
		editor.putBoolean("have_allergies", have_allergies.isChecked());
		editor.putBoolean("travelled_outside", travelled_outside.isChecked());
		editor.putString("medications_tried", medications_tried.getText().toString());
		editor.putString("drugs_taking", drugs_taking.getText().toString());
		editor.putString("height_amount", height_amount.getText().toString());
		editor.putString("weight_amount", weight_amount.getText().toString());
		// commit() writes synchronously on the calling thread, and through the listeners this
		// happens on every keystroke and toggle.
		editor.commit();
	}
	
	/**
	 * Each switch line is its label string, a space, then Yes or No; for example, a checked
	 * heartburn switch gives the heartburn label followed by " Yes". Text fields are appended as
	 * typed, so an empty height gives the label plus a trailing space. The line order differs from
	 * setup(): height and weight come after allergies, and bowel tests come after those.
	 */
	private String buildShareContent() {
		
		String outPut = "";
		outPut += "MY HISTORY\n";
		outPut += "===================================================================\n";
		outPut += getString(R.string.seen_gastro) + " " + (seen_gastro.isChecked()?"Yes":"No") + '\n';
		outPut += getString(R.string.recent_weight_change) + " " + (weight_change.isChecked()?"Yes":"No") + '\n';
		outPut += getString(R.string.difficulty_swallowing) + " " + (swallowing.isChecked()?"Yes":"No") + '\n';
		outPut += getString(R.string.heartburn) + " " + (heartburn.isChecked()?"Yes":"No") + '\n';
		outPut += getString(R.string.pain) + " " + (have_pain.isChecked()?"Yes":"No") + '\n';
		outPut += getString(R.string.nausea) + " " + (nausea.isChecked()?"Yes":"No") + '\n';
		outPut += getString(R.string.bowel_change) + " " + (bowel_change.isChecked()?"Yes":"No") + '\n';
		outPut += getString(R.string.see_blood) + " " + (see_blood.isChecked()?"Yes":"No") + '\n';
		outPut += getString(R.string.diarrhea) + " " + (diarrhea.isChecked()?"Yes":"No") + '\n';
		outPut += getString(R.string.constipated) + " " + (constipated.isChecked()?"Yes":"No") + '\n';
		outPut += getString(R.string.have_allergies) + " " + (have_allergies.isChecked()?"Yes":"No") + '\n';
		// No unit is appended, so the report does not show whether the amounts are in lbs/in or
		// kg/cm.
		outPut += getString(R.string.height) + " " + height_amount.getText().toString() + '\n';
		outPut += getString(R.string.weight) + " " + weight_amount.getText().toString()	+ '\n';
		outPut += getString(R.string.bowel_tests) + " " + (bowel_tests.isChecked()?"Yes":"No") + '\n';
		outPut += getString(R.string.medications_tried) + " " + medications_tried.getText().toString() + '\n';
		outPut += getString(R.string.drugs_taking) + " " + drugs_taking.getText().toString() + '\n';
		outPut += getString(R.string.travelled_outside) + " " + (travelled_outside.isChecked()?"Yes":"No") + '\n';
		
		return outPut;
	}

}
