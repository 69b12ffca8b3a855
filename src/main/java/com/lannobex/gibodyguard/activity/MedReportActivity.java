/*
 * Shows or exports the log sessions within the chosen from and to days that carry at least one
 * medication dose. onCreate builds the screen and then calls runReport(1) to fill the list. The
 * share icon and refreshReportIfNeeded also go through runReport. runReport rebuilds the day
 * range, queries LogSession through greenDAO, and either sets a ReportAdapter on the list or
 * passes CSV text from getFormattedDataForExport to shareCSVAttachment. Each run opens the
 * database through GIApplication and closes it again at the end.
 */
package com.lannobex.gibodyguard.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.lannobex.gibodyguard.GIApplication;
import com.lannobex.gibodyguard.R;
import com.lannobex.gibodyguard.model.DaoSession;
import com.lannobex.gibodyguard.model.LogSession;
import com.lannobex.gibodyguard.model.LogSessionDao;
import com.lannobex.gibodyguard.model.MedicationLog;
import com.lannobex.gibodyguard.util.ReportAdapter;

import de.greenrobot.dao.query.WhereCondition;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Portrait list of the log sessions in the chosen range that hold medication doses, which can
 * also be shared as CSV. There is no medication chart, so the chart toggle is hidden.
 */
public class MedReportActivity extends BaseGIReportActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // set the screen to portrait
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The wrapper must be the content first, because setupChildLayout looks up
        // childInjectPoint inside it.
        setContentView(R.layout.activity_wrapper_report);
        // The stool report layout is reused here; runReport fills its stool_log_list with the
        // medication sessions.
        setupChildLayout(R.layout.activity_report_stool);
        setupTabBar(3);
        setupFromToDates(true);

        findViewById(R.id.reportViewSelectorLayout).setVisibility(View.GONE);

        ImageView share_button = (ImageView) this
                .findViewById(R.id.share_button);
        share_button.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                share();
            }
        });
        // Runs last, once the list view it fills has been inflated.
        runReport(1);
    }

    private void share() {
        // Queries again, so the export matches the range set at the moment of the tap rather than
        // the list built earlier.
        runReport(2);
    }

    @Override
    protected void refreshReportIfNeeded() {
        // Redraws the list only; an export comes just from the share icon.
        runReport(1);
    }

    /**
     * reportType 1 fills the on-screen list; any other value shares the data as a CSV attachment.
     */
    private void runReport(int reportType) {

        Calendar cal = Calendar.getInstance();
        // Calendar months are 0-based, so fromMonth must be too; the time fields are zeroed next
        // so the range starts at midnight of the from-day.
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
        // The to-date is included by querying up to the following midnight.
        cal2.add(Calendar.DAY_OF_MONTH, 1);
        // Zeroing the time after the add makes cal2 the midnight that ends the to-day; a to-day on
        // the last of a month rolls over to the 1st of the next month.
        cal2.set(Calendar.HOUR_OF_DAY, 0);
        cal2.set(Calendar.MINUTE, 0);
        cal2.set(Calendar.SECOND, 0);
        cal2.set(Calendar.MILLISECOND, 0);

        GIApplication myApplication = (GIApplication) getApplication();
        DaoSession daoSession = myApplication.openDB();
        // The query's between is inclusive at both ends, so it stops one millisecond before cal2
        // to leave out sessions at the next midnight; the subselect is raw SQL and relies on the
        // MEDICATION_LOG table and its SESSION_ID column.
        LogSessionDao lsd = daoSession.getLogSessionDao();

        // sessions in the range that logged at least one dose, newest first
        List<LogSession> logSessions = lsd
                .queryBuilder()
                .where(LogSessionDao.Properties.SessionDate.between(cal.getTimeInMillis(),
                        cal2.getTimeInMillis() - 1),
                        new WhereCondition.StringCondition(
                                "_id IN (SELECT SESSION_ID FROM MEDICATION_LOG)"))
                .orderDesc(LogSessionDao.Properties.SessionDate).list();
        if (reportType == 1) {
            ListView lv = (ListView) this.findViewById(R.id.stool_log_list);
            // A new adapter is set on each run, replacing whatever list was shown before.
            ReportAdapter adapter = new ReportAdapter(this,
                    R.layout.report_list_item, logSessions);
            lv.setAdapter(adapter);
        } else {
            shareCSVAttachment(
                    this.getFormattedDataForExport(logSessions),
                    "Medication Data",
                    "This is the medication data from Gi BodyGuard");
        }
        // Closed after either branch; in the export branch the dose lists have already been read
        // by this point.
        myApplication.closeDB();
    }

    /**
     * Writes one CSV line per logged dose.
     */
    private String getFormattedDataForExport(List<LogSession> logSessions) {
        // h:mm a gives a 12-hour time with AM or PM, e.g. 9:05 PM; both formatters use the default
        // zone, as the query range does.
        DateFormat inputTimeFormatter = new SimpleDateFormat("h:mm a");
        DateFormat reportDateFormatter = new SimpleDateFormat("MMM dd yyyy");
        // The header names five columns, the same count each dose line writes.
        String fileContent = "Date, Time, Medication, Dosage, Unit\n";
        for (LogSession logSession : logSessions) {
            // A session with several doses yields several lines, each with its own date and time
            // taken from that dose's log date.
            for (MedicationLog dose : logSession.getMedicationLogList()) {
                Date d = dose.getLog_date();
                // The date and time patterns contain no comma, so only the three text fields go
                // through csvField.
                fileContent = fileContent + reportDateFormatter.format(d) + "," + inputTimeFormatter.format(d) + ","
                        + csvField(dose.getName()) + "," + csvField(dose.getDosage()) + "," + csvField(dose.getDosageUnit()) + '\n';
            }
        }
        return fileContent;
    }

}
