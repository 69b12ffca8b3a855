/*
 * Drives GIApplication.openDB with a listener through four cases: a fresh install, a second open
 * with nothing to do, a changed data version, and a database one schema version back. The listener
 * records start and done in heard. setUp makes AsyncTask work run inline, so open() only has to
 * idle the main looper for the results to arrive. The version numbers the app reached are read
 * back from the default preferences.
 */
package com.lannobex.gibodyguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import com.lannobex.gibodyguard.model.DaoSession;
import com.lannobex.gibodyguard.model.LogSession;
import com.lannobex.gibodyguard.model.Symptom;
import com.lannobex.gibodyguard.model.SymptomDao;
import com.lannobex.gibodyguard.util.DatabaseUpgradeListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseSetupTest {

    /**
     * Filled by the listener in call order; tests clear it before the open they check.
     */
    private final List<String> heard = new ArrayList<String>();
    private final DatabaseUpgradeListener listener = new DatabaseUpgradeListener() {
        public void startUpgrade() {
            heard.add("start");
        }

        public void doneUpgrade() {
            heard.add("done");
        }
    };
    private SharedPreferences preferences;

    @Before
    public void setUp() {
        TestDb.runBackgroundWorkAtOnce();
        preferences = PreferenceManager.getDefaultSharedPreferences(TestDb.app());
    }

    private DaoSession open() {
        DaoSession session = TestDb.app().openDB(listener);
        // doneUpgrade from the background work arrives through the main looper, so the looper is
        // idled before the listener is checked.
        TestDb.idle();
        return session;
    }

    @Test
    public void freshInstallBuildsAndSeedsEveryTable() {
        DaoSession session = open();

        assertEquals(List.of("start", "done"), heard);
        assertTrue(session.getSymptomDao().count() > 0);
        assertTrue(session.getFoodItemDao().count() > 0);
        assertTrue(session.getMedicationDao().count() > 0);
        // Seeding fills the preset tables but creates no log sessions.
        assertEquals(0, session.getLogSessionDao().count());
        assertEquals(10024, preferences.getInt("database_version", 0));
        assertEquals(10001, preferences.getInt("data_version", 0));
    }

    @Test
    public void nothingToDoIsDoneAtOnce() {
        open();
        heard.clear();

        // There is no idle here, yet done is heard and start is not, so an open with nothing to do
        // reports done directly.
        TestDb.app().openDB(listener);

        assertEquals(List.of("done"), heard);
    }

    @Test
    public void changedDataVersionRestoresPresetsAndKeepsFavourites() {
        DaoSession session = open();
        SymptomDao symptoms = session.getSymptomDao();
        List<Symptom> all = symptoms.queryBuilder().orderAsc(SymptomDao.Properties.Id).list();
        long presets = all.size();
        Symptom favourite = all.get(0);
        favourite.setFavorite(true);
        symptoms.update(favourite);
        symptoms.delete(all.get(1));
        // Any stored value other than 10001 counts as a changed data version; 1 is used here.
        preferences.edit().putInt("data_version", 1).commit();
        heard.clear();

        session = open();

        assertEquals(List.of("start", "done"), heard);
        symptoms = session.getSymptomDao();
        // The deleted preset is back, so the count returns to its first value, and the favourite,
        // matched by name, still carries its flag.
        assertEquals(presets, symptoms.count());
        assertEquals(1, symptoms.queryBuilder().where(SymptomDao.Properties.Name.eq(favourite.getName()),
                SymptomDao.Properties.Favorite.eq(true)).count());
        assertEquals(10001, preferences.getInt("data_version", 0));
    }

    @Test
    public void olderDatabaseGetsLogSessionsForItsRows() {
        open();
        // getDB exposes the raw SQLite database so the schema can be taken back to its older form.
        SQLiteDatabase db = TestDb.app().getDB();
        // The log tables as they were before notes: no LOG_SESSION and no session columns.
        db.execSQL("DROP TABLE LOG_SESSION");
        for (String table : new String[] {"MY_STOOL", "MEDICATION_LOG", "MY_EXERCISE", "MY_MEAL", "MY_PAIN", "MY_SYMPTOM_LOG", "MY_WATER", "MY_WEIGHT"}) {
            db.execSQL("ALTER TABLE " + table + " DROP COLUMN SESSION_ID");
        }
        for (String column : new String[] {"NAME", "DOSAGE", "DOSAGE_UNIT"}) {
            db.execSQL("ALTER TABLE MEDICATION_LOG DROP COLUMN " + column);
        }
        // A stool row with form 3 and -1 in the other scored columns, and a weight row of 150,
        // neither with a session.
        db.execSQL("INSERT INTO MY_STOOL (_id, LOG_DATE, FORM, BLOOD, COLOR, URGENCY, BLOAT) VALUES (1, ?, 3, -1, -1, -1, -1)",
                new Object[] {System.currentTimeMillis()});
        db.execSQL("INSERT INTO MY_WEIGHT (_id, WEIGHT, LOG_DATE) VALUES (1, 150, ?)", new Object[] {System.currentTimeMillis()});
        // 10023 is one below the 10024 that a fresh install records, so the next open runs the
        // upgrade step.
        preferences.edit().putInt("database_version", 10023).commit();
        heard.clear();

        DaoSession session = open();

        assertEquals(List.of("start", "done"), heard);
        List<LogSession> sessions = session.getLogSessionDao().loadAll();
        // The upgrade makes one session per old row; the stool row's session comes first and is
        // titled STOOL.
        assertEquals(2, sessions.size());
        assertEquals("STOOL", sessions.get(0).getTitle());
        assertEquals(Integer.valueOf(3), sessions.get(0).getMyStool().getForm());
        assertEquals(Integer.valueOf(150), sessions.get(1).getMyWeight().getWeight());
    }
}
