/*
 * Shows, newest first, the log sessions within the stored date range that recorded a weight or at
 * least one exercise. runReport builds the day-aligned range and runs the query. Mode 1 binds the
 * sessions to the list view; any other mode turns them into CSV text and passes it to
 * shareCSVAttachment. The share button uses the export mode, the view selector opens the exercise
 * chart on top, and refreshReportIfNeeded re-runs the list mode.
 */
package com.lannobex.gibodyguard.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.lannobex.gibodyguard.GIApplication;
import com.lannobex.gibodyguard.GIConstants;
import com.lannobex.gibodyguard.R;
import com.lannobex.gibodyguard.model.DaoSession;
import com.lannobex.gibodyguard.model.LogSession;
import com.lannobex.gibodyguard.model.LogSessionDao;
import com.lannobex.gibodyguard.model.MyExercise;
import com.lannobex.gibodyguard.util.ReportAdapter;

import de.greenrobot.dao.query.WhereCondition;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ExerciseReportActivity extends BaseGIReportActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // set the screen to portrait
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.activity_wrapper_report);
        setupChildLayout(R.layout.activity_report_stool);
        setupTabBar(4);
        setupFromToDates(true);

        ImageView share_button = (ImageView) this
                .findViewById(R.id.share_button);
        share_button.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                share();
            }
        });
        this.toggleView = (ImageView) this
                .findViewById(R.id.reportViewSelector);
        this.toggleView.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                toggle();
            }
        });
        // Fills the list once on creation; refreshReportIfNeeded makes the same call again.
        runReport(1);
    }

    private void share() {
        runReport(2);
    }

    /**
     * Starts the chart without finishing this report, so closing the chart returns here.
     */
    private void toggle() {
        Intent i = new Intent(this, ExerciseChartActivity.class);
        startActivity(i);
    }

    @Override
    protected void refreshReportIfNeeded() {
        runReport(1);
    }

    /**
     * reportType 1 fills the list and any other value exports. The window runs from the
     * from-date's midnight to one millisecond before the midnight after the to-date, the same
     * range the exercise chart uses.
     */
    private void runReport(int reportType) {

        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, fromYear);
        cal.set(Calendar.MONTH, fromMonth);
        cal.set(Calendar.DAY_OF_MONTH, fromDay);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        Calendar cal2 = Calendar.getInstance();
        cal2.set(Calendar.YEAR, toYear);
        cal2.set(Calendar.MONTH, toMonth);
        cal2.set(Calendar.DAY_OF_MONTH, toDay);
        cal2.add(Calendar.DAY_OF_MONTH, 1);
        cal2.set(Calendar.HOUR_OF_DAY, 0);
        cal2.set(Calendar.MINUTE, 0);
        cal2.set(Calendar.SECOND, 0);
        cal2.set(Calendar.MILLISECOND, 0);

        long fromTime = cal.getTimeInMillis();
        long toTime = cal2.getTimeInMillis();

        GIApplication myApplication = (GIApplication) getApplication();
        DaoSession daoSession = myApplication.openDB();

        DateFormat reportDateFormatter = new SimpleDateFormat(
                "EEE MMM dd, yyyy");

        // The exercise test in the query below is raw SQL against the MY_EXERCISE table's
        // SESSION_ID column, so it depends on those table and column names as written.
        LogSessionDao lsd = daoSession.getLogSessionDao();

        // sessions in the range that logged a weight or at least one exercise
        List<LogSession> logSessions = lsd
                .queryBuilder()
                .where(LogSessionDao.Properties.SessionDate.between(fromTime,
                        toTime - 1))
                .whereOr(LogSessionDao.Properties.WeightId.isNotNull(),
                        new WhereCondition.StringCondition(
                                "_id IN (SELECT SESSION_ID FROM MY_EXERCISE)"))
                .orderDesc(LogSessionDao.Properties.SessionDate).list();
        if (reportType == 1) {
            ListView lv = (ListView) this.findViewById(R.id.stool_log_list);
            ReportAdapter adapter = new ReportAdapter(this,
                    R.layout.my_ex_report_list_item, logSessions);
            lv.setAdapter(adapter);
        } else {
            shareCSVAttachment(
                    this.getFormattedDataForExport(logSessions),
                    "Exercise Data",
                    "This is the exercise data from Gi BodyGuard");
        }
        // Closed after both branches because the export walks each session's exercise list, which
        // is read through this open session.
        myApplication.closeDB();
    }

    private String formatExercise(MyExercise s) {
        String res = "";
        String exType = s.getType();
        int intensity = s.getIntensity();
        int duration = s.getDuration();
        
        return res;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Writes one CSV line per exercise across the sessions in their given order; sessions with
     * only a weight add no line. Each line holds the date, time, type, the INTENSITIES label and
     * the duration in minutes. For example, a 45-minute exercise ends with "45 minutes ".
     */
    private String getFormattedDataForExport(List<LogSession> logSessions) {
        DateFormat inputTimeFormatter = new SimpleDateFormat("h:mm a");
        DateFormat reportDateFormatter = new SimpleDateFormat(
                "MMM dd yyyy");
        // The header names two columns Time: the first is the clock time and the last is the
        // duration.
        String fileContent = "Date, Time, Exercise, Intensity, Time\n";
        for (LogSession logSession : logSessions) {
            List<MyExercise> exercises = logSession.getMyExerciseList();
    
            if (exercises != null) {
                for (MyExercise s : exercises) {
                    Date d = s.getLog_date();
                    String exType = s.getType();
                    int intensity = s.getIntensity();
                    int duration = s.getDuration();
                    String sTime = inputTimeFormatter.format(d);
                    String sDate = reportDateFormatter.format(d);
                    fileContent = fileContent + sDate + "," + sTime + "," + exType + ",";
                    // The stored intensity is used directly as an index into INTENSITIES, so it
                    // must lie within that array's bounds.
                    fileContent = fileContent + GIConstants.INTENSITIES[intensity]
                            + "," ;
                    fileContent = fileContent + String.valueOf(duration) + " minutes " + '\n';
                }
            }
         }
        return fileContent;
    }

}
