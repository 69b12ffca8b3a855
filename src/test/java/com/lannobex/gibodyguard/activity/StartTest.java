/*
 * Covers start-up under Robolectric. A new user goes from HomeActivity through the tutorial to My
 * Log, with a repeating broadcast alarm scheduled. A returning user goes straight to My Log, which
 * shows either the day's sessions or a fact. setUp makes background work run at once, so the work
 * HomeActivity starts has finished before the assertions run.
 */
package com.lannobex.gibodyguard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lannobex.gibodyguard.AlarmReceiver;
import com.lannobex.gibodyguard.TestDb;
import com.lannobex.gibodyguard.model.DaoSession;
import com.lannobex.gibodyguard.model.LogSession;
import com.lannobex.gibodyguard.model.MyStool;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import static com.lannobex.gibodyguard.Screens.follow;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        TestDb.runBackgroundWorkAtOnce();
    }

    @Test
    public void newUserGoesThroughTheTutorialToMyLog() {
        // No preference is set, so home treats the user as new and opens the tutorial.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TutorialActivity tutorial = follow(home, TutorialActivity.class);

        // Symptoms are already seeded by the time the tutorial opens.
        assertTrue(TestDb.app().openDB().getSymptomDao().count() > 0);
        View wrapper = tutorial.findViewById(com.lannobex.gibodyguard.R.id.overall_wrapper);
        // A single ACTION_DOWN at point 5,5 on the wrapper is enough to leave the tutorial.
        wrapper.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, 5, 0));

        follow(tutorial, MyLogActivity.class);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) TestDb.app().getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm check = alarms.getNextScheduledAlarm();
        // 600000 ms is a ten-minute repeat for a broadcast aimed at AlarmReceiver.
        assertEquals(600000L, check.getIntervalMs());
        assertTrue(shadowOf(check.operation).isBroadcastIntent());
        assertEquals(AlarmReceiver.class.getName(), shadowOf(check.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void returningUserGoesThroughTheDatabaseCheckToMyLog() {
        TestDb.open();
        // The alreadyBeenSeen preference marks a returning user, and the database is opened before
        // home starts.
        PreferenceManager.getDefaultSharedPreferences(TestDb.app()).edit().putString("alreadyBeenSeen", "1").commit();

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        follow(home, MyLogActivity.class);
    }

    @Test
    public void myLogListsTheDaysSessions() {
        DaoSession session = TestDb.open();
        MyStool stool = new MyStool(null, new Date(), 4, -1, -1, -1, -1, null);
        session.getMyStoolDao().insert(stool);
        LogSession logSession = new LogSession(null, new Date(), "STOOL", "", null, null, null, null);
        // Linking the stool object sets the session's stool reference before the insert.
        logSession.setMyStool(stool);
        session.getLogSessionDao().insert(logSession);

        MyLogActivity myLog = Robolectric.buildActivity(MyLogActivity.class).setup().get();

        ListView list = myLog.findViewById(com.lannobex.gibodyguard.R.id.summaryView);
        assertEquals(View.VISIBLE, myLog.findViewById(com.lannobex.gibodyguard.R.id.daily_log).getVisibility());
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        // The row's text includes the stool form as "Form: 4".
        assertTrue(((TextView) row.findViewById(com.lannobex.gibodyguard.R.id.data)).getText().toString().contains("Form: 4"));
    }

    @Test
    public void myLogShowsAFactOnADayWithoutSessions() {
        TestDb.open();

        MyLogActivity myLog = Robolectric.buildActivity(MyLogActivity.class).setup().get();

        // With no sessions today, the no-log view is visible and the quote view holds some text.
        assertEquals(View.VISIBLE, myLog.findViewById(com.lannobex.gibodyguard.R.id.no_log_found).getVisibility());
        assertTrue(((TextView) myLog.findViewById(com.lannobex.gibodyguard.R.id.randomQuote)).getText().length() > 0);
    }
}
