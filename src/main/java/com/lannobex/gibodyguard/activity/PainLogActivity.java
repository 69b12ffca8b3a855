/*
 * Lets the user mark pain in five body regions (head, throat, chest, abdomen, rectum), score each
 * one with a single shared slider, and then return the scores and, for a new entry, store them.
 * Each region has a checkbox, a touchable dot and a score label. Touching a dot or checking its
 * box makes that region active, and setActiveScoreItem points the slider at it. The slider
 * listener then writes moved values back into the active region's score field and label. The five
 * score fields, activeScoreIndex and activeScoreItem are the state that every handler reads and
 * writes, and onSave turns the checked boxes into a five-entry array with -1 for each unchecked
 * region.
 */
package com.lannobex.gibodyguard.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lannobex.gibodyguard.GIApplication;
import com.lannobex.gibodyguard.R;
import com.lannobex.gibodyguard.model.DaoSession;
import com.lannobex.gibodyguard.model.LogSession;
import com.lannobex.gibodyguard.model.LogSessionDao;
import com.lannobex.gibodyguard.model.MyPain;
import com.lannobex.gibodyguard.model.MyPainDao;

import java.util.Calendar;
import java.util.Date;

/**
 * Region indexes 1 to 5, as used throughout, map to head, throat, chest, abdomen and rectum,
 * matching the slider titles; index 0 means no region is active.
 */
public class PainLogActivity extends BaseGIActivity implements TabBarFragment.OnDataPass {

    /**
     * Extras key used in both directions: the caller may pass five scores under it to preload the
     * form, and onSave returns the scores under the same key.
     */
    public static final String MY_PAINS_KEY = "PainIdKey";
    private static final String DOT_ON = "";
    private static final String DOT_OFF = "";

    protected CheckBox painCheck1;
    protected CheckBox painCheck2;
    protected CheckBox painCheck3;
    protected CheckBox painCheck4;
    protected CheckBox painCheck5;

    protected TextView scoreImage1;
    protected TextView scoreImage2;
    protected TextView scoreImage3;
    protected TextView scoreImage4;
    protected TextView scoreImage5;

    private SeekBar painSeek;
    /**
     * Label of the active region, or null; null hides the slider panel through checkSeekBar and
     * makes onSeekBarChange ignore slider values.
     */
    private TextView activeScoreItem;
    /**
     * 0 when no region is active, else 1 to 5; onSeekBarChange uses it to pick which score field
     * takes the slider value.
     */
    private int activeScoreIndex;
    private RelativeLayout seekLayout;

    /**
     * Slider value last applied to the active region; set back to 0 when no region is active.
     */
    private int activeScore;
    /**
     * Per-region scores, reset to 0 whenever a region is unchecked; onSave reads them only for
     * regions whose box is checked.
     */
    private int score1=0;
    private int score2=0;
    private int score3=0;
    private int score4=0;
    private int score5=0;

    private ImageView p1;
    private ImageView p2;
    private ImageView p3;
    private ImageView p4;
    private ImageView p5;

    private boolean isP1Enabled;
    private boolean isP2Enabled;
    private boolean isP3Enabled;
    private boolean isP4Enabled;
    private boolean isP5Enabled;

    private ImageView line1;
    private ImageView line2;
    private ImageView line3;
    private ImageView line4;
    private ImageView line5;

