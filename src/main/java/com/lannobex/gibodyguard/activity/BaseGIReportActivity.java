/*
 * Base screen for the report views, keeping a from/to date range, two date-picker buttons, a
 * five-tab bar that opens one report activity per section, chart arrow buttons and CSV sharing.
 * setupFromToDates loads the range stored in GIApplication and fills the year/month/day fields.
 * Its buttons open dialog 1 or 2, and onCreateDialog seeds each picker from those fields. A picked
 * date is written back to the fields, the Date, the button text and GIApplication, then the
 * refreshReportIfNeeded hook runs. onCreate must run before setupTabBar, which reads
 * reportSections.
 */
package com.lannobex.gibodyguard.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lannobex.gibodyguard.GIApplication;
import com.lannobex.gibodyguard.R;
import com.lannobex.gibodyguard.util.ReportAdapter;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Set;

public class BaseGIReportActivity extends BaseGIGlobalActivity {

    /**
     * Pattern shared by the date buttons and getCurrentDateString: abbreviated weekday and month,
     * two-digit day, a comma, then the four-digit year.
     */
    static final String dateFormatString = "EEE MMM dd, yyyy";

    /**
     * Selected range. The pickers set fromDate to 00:00 and toDate to 23:59 of the chosen day, and
     * both are mirrored into GIApplication so other report screens reuse them.
     */
    protected Date fromDate, toDate;
    /**
     * Sections that are switched on. Tabs for sections not in this set are dimmed and get no click
     * listener.
     */
    protected Set<GIApplication.SECTIONS> reportSections;


    protected ImageView ok_button;
    protected ImageView cancel_button;
    protected ImageView button_setNow;
    protected Button fromDateButton;
    protected Button toDateButton;

    /**
     * Day parts of the range that seed the picker dialogs; months are zero-based as in
     * Calendar.MONTH, so March is 2.
     */
    protected int fromYear;
    protected int fromMonth;
    protected int fromDay;
    protected int toYear;
    protected int toMonth;
    protected int toDay;

