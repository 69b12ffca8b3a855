/*
 * Robolectric tests of the stool, pain, symptom and exercise log screens, reached from My Log's
 * button-bar tabs. Each test sets checkboxes, sliders, text and notes on a screen and presses OK.
 * It then checks today's My Log rows as one string, each row's data and any visible note followed
 * by "|". When a save is refused, it checks the toast and the session count instead. Dates are set
 * a day ahead to test the future-date refusal, and the UNITS preference is switched off to check
 * kilogram labels.
 */
package com.lannobex.gibodyguard.activity;

import static com.lannobex.gibodyguard.Screens.YES;
import static com.lannobex.gibodyguard.Screens.answerDialog;
import static com.lannobex.gibodyguard.Screens.follow;
import static com.lannobex.gibodyguard.Screens.returnResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.database.MatrixCursor;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.lannobex.gibodyguard.R;
import com.lannobex.gibodyguard.Screens;
import com.lannobex.gibodyguard.TestDb;
import com.lannobex.gibodyguard.preference.MyHistoryActivity;
import com.lannobex.gibodyguard.util.CheckableDataAdapter;
import com.lannobex.gibodyguard.util.MySlidingAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class LoggingTest {

    private static <T extends Activity> T tab(Activity from, int n, Class<T> screen) {
        int[] tabs = {R.id.buttonBarImageButton1, R.id.buttonBarImageButton2, R.id.buttonBarImageButton3,
                R.id.buttonBarImageButton4, R.id.buttonBarImageButton5};
        // n counts tabs from 1, left to right; 0 or 6 throws ArrayIndexOutOfBoundsException.
        from.findViewById(tabs[n - 1]).performClick();
        return follow(from, screen);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Every click is followed by TestDb.idle() before the test goes on.
        TestDb.idle();
    }

    /**
     * setChecked sets the state directly, and any checked-change listener still fires.
     */
    private static void tick(Activity a, int id) {
        ((CheckBox) a.findViewById(id)).setChecked(true);
    }

    /**
     * setProgress tells the SeekBar's change listener with fromUser false.
     */
    private static void slide(Activity a, int id, int value) {
        ((SeekBar) a.findViewById(id)).setProgress(value);
    }

    /** Writes a note through the note button and its dialog. */
    private static void note(Activity a, int noteView, String text) {
        ((ViewGroup) a.findViewById(noteView)).getChildAt(1).performClick();
        // The note button is the note view's second child. After the idle, its dialog is the
        // latest one shown.
        TestDb.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.note_text)).setText(text);
        // A touch at Save's centre, as a finger gives it: a button laid out with no width misses it.
        View save = dialog.findViewById(R.id.note_save);
        // getLocationInWindow gives the button's top-left corner in the dialog window; half its
        // width and height reach its centre.
        int[] at = new int[2];
        save.getLocationInWindow(at);
        float x = at[0] + save.getWidth() / 2f, y = at[1] + save.getHeight() / 2f;
        // A down and then an up at the same point make a tap. Both event times are 0 and no meta
        // state is set.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            dialog.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        }
        // The idle lets the tap's effects settle before the caller goes on.
        TestDb.idle();
    }

    /** What My Log shows for today, after the given screen went there. */
    private static String myLog(Activity from) {
        // The screen is expected to have started My Log after saving.
        return rows(follow(from, MyLogActivity.class));
    }

    private static String rows(MyLogActivity log) {
        ListView list = log.findViewById(R.id.summaryView);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            text.append(((TextView) row.findViewById(R.id.data)).getText()).append('|');
            TextView note = row.findViewById(R.id.note);
            // "Notes Added|" is appended only after a row whose note view is visible.
            if (note.getVisibility() == View.VISIBLE) text.append(note.getText()).append('|');
        }
        return text.toString();
    }

    private static void setDate(BaseGIActivity a, int daysFromToday) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, daysFromToday);
        // Calendar.add carries over month and year ends, and mattFormatDate writes the date as the
        // screen's own text, so setDate(a, 1) puts tomorrow in the date field.
        a.logDate.setText(a.mattFormatDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE)));
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void stoolIsLogged() {
        LogStoolActivity stool = tab(Screens.myLog(), 1, LogStoolActivity.class);
        // Form and blood are ticked with sliders at 3 and 2. The expected text below fixes how My
        // Log prints those values, and the note shows as "Notes Added".
        tick(stool, R.id.form_check);
        slide(stool, R.id.form_seek_bar, 3);
        tick(stool, R.id.blood_check);
        slide(stool, R.id.blood_seek_bar2, 2);
        note(stool, R.id.stoolNote, "after lunch");
        click(stool, R.id.ok_button);
        assertEquals("Form: 4\nBlood: 0\nColour: 2|Notes Added|", myLog(stool));
    }

    @Test
    public void stoolScreenShowsTheChartAndRefusesNothingTickedOrAFutureDate() {
        MyLogActivity log = Screens.myLog();
        LogStoolActivity stool = tab(log, 1, LogStoolActivity.class);
        // whatisthis opens an explanation dialog.
        click(stool, R.id.whatisthis);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        click(stool, R.id.ok_button);
        // OK with nothing ticked is refused.
        assertEquals("Nothing has been Logged", toast());
        tick(stool, R.id.bloat_check);
        // Bloating is ticked but the date is tomorrow, so the save is refused with its own toast
        // and no session is written.
        setDate(stool, 1);
        click(stool, R.id.ok_button);
        assertEquals("Please enter a date that is not in the future", toast());
        assertEquals(0, TestDb.open().getLogSessionDao().count());
        // Refused saves keep the screen, so the entry can be corrected and logged.
        assertNull(shadowOf(stool).getNextStartedActivity());
        // setNowButton puts the date back to now, and the same entry then saves.
        click(stool, R.id.setNowButton);
        click(stool, R.id.ok_button);
        assertEquals("Bloating: 0|", myLog(stool));
    }

    @Test
    public void painLinkSavesTheStoolThenThePainLogSavesItsOwnSession() {
        LogStoolActivity stool = tab(Screens.myLog(), 1, LogStoolActivity.class);
        tick(stool, R.id.urgency_check);
        slide(stool, R.id.urgency_seek_bar, 2);
        // The pain link asks first. YES saves the stool entry and opens the pain log.
        click(stool, R.id.pain_exit_link_layout);
        answerDialog(YES);
        PainLogActivity pain = follow(stool, PainLogActivity.class);
        tick(pain, R.id.painCheck3);
        slide(pain, R.id.PainSeek, 1);
        // A future date is refused and the pain screen stays open.
        setDate(pain, 1);
        click(pain, R.id.ok_button);
        assertEquals("Please enter a date that is not in the future", toast());
        assertFalse(pain.isFinishing());
        click(pain, R.id.setNowButton);
        click(pain, R.id.ok_button);
        assertTrue(pain.isFinishing());
        // A newly built My Log lists both sessions: the pain entry, then the stool entry the link
        // saved.
        assertEquals("Chest: 1|Urgency: 2|", rows(Robolectric.buildActivity(MyLogActivity.class).setup().get()));

        // A pain log with nothing ticked still finishes on OK but adds no session, so the count
        // stays at 2.
        PainLogActivity empty = Robolectric.buildActivity(PainLogActivity.class).setup().get();
        click(empty, R.id.ok_button);
        assertTrue(empty.isFinishing());
        assertEquals(2, TestDb.open().getLogSessionDao().count());
    }

    @Test
    public void painAndSymptomsAreLogged() {
        PainSymptomsMainLog main = tab(Screens.myLog(), 2, PainSymptomsMainLog.class);
        click(main, R.id.painLayout);
        PainLogActivity pain = follow(main, PainLogActivity.class);
        // Chest is ticked with the slider left at 0, its lowest score.
        tick(pain, R.id.painCheck3);
        tick(pain, R.id.painCheck1);
        slide(pain, R.id.PainSeek, 2);
        click(pain, R.id.ok_button);
        // returnResult gives the pain screen's result to the main screen, whose summary names the
        // ticked regions.
        returnResult(pain, main);
        assertEquals("Head, Chest", ((TextView) main.findViewById(R.id.painSummary)).getText().toString());

        click(main, R.id.symtomslayout);
        MySymptomsListActivity mine = follow(main, MySymptomsListActivity.class);
        click(mine, R.id.viewSymptoms);
        SymptomListActivity all = follow(mine, SymptomListActivity.class);
        ListView list = all.findViewById(android.R.id.list);
        ((CheckBox) list.getAdapter().getView(3, null, list).findViewById(R.id.is_favorite)).setChecked(true);
        // Row 3 is ticked as a favourite and a new symptom is added; both are expected in My Log.
        addSymptom(all, "Hiccups");
        click(all, R.id.ok_button);
        // Results pass back up two screens: from the symptom list to my symptoms, then to the main
        // screen.
        returnResult(all, mine);
        click(mine, R.id.ok_button);
        returnResult(mine, main);
        note(main, R.id.painSymptomNote, "bad day");
        click(main, R.id.ok_button);
        // Symptom lines come before pain lines in the one row.
        assertEquals("Chest Pain\nHiccups\nHead: 2\nChest: 0|Notes Added|", myLog(main));
    }

    private static void addSymptom(SymptomListActivity list, String name) {
        click(list, R.id.add_symptom_button);
        ((EditText) shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getView()).setText(name);
        answerDialog(YES);
    }

    @Test
    public void anEmptySymptomNameAddsNothing() {
        TestDb.open();
        SymptomListActivity all = Robolectric.buildActivity(SymptomListActivity.class).setup().get();
        // The count is taken after the screen has loaded its symptoms.
        long before = TestDb.open().getSymptomDao().count();
        addSymptom(all, "");
        assertEquals("Please enter a name for the Symptom", toast());
        assertEquals(before, TestDb.open().getSymptomDao().count());
    }

    @Test
    public void symptomRowsFollowTheirOwnListAndTicks() {
        TestDb.open();
        SymptomListActivity all = Robolectric.buildActivity(SymptomListActivity.class).setup().get();
        ListView list = all.findViewById(android.R.id.list);
        CheckableDataAdapter symptoms = (CheckableDataAdapter) list.getAdapter();
        // After the adapter's items are replaced and it is notified, the list's count follows the
        // new two-item list.
        symptoms.setItems(symptoms.getItems().subList(0, 2));
        symptoms.notifyDataSetChanged();
        assertEquals(2, list.getCount());

        // The cursor-backed symptom rows: a row view reused for another position shows that position's tick.
        MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "NAME"});
        // CursorAdapter needs an _id column, and NAME fills symptom_name in each row.
        cursor.addRow(new Object[] {1, "Fever"});
        cursor.addRow(new Object[] {2, "Cough"});
        MySlidingAdapter sliding = new MySlidingAdapter(all, R.layout.symptom_list_item, cursor, new String[] {"NAME"},
                new int[] {R.id.symptom_name});
        // Row 0's view is ticked, reused for position 1, which must show unticked, and reused
        // again for position 0, which must show ticked. So ticks are kept per position, not per
        // view.
        View row = sliding.getView(0, null, list);
        ((CheckBox) row.findViewById(R.id.is_favorite)).setChecked(true);
        assertFalse(((CheckBox) sliding.getView(1, row, list).findViewById(R.id.is_favorite)).isChecked());
        assertTrue(((CheckBox) sliding.getView(0, row, list).findViewById(R.id.is_favorite)).isChecked());
    }

    @Test
    public void exerciseAndWeightAreLogged() {
        ExerciseLogActivity ex = tab(Screens.myLog(), 4, ExerciseLogActivity.class);
        tick(ex, 10001);
        ((Spinner) ex.findViewById(10004)).setSelection(1);
        ((Spinner) ex.findViewById(10003)).setSelection(6);
        slide(ex, 10002, 1);
        click(ex, R.id.insert_exercise);
        tick(ex, 20001);
        tick(ex, R.id.wt_selected);
        ((EditText) ex.findViewById(R.id.wt_weight)).setText("150");
        note(ex, R.id.exerciseNote, "gym");
        click(ex, R.id.ok_button);
        // Two exercise lines and the weight in lbs, the unit used when no preference is written,
        // followed by the note.
        assertEquals("Cardio/Aerobic (30 min)\nStretching/Flexibility (0 min)\n150 lbs|Notes Added|", myLog(ex));
    }

    @Test
    public void exerciseSavesNothingWhenNothingIsTickedOrTheWeightIsEmpty() {
        ExerciseLogActivity ex = tab(Screens.myLog(), 4, ExerciseLogActivity.class);
        // Ticking weight while its box is empty is refused.
        tick(ex, R.id.wt_selected);
        click(ex, R.id.ok_button);
        assertEquals("Please enter your weight or uncheck the box", toast());
        ((CheckBox) ex.findViewById(R.id.wt_selected)).setChecked(false);
        // With nothing ticked the save is refused with "Nothing saved", and no session exists.
        click(ex, R.id.ok_button);
        assertEquals("Nothing saved", toast());
        assertEquals(0, TestDb.open().getLogSessionDao().count());
    }

    @Test
    public void unitsTrueMeansImperialOnEveryWeightLabel() {
        MyLogActivity log = Screens.myLog();
        // Without a UNITS preference, My History labels weight and height in imperial units.
        Screens.menu(log, R.id.menu_my_history);
        MyHistoryActivity history = follow(log, MyHistoryActivity.class);
        assertEquals("lbs", ((TextView) history.findViewById(R.id.weight_label)).getText().toString());
        assertEquals("in", ((TextView) history.findViewById(R.id.height_label)).getText().toString());

        // UNITS false switches the screens opened after it to metric.
        PreferenceManager.getDefaultSharedPreferences(TestDb.app()).edit().putBoolean("UNITS", false).commit();
        ExerciseLogActivity ex = tab(log, 4, ExerciseLogActivity.class);
        assertEquals("kg", ((TextView) ex.findViewById(R.id.weight_measure)).getText().toString());
        tick(ex, R.id.wt_selected);
        ((EditText) ex.findViewById(R.id.wt_weight)).setText("70");
        click(ex, R.id.ok_button);
        // The saved weight keeps the kilogram unit in My Log.
        assertEquals("70 kg|", myLog(ex));
    }

    @Test
    public void aTabAsksBeforeLeavingALogScreen() {
        LogStoolActivity stool = tab(Screens.myLog(), 1, LogStoolActivity.class);
        // A tab click from a log screen starts nothing until the dialog is answered.
        stool.findViewById(R.id.buttonBarImageButton4).performClick();
        assertNull(shadowOf(stool).getNextStartedActivity());
        answerDialog(YES);
        // YES opens the exercise log and finishes the stool screen.
        follow(stool, ExerciseLogActivity.class);
        assertTrue(stool.isFinishing());
    }
}