    /**
     * Label background for an unchecked region; 136, 179, 65 is 0x88, 0xB3, 0x41, the same color
     * getProgressColorFromValue gives for 0.
     */
    int colorZero;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wrapper);

        // The child layout must be in place before setupPain looks up its views, and setupPain
        // must run before resetPainDots, which reads the checkboxes and dots that setupPain finds.
        setupChildLayout(R.layout.activity_log_pain);
        setupDateTime();
        setupOKCancel("DONE");
        setupPain();
        setupBottomBar(2);
        // No passed-in scores have been applied yet, so the dots reflect the checkboxes as the
        // layout creates them.
        resetPainDots();
        showCancelDialog = true;


        Bundle bundle = getIntent().getExtras();

        View v;
        // This view is hidden when scores are passed in, because onSave then skips the date check
        // and the database write.
        v = findViewById(R.id.timedateinclide);

        if (bundle != null) {

            int[] pains = bundle.getIntArray(MY_PAINS_KEY);

            if (pains != null && pains.length > 0) {

                v.setVisibility(View.GONE);
                // Entries are read at indices 0 to 4 in the order head, throat, chest, abdomen,
                // rectum, so the caller must pass five values. A negative value leaves that region
                // unchecked with its score at 0, so checking it without moving the slider gives 0.
                if (pains[0] >= 0) {
                    score1 = pains[0];
                    scoreImage1.setText(String.valueOf(score1));
                    scoreImage1.setBackgroundColor(getProgressColorFromValue(score1));
                    // Checking fires the box's listener, which calls setActiveScoreItem and moves
                    // the slider to the score set just above; since each checked entry activates
                    // its region in turn, the last non-negative entry ends up as the active
                    // region.
                    painCheck1.setChecked(true);
                }

                if (pains[1] >= 0) {
                    score2 = pains[1];
                    scoreImage2.setText(String.valueOf(score2));
                    scoreImage2.setBackgroundColor(getProgressColorFromValue(score2));
                    painCheck2.setChecked(true);
                }

                if (pains[2] >= 0) {
                    score3 = pains[2];
                    scoreImage3.setText(String.valueOf(score3));
                    scoreImage3.setBackgroundColor(getProgressColorFromValue(score3));
                    painCheck3.setChecked(true);
                }

                if (pains[3] >= 0) {
                    score4 = pains[3];
                    scoreImage4.setText(String.valueOf(score4));
                    scoreImage4.setBackgroundColor(getProgressColorFromValue(score4));
                    painCheck4.setChecked(true);
                }

                if (pains[4] >= 0) {
                    score5 = pains[4];
                    scoreImage5.setText(String.valueOf(score5));
                    scoreImage5.setBackgroundColor(getProgressColorFromValue(score5));
                    painCheck5.setChecked(true);
                }
            }
        }
    }


    protected void setupPain() {
        seekLayout = (RelativeLayout) findViewById(R.id.InnerRelativeLayout);
        painSeek = (SeekBar) findViewById(R.id.PainSeek);
        // Stays disabled until setActiveScoreItem picks a region.
        painSeek.setEnabled(false);
        scoreImage1 = (TextView) findViewById(R.id.score1);
        scoreImage2 = (TextView) findViewById(R.id.score2);
        scoreImage3 = (TextView) findViewById(R.id.score3);
        scoreImage4 = (TextView) findViewById(R.id.score4);
        scoreImage5 = (TextView) findViewById(R.id.score5);

        // Each label stays hidden until its region's box is checked.
        scoreImage1.setVisibility(View.INVISIBLE);
        scoreImage2.setVisibility(View.INVISIBLE);
        scoreImage3.setVisibility(View.INVISIBLE);
        scoreImage4.setVisibility(View.INVISIBLE);
        scoreImage5.setVisibility(View.INVISIBLE);

        isP1Enabled = false;
        isP2Enabled = false;
        isP3Enabled = false;
        isP4Enabled = false;
        isP5Enabled = false;

        colorZero = Color.argb(255, 136, 179, 65);

        painSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int painLevel,
                                          boolean fromUser) {

                // Runs for setProgress calls made by setActiveScoreItem as well as for drags,
                // since fromUser is not checked, so any progress change lands in whichever region
                // is active at that moment.
                onSeekBarChange(painLevel);
            }

        });


        painCheck1 = (CheckBox) findViewById(R.id.painCheck1);
        painCheck1.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // Unchecking clears the region's score to 0 and repaints its label in the zero
                // color before toggleScore1 hides it and deactivates the slider.
                if (isChecked == false) {
                    score1 = 0;
                    scoreImage1.setText("0");
                    scoreImage1.setBackgroundColor(colorZero);

                    checkSeekBar();
                }
                // Runs in both states: checking shows the label and activates this region, and
                // unchecking hides the label and leaves no region active.
                toggleScore1(isChecked);
            }

        });

        // Regions 2 to 5 repeat region 1's checkbox handling, each with its own score field and
        // label.
        painCheck2 = (CheckBox) findViewById(R.id.painCheck2);
        painCheck2.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked == false) {
                    score2 = 0;
                    scoreImage2.setText("0");
                    scoreImage2.setBackgroundColor(colorZero);
                    checkSeekBar();
                }
                toggleScore2(isChecked);
            }

        });

        painCheck3 = (CheckBox) findViewById(R.id.painCheck3);
        painCheck3.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked == false) {
                    score3 = 0;
                    scoreImage3.setText("0");
                    scoreImage3.setBackgroundColor(colorZero);
                    checkSeekBar();
                }
                toggleScore3(isChecked);
            }

        });

        painCheck4 = (CheckBox) findViewById(R.id.painCheck4);
        painCheck4.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked == false) {
                    score4 = 0;
                    scoreImage4.setText("0");
                    scoreImage4.setBackgroundColor(colorZero);
                    checkSeekBar();
                }
                toggleScore4(isChecked);
            }

        });

        painCheck5 = (CheckBox) findViewById(R.id.painCheck5);
        painCheck5.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked == false) {
                    score5 = 0;
                    scoreImage5.setText("0");
                    scoreImage5.setBackgroundColor(colorZero);
                    checkSeekBar();
                }
                toggleScore5(isChecked);
            }

        });


        p1 = (ImageView) findViewById(R.id.p1);
        // Every touch event on the dot, including each move, selects the region, and returning
        // true consumes the event so the view's own touch handling does not run.
        p1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setActiveScoreItem(1);
                // Checking the box here fires its listener, which calls setActiveScoreItem(1)
                // again with the same region, so the selection is the same either way.
                if (painCheck1.isChecked() == false) {
                    Log.d("Pain Check 1", "Setting pain check 1 to ON because it shoudl be off");
                    painCheck1.setChecked(true);

                }
                return true;
            }
        });
        // Dots 2 to 5 repeat dot 1's touch handling for their own regions.
        p2 = (ImageView) findViewById(R.id.p2);
        p2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setActiveScoreItem(2);
                if (painCheck2.isChecked() == false) {
                    painCheck2.setChecked(true);

                }
                return true;
            }
        });
        p3 = (ImageView) findViewById(R.id.p3);
        p3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setActiveScoreItem(3);
                if (painCheck3.isChecked() == false) {
                    painCheck3.setChecked(true);

                }
                return true;
            }
        });
        p4 = (ImageView) findViewById(R.id.p4);
        p4.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setActiveScoreItem(4);
                if (painCheck4.isChecked() == false) {
                    painCheck4.setChecked(true);

                }
                return true;
            }
        });
        p5 = (ImageView) findViewById(R.id.p5);
        p5.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setActiveScoreItem(5);
                if (painCheck5.isChecked() == false) {
                    painCheck5.setChecked(true);

                }
                return true;
            }
        });
    }

    /**
     * Unchecking any region, active or not, ends with no region active and the slider hidden; the
     * dot's final image comes from resetPainDots inside setActiveScoreItem(0).
     */
    private void toggleScore1(boolean isChecked) {
        if (isChecked) {
            scoreImage1.setVisibility(View.VISIBLE);
            setActiveScoreItem(1);
        } else {
            scoreImage1.setVisibility(View.INVISIBLE);
            p1.setImageResource((R.drawable.pain_dot));
            checkSeekBar();
            setActiveScoreItem(0);
        }
    }

    private void toggleScore2(boolean isChecked) {
        if (isChecked) {
            scoreImage2.setVisibility(View.VISIBLE);
            setActiveScoreItem(2);
        } else {
            scoreImage2.setVisibility(View.INVISIBLE);
            p2.setImageResource((R.drawable.pain_dot));
            checkSeekBar();
            setActiveScoreItem(0);
        }
    }


    private void toggleScore3(boolean isChecked) {
        if (isChecked) {
            scoreImage3.setVisibility(View.VISIBLE);
            setActiveScoreItem(3);
        } else {
            scoreImage3.setVisibility(View.INVISIBLE);
            p3.setImageResource((R.drawable.pain_dot));
            checkSeekBar();
            setActiveScoreItem(0);
        }
    }


    private void toggleScore4(boolean isChecked) {
        if (isChecked) {
            scoreImage4.setVisibility(View.VISIBLE);
            setActiveScoreItem(4);
        } else {
            scoreImage4.setVisibility(View.INVISIBLE);
            p4.setImageResource((R.drawable.pain_dot));
            checkSeekBar();
            setActiveScoreItem(0);
        }
    }


    private void toggleScore5(boolean isChecked) {
        if (isChecked) {
            scoreImage5.setVisibility(View.VISIBLE);
            setActiveScoreItem(5);
        } else {
            scoreImage5.setVisibility(View.INVISIBLE);
            p5.setImageResource((R.drawable.pain_dot));
            checkSeekBar();
            setActiveScoreItem(0);
        }
    }


    /**
     * Shows the slider panel exactly when a region is active; INVISIBLE keeps the panel's space in
     * the layout.
     */
    private void checkSeekBar() {
        TextView t = getActiveScoreItem();
        if (t == null) {
            seekLayout.setVisibility(View.INVISIBLE);
        }
        else
        {
            seekLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Applies a slider value to the active region: label text, matching score field and label
     * color. For example, with throat active, moving to 3 sets score2 to 3, the label text to 3
     * and the background to the case-3 color. With no region active the value is dropped.
     */
    private void onSeekBarChange(int painLevel) {
        TextView t = getActiveScoreItem();
        if (t != null) {
            t.setText(String.valueOf(painLevel));
            activeScore = painLevel;
            switch (activeScoreIndex) {
                case 1:
                    score1 = painLevel;
                    break;
                case 2:
                    score2 = painLevel;
                    break;
                case 3:
                    score3 = painLevel;
                    break;
                case 4:
                    score4 = painLevel;
                    break;
                case 5:
                    score5 = painLevel;
                    break;
            }
            t.setBackgroundColor(getProgressColorFromValue(painLevel));
        }
    }


    /**
     * Exposes the slider that setupPain found and wired.
     */
    public SeekBar getPainSeek() {
        return painSeek;
    }


    public void setPainSeek(SeekBar painSeek) {
        this.painSeek = painSeek;
    }


    /**
     * Null when no region is active.
     */
    public TextView getActiveScoreItem() {
        return activeScoreItem;
    }

    /**
     * Gives every dot its plain look, pain_dot if its region is checked and pain_dot_white if not;
     * setActiveScoreItem then marks the selected one.
     */
    private void resetPainDots() {
        p1.setImageResource((painCheck1.isChecked() ? R.drawable.pain_dot : R.drawable.pain_dot_white));
        p2.setImageResource((painCheck2.isChecked() ? R.drawable.pain_dot : R.drawable.pain_dot_white));
        p3.setImageResource((painCheck3.isChecked() ? R.drawable.pain_dot : R.drawable.pain_dot_white));
        p4.setImageResource((painCheck4.isChecked() ? R.drawable.pain_dot : R.drawable.pain_dot_white));
        p5.setImageResource((painCheck5.isChecked() ? R.drawable.pain_dot : R.drawable.pain_dot_white));
    }

    /**
     * Makes region 1 to 5 the slider's target; any other value (0 in this file) clears the target
     * and disables the slider.
     */
    public void setActiveScoreItem(int activeScoreIndex) {
        // Enabled first, so only the default branch ends up disabled.
        painSeek.setEnabled(true);
        // Resetting before the switch lets the selected dot image set below take effect.
        resetPainDots();
        // The index and the active label are stored before any setProgress call, because
        // setProgress fires onProgressChanged, which writes into the active region. For example,
        // with head at 3 active and chest then picked with score3 at 1, chest is already the
        // target when progress moves to 1, so score3 stays 1 and score1 stays 3. In the default
        // branch the target is null first, so setProgress(0) changes no score.
        this.activeScoreIndex = activeScoreIndex;
        String sliderTitle = "";
        switch (activeScoreIndex) {
            default:
                this.activeScoreItem = null;
                activeScore = 0;
                painSeek.setEnabled(false);
                break;
            case 1:
                sliderTitle = "HEAD";
                this.activeScoreItem = scoreImage1;
                activeScore = score1;
                painSeek.setProgress(score1);
                p1.setImageResource((R.drawable.pain_dot_selected));
                break;
            case 2:
                sliderTitle = "THROAT ";
                this.activeScoreItem = scoreImage2;
                activeScore = score2;
                painSeek.setProgress(score2);
                p2.setImageResource((R.drawable.pain_dot_selected));
                break;
            case 3:
                sliderTitle = "CHEST ";
                this.activeScoreItem = scoreImage3;
                activeScore = score3;
                painSeek.setProgress(score3);
                p3.setImageResource((R.drawable.pain_dot_selected));
                break;
            case 4:
                sliderTitle = "ABDOMEN ";
                this.activeScoreItem = scoreImage4;
                activeScore = score4;
                painSeek.setProgress(score4);
                p4.setImageResource((R.drawable.pain_dot_selected));
                break;
            case 5:
                sliderTitle = "RECTUM ";
                this.activeScoreItem = scoreImage5;
                activeScore = score5;
                painSeek.setProgress(score5);
                p5.setImageResource((R.drawable.pain_dot_selected));
                break;
        }
        checkSeekBar();
        TextView painSeekTitle = (TextView) findViewById(R.id.painSeekTitle);
        // The title is the region word followed by PAIN, or just PAIN when no region is active.
        painSeekTitle.setText(sliderTitle + "PAIN");
        // Moves the slider to the active score again; this is 0 when no region is active.
        painSeek.setProgress(activeScore);
    }


    /**
     * Maps a score to a label color: 0 to 4 each get their own color, and any other value, larger
     * or negative, gets black. Every call is logged.
     */
    private int getProgressColorFromValue(int progress) {
        int retVal;
        Log.d("Progress on change", "Setting color to " + String.valueOf(progress));
        switch (progress) {
            case 0:
                retVal = Color.parseColor("#88B341");
                break;
            case 1:
                retVal = Color.parseColor("#C7B600");
                break;
            case 2:
                retVal = Color.parseColor("#FFBB00");
                break;
            case 3:
                retVal = Color.parseColor("#FE9800");
                break;
            case 4:
                retVal = Color.parseColor("#CC0000");
                break;
            default:
                retVal = Color.parseColor("#000000");
                break;
        }
        return retVal;
    }


    @Override
    protected void onSave() {

        // With no box checked, nothing is built or stored and no result is set, so the caller
        // receives Android's default RESULT_CANCELED.
        if (painCheck1.isChecked() || painCheck2.isChecked() || painCheck3.isChecked() || painCheck4.isChecked() || painCheck5.isChecked()) {

            // Order: head, throat, chest, abdomen, rectum; -1 means not selected
            int[] pains = new int[5];
            pains[0] = (painCheck1.isChecked()) ? score1 : -1;
            pains[1] = (painCheck2.isChecked()) ? score2 : -1;
            pains[2] = (painCheck3.isChecked()) ? score3 : -1;
            pains[3] = (painCheck4.isChecked()) ? score4 : -1;
            pains[4] = (painCheck5.isChecked()) ? score5 : -1;

            // Only a new entry, one not started from passed-in scores, is validated and written to
            // the database. An empty passed array counts as present here, unlike in onCreate, so
            // no rows are written for it.
            Bundle bundle = this.getIntent().getExtras();
            if (bundle == null || bundle.getIntArray(MY_PAINS_KEY) == null) {


                Date date = getDateTimeStamp();
                // A missing date returns without finish(), so the form stays open.
                if (date == null) {
                    return;
                }
                Calendar c = Calendar.getInstance();
                Calendar entryCal = Calendar.getInstance();
                entryCal.setTime(date);
                // Compared to the millisecond against the current time, so any moment after now is
                // refused and the form stays open after the toast.
                if (entryCal.getTimeInMillis() > c.getTimeInMillis()) {
                    Toast.makeText(this, "Please enter a date that is not in the future", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Open the database and get the pain dao
                GIApplication myApplication = (GIApplication) getApplication();
                // Each save opens its own DaoSession through the application object.
                DaoSession daoSession = myApplication.openDB();
                MyPainDao painDao = daoSession.getMyPainDao();

                //Insert new My pain into database.
                MyPain pain = new MyPain();

                // Unchecked regions are stored as -1, the same marker used in the returned array.
                pain.setHead(pains[0]);
                pain.setThroat(pains[1]);
                pain.setChest(pains[2]);
                pain.setAb(pains[3]);
                pain.setRec(pains[4]);
                pain.setLog_date(date);
                painDao.insert(pain);

                // The session row is dated with the same timestamp as the pain row.
                LogSessionDao lsd = daoSession.getLogSessionDao();

                LogSession logSession = new LogSession();
                logSession.setTitle("PAIN & SYMPTOMS");
                logSession.setSessionDate(date);
                lsd.insert(logSession);

                // Both rows are inserted first and then linked to each other, and each is updated
                // afterwards so the stored rows hold the link.
                logSession.setMyPain(pain);
                lsd.update(logSession);
                pain.setLogSession(logSession);
                painDao.update(pain);
            }

            // Send the pain scores back to the caller.
            Intent resultIntent = new Intent();
            // The scores are returned for both new entries and entries started from passed-in
            // scores, so the caller always gets the five-entry array on a save.
            resultIntent.putExtra(MY_PAINS_KEY, pains);
            setResult(Activity.RESULT_OK, resultIntent);

        }
        // Closes in every case that reaches this point, including when no box was checked.
        finish();
    }


    @Override
    protected void onCancel() {
        // Closes without setting a result, so nothing is saved or returned.
        finish();
    }
}
