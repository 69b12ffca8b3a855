/*
 * Checks that AlarmDataActivity lists each alarm stored through CentralAlarmManager, one row per
 * alarm.
 */
package com.lannobex.gibodyguard.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.lannobex.gibodyguard.R;
import com.lannobex.gibodyguard.TestDb;
import com.lannobex.gibodyguard.manager.CentralAlarmManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class AlarmDataTest {

    @Test
    public void listsEveryStoredAlarm() {
        CentralAlarmManager alarms = new CentralAlarmManager(TestDb.app(), TestDb.open());
        // This Date constructor counts years from 1900 and months from 0; the two times are 9:00
        // and 10:30 of one day in the default zone.
        Date nine = new Date(115, 0, 1, 9, 0), ten = new Date(115, 0, 1, 10, 30);
        alarms.addAlarm("meds", 5, nine, false);
        alarms.addAlarm("water", 0, ten, false);

        AlarmDataActivity list = Robolectric.buildActivity(AlarmDataActivity.class,
                new Intent(TestDb.app(), AlarmDataActivity.class)).setup().get();

        ListView rows = list.findViewById(R.id.main_list);
        assertEquals(2, rows.getAdapter().getCount());
        // Each row is the kind, a comma, the object id and then the date's toLocaleString, with no
        // separator before the date.
        assertEquals("meds,5" + nine.toLocaleString(), rows.getAdapter().getItem(0));
        assertEquals("water,0" + ten.toLocaleString(), rows.getAdapter().getItem(1));
    }
}