    protected ReportAdapter adapter;
    ImageView chartLeft, chartRight, toggleView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before any content is set, so this runs before a
        // subclass inflates its layout.
        requestWindowFeature(Window.FEATURE_ACTION_BAR);
        // setupTabBar reads this set, so it can only be called after this line has run.
        reportSections = ((GIApplication) getApplication()).getReportSections();
    }

    protected void setupChartSwipes ()
    {
        chartLeft = (ImageView) findViewById(R.id.chart_left);
        chartRight = (ImageView) findViewById(R.id.chart_right);

        // The move hook runs before finish(), so anything it starts is launched while this
        // activity is still alive; with the empty base hooks a click only closes the screen.
        chartLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveLeft();
                finish();
            }
        });

        chartRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveRight();
                finish();
            }
        });
    }

    /**
     * Empty here, so with these defaults an arrow click just finishes the activity.
     */
    protected void moveLeft () {

    }

    protected void moveRight () {

    }


    /**
     * With init_dates true, the stored range is loaded and shown on both buttons. With false, the
     * fields are reset to today and the button text is left as it was. Either way the buttons open
     * dialog 1 (from) or dialog 2 (to).
     */
    protected void setupFromToDates (boolean init_dates) {
        getStoredDatesAndSetupVariables (init_dates);

        fromDateButton = (Button) findViewById(R.id.reportDateFrom);
        toDateButton = (Button) findViewById(R.id.reportDateTo);

        if (init_dates) {

            fromDateButton.setText(mattFormatDate(fromYear, fromMonth, fromDay));
            toDateButton.setText(mattFormatDate(toYear, toMonth, toDay));
        }

            // Opening on focus as well as on click also brings up the picker when focus moves onto
            // the button without a tap.
            fromDateButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {

                    if (hasFocus) {
                        // Dialog ids 1 and 2 must match the branches in onCreateDialog.
                        showDialog(1);
                    }
                }
            });

            fromDateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog(1);
                }
            });

            toDateButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {

                    if (hasFocus) {
                        showDialog(2);
                    }
                }
            });

            toDateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog(2);
                }
            });
    }


    /**
     * With init_dates true, both Dates come from GIApplication, and a null one becomes the current
     * instant. The day fields are then split from the Dates. With false, the existing Dates are
     * kept (null still becomes now), but the fields are set to today by setCurrentDatesOnView
     * whatever the Dates hold.
     */
    protected void getStoredDatesAndSetupVariables (boolean init_dates) {
        //see if we have any saved dates
        if (init_dates) {
            fromDate = ((GIApplication) this.getApplication()).getReportFromDate();
            toDate = ((GIApplication) this.getApplication()).getReportToDate();
        }

        // The fallback is the current instant, with the time of day included, not the start of the
        // day.
        if (fromDate == null) {
            Calendar c = Calendar.getInstance();
            fromDate = c.getTime();
        }

        if (toDate == null) {
            Calendar c = Calendar.getInstance();
            toDate = c.getTime();
        }

        if (!init_dates) {
            setCurrentDatesOnView();
        }
        else
        {
            Calendar c = Calendar.getInstance();
            c.setTime(fromDate);
            // Calendar months are zero-based, which is what DatePickerDialog expects when these
            // fields seed it.
            fromMonth = c.get(Calendar.MONTH);
            fromDay = c.get(Calendar.DAY_OF_MONTH);
            fromYear = c.get(Calendar.YEAR);

            Calendar c2 = Calendar.getInstance();
            c2.setTime(toDate);
            toMonth = c2.get(Calendar.MONTH);
            toDay = c2.get(Calendar.DAY_OF_MONTH);
            toYear = c2.get(Calendar.YEAR);
        }
    }

    protected DatePickerDialog.OnDateSetListener fromDatePickerListener
            = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        @Override
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            fromYear = selectedYear;
            fromMonth = selectedMonth;
            fromDay = selectedDay;

            java.util.Calendar c = java.util.Calendar.getInstance();
            c.set(java.util.Calendar.YEAR, fromYear);
            c.set(java.util.Calendar.MONTH, fromMonth);
            c.set(java.util.Calendar.DAY_OF_MONTH, fromDay);
            // The range starts at midnight of the chosen day. Seconds and milliseconds are not
            // cleared, so they keep the values of the moment the day was picked.
            c.set(java.util.Calendar.HOUR_OF_DAY, 0);
            c.set(java.util.Calendar.MINUTE, 0);

            fromDate = c.getTime();

            // set selected date into textview
            fromDateButton.setText(mattFormatDate(fromYear, fromMonth, fromDay));
            ((GIApplication)getApplication()).setReportFromDate(fromDate);

            // Called after the Date and GIApplication are updated, so an override sees the new
            // start.
            refreshReportIfNeeded();
        }
    };

    protected DatePickerDialog.OnDateSetListener toDatePickerListener
            = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        @Override
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            toYear = selectedYear;
            toMonth = selectedMonth;
            toDay = selectedDay;


            java.util.Calendar c = java.util.Calendar.getInstance();
            c.set(java.util.Calendar.YEAR, toYear);
            c.set(java.util.Calendar.MONTH, toMonth);
            c.set(java.util.Calendar.DAY_OF_MONTH, toDay);
            // 23:59 takes in almost the whole chosen day. Seconds and milliseconds again keep the
            // values of the moment of picking, so the end lands somewhere within that last minute.
            c.set(java.util.Calendar.HOUR_OF_DAY, 23);
            c.set(java.util.Calendar.MINUTE, 59);

            toDate = c.getTime();

            // set selected date into textview
            toDateButton.setText(mattFormatDate(toYear, toMonth, toDay));
            ((GIApplication)getApplication()).setReportToDate(toDate);

            // Runs last, so an override reads the updated toDate.
            refreshReportIfNeeded();

        }
    };


    /**
     * selected is 1 to 5 in the order stool, pain, meds, exercise, food, the same numbering
     * onDataPass uses. An enabled section gets a click listener, plus the green background if it
     * is the selected one. A disabled section's icon is dimmed and left without a listener.
     */
    protected void setupTabBar(int selected)
    {
        ImageView stoolImg = (ImageView)findViewById(R.id.buttonBarReportImageButton1);
        ImageView painImg = (ImageView)findViewById(R.id.buttonBarReportImageButton2);
        ImageView medsImg = (ImageView)findViewById(R.id.buttonBarReportImageButton3);
        ImageView exImg = (ImageView)findViewById(R.id.buttonBarReportImageButton4);
        ImageView foodImg = (ImageView)findViewById(R.id.buttonBarReportImageButton5);

        if (reportSections.contains(GIApplication.SECTIONS.STOOL)) {
            if (selected==1) {
                LinearLayout l = (LinearLayout) findViewById(R.id.buttonBarWrapper1);
                l.setBackgroundColor(Color.rgb(89, 124, 60));
            }
            stoolImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDataPass(1);
                }
            });
        }
        else
        {
            // mutate() gives this view its own drawable state, so the alpha of 50 (out of 255)
            // dims only this icon and not other users of the same resource.
            stoolImg.getDrawable().mutate().setAlpha(50);

        }

        if (reportSections.contains(GIApplication.SECTIONS.PAIN)) {
            if (selected==2) {
                LinearLayout l = (LinearLayout) findViewById(R.id.buttonBarWrapper2);
                l.setBackgroundColor(Color.rgb(89, 124, 60));
            }
            painImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDataPass(2);
                }
            });
        } else
        {
            painImg.getDrawable().mutate().setAlpha(50);

        }

        if (reportSections.contains(GIApplication.SECTIONS.MEDS)) {
            if (selected==3) {
                LinearLayout l = (LinearLayout) findViewById(R.id.buttonBarWrapper3);
                l.setBackgroundColor(Color.rgb(89, 124, 60));
            }
            medsImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDataPass(3);
                }
            });
        } else
        {
            medsImg.getDrawable().mutate().setAlpha(50);

        }

        if (reportSections.contains(GIApplication.SECTIONS.EXERCISE)) {

            if (selected==4) {
                LinearLayout l = (LinearLayout) findViewById(R.id.buttonBarWrapper4);
                l.setBackgroundColor(Color.rgb(89, 124, 60));
            }
            exImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDataPass(4);
                }
            });
        } else
        {
            exImg.getDrawable().mutate().setAlpha(50);

        }

        if (reportSections.contains(GIApplication.SECTIONS.FOOD)) {
            if (selected==5) {
                LinearLayout l = (LinearLayout) findViewById(R.id.buttonBarWrapper5);
                l.setBackgroundColor(Color.rgb(89, 124, 60));
            }
            foodImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDataPass(5);
                }
            });
        } else {
            foodImg.getDrawable().mutate().setAlpha(50);
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        Log.d("Class  destroyed", "Class Destroyed");
    }


    /**
     * tab must be 1 to 5; any other value leaves myIntent null when it reaches startActivity.
     */
    @Override
    public void onDataPass(int tab)
    {
        Intent myIntent = null;

        switch (tab)
        {
            case 1:
                myIntent = new Intent(this, StoolReportActivity.class);
                break;

            case 2:
                myIntent = new Intent(this, PainReportActivity.class);
                break;
            case 3:
                myIntent = new Intent(this, MedReportActivity.class);
                break;
            case 4:
                myIntent = new Intent(this, ExerciseReportActivity.class);
                break;
            case 5:
                myIntent = new Intent(this, FoodReportActivity.class);
                break;
        }

        // finish() only schedules this activity to close, so the new report still starts after it;
        // finishing keeps report screens from piling up on the back stack.
        if (shouldFinishOnTabClick()) {
            finish();
        }

        startActivity(myIntent);

    }

    /**
     * Default true; an override returning false keeps this screen under the newly opened report.
     */
    protected boolean shouldFinishOnTabClick () {
        return true;
    }

    @Override
    public String getCurrentDateString () {
        // Formats the current moment with dateFormatString in the device's default locale.
        DateFormat dateFormat = new SimpleDateFormat(dateFormatString);
        Calendar cal = Calendar.getInstance();
        return dateFormat.format(cal.getTime());
    }



    /**
     * Empty hook; nothing in this class calls it.
     */
    protected void refreshDataIfNeeded () {
        //NOOP
    }



    @Override
    protected Dialog onCreateDialog(int id) {

        // Id 1 builds the from picker, and any other id builds the to picker. Each starts at its
        // matching year/month/day fields.
        if (id==1)
            return new DatePickerDialog(this, fromDatePickerListener, fromYear,
                fromMonth, fromDay);
        else
            return new DatePickerDialog(this, toDatePickerListener, toYear,
                    toMonth, toDay);
    }

    /**
     * Called by both picker listeners after every pick; empty here, so by default a pick only
     * updates the stored range and the button.
     */
    protected void refreshReportIfNeeded () {
        //NOOP
    }



    /**
     * Turns zero-based month parts into button text through a Calendar, so (y, 0, 1) shows January
     * 1 of y. The Calendar is lenient: month 1 (February) with day 31 rolls over into March. Only
     * the date shows in the pattern, so the time fields set here do not affect the text.
     */
    protected String mattFormatDate (int year, int mon, int day) {

        DateFormat dateFormat = new SimpleDateFormat(dateFormatString);
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, mon);
        c.set(Calendar.DAY_OF_MONTH, day);
        c.set(Calendar.HOUR, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.MILLISECOND, 0);
        return dateFormat.format(c.getTime());
    }


    /**
     * Sets both the from and to fields to today; fromDate and toDate are left untouched.
     */
    protected void setCurrentDatesOnView() {

        Calendar c = Calendar.getInstance();

        fromYear = c.get(Calendar.YEAR);
        fromMonth = c.get(Calendar.MONTH);
        fromDay = c.get(Calendar.DAY_OF_MONTH);

        toYear = c.get(Calendar.YEAR);
        toMonth = c.get(Calendar.MONTH);
        toDay = c.get(Calendar.DAY_OF_MONTH);

    }

    @Override
    protected String getCurrentMenuLocation () {
        return "Report";
    }




    /** Quotes a CSV field that holds a comma, quote or line break, doubling its quotes. */
    protected static String csvField(String field) {
        // Null passes through as null, and (?s) lets the match span line breaks. For example, abc
        // is returned unchanged, while say "hi" becomes "say ""hi""".
        return field != null && field.matches("(?s).*[,\"\r\n].*") ? "\"" + field.replace("\"", "\"\"") + "\"" : field;
    }

    /**
     * Writes content to a new, uniquely named Report…csv file in the external cache directory and
     * offers it through ACTION_SEND with a subject and message. Any IOException from creating or
     * writing the file shows a toast and sends nothing.
     */
    protected void shareCSVAttachment (String content, String fileName, String message) {

        try {
            File data = File.createTempFile("Report", ".csv", getExternalCacheDir());

            // A write error reaches the catch below, so a failed file is not shared.
            GenerateCsv.generateCsvFile (data, content);
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Gi BodyGuard Report");
            sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(data));
            sendIntent.putExtra(Intent.EXTRA_TEXT, message);
            // Declared as text/plain, so apps that accept plain text are offered the send.
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
        } catch (java.io.IOException e) {
            e.printStackTrace();
            Toast.makeText(BaseGIReportActivity.this, "Error sending log,  please try again", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows the dialog_stool layout in a dialog whose Done button only dismisses it.
     */
    protected void showStools () {

        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        View v = this.getLayoutInflater().inflate(R.layout.dialog_stool, null);

        // Set your views here
        alert.setView(v);

        alert.setPositiveButton("Done", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });

        alert.create();
        alert.show();
    }

    /**
     * Static helper that writes a string to a file in one call.
     */
    public static class GenerateCsv {

        /**
         * Returns the writer already closed. It is never usable for further writes. A failure to
         * open or write the file is thrown to the caller.
         */
        public static FileWriter generateCsvFile(File file, String fileContent) throws IOException {
            // Starts as null so the finally block can tell whether the file was ever opened.
            FileWriter writer = null;
            try {
                 // FileWriter replaces any existing contents of the file and encodes with the
                 // platform default charset.
                 writer = new FileWriter(file);
                writer.append(fileContent);
                writer.flush();

            } catch (IOException e) {
                e.printStackTrace();
                // Rethrown so shareCSVAttachment stops before building the share intent.
                throw e;
            }
            finally {
                try
                {
                    if (writer != null) {
                        // A failure on close is only logged, so it never reaches the caller.
                        writer.close();
                    }
                }
                catch(IOException e) {
                    e.printStackTrace();
                }
            }
            return writer;
        }
    }
}
