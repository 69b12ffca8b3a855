/*
 * Drives the history questionnaire through the app's own screens under Robolectric. Each test
 * starts at the log screen, opens history through its menu, and reads results back from the
 * reopened screen's views or from the intent the share button starts. Answers are kept as soon as
 * they change. The unit labels follow the UNITS entry in default shared preferences, so that entry
 * is written before the screen is opened.
 */
package com.lannobex.gibodyguard.preference;

import static com.lannobex.gibodyguard.Screens.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.lannobex.gibodyguard.R;
import com.lannobex.gibodyguard.Screens;
import com.lannobex.gibodyguard.TestDb;
import com.lannobex.gibodyguard.activity.MyLogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyHistoryTest {

    /**
     * Opens a new history screen on each call by way of the log's menu, so a second call shows
     * what the first one stored rather than reusing its views.
     */
    private static MyHistoryActivity open(MyLogActivity myLog) {
        Screens.menu(myLog, R.id.menu_my_history);
        return follow(myLog, MyHistoryActivity.class);
    }

    @Test
    public void answersAreKeptAndShared() {
        MyLogActivity myLog = Screens.myLog();
        MyHistoryActivity history = open(myLog);
        ((Switch) history.findViewById(R.id.bowel_change)).setChecked(true);
        ((EditText) history.findViewById(R.id.height_amount)).setText("170");

        // Cancel only closes the screen: the answers were saved as they changed.
        history.findViewById(R.id.cancel_button).performClick();
        // Cancel asks for confirmation, and answering yes is what lets the screen finish.
        Screens.answerDialog(Screens.YES);
        assertTrue(history.isFinishing());
        history = open(myLog);
        assertTrue(((Switch) history.findViewById(R.id.bowel_change)).isChecked());
        assertEquals("170", ((EditText) history.findViewById(R.id.height_amount)).getText().toString());

        history.findViewById(R.id.share).performClick();
        Intent sent = shadowOf(history).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertEquals("My History", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains(history.getString(R.string.bowel_change) + " Yes\n"));
        // See blood is never touched, so an untouched switch is shared as No. Each line is the
        // label, a space, the answer and a newline.
        assertTrue(text, text.contains(history.getString(R.string.see_blood) + " No\n"));
        assertTrue(text, text.contains(history.getString(R.string.height) + " 170\n"));
    }

    /** UNITS true means imperial, false metric (GIConstants). */
    @Test
    public void heightAndWeightAreLabelledInTheChosenUnits() {
        MyLogActivity myLog = Screens.myLog();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(TestDb.app());
        // commit writes synchronously, so the screen created next reads imperial units.
        prefs.edit().putBoolean("UNITS", true).commit();
        MyHistoryActivity history = open(myLog);
        assertEquals("lbs", ((TextView) history.findViewById(R.id.weight_label)).getText().toString());
        assertEquals("in", ((TextView) history.findViewById(R.id.height_label)).getText().toString());

        prefs.edit().putBoolean("UNITS", false).commit();
        history = open(myLog);
        assertEquals("kg", ((TextView) history.findViewById(R.id.weight_label)).getText().toString());
        assertEquals("cm", ((TextView) history.findViewById(R.id.height_label)).getText().toString());
    }
}
