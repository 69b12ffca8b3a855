/*
 * Runs the utility helpers against a Robolectric test database. Sample data is generated into a
 * freshly opened session and counted table by table, and properCase is checked on a mixed-case
 * phrase.
 */
package com.lannobex.gibodyguard.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lannobex.gibodyguard.TestDb;
import com.lannobex.gibodyguard.model.DaoSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GiUtilsTest {

    @Test
    public void sampleDataFillsTheLogTablesWithARowADay() {
        DaoSession session = TestDb.open();

        GiUtils.generateSampleData(session);

        // From 1 Nov 2012 to today, one row a day, some days skipped.
        long days = (System.currentTimeMillis() - new java.util.GregorianCalendar(2012, 10, 1).getTimeInMillis()) / 86400000L;
        long stools = session.getMyStoolDao().count();
        // Skipped days allow fewer rows than days, but more than half must be present. days + 1
        // leaves room for a row for today as well as one for each whole day counted.
        assertTrue(stools > days / 2 && stools <= days + 1);
        assertTrue(session.getMyExerciseDao().count() > 0);
        assertTrue(session.getMyWeightDao().count() > 0);
        assertTrue(session.getMyPainDao().count() > 0);
        assertTrue(session.getMedicationLogDao().count() > 0);
        assertTrue(session.getMySymptomLogDao().count() > 0);
        assertTrue(session.getMyWaterDao().count() > 0);
    }

    @Test
    public void properCaseCapitalisesThePhrase() {
        // Only the first letter of the phrase ends up upper case. Every other letter is lowered,
        // including the start of the second word.
        assertEquals("Hello world", GiUtils.properCase("hELLO wORLD"));
    }
}
