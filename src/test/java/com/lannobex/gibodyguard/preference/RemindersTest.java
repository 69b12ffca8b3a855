/*
 * Tests the reminder screens end to end. A helper walks from the log screen through the reminders
 * menu to the list row at a position (0 medications, 1 water, 2 log) and follows it to that
 * screen. Results are checked in default shared preferences, in the alarms the central alarm
 * manager holds for a kind and object id, and, for delivery, in the notification manager. Each
 * test runs with the default zone shifted so local time is in the 2 PM hour, and the zone is put
 * back afterwards.
 */
package com.lannobex.gibodyguard.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.lannobex.gibodyguard.AlarmReceiver;
import com.lannobex.gibodyguard.R;
import com.lannobex.gibodyguard.Screens;
import com.lannobex.gibodyguard.TestDb;
import com.lannobex.gibodyguard.activity.FoodLogActivity;
import com.lannobex.gibodyguard.activity.ManageMedicationActivity;
import com.lannobex.gibodyguard.activity.MyLogActivity;
import com.lannobex.gibodyguard.manager.CentralAlarmManager;
import com.lannobex.gibodyguard.model.Alarms;
import com.lannobex.gibodyguard.model.Medication;
import com.lannobex.gibodyguard.model.MedicationDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class RemindersTest {

    /**
     * Captured when each test instance is made, which is before inTheAfternoon changes the zone.
     */
    private final TimeZone zone = TimeZone.getDefault();

    /** Runs where it is now 2 PM, so the reminder times also tell 12-hour from 24-hour hours. */
    @Before
    public void inTheAfternoon() {
        // 38 is 24 + 14, so the current UTC hour plus this offset is 14 modulo 24. With the UTC
        // hour at 20 the offset is 18, shifted below to -6, which gives GMT-6 and a local hour of
        // 14.
        int offset = (38 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY)) % 24;
        // Offsets above 14 are taken 24 hours back, which keeps the zone between GMT-9 and GMT+14.
        // The %+d format always writes a sign, as in GMT+11 or GMT-6.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", offset > 14 ? offset - 24 : offset)));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /**
     * Passes pos as both position and id. Row 0 opens medication reminders, 1 opens water and 2
     * opens log, as the tests below use it.
     */
    static <T extends Activity> T reminder(int pos, Class<T> screen) {
        MyLogActivity myLog = Screens.myLog();
        Screens.menu(myLog, R.id.menu_my_reminders);
        MyRemindersActivity reminders = Screens.follow(myLog, MyRemindersActivity.class);
        ((ListView) reminders.findViewById(R.id.main_list)).performItemClick(null, pos, pos);
        return Screens.follow(reminders, screen);
    }

    /** Presses a time button and sets its picker to the given time. */
    static void pickTime(Activity screen, int button, int hour, int minute) {
        screen.findViewById(button).performClick();
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(hour, minute);
        Screens.answerDialog(Screens.YES);
    }

    static List<Alarms> alarms(String kind, long id) {
        // Reads the alarms through a new manager on each call, so the result reflects what is
        // stored after the screen acts.
        return new CentralAlarmManager(TestDb.app(), TestDb.app().openDB()).getAlarmsForObject(kind, id);
    }

    static SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(TestDb.app());
    }

    static MedicationDao meds() {
        return TestDb.app().openDB().getMedicationDao();
    }

    @Test
    public void myMedsReminderListsDoseRemindersWhoseSwitchesTurnThemOffAndOn() {
        // Apart from the name, Alpha and Beta differ only in one boolean, and the list is expected
        // to hold only Alpha.
        Medication alpha = new Medication(null, "Alpha", "5", "mg", 1, new Date(), 0, "3", null, false, true, "[]");
        TestDb.open().getMedicationDao().insert(alpha);
        meds().insert(new Medication(null, "Beta", "5", "mg", 1, new Date(), 0, "3", null, false, false, "[]"));
        MyMedsReminderActivity screen = reminder(0, MyMedsReminderActivity.class);

        ListView list = screen.findViewById(R.id.myMedAlarms);
        assertEquals(1, list.getCount());
        View row = list.getAdapter().getView(0, null, list);
        Switch enabled = row.findViewById(R.id.is_enabled);
        enabled.setChecked(false);
        // The medication is loaded anew from its DAO, so flipping the switch must write through at
        // once, with no OK press.
        assertFalse(meds().load(alpha.getId()).getReminder_enabled());
        enabled.setChecked(true);
        assertTrue(meds().load(alpha.getId()).getReminder_enabled());
        row.findViewById(R.id.link_out).performClick();
        TextView title = Screens.follow(screen, ManageMedicationActivity.class).findViewById(R.id.medTitle);
        assertEquals("Alpha", title.getText().toString());
    }

    @Test
    public void waterReminderFromTheFoodScreenSpacesAsManyAlarmsAsChosenOverTheWindow() {
        MyLogActivity myLog = Screens.myLog();
        // Here water is reached from the food screen's reminder link rather than from the
        // reminders list.
        myLog.findViewById(R.id.buttonBarImageButton5).performClick();
        FoodLogActivity food = Screens.follow(myLog, FoodLogActivity.class);
        food.findViewById(R.id.visit_reminders).performClick();
        MyWaterReminderActivity water = Screens.follow(food, MyWaterReminderActivity.class);
        ((Switch) water.findViewById(R.id.reminder_status)).setChecked(true);
        ((Spinner) water.findViewById(R.id.reminder_frequency)).setSelection(2);
        TestDb.idle();
        // Both ends are past noon, so a 12-hour mix-up would show. A six-hour window with spinner
        // index 2 is expected to give three alarms two hours apart, starting at the window's
        // start.
        pickTime(water, R.id.fromTime, 13, 0);
        pickTime(water, R.id.toTime, 19, 0);

        water.findViewById(R.id.ok_button).performClick();

        assertTrue(preferences().getBoolean("water", false));
        // Water alarms are filed under kind water and object id 1, log alarms under log and 0.
        List<Alarms> alarms = alarms("water", 1);
        assertEquals(3, alarms.size());
        assertEquals(13, alarms.get(0).getTime().getHours());
        assertEquals(15, alarms.get(1).getTime().getHours());
        assertEquals(17, alarms.get(2).getTime().getHours());
        assertTrue(water.isFinishing());
    }

    @Test
    public void aWaterWindowEndingBeforeItStartsSchedulesNothing() {
        MyWaterReminderActivity water = reminder(1, MyWaterReminderActivity.class);
        ((Switch) water.findViewById(R.id.reminder_status)).setChecked(true);
        pickTime(water, R.id.fromTime, 17, 0);
        // The end, 9 AM, comes before the start, 5 PM. The window is not carried past midnight, so
        // nothing is stored.
        pickTime(water, R.id.toTime, 9, 0);

        water.findViewById(R.id.ok_button).performClick();

        assertEquals(0, alarms("water", 1).size());
    }

    @Test
    public void logReminderSavesItsSwitchAndAnAlarmAtNoonByDefault() {
        MyLogReminderActivity log = reminder(2, MyLogReminderActivity.class);
        ((Switch) log.findViewById(R.id.log_reminder_time)).setChecked(true);

        log.findViewById(R.id.ok_button).performClick();

        assertTrue(preferences().getBoolean("log_reminder_enabled", false));
        // With no time picked, the default noon is saved as a 12-hour string, and its alarm
        // carries hour 12.
        assertEquals("12:00 PM", preferences().getString("log_reminder_time", ""));
        List<Alarms> alarms = alarms("log", 0);
        assertEquals(1, alarms.size());
        assertEquals(12, alarms.get(0).getTime().getHours());
        assertTrue(log.isFinishing());
    }

    @Test
    public void aLogReminderSetUpForSoonIsDelivered() {
        MyLogReminderActivity log = reminder(2, MyLogReminderActivity.class);
        ((Switch) log.findViewById(R.id.log_reminder_time)).setChecked(true);
        Calendar soon = Calendar.getInstance();
        // Two minutes from now in the zone set before the test, so the picked hour is 14, or 15 if
        // the addition crosses the hour.
        soon.add(Calendar.MINUTE, 2);
        pickTime(log, R.id.logTime, soon.get(Calendar.HOUR_OF_DAY), soon.get(Calendar.MINUTE));
        log.findViewById(R.id.ok_button).performClick();

        // Fires the receiver directly with an empty intent. The notification it posts is then the
        // first one recorded.
        new AlarmReceiver().onReceive(TestDb.app(), new Intent());

        NotificationManager notifications = (NotificationManager) TestDb.app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("Reminder: Don't forget use Gi BodyGuard.",
                shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentText());
    }
}
