/*
 * Records one stool entry on a logging screen. Four checkboxes each guard one or more seek bars,
 * touching a bar ticks its box, and only ticked categories are stored with their bar values, while
 * the others are stored as -1. onCreate lays out the screen and wires the controls. Saving goes
 * through saveData, which rejects an entry with nothing ticked or a future timestamp. It then
 * inserts the stool, inserts a LogSession that points to it, and updates the stool to point back.
 * onSave and the pain-link dialog both call saveData. The pain link moves to the pain log whatever
 * saveData returns.
 */
package com.lannobex.gibodyguard.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Toast;

import com.lannobex.gibodyguard.GIApplication;
import com.lannobex.gibodyguard.R;
import com.lannobex.gibodyguard.model.DaoSession;
import com.lannobex.gibodyguard.model.LogSession;
import com.lannobex.gibodyguard.model.LogSessionDao;
import com.lannobex.gibodyguard.model.MyStool;
import com.lannobex.gibodyguard.model.MyStoolDao;
import com.lannobex.gibodyguard.view.NoteView;

import java.util.Calendar;
import java.util.Date;

public class LogStoolActivity extends BaseGIActivity implements TabBarFragment.OnDataPass {

    /**
     * Each box decides whether its category is saved or stored as -1. saveData reads the boxes
     * only at save time.
     */
    private CheckBox cb_blood;
    private CheckBox cb_form;
    private CheckBox cb_bloat;
    private CheckBox cb_urgency;
    /**
     * The bars hold the values that saveData reads. Blood has two bars, saved as blood and colour,
     * both gated by cb_blood.
     */
    private SeekBar formBar;
    private SeekBar bloodBar1;
    private SeekBar bloodBar2;
    private SeekBar bloatBar;
    private SeekBar urgencyBar;
    private ImageView whatsThis;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The wrapper layout is set as the content view before setupChildLayout is handed the
        // stool layout.
        setContentView(R.layout.activity_wrapper);
        setupChildLayout(R.layout.activity_log_stool);

        setupBottomBar(1);

        Log.d("Setup", "setup activity");

        // Keeps the soft keyboard closed when the screen opens, even if the layout holds a text
        // field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Wires the controls before the OK/Cancel and date/time setup, so the bars and boxes are
        // ready before saving is possible.
        setupSeekAndCheck();
        setupOKCancel("LOG IT");
        setupDateTime();

