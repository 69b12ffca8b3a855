/*
 * Robolectric tests that put stool, pain, exercise and weight records into the test database, go
 * from My Log through the reports screen to each chart screen, and check the plotted points. They
 * also check which series are hidden after each checkbox click, the y-axis scale and title, and
 * the moves between charts. Records are timed with at(), so most tests expect only the records
 * that fall on today to be plotted. Each chart is also drawn to a PNG under target/. The helpers
 * read the private area, max and title fields of chart objects by reflection.
 */
package com.lannobex.gibodyguard.activity;

import static com.lannobex.gibodyguard.Screens.follow;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.PreferenceManager;
import android.view.View;

import com.artfulbits.aiCharts.Base.ChartSeries;
import com.artfulbits.aiCharts.ChartView;
import com.lannobex.gibodyguard.GIConstants;
import com.lannobex.gibodyguard.R;
import com.lannobex.gibodyguard.Screens;
import com.lannobex.gibodyguard.TestDb;
import com.lannobex.gibodyguard.model.DaoSession;
import com.lannobex.gibodyguard.model.MyExercise;
import com.lannobex.gibodyguard.model.MyPain;
import com.lannobex.gibodyguard.model.MyStool;
import com.lannobex.gibodyguard.model.MyWeight;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Date;

/**
 * Native graphics mode makes the views really render, so shot() writes actual pixels. The
 * landscape 640x360 dp qualifiers set the window size the charts lay out in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land")
public class ChartsTest {
    /**
     * JUnit builds a new ChartsTest for each test, so each test opens the database once and
     * inserts its records through this session.
     */
    final DaoSession db = TestDb.open();

    /** Today at the hour given; the report range is today. */
    static Date at(int hour) {
        Calendar c = Calendar.getInstance();
        // Calendar is lenient by default, so a negative hour rolls back into earlier days: at(-30)
        // is today's midnight minus 30 hours, which is 18:00 two days back.
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE), hour, 0, 0);
        // With milliseconds zeroed, at(7).getTime() gives the same value on every call, so the
        // exercise test can compare x values exactly.
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /** From My Log: Reports in the top menu, the section's box ticked and run, then the report's chart toggle. */
    static <T extends Activity> T chart(int box, Class<? extends Activity> report, Class<T> chart) {
        MyLogActivity myLog = Screens.myLog();
        Screens.menu(myLog, R.id.menu_reports);
        ReportActivity reports = follow(myLog, ReportActivity.class);
        // The box chooses which section the report covers, and only that section's report screen
        // is expected next.
        reports.findViewById(box).performClick();
        reports.findViewById(R.id.runReports).performClick();
        Activity list = follow(reports, report);
        // On a chart screen the same toggle finishes the chart, as back() checks.
        list.findViewById(R.id.reportViewSelector).performClick();
        return follow(list, chart);
    }

    /** The heights of series i's points, in the order plotted. */
    static double[] ys(Activity chart, int i) {
        ChartSeries.Points points = series(chart, i).getPoints();
        double[] ys = new double[points.size()];
        // Index 1 of a point array is its y value. Index 0 is x, which the exercise test's arrays
        // show as a time.
        for (int p = 0; p < ys.length; p++) ys[p] = points.get(p)[1];
        return ys;
    }

    static ChartSeries series(Activity chart, int i) {
        // Series are indexed in the order the chart screen added them; an index past the end
        // throws.
        return ((ChartView) chart.findViewById(R.id.chartView)).getSeries().get(i);
    }

    /** Clicks the view, then checks the chart shows exactly the series not in hidden. */
    static void click(Activity chart, int id, int... hidden) {
        chart.findViewById(id).performClick();
        // Every series is checked, not only the one that was toggled, so a click that hides or
        // shows the wrong series also fails.
        for (int i = 0; i < ((ChartView) chart.findViewById(R.id.chartView)).getSeries().size(); i++) {
            boolean hide = false;
            for (int h : hidden) hide |= h == i;
            // A hidden series is expected to have its private area field set to that area name,
            // and a shown series to have null there.
            assertEquals("series " + i, hide ? "_SOME_NOT_EXISTING_AREA" : null, ReflectionHelpers.getField(series(chart, i), "area"));
        }
    }

    static void shot(Activity chart, String name) throws Exception {
        View v = chart.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; a view with zero width or height makes
        // createBitmap throw.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        // The target directory must already exist or FileOutputStream throws. try-with-resources
        // closes the file even if compress fails.
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static void back(Activity chart) {
        chart.findViewById(R.id.reportViewSelector).performClick();
        assertTrue(chart.isFinishing());
    }

    @Test
    public void stoolChartsPlotTheRangesLoggedValues() throws Exception {
        // The 14:00 record has -1 in several fields, and the record at -30 hours falls two days
        // back. The checks below expect both to be left off today's plots.
        db.getMyStoolDao().insert(new MyStool(null, at(8), 4, 1, 5, 3, 2, null));
        db.getMyStoolDao().insert(new MyStool(null, at(14), -1, 0, -1, -1, 1, null));
        db.getMyStoolDao().insert(new MyStool(null, at(-30), 6, 2, 3, 4, 4, null));

        StoolChartActivity form = chart(R.id.include_stool, StoolReportActivity.class, StoolChartActivity.class);
        // Only the 08:00 record's first value, 4, is plotted: the 14:00 record has -1 there and
        // the third record is outside today.
        assertArrayEquals(new double[] {4}, ys(form, 0), 0);
        shot(form, "chart-stool");
        // chart_right moves on to the next stool chart.
        form.findViewById(R.id.chart_right).performClick();

        StoolChartActivity2 colour = follow(form, StoolChartActivity2.class);
        assertArrayEquals(new double[] {5}, ys(colour, 0), 0);
        // Series 1 takes the second value from both of today's records, 1 and 0. So 0 is plotted,
        // while -1 in other fields is not.
        assertArrayEquals(new double[] {1, 0}, ys(colour, 1), 0);
        // The top colour and blood value, 5, lies within the y scale.
        Object scale = ((ChartView) colour.findViewById(R.id.chartView)).getAreas().get(0).getDefaultYAxis().getScale();
        // max is read by reflection from the axis scale. Exactly 5 means the scale's top equals
        // the largest plotted value.
        assertEquals(5, (double) ReflectionHelpers.getField(scale, "max"), 0);
        // Each click flips one checkbox and the hidden set carries over: colour hides 0, streak
        // adds 1, and colour again shows 0 while 1 stays hidden.
        click(colour, R.id.color_check, 0);
        click(colour, R.id.streak_check, 0, 1);
        click(colour, R.id.color_check, 1);
        colour.findViewById(R.id.chart_right).performClick();

        StoolChartActivity3 urgency = follow(colour, StoolChartActivity3.class);
        // The urgency chart plots the fourth value (3; the 14:00 record's -1 is left out) and the
        // fifth value (2 and 1).
        assertArrayEquals(new double[] {3}, ys(urgency, 0), 0);
        assertArrayEquals(new double[] {2, 1}, ys(urgency, 1), 0);
        click(urgency, R.id.urgency_check, 0);
        click(urgency, R.id.bloat_check, 0, 1);
        back(urgency);
    }

    @Test
    public void painChartPlotsEachRegion() throws Exception {
        db.getMyPainDao().insert(new MyPain(null, at(9), 3, -1, 1, 4, -1, null));
        db.getMyPainDao().insert(new MyPain(null, at(15), 2, 2, -1, 1, 0, null));

        PainChartActivity pain = chart(R.id.include_pain, PainReportActivity.class, PainChartActivity.class);
        // Series 0 to 4 take the first to fifth value of each record and skip -1. So series 0 gets
        // 3 and 2, and series 4 gets only the second record's 0.
        assertArrayEquals(new double[] {3, 2}, ys(pain, 0), 0);
        assertArrayEquals(new double[] {2}, ys(pain, 1), 0);
        assertArrayEquals(new double[] {1}, ys(pain, 2), 0);
        assertArrayEquals(new double[] {4, 1}, ys(pain, 3), 0);
        assertArrayEquals(new double[] {0}, ys(pain, 4), 0);
        shot(pain, "chart-pain");
        // The same carrying-over as on the stool chart: head hides 0, abdomen adds 3, and head
        // again leaves only 3 hidden.
        click(pain, R.id.headCheck, 0);
        click(pain, R.id.abCheck, 0, 3);
        click(pain, R.id.headCheck, 3);
        back(pain);
    }

    @Test
    public void exerciseChartBubblesEachKindAndLeadsToTheWeightChart() throws Exception {
        // The kinds come from the app's constant list, so the records use exactly the names the
        // chart sorts on.
        String[] kinds = GIConstants.exTypes;
        db.getMyExerciseDao().insert(new MyExercise(null, at(7), kinds[0], 1, 10, null));
        db.getMyExerciseDao().insert(new MyExercise(null, at(12), kinds[1], 2, 20, null));
        db.getMyExerciseDao().insert(new MyExercise(null, at(18), kinds[2], 0, 45, null));
        // The weights are at 10:00 today, 40 hours before today's midnight (08:00 two days back)
        // and 120 hours before it (five days back).
        db.getMyWeightDao().insert(new MyWeight(null, 150, at(10), null));
        db.getMyWeightDao().insert(new MyWeight(null, 130, at(-40), null));
        db.getMyWeightDao().insert(new MyWeight(null, 170, at(-120), null));

        ExerciseChartActivity exercise = chart(R.id.include_ex, ExerciseReportActivity.class, ExerciseChartActivity.class);
        // A bubble point holds x as time in milliseconds, y as the fourth constructor value and a
        // third value. The expected third values are 5, 18 and 30 for the records with 10, 20 and
        // 45.
        assertArrayEquals(new double[] {at(7).getTime(), 1, 5}, series(exercise, 0).getPoints().get(0), 0);
        assertArrayEquals(new double[] {at(12).getTime(), 2, 18}, series(exercise, 1).getPoints().get(0), 0);
        assertArrayEquals(new double[] {at(18).getTime(), 0, 30}, series(exercise, 2).getPoints().get(0), 0);
        shot(exercise, "chart-exercise");
        click(exercise, R.id.cardio_check, 1);
        click(exercise, R.id.flex_check, 0, 1);
        click(exercise, R.id.cardio_check, 0);
        // chart_left goes from the exercise chart to the weight chart and finishes the exercise
        // chart instead of leaving it below.
        exercise.findViewById(R.id.chart_left).performClick();
        assertTrue(exercise.isFinishing());

        WeightChartActivity weight = follow(exercise, WeightChartActivity.class);
        // The weight chart keeps the 130 from two days back but not the 170 from five days back,
        // so its range reaches further than today. 150 is expected first.
        assertArrayEquals(new double[] {150, 130}, ys(weight, 0), 0);
        // With no UNITS preference written, the axis title reads in pounds.
        assertEquals("Weight (lbs)", weightTitle(weight));
        shot(weight, "chart-weight");
        // chart_left on the weight chart leads back to the exercise chart, so the user can switch
        // between the two.
        weight.findViewById(R.id.chart_left).performClick();
        follow(weight, ExerciseChartActivity.class);
        back(weight);
    }

    @Test
    public void weightAxisSaysKilogramsWhenUnitsIsFalse() {
        // commit() writes synchronously, so the preference is stored before the activity below is
        // built.
        PreferenceManager.getDefaultSharedPreferences(TestDb.app()).edit().putBoolean("UNITS", false).commit();

        // The weight chart is built directly, without going through the reports screens, because
        // only its axis title is checked.
        WeightChartActivity weight = Robolectric.buildActivity(WeightChartActivity.class).setup().get();

        assertEquals("Weight (kg)", weightTitle(weight));
    }

    private static String weightTitle(Activity weight) {
        // title is a private field of the y axis, read by reflection; both weight tests read it
        // through this helper.
        return ReflectionHelpers.getField(((ChartView) weight.findViewById(R.id.chartView)).getAreas().get(0).getDefaultYAxis(), "title");
    }
}
