/*
 * Checks CentralAlarmManager on a Robolectric database: alarms are stored and cleared per kind and
 * object id, getAlarmsToFire turns due alarms into messages depending on medication flags,
 * preferences and end dates, and AlarmReceiver posts one notification per message. setUp opens a
 * fresh database through TestDb and builds the manager and the default preferences on it. One test
 * moves the default time zone, so restoreZone puts back the zone captured when the test instance
 * was made.
 */
package com.lannobex.gibodyguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.lannobex.gibodyguard.manager.CentralAlarmManager;
import com.lannobex.gibodyguard.model.DaoSession;
import com.lannobex.gibodyguard.model.Medication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class CentralAlarmManagerTest {

    private DaoSession session;
    private CentralAlarmManager manager;
    private SharedPreferences preferences;
    /**
     * Read when the instance is built, before any test changes the default zone.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() {
        session = TestDb.open();
        manager = new CentralAlarmManager(TestDb.app(), session);
        preferences = PreferenceManager.getDefaultSharedPreferences(TestDb.app());
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** A time of day a minute from now, well inside the next ten minutes. */
    private static Date soon() {
        return new Date(System.currentTimeMillis() + 60 * 1000);
    }

    @Test
    public void alarmsAreStoredAndClearedPerObject() {
        // Two alarms for meds id 5, the second with an extra date argument, plus one water alarm;
        // the per-object lookup must count both meds entries and ignore the water one.
        manager.addAlarm("meds", 5, soon(), false);
        manager.addAlarm("meds", 5, soon(), false, new Date());
        manager.addAlarm("water", 0, soon(), false);

        assertEquals(2, manager.getAlarmsForObject("meds", 5).size());
        assertEquals(3, manager.getAllAlarms().size());

        // Clearing by kind and id removes both meds alarms and leaves the water one, so the total
        // drops from 3 to 1.
        manager.clearAlarmsForObject("meds", 5);

        assertEquals(0, manager.getAlarmsForObject("meds", 5).size());
        assertEquals(1, manager.getAllAlarms().size());
    }

    @Test
    public void dueAlarmsFireOnlyWhenTheirReminderIsOn() {
        // Alpha has both boolean flags set and Beta has neither; the inserts assign the ids the
        // alarms then use.
        Medication on = new Medication(null, "Alpha", "1", "mg", 1, new Date(), 5, "days", null, true, true, null);
        Medication off = new Medication(null, "Beta", "1", "mg", 1, new Date(), 5, "days", null, false, false, null);
        session.getMedicationDao().insert(on);
        session.getMedicationDao().insert(off);
        for (String kind : new String[] {"meds", "refill"}) {
            manager.addAlarm(kind, on.getId(), soon(), false);
            manager.addAlarm(kind, off.getId(), soon(), false);
        }
        // Water and log alarms use id 0 and depend on preferences rather than on a medication.
        manager.addAlarm("water", 0, soon(), false);
        manager.addAlarm("log", 0, soon(), false);
        // Outside the ten minutes ahead.
        manager.addAlarm("water", 0, new Date(System.currentTimeMillis() - 60 * 60 * 1000), false);

        List<String> switchedOff = manager.getAlarmsToFire();
        // commit writes at once, so the second call sees both switches on.
        preferences.edit().putBoolean("water", true).putBoolean("log_reminder_enabled", true).commit();
        List<String> switchedOn = manager.getAlarmsToFire();

        // Beta's alarms yield no message; the expected order matches the order in which the firing
        // alarms were added.
        assertEquals(List.of("Take a dose of Alpha", "Reminder to refill Alpha"), switchedOff);
        assertEquals(List.of("Take a dose of Alpha", "Reminder to refill Alpha", "Reminder: Drink water",
                "Reminder: Don't forget use Gi BodyGuard."), switchedOn);
    }

    @Test
    public void aDoseFallsDueJustAfterMidnightUntilItsCourseEnds() {
        // A zone where it is now 23:57.
        Calendar now = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // Counts minutes since UTC midnight; the offset that maps this to 23:57 is taken modulo a
        // day. E.g. at 10:00 UTC, 600 minutes, the offset is (1437 - 600 + 1440) % 1440 = 837,
        // giving GMT+13:57.
        int utc = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        int offset = (23 * 60 + 57 - utc + 24 * 60) % (24 * 60);
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT+%02d:%02d", offset / 60, offset % 60)));
        // Five minutes on from 23:57 local time is 00:02 of the next day.
        Date afterMidnight = new Date(System.currentTimeMillis() + 5 * 60 * 1000);
        Calendar today = Calendar.getInstance();
        // GregorianCalendar rolls day + 2 past a month's end; endedToday is the midnight that
        // began today, which is already before the dose.
        Date endsLater = new GregorianCalendar(today.get(Calendar.YEAR), today.get(Calendar.MONTH),
                today.get(Calendar.DAY_OF_MONTH) + 2).getTime();
        Date endedToday = new GregorianCalendar(today.get(Calendar.YEAR), today.get(Calendar.MONTH),
                today.get(Calendar.DAY_OF_MONTH)).getTime();
        Medication on = new Medication(null, "Alpha", "1", "mg", 1, new Date(), 5, "days", null, false, true, null);
        Medication over = new Medication(null, "Beta", "1", "mg", 1, new Date(), 5, "days", null, false, true, null);
        session.getMedicationDao().insert(on);
        session.getMedicationDao().insert(over);
        manager.addAlarm("meds", on.getId(), afterMidnight, false, endsLater);
        manager.addAlarm("meds", over.getId(), afterMidnight, false, endedToday);

        // Alpha's end date lies after the dose and Beta's lies before it, so only Alpha fires,
        // though both have the same flags.
        assertEquals(List.of("Take a dose of Alpha"), manager.getAlarmsToFire());
    }

    @Test
    public void receiverPostsANotificationForEachDueAlarm() {
        // Only the water preference is on in this test; Alpha has the same flags as in the
        // midnight test.
        preferences.edit().putBoolean("water", true).commit();
        Medication med = new Medication(null, "Alpha", "1", "mg", 1, new Date(), 5, "days", null, false, true, null);
        session.getMedicationDao().insert(med);
        manager.addAlarm("meds", med.getId(), soon(), false);
        manager.addAlarm("water", 0, soon(), false);
        NotificationManager notifications = (NotificationManager) TestDb.app().getSystemService(Context.NOTIFICATION_SERVICE);

        // The receiver is called directly, with the application as context and an empty Intent.
        new AlarmReceiver().onReceive(TestDb.app(), new Intent());

        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        assertEquals(2, posted.size());
        // Compared as a set, so the order of posting is not checked.
        assertEquals(Set.of("Take a dose of Alpha", "Reminder: Drink water"), Set.of(
                shadowOf(posted.get(0)).getContentText(), shadowOf(posted.get(1)).getContentText()));
    }

    @Test
    public void receiverPostsNothingWhenNoAlarmIsDue() {
        // The water preference is not set here, so this due alarm must produce no notification.
        manager.addAlarm("water", 0, soon(), false);
        NotificationManager notifications = (NotificationManager) TestDb.app().getSystemService(Context.NOTIFICATION_SERVICE);

        new AlarmReceiver().onReceive(TestDb.app(), new Intent());

        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }
}
