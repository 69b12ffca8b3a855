/*
 * Collects an optional body weight and any number of exercise rows, then saves them under one log
 * session stamped with the chosen date and time. appendExLayout inflates rows on demand and gives
 * each row's views ids derived from the row counter. onSave walks rows 1 through
 * numberOfExerciseLayouts and finds each row's views again by those same ids. A row is saved only
 * when its checkbox is ticked, and the weight only while the weight checkbox keeps its input
 * enabled. After saving, the screen moves on to the log and closes.
 */
package com.lannobex.gibodyguard.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lannobex.gibodyguard.GIApplication;
import com.lannobex.gibodyguard.GIConstants;
import com.lannobex.gibodyguard.R;
import com.lannobex.gibodyguard.model.DaoSession;
import com.lannobex.gibodyguard.model.LogSession;
import com.lannobex.gibodyguard.model.LogSessionDao;
import com.lannobex.gibodyguard.model.MyExercise;
import com.lannobex.gibodyguard.model.MyExerciseDao;
import com.lannobex.gibodyguard.model.MyWeight;
import com.lannobex.gibodyguard.model.MyWeightDao;
import com.lannobex.gibodyguard.view.NoteView;

import java.util.Date;

public class ExerciseLogActivity extends BaseGIActivity implements
        TabBarFragment.OnDataPass {

    ArrayAdapter<String> durationArrayAdapter;
    ArrayAdapter<String> typesArrayAdapter;
    /**
     * Number of inflated exercise rows and the base for their view ids. onSave looks up rows 1
     * through this value, so it has to match the rows actually added.
     */
    int numberOfExerciseLayouts = 0;
    CheckBox weight;
    EditText exWeight;
    int intensityLevel = -1;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wrapper);
        setupChildLayout(R.layout.activity_log_exercise);
        setupBottomBar(4);
        setupDateTime();
        setupOKCancel("LOG IT!");

        setupLayout();
        showCancelDialog = true;
    }

    /**
     * Each call adds one exercise row at the insert point, with its controls disabled until the
     * row is ticked.
     */
    protected void appendExLayout() {
        this.numberOfExerciseLayouts++;
        View exv = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.include_exercise_insert, null);

        // rather than dynamically create ids we dynamically assign so
        // that ids are unique among all editrows.
        CheckBox exercise = (CheckBox) exv.findViewById(R.id.ex_selected);
        // Row n gets ids n*10000+1 to +4 for the checkbox, seek bar, duration and type, so row 2's
        // checkbox is 20001. The counter is incremented first, so numbering starts at 1 as onSave
        // expects.
        exercise.setId(this.numberOfExerciseLayouts * 10000 + 1);
        SeekBar exSeek = (SeekBar) exv.findViewById(R.id.ex_intensitySeek);
        exSeek.setId(this.numberOfExerciseLayouts * 10000 + 2);
        exSeek.setProgressDrawable((exv.getResources()
                .getDrawable(R.drawable.water_meter_drawable)));
        Spinner exDuration = (Spinner) exv.findViewById(R.id.ex_duration);
        exDuration.setId(this.numberOfExerciseLayouts * 10000 + 3);
        Spinner exType = (Spinner) exv.findViewById(R.id.ex_type);
        exType.setId(this.numberOfExerciseLayouts * 10000 + 4);

        // Ticking the row enables its type, intensity and duration controls, and unticking
        // disables them. onSave decides from the checkbox state alone.
        exercise.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                    boolean isChecked) {
                exType.setEnabled(isChecked);
                exSeek.setEnabled(isChecked);
                exDuration.setEnabled(isChecked);

            }
        });

        // Uses the adapters built in setupLayout, so they must exist before any row is appended.
        exDuration.setAdapter(durationArrayAdapter);
        exType.setAdapter(typesArrayAdapter);
        exType.setEnabled(false);
        exSeek.setEnabled(false);
        exDuration.setEnabled(false);

        LinearLayout l = (LinearLayout) findViewById(R.id.exercise_insert_point);
        l.addView(exv);
    }

    protected void setupLayout() {

        Button addEx = (Button) this.findViewById(R.id.insert_exercise);
        addEx.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View arg0) {
                appendExLayout();
            }

        });

        // create adapter for spinners that hold information on durations for
        // exercise

        this.durationArrayAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_dropdown_item,
                GIConstants.getDurationChoices());

        new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_dropdown_item,
                GIConstants.getWeightChoices());

        this.typesArrayAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_dropdown_item,
                GIConstants.exTypes);
        // The first row is appended only after both adapters are built, because appendExLayout
        // assigns them to the row's spinners. The screen opens with one row.
        appendExLayout();

        this.weight = (CheckBox) this.findViewById(R.id.wt_selected);
        this.weight.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                    boolean isChecked) {
                enableWt(isChecked);
            }
        });

        // ...then the edittext
        this.exWeight = (EditText) this.findViewById(R.id.wt_weight);
        this.exWeight.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The weight box starts unchecked. onSave treats an enabled weight field as the signal
        // that a weight should be saved.
        enableWt(false);
        TextView weight_measure = (TextView) this
                .findViewById(R.id.weight_measure);
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(this);
        // The UNITS preference only picks the unit label; onSave stores the typed number as it is,
        // with no conversion.
        Boolean unit = prefs.getBoolean("UNITS", true); // true=imperial lbs
        weight_measure.setText((unit) ? "lbs" : "kg");

    }

    private void onSeekBarChange(int level) {
        this.intensityLevel = level;
    }

    private void enableWt(boolean isEnabled) {

        this.exWeight.setEnabled(isEnabled);
    }

    /**
     * Saves the optional weight and every checked exercise row under one log
     * session.
     */
    @Override
    public void onSave() {
        boolean dataToSave = false;

        // Do we have a proper datetime
        Date d = getDateTimeStamp();
        // A null stamp ends the save before the DB is opened, and the screen stays open.
        if (d == null)
            return;
        // Get access to the DB
        GIApplication myApplication = (GIApplication) getApplication();
        DaoSession daoSession = myApplication.openDB();
        LogSession logSession = null;
        NoteView noteView = (NoteView) this.findViewById(R.id.exerciseNote);

        if (this.exWeight.isEnabled()) {
            dataToSave = true;
            String weightVal = this.exWeight.getText().toString();
            // An enabled but empty weight field stops the whole save with a message, after closing
            // the DB and before anything is written.
            if (weightVal.equals("")) {
                Toast.makeText(getApplicationContext(),
                        "Please enter your weight or uncheck the box",
                        Toast.LENGTH_LONG).show();
                myApplication.closeDB();
                return;
            }
            MyWeight w = new MyWeight();
            w.setLog_date(d);
            // The field accepts only digits, but Integer.valueOf still throws if the text exceeds
            // the int range.
            w.setWeight(Integer.valueOf(weightVal));
            MyWeightDao weightDao = daoSession.getMyWeightDao();
            // The inserts build a two-way link: the weight is stored first, then the session that
            // refers to it, then the weight is updated to refer back to the session.
            weightDao.insert(w);
            logSession = new LogSession();
            logSession.setTitle("EXERCISE");
            logSession.setSessionDate(d);
            logSession.setMyWeight(w);
            logSession.setNote(noteView.getNoteText());
            LogSessionDao lsd = daoSession.getLogSessionDao();
            lsd.insert(logSession);
            w.setLogSession(logSession);
            weightDao.update(w);

        }

        // Query to insert data.
        MyExerciseDao myExerciseDao = daoSession.getMyExerciseDao();
        LogSessionDao lsd = daoSession.getLogSessionDao();
        // Finds each row again by the ids assigned in appendExLayout; only ticked rows are saved.
        for (int i = 1; i <= this.numberOfExerciseLayouts; ++i) {

            CheckBox exercise = (CheckBox) this.findViewById(i * 10000 + 1);
            // if the exercise row is checked
            if (exercise.isChecked()) {
                dataToSave = true;
                MyExercise e = new MyExercise();

                // add the date time stamp
                e.setLog_date(d);
                Spinner exType = (Spinner) this.findViewById(i * 10000 + 4);

                String typeEx = exType.getSelectedItem().toString();

                // A blank type stops the save at that row with a message naming the row number.
                if (typeEx.equals("")) {
                    Toast.makeText(
                            getApplicationContext(),
                            "Please enter your type of workout for Exercise number "
                                    + String.valueOf(i), Toast.LENGTH_LONG)
                            .show();
                    return;
                }

                SeekBar exIntensity = (SeekBar) this.findViewById(i * 10000 + 2);

                // Intensity is stored as the seek bar's raw progress value.
                e.setIntensity(exIntensity.getProgress());

                Spinner exDuration = (Spinner) this.findViewById(i * 10000 + 3);

                String duration = exDuration.getSelectedItem().toString();
                // Each duration choice is read as a number followed by a unit word. Hours are
                // converted to minutes, so a choice such as "2 Hours" is stored as 120, while any
                // other unit keeps its number. A choice without a second whitespace-separated
                // token throws here.
                String[] splitDuration = duration.split("[\\s]");
                int durationNum = Integer.valueOf(splitDuration[0]);
                String durationLabel = splitDuration[1];
                if (durationLabel.equals("Hours")) {
                    durationNum = 60 * durationNum;
                }
                e.setDuration(durationNum);
                e.setType(typeEx);
                // Reuses the weight's session when one was created; otherwise the first ticked row
                // creates it. Either way, every item saved in this call shares one session.
                if (logSession == null) {
                    logSession = new LogSession();
                    logSession.setTitle("EXERCISE");
                    logSession.setSessionDate(d);
                    logSession.setNote(noteView.getNoteText());
                    lsd.insert(logSession);
                }
                e.setLogSession(logSession);
                myExerciseDao.insert(e);
            }
        }
        myApplication.closeDB();

        // When neither the weight nor any row is ticked, nothing is written, but the screen still
        // moves on to the log.
        if (dataToSave)
            Toast.makeText(getApplicationContext(), "Your data was logged",
                    Toast.LENGTH_LONG).show();
        else
            Toast.makeText(getApplicationContext(), "Nothing saved",
                    Toast.LENGTH_LONG).show();
        gotoLog();
        finish();
    }

    @Override
    public void onCancelConfirm() {
        // Closes the screen without writing anything.
        finish();
    }

}
