/*
 * Drives the medication screens under Robolectric: the medications log, the list of all
 * medications, and the edit screen reached from either. The tests check what those screens save to
 * the database, which alarms they leave and what My Log then shows. The static helpers build state
 * and navigate: setUp inserts a medication through the DAO, medsLog and setUpScreen click through
 * from My Log, and pickTime answers a schedule row's time dialog. Each step reaches the next
 * screen with Screens.follow, so the helpers must be called in the order a user would tap, and the
 * database is reached through TestDb both to seed rows and to check results.
 */
package com.lannobex.gibodyguard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.lannobex.gibodyguard.R;
import com.lannobex.gibodyguard.Screens;
import com.lannobex.gibodyguard.TestDb;
import com.lannobex.gibodyguard.manager.CentralAlarmManager;
import com.lannobex.gibodyguard.model.Alarms;
import com.lannobex.gibodyguard.model.DaoSession;
import com.lannobex.gibodyguard.model.Medication;
import com.lannobex.gibodyguard.model.MedicationDao;
import com.lannobex.gibodyguard.model.MedicationLog;
import com.lannobex.gibodyguard.view.NoteView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MedicationsTest {

    /**
     * Two daily dose times in the JSON form the edit screen saves. The save test expects exactly
     * this string back after picking 8:00 and 20:30, and the log test expects the second time as
     * the second row.
     */
    static final String TWICE = "[{\"theTime\":\"8:00 AM\"},{\"theTime\":\"8:30 PM\"}]";

    /**
     * The cast throws ClassCastException if the view is not a TextView.
     */
    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** A medication set up as ManageMedicationActivity stores one. */
    static Medication setUp(DaoSession db, String name, boolean reminders) {
        // The reminders argument is passed to both of the two flag parameters that follow the
        // null. Dosage "5" with unit "mg" is what the My Log summary later shows as "(5 mg)".
        Medication med = new Medication(null, name, "5", "mg", 2, new Date(), 0, "3", null, reminders, reminders, TWICE);
        // The insert fills in the medication's id, which the alarm test passes to addAlarm.
        db.getMedicationDao().insert(med);
        return med;
    }

    static MedicationsLogActivity medsLog() {
        MyLogActivity myLog = Screens.myLog();
        // The third button of My Log's bottom bar opens the medications log.
        myLog.findViewById(R.id.buttonBarImageButton3).performClick();
        return Screens.follow(myLog, MedicationsLogActivity.class);
    }

    /** The medications log's "Add a medication", then the first of every medication. */
    static ManageMedicationActivity setUpScreen() {
        MedicationsLogActivity log = medsLog();
        ArrayList<View> add = new ArrayList<>();
        // The link is found by its visible text rather than an id, and the first match is clicked.
        log.getWindow().getDecorView().findViewsWithText(add, "Add a medication", View.FIND_VIEWS_WITH_TEXT);
        add.get(0).performClick();
        MyMedicationsActivity all = Screens.follow(log, MyMedicationsActivity.class);
        ListView list = all.findViewById(android.R.id.list);
        // The list must show one row per stored medication, so an adapter that filtered or paged
        // rows would fail here before any row is clicked.
        assertEquals(TestDb.app().openDB().getMedicationDao().count(), list.getCount());
        // Clicks position 0 with a null view, so the row handler has to work from the position
        // alone.
        list.performItemClick(null, 0, 0);
        return Screens.follow(all, ManageMedicationActivity.class);
    }

    /**
     * slot indexes the schedule rows under the insertion point. hour is on a 24-hour clock, so 20
     * and 30 read back as 8:30 PM.
     */
    static void pickTime(ManageMedicationActivity screen, int slot, int hour, int minute) {
        ((ViewGroup) screen.findViewById(R.id.medication_schedule_insertion_point)).getChildAt(slot).performClick();
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(hour, minute);
        // Answers the open dialog with Screens.YES, as a user pressing its positive button would.
        Screens.answerDialog(Screens.YES);
    }

    static MedicationDao meds() {
        return TestDb.app().openDB().getMedicationDao();
    }

    @Test
    public void theMedicationsLogLeadsToEveryMedicationToSetOneUp() {
        ManageMedicationActivity screen = setUpScreen();

        // The screen receives the chosen medication's id as the long extra "id"; 0 is only the
        // fallback if the extra is absent.
        Medication picked = meds().load(screen.getIntent().getLongExtra("id", 0));
        // No medication is inserted in this test, so the clicked row is one already in the
        // database with no dosage yet, and the button reads ADD TO LIST rather than UPDATE.
        assertNull(picked.getDosage());
        assertEquals(picked.getName(), text(screen.findViewById(R.id.medTitle)));
        assertEquals("ADD TO LIST", text(screen.findViewById(R.id.text_view_ok_button)));
    }

    @Test
    public void settingUpAMedicationSavesItsCourseScheduleAndAlarms() {
        ManageMedicationActivity screen = setUpScreen();
        ((EditText) screen.findViewById(R.id.dosageAmt)).setText("5");
        ((Spinner) screen.findViewById(R.id.dosageMeasureSpinner)).setSelection(1);
        // Month index 0 is January, so the course starts on 10 January 2024 once YES accepts the
        // date.
        screen.findViewById(R.id.logDate).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(2024, 0, 10);
        Screens.answerDialog(Screens.YES);
        ((EditText) screen.findViewById(R.id.numDaysCounter)).setText("2");
        ((Spinner) screen.findViewById(R.id.numDaysSpinner)).setSelection(1);
        ((Spinner) screen.findViewById(R.id.freqSpinner)).setSelection(2);
        // Lets the work posted by the spinner selections run, so the schedule rows exist before
        // pickTime clicks slots 0 and 1.
        TestDb.idle();
        pickTime(screen, 0, 8, 0);
        pickTime(screen, 1, 20, 30);
        ((Switch) screen.findViewById(R.id.medReminder)).setChecked(true);
        ((Switch) screen.findViewById(R.id.refillReminder)).setChecked(true);

        // By now the form holds amount 5, the second dosage unit, a start date, a course of 2 in
        // the second duration unit, two dose times and both reminders on.
        screen.findViewById(R.id.ok_button).performClick();

        // Dosage "5" singles out the saved row, since the medication the screen opened had none;
        // unique throws if more than one row matches.
        Medication med = meds().queryBuilder().where(MedicationDao.Properties.Dosage.eq("5")).unique();
        assertEquals("ml", med.getDosageUnit());
        assertEquals(new GregorianCalendar(2024, 0, 10).getTime(), med.getStart_date());
        // A course of 2 at the second duration position is expected to end 14 days after 10
        // January, on the 24th.
        assertEquals(new GregorianCalendar(2024, 0, 24).getTime(), med.getEnd_date());
        assertEquals(TWICE, med.getSchedule_data());
        CentralAlarmManager alarms = new CentralAlarmManager(TestDb.app(), TestDb.app().openDB());
        // One "meds" alarm per dose time is expected, each ending with the course, plus a single
        // "refill" alarm.
        List<Alarms> doses = alarms.getAlarmsForObject("meds", med.getId());
        assertEquals(2, doses.size());
        assertEquals(med.getEnd_date(), doses.get(0).getEndDate());
        assertEquals(1, alarms.getAlarmsForObject("refill", med.getId()).size());
        // Saving leaves the editor for the medications log.
        Screens.follow(screen, MedicationsLogActivity.class);
    }

    @Test
    public void aMedicationWithoutStartDateIsRefused() {
        ManageMedicationActivity screen = setUpScreen();
        ((EditText) screen.findViewById(R.id.dosageAmt)).setText("5");

        screen.findViewById(R.id.ok_button).performClick();

        // The refusal arrives as a toast, the screen stays open, and no row with dosage 5 is
        // stored.
        assertEquals("Please enter a start date for this medication", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals(0, meds().queryBuilder().where(MedicationDao.Properties.Dosage.eq("5")).count());
    }

    @Test
    public void tickedDosesAreLoggedWithTheirNoteAndShownInMyLog() {
        // Reminders on and the two times in TWICE give two log rows, each with an alarm icon.
        setUp(TestDb.open(), "Alpha", true);
        MedicationsLogActivity log = medsLog();
        ListView list = log.findViewById(android.R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("8:30 PM", text(row.findViewById(R.id.med_time)));
        assertEquals("FREQUENCY: 2x per day", text(row.findViewById(R.id.med_freq)));
        assertNotNull(((ImageView) row.findViewById(R.id.med_alarm)).getDrawable());
        ((CheckBox) row.findViewById(R.id.med_selected)).setChecked(true);
        NoteView note = row.findViewById(R.id.medNote);
        note.setNoteText("with food");
        // The note's change listener is called directly, as the note control's own click would
        // call it, to commit the typed text to the row.
        note.getChangeListener().onClick(note);

        log.findViewById(R.id.ok_button).performClick();

        // Only the ticked row is logged, so exactly one MedicationLog exists; its session carries
        // the title MEDICATIONS and the row's note.
        List<MedicationLog> logs = TestDb.app().openDB().getMedicationLogDao().loadAll();
        assertEquals(1, logs.size());
        assertEquals("MEDICATIONS", logs.get(0).getLogSession().getTitle());
        assertEquals("with food", logs.get(0).getLogSession().getNote());
        // Saving returns to My Log, whose summary shows the dose as the name plus dosage and unit.
        ListView summary = Screens.follow(log, MyLogActivity.class).findViewById(R.id.summaryView);
        assertEquals("Alpha (5 mg)", text(summary.getAdapter().getView(0, null, summary).findViewById(R.id.data)));
    }

    @Test
    public void aLogRowOpensItsMedicationWhereRemindersSwitchedOffClearTheAlarms() {
        DaoSession db = TestDb.open();
        Medication med = setUp(db, "Alpha", true);
        CentralAlarmManager alarms = new CentralAlarmManager(TestDb.app(), db);
        // Alarms of both kinds are added directly, so the test checks only that saving with both
        // switches off removes them.
        alarms.addAlarm("meds", med.getId(), new Date(), false);
        alarms.addAlarm("refill", med.getId(), new Date(), false);
        MedicationsLogActivity log = medsLog();
        ListView list = log.findViewById(android.R.id.list);
        // The click goes to the row view itself rather than through the list's item click.
        list.getAdapter().getView(0, null, list).performClick();
        ManageMedicationActivity screen = Screens.follow(log, ManageMedicationActivity.class);
        // An existing medication shows UPDATE, and its second schedule row is filled from TWICE.
        assertEquals("UPDATE", text(screen.findViewById(R.id.text_view_ok_button)));
        assertEquals("8:30 PM", text(((ViewGroup) screen.findViewById(R.id.medication_schedule_insertion_point)).getChildAt(1)));

        ((Switch) screen.findViewById(R.id.medReminder)).setChecked(false);
        ((Switch) screen.findViewById(R.id.refillReminder)).setChecked(false);
        screen.findViewById(R.id.ok_button).performClick();

        // The screen finishes without starting another activity, and the alarms table is left
        // empty.
        assertTrue(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(0, TestDb.app().openDB().getAlarmsDao().count());
    }

    @Test
    public void myMedicationsListsSetUpOnesByNameAndOpensThem() {
        DaoSession db = TestDb.open();
        setUp(db, "Zeta", false);
        // Zeta is inserted before Alpha, so Alpha coming first in the list shows that the list
        // sorts by name.
        setUp(db, "Alpha", false);
        MyLogActivity myLog = Screens.myLog();
        Screens.menu(myLog, R.id.menu_my_medications);
        MyMedicationsActivity mine = Screens.follow(myLog, MyMedicationsActivity.class);

        ListView list = mine.findViewById(android.R.id.list);
        assertEquals(2, list.getCount());
        View row = list.getAdapter().getView(0, null, list);
        // Row 0 carries the letter header A for the names under it.
        assertEquals("A", text(row.findViewById(R.id.listCat)));
        assertEquals("Alpha", text(row.findViewById(R.id.medication_name)));
        // Clicking position 0 opens Alpha in the editor.
        list.performItemClick(null, 0, 0);
        assertEquals("Alpha", text(Screens.follow(mine, ManageMedicationActivity.class).findViewById(R.id.medTitle)));
    }
}
