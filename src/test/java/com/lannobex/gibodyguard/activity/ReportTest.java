/*
 * Exercises the report screens. These are the report home, which stores a date range and the
 * ticked sections in the application, the five section reports reached through a bottom button
 * bar, the exercise and food list adapters, and the CSV share. setUp shifts the default time zone
 * so that the local clock reads 3 pm, and tearDown restores it; every date built by the helpers
 * uses that shifted zone. Tests seed rows straight through the DAOs, either with logAll or by
 * hand. They then open the report home through My Log's menu with home, choose dates with pick,
 * and read list rows back as joined text with row.
 */
package com.lannobex.gibodyguard.activity;

import static com.lannobex.gibodyguard.Screens.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lannobex.gibodyguard.GIApplication.SECTIONS;
import com.lannobex.gibodyguard.R;
import com.lannobex.gibodyguard.Screens;
import com.lannobex.gibodyguard.TestDb;
import com.lannobex.gibodyguard.model.DaoSession;
import com.lannobex.gibodyguard.model.LogSession;
import com.lannobex.gibodyguard.model.MedicationLog;
import com.lannobex.gibodyguard.model.MyExercise;
import com.lannobex.gibodyguard.model.MyMeal;
import com.lannobex.gibodyguard.model.MyPain;
import com.lannobex.gibodyguard.model.MyStool;
import com.lannobex.gibodyguard.model.MyWater;
import com.lannobex.gibodyguard.model.MyWeight;
import com.lannobex.gibodyguard.util.ExerciseReportAdapter;
import com.lannobex.gibodyguard.util.FoodReportAdapter;
import com.lannobex.gibodyguard.util.GenericItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumSet;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    /**
     * The default zone as it was before setUp, put back by tearDown.
     */
    private TimeZone zone;
    private MyLogActivity myLog;
    private DaoSession db;

    @Before
    public void setUp() {
        // A zone where it is now 3 pm: the range's bounds once went wrong after noon.
        zone = TimeZone.getDefault();
        int hour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Chooses a whole-hour offset that makes local time 15:00. At 10:00 UTC, (15 - 10 + 36) %
        // 24 - 12 is 5, giving GMT+05:00; at 20:00 UTC it is -5, giving GMT-05:00. The added 36
        // keeps the left side positive before the modulo, the result stays within -12 to 11, and
        // %+03d writes the sign and two digits.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", (15 - hour + 36) % 24 - 12)));
        // My Log is started only after the zone change, so every screen reached from it works in
        // the shifted zone.
        myLog = Screens.myLog();
        db = TestDb.app().openDB();
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void reportHomeStoresTheRangeAndSectionsAndOpensTheFirstTickedReport() {
        // Food is ticked before pain, yet pain is the report that opens first.
        ReportActivity home = home(R.id.include_food, R.id.include_pain);
        home.findViewById(R.id.runReports).performClick();

        PainReportActivity pain = follow(home, PainReportActivity.class);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // The stored range runs from 00:00 on the first day to 23:59 on the last day.
        assertEquals("2024-03-03 00:00", f.format(TestDb.app().getReportFromDate()));
        assertEquals("2024-03-05 23:59", f.format(TestDb.app().getReportToDate()));
        assertEquals(EnumSet.of(SECTIONS.PAIN, SECTIONS.FOOD), TestDb.app().getReportSections());
        assertEquals("Sun Mar 03, 2024", text(pain, R.id.reportDateFrom));
        assertEquals("Tue Mar 05, 2024", text(pain, R.id.reportDateTo));
        // Button 5 leads to the food report, as the tab walk below shows, and it has a handler
        // because food is ticked; button 1 has none in this run.
        assertTrue(pain.findViewById(R.id.buttonBarReportImageButton5).hasOnClickListeners());
        assertFalse(pain.findViewById(R.id.buttonBarReportImageButton1).hasOnClickListeners());
    }

    @Test
    public void reportHomeRefusesAStartAfterTheEndAndNoSectionAndNowEndsTheRangeToday() {
        // The first run has no section ticked, so the toast is the missing-category one.
        ReportActivity home = follow(menuReports(), ReportActivity.class);
        home.findViewById(R.id.runReports).performClick();
        assertEquals("Please choose a category to report on", ShadowToast.getTextOfLatestToast());

        pick(home, R.id.reportDateFrom, 2024, 2, 6);
        pick(home, R.id.reportDateTo, 2024, 2, 5);
        home.findViewById(R.id.include_stool).performClick();
        home.findViewById(R.id.runReports).performClick();
        // A range from the 6th to the 5th is refused with a toast; no report starts, and the end
        // label keeps the 5th.
        assertEquals("Your start date cannot be after your end date", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("Tue Mar 05, 2024", text(home, R.id.reportDateTo));

        // Now sets the end to today, stored as 23:59 local time, and the label also shows today.
        home.findViewById(R.id.setNowButton).performClick();
        home.findViewById(R.id.runReports).performClick();
        follow(home, StoolReportActivity.class);
        Calendar today = Calendar.getInstance();
        assertEquals(new SimpleDateFormat("yyyy-MM-dd 23:59").format(today.getTime()),
                new SimpleDateFormat("yyyy-MM-dd HH:mm").format(TestDb.app().getReportToDate()));
        assertEquals(new SimpleDateFormat("EEE MMM dd, yyyy").format(today.getTime()), text(home, R.id.reportDateTo));
    }

    @Test
    public void theFiveReportsListTheirSessionsInTheRangeNewestFirst() {
        // Seeds March 1, 4 and 5; the home range of the 3rd to the 5th leaves the 1st out.
        logAll();
        ReportActivity home = home(R.id.include_stool, R.id.include_pain, R.id.include_meds, R.id.include_ex, R.id.include_food);
        home.findViewById(R.id.runReports).performClick();

        StoolReportActivity stool = follow(home, StoolReportActivity.class);
        assertEquals(2, list(stool, R.id.stool_log_list).getCount());
        // Rows are newest first, with the stool form number shown in brackets after its label.
        assertEquals("TUE MAR 05, 2024 8:00 AM Form: Constipated (2)", row(stool, R.id.stool_log_list, 0));
        assertEquals("MON MAR 04, 2024 9:30 AM Form: Formed (4)", row(stool, R.id.stool_log_list, 1));

        // Buttons 2 to 5 walk through pain, medications, exercise and food. The first four reports
        // share the list id stool_log_list, while food uses listView.
        stool.findViewById(R.id.buttonBarReportImageButton2).performClick();
        PainReportActivity pain = follow(stool, PainReportActivity.class);
        assertEquals("MON MAR 04, 2024 10:00 AM Head: Moderate (2)", row(pain, R.id.stool_log_list, 0));

        pain.findViewById(R.id.buttonBarReportImageButton3).performClick();
        MedReportActivity meds = follow(pain, MedReportActivity.class);
        assertEquals("MON MAR 04, 2024 11:00 AM Aspirin 2 tablets", row(meds, R.id.stool_log_list, 0));

        meds.findViewById(R.id.buttonBarReportImageButton4).performClick();
        ExerciseReportActivity ex = follow(meds, ExerciseReportActivity.class);
        // The exercise value keeps its newline because row flattens newlines only in the name.
        assertEquals("TUE MAR 05, 2024 7:00 AM Walking 30 min\nMedium", row(ex, R.id.stool_log_list, 0));

        ex.findViewById(R.id.buttonBarReportImageButton5).performClick();
        FoodReportActivity food = follow(ex, FoodReportActivity.class);
        // The food list holds the meal and the water entry together.
        assertEquals(2, list(food, R.id.listView).getCount());
        assertEquals("TUE MAR 05, 2024 12:00 PM Toast 2 slices", row(food, R.id.listView, 0));
        assertEquals("MON MAR 04, 2024 1:00 PM Water 7cups", row(food, R.id.listView, 1));
        // 7 cups over 3 days
        assertEquals("    2 cups", text(food, R.id.waterAvg));
    }

    @Test
    public void anExerciseWithAWeightShowsBothRowsNamedAndTheWeightInTheChosenUnit() {
        // UNITS false is expected to show weights in kilograms.
        PreferenceManager.getDefaultSharedPreferences(TestDb.app()).edit().putBoolean("UNITS", false).commit();
        // As the exercise log saves a weight with an exercise: the weight first, then one session for both.
        MyWeight weight = new MyWeight(null, 70, at(5, 7, 0), null);
        db.getMyWeightDao().insert(weight);
        // The last argument links the weight. The insert fills in the session id, which the
        // exercise then takes.
        LogSession session = new LogSession(null, at(5, 7, 0), "EXERCISE", "", null, null, null, weight.getId());
        db.getLogSessionDao().insert(session);
        db.getMyExerciseDao().insert(new MyExercise(null, at(5, 7, 0), "Walking", 1, 30, session.getId()));
        ReportActivity home = home(R.id.include_ex);
        home.findViewById(R.id.runReports).performClick();

        ListView list = list(follow(home, ExerciseReportActivity.class), R.id.stool_log_list);
        View row = list.getAdapter().getView(0, null, list);
        // The weight appears as the second name and value pair in the same row.
        assertEquals("Weight 70kg", text(row, R.id.logName2) + " " + text(row, R.id.logValue2));
        assertEquals(List.of("EXERCISE", "WEIGHT"), ((LogSession) list.getAdapter().getItem(0)).getReportRowNames());
    }

    @Test
    public void exerciseAndFoodEntryRowsShowTheirTextAndADateHeaderByListOrder() {
        // The adapters are built on My Log with entries already in display order: two on the 5th,
        // then one on the 4th.
        ExerciseReportAdapter ex = new ExerciseReportAdapter(myLog, R.layout.my_ex_report_list_item,
                List.of(new MyExercise(null, at(5, 8, 0), "Walking", 1, 30, null), new MyExercise(null, at(5, 7, 0), "Yoga", 0, 20, null),
                        new MyExercise(null, at(4, 9, 0), "Running", 2, 45, null)));
        FoodReportAdapter food = new FoodReportAdapter(myLog, R.layout.my_food_report_list_item,
                List.of(new GenericItem("Lunch", "Toast", 0, "", at(5, 12, 0)), new GenericItem("Breakfast", "Egg", 0, "", at(5, 8, 0)),
                        new GenericItem("Dinner", "Soup", 0, "", at(4, 18, 0))));
        // Drawn down, then the middle row again as on scrolling back up.
        for (ArrayAdapter<?> adapter : List.of(ex, food)) {
            // Rows are drawn in the order 0, 2, 1 with no recycled view or parent. The header
            // shows only where a row's date differs from the row before it in the list, so row 1
            // never shows one, even when drawn last.
            for (int pos : new int[] {0, 2, 1}) {
                View row = adapter.getView(pos, null, null);
                assertEquals(pos != 1, row.findViewById(R.id.logHeader).getVisibility() == View.VISIBLE);
            }
        }
        View row = ex.getView(1, null, null);
        // Intensity 0 shows as Low on a second line after the minutes.
        assertEquals("Tue Mar 05, 2024 7:00 AM Yoga 20 min\nLow", text(row, R.id.logDate) + " " + text(row, R.id.logTime) + " "
                + text(row, R.id.logName) + " " + text(row, R.id.logValue));
        assertEquals("Soup", text(food.getView(2, null, null), R.id.logName));
    }

    @Test
    public void aNewDateRedrawsTheReportAndTheOtherTabsOpenWithIt() {
        logAll();
        ReportActivity home = home(R.id.include_stool, R.id.include_pain);
        home.findViewById(R.id.runReports).performClick();
        StoolReportActivity stool = follow(home, StoolReportActivity.class);

        // Each pick redraws the list: starting on the 5th gives 1 stool, starting on the 1st gives
        // 3 including the early one, and ending on the 4th drops the 5th to leave 2.
        pick(stool, R.id.reportDateFrom, 2024, 2, 5);
        assertEquals(1, list(stool, R.id.stool_log_list).getCount());
        pick(stool, R.id.reportDateFrom, 2024, 2, 1);
        assertEquals(3, list(stool, R.id.stool_log_list).getCount());
        pick(stool, R.id.reportDateTo, 2024, 2, 4);
        assertEquals(2, list(stool, R.id.stool_log_list).getCount());

        // The pain tab opens with the range as changed on the stool report, not as set on home,
        // and finds the single pain on the 4th.
        stool.findViewById(R.id.buttonBarReportImageButton2).performClick();
        PainReportActivity pain = follow(stool, PainReportActivity.class);
        assertEquals("Fri Mar 01, 2024", text(pain, R.id.reportDateFrom));
        assertEquals("Mon Mar 04, 2024", text(pain, R.id.reportDateTo));
        assertEquals(1, list(pain, R.id.stool_log_list).getCount());
    }

    @Test
    public void shareSendsTheFoodReportAsCsv() throws Exception {
        logAll();
        ReportActivity home = home(R.id.include_food);
        home.findViewById(R.id.runReports).performClick();
        FoodReportActivity food = follow(home, FoodReportActivity.class);

        // Share starts an ACTION_SEND intent carrying fixed text and a stream Uri to a CSV file.
        food.findViewById(R.id.share_button).performClick();

        Intent send = shadowOf(food).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("This is the food report from Gi BodyGuard", send.getStringExtra(Intent.EXTRA_TEXT));
        // The file at the Uri's path holds a header and the meal row; the water entry shown in the
        // list is not in it.
        Uri csv = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("Date, Time, Meal, Food, Amount\nMar 05 2024,12:00 PM,Lunch,Toast,2 slices\n",
                new String(Files.readAllBytes(Paths.get(csv.getPath()))));
    }

    private Activity menuReports() {
        // Opens the report home from My Log's options menu; the returned activity is the one
        // follow inspects for the started screen.
        Screens.menu(myLog, R.id.menu_reports);
        return myLog;
    }

    /** Report home with Mar 3 to Mar 5, 2024 chosen and the given sections ticked. */
    private ReportActivity home(int... sections) {
        ReportActivity home = follow(menuReports(), ReportActivity.class);
        pick(home, R.id.reportDateFrom, 2024, 2, 3);
        pick(home, R.id.reportDateTo, 2024, 2, 5);
        // Clicks each given section control once, in the order given.
        for (int id : sections) {
            home.findViewById(id).performClick();
        }
        return home;
    }

    /**
     * Opens the date dialog behind the button, sets the date and confirms it. month is zero-based,
     * so 2 is March.
     */
    private static void pick(Activity screen, int button, int year, int month, int day) {
        screen.findViewById(button).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(year, month, day);
        Screens.answerDialog(Screens.YES);
    }

    /** Logs on Mar 1 (out of range), 4 and 5, 2024, each kind as its log screen does. */
    private void logAll() {
        MyStool early = new MyStool(null, at(1, 9, 0), 4, -1, -1, -1, -1, null);
        MyStool s4 = new MyStool(null, at(4, 9, 30), 4, -1, -1, -1, -1, null);
        MyStool s5 = new MyStool(null, at(5, 8, 0), 2, -1, -1, -1, -1, null);
        // Each stool gets its own session linked by stool id, which makes three sessions, one of
        // them out of range.
        for (MyStool s : new MyStool[] {early, s4, s5}) {
            db.getMyStoolDao().insert(s);
            session(s.getLog_date(), s.getId(), null, null);
        }
        MyPain pain = new MyPain(null, at(4, 10, 0), 2, -1, -1, -1, -1, null);
        db.getMyPainDao().insert(pain);
        session(pain.getLog_date(), null, pain.getId(), null);
        // The water row is inserted first to get its id. Its session is then created with that id
        // and written back onto the water row, so each side points at the other.
        MyWater water = new MyWater(null, at(4, 13, 0), 7, null);
        db.getMyWaterDao().insert(water);
        water.setSessionId(session(water.getLog_date(), null, null, water.getId()));
        db.getMyWaterDao().update(water);
        // The medication, exercise and meal rows each take their session's id at construction, so
        // session runs before each of those inserts.
        db.getMedicationLogDao().insert(new MedicationLog(null, null, "Aspirin", "2", "tablets", null, at(4, 11, 0), session(at(4, 11, 0), null, null, null)));
        db.getMyExerciseDao().insert(new MyExercise(null, at(5, 7, 0), "Walking", 1, 30, session(at(5, 7, 0), null, null, null)));
        db.getMyMealDao().insert(new MyMeal(null, at(5, 12, 0), "Lunch", "Toast", "2 slices", session(at(5, 12, 0), null, null, null)));
    }

    private long session(Date date, Long stool, Long pain, Long water) {
        // Title and note are empty; logAll sets at most one of the three ids.
        LogSession session = new LogSession(null, date, "", "", stool, pain, water, null);
        // The insert fills the generated id into the entity, and that id is returned for linking.
        db.getLogSessionDao().insert(session);
        return session.getId();
    }

    private static Date at(int day, int hour, int minute) {
        // The time is built in the default zone, which setUp shifted, so every logged time is
        // local to that zone.
        return new GregorianCalendar(2024, Calendar.MARCH, day, hour, minute).getTime();
    }

    private static ListView list(Activity screen, int id) {
        return screen.findViewById(id);
    }

    private static String row(Activity screen, int listId, int pos) {
        ListView list = list(screen, listId);
        View row = list.getAdapter().getView(pos, null, list);
        // Joins date, time, name and value with single spaces. Newlines in the name become spaces;
        // those in the value stay.
        return text(row, R.id.logDate) + " " + text(row, R.id.logTime) + " " + text(row, R.id.logName).replace("\n", " ")
                + " " + text(row, R.id.logValue);
    }

    private static String text(Activity screen, int id) {
        // Searches the whole window's view tree, not just the content layout.
        return text(screen.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        // Throws if no view with that id is under root, or if the view found is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