        showCancelDialog = true;

    }

    protected void setupSeekAndCheck() {
        cb_blood = (CheckBox) findViewById(R.id.blood_check);
        cb_form = (CheckBox) findViewById(R.id.form_check);
        cb_bloat = (CheckBox) findViewById(R.id.bloat_check);
        cb_urgency = (CheckBox) findViewById(R.id.urgency_check);

        formBar = (SeekBar) findViewById(R.id.form_seek_bar);
        // Every bar starts at 0, so a ticked box with an untouched bar saves 0, or 1 for form.
        formBar.setProgress(0);
        bloodBar1 = (SeekBar) findViewById(R.id.blood_seek_bar1);
        bloodBar1.setProgress(0);
        bloodBar2 = (SeekBar) findViewById(R.id.blood_seek_bar2);
        bloodBar2.setProgress(0);
        bloatBar = (SeekBar) findViewById(R.id.bloat_seek_bar);
        bloatBar.setProgress(0);
        urgencyBar = (SeekBar) findViewById(R.id.urgency_seek_bar);
        urgencyBar.setProgress(0);

        // Only the start of a touch does any work: it ticks the box so the value will be saved.
        // Progress changes are not tracked because saveData reads getProgress when saving.
        formBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                cb_form.setChecked(true);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

        });
        bloodBar1.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                cb_blood.setChecked(true);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

        });
        // Both blood bars tick the same box, so blood and colour are always saved or skipped
        // together.
        bloodBar2.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                cb_blood.setChecked(true);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

        });
        // Unticking a box after moving its bar makes that category -1 again, while the bar keeps
        // its position.
        urgencyBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                cb_urgency.setChecked(true);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

        });
        bloatBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                cb_bloat.setChecked(true);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

        });

        // The help icon only opens an informational dialog and changes no entry state.
        whatsThis = (ImageView) findViewById(R.id.whatisthis);
        whatsThis.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showStools();
            }
        });

        // These checkbox listeners do nothing, so ticking or unticking a box only changes what
        // saveData will read.
        cb_blood.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });

        cb_form.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });

        cb_urgency.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });

        cb_bloat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });

        {
            // The extra braces limit v to this block.
            View v = this.findViewById(R.id.pain_exit_link_layout);
            v.setOnClickListener(new OnClickListener() {
                public void onClick(final View v) {
                    moveToPain();
                }
            });
        }
    }

    /**
     * Asks for confirmation first, because leaving here also logs whatever is currently entered.
     */
    protected void moveToPain() {
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Leaving Stool Logging")
                .setMessage("Are you sure you want to leave this page? Your data will be logged.")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        saveData();
                        // Starts the pain log even when saveData returned false, for example when
                        // nothing was ticked.
                        Intent i = new Intent(LogStoolActivity.this, PainLogActivity.class);
                        startActivity(i);
                        // Finishing means Back from the pain log does not return to this screen.
                        finish();
                    }
                }).setNegativeButton("No", null)
                .show();
    }

    /**
     * Enables the given view and ticks the box. The result is always true.
     */
    protected boolean enableBar(View v, CheckBox cb) {
        v.setEnabled(true);
        cb.setChecked(true);
        return true;
    }


    @Override
    protected void onCancelConfirm() {
        Log.d("onCancel is fired", "");
        finish();
    }

    protected void showStools() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        // Inflated with no parent because AlertDialog supplies the container through setView.
        View v = getLayoutInflater().inflate(R.layout.dialog_stool, null);
        alert.setView(v);

        alert.setPositiveButton("Done", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int whichButton) {

                dialog.dismiss();

            }
        });
        alert.create();
        alert.show();

    }

    @Override
    public void onSave() {
        // A refused save keeps the screen open, so the entry can be corrected.
        if (saveData())
            gotoLog();
    }

    /**
     * Saves only if at least one checkbox is ticked. Otherwise it shows a message and stores
     * nothing. Returns whether the stool was stored.
     */
    public boolean saveData() {
        // The stool object is built before the checks and simply dropped on any rejected path.
        MyStool s = new MyStool();
        // All four boxes unticked means there is nothing to store, so only a toast is shown.
        if ((!cb_blood.isChecked() && !cb_form.isChecked()
                && !cb_urgency.isChecked() && !cb_bloat.isChecked())) {

            Toast.makeText(getApplicationContext(), "Nothing has been Logged",
                    Toast.LENGTH_LONG).show();
        } else {
            // -1 indicates the value was not selected
            s.setBlood(cb_blood.isChecked() ? bloodBar1.getProgress() : -1);
            s.setColor(cb_blood.isChecked() ? bloodBar2.getProgress() : -1);
            // Form is shifted by one, so bar position 0 is stored as 1 and 4 as 5, while -1 still
            // means unset.
            s.setForm(cb_form.isChecked() ? formBar.getProgress() + 1 : -1);
            s.setUrgency(cb_urgency.isChecked() ? urgencyBar.getProgress() : -1);
            s.setBloat(cb_bloat.isChecked() ? bloatBar.getProgress() : -1);

            Log.d("Begin Add Stool Log", "Inserted new symptom soon ");
            Date d1 = getDateTimeStamp();

            // A null timestamp falls through to return false with no message.
            if (d1 != null) {
                {
                    Calendar c = Calendar.getInstance();
                    Calendar entryCal = Calendar.getInstance();
                    entryCal.setTime(d1);
                    // Rejects a time later than now. For example, an entry for tomorrow shows the
                    // toast and returns false without opening the database.
                    if (entryCal.getTimeInMillis() > c.getTimeInMillis()) {
                        Toast.makeText(this, "Please enter a date that is not in the future", Toast.LENGTH_SHORT).show();
                    } else {
                        s.setLog_date(d1);

                        GIApplication myApplication = (GIApplication) getApplication();
                        DaoSession daoSession = myApplication.openDB();
                        MyStoolDao msd = daoSession.getMyStoolDao();
                        // The stool is inserted first so it has an ID before the session
                        // references it.
                        msd.insert(s);
                        Log.d("Add Stoll Log", "Inserted new symptom, ID: " + s.getId());

                        LogSession logSession = new LogSession();
                        logSession.setTitle("STOOL");
                        logSession.setSessionDate(d1);
                        logSession.setMyStool(s);

                        // The note is read from the view at save time, so whatever is typed when
                        // saving is stored.
                        NoteView noteView = (NoteView)findViewById(R.id.stoolNote);
                        logSession.setNote(noteView.getNoteText());

                        LogSessionDao lsd = daoSession.getLogSessionDao();
                        // The session must be inserted before the stool is updated to refer to it,
                        // so the back-reference points at a stored row.
                        lsd.insert(logSession);

                        s.setLogSession(logSession);
                        msd.update(s);

                        Toast.makeText(getApplicationContext(), "Your Stool has been Logged",
                                Toast.LENGTH_LONG).show();
                        // The database is opened and closed only on this path, so rejected entries
                        // never open it.
                        myApplication.closeDB();
                        return true;
                    }
                }
            }
        }
        // Reached for an empty entry, a null timestamp or a future timestamp.
        return false;
    }
}
