package com.lannobex.gibodyguard.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.lannobex.gibodyguard.R;
import com.lannobex.gibodyguard.preference.MyHistoryActivity;
import com.lannobex.gibodyguard.preference.MyRemindersActivity;
import com.lannobex.gibodyguard.preference.SupportCdhfActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Base of every screen: puts a screen's body into its wrapper layout, marks the current log tab,
 * asks before leaving unsaved input, and offers the top menu.
 */
public abstract class BaseGIGlobalActivity extends FragmentActivity implements TabBarFragment.OnDataPass {

    /** When set, leaving the screen through a tab or the menu asks first. */
    protected boolean showCancelDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // No content is set here, so subclasses can still request window features.
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the screen's body into the wrapper's childInjectPoint and returns it.
     */
    protected View setupChildLayout(int layout) {
        ViewGroup container = (ViewGroup) findViewById(R.id.childInjectPoint);
        getLayoutInflater().inflate(layout, container, true);
        return container.getChildAt(container.getChildCount() - 1);
    }

    /**
     * Marks log tab 1 to 5 as the current one; 0 marks none.
     */
    protected void setupBottomBar(int tab) {
        int[] tabs = {R.id.buttonBarImageButton1, R.id.buttonBarImageButton2, R.id.buttonBarImageButton3,
                R.id.buttonBarImageButton4, R.id.buttonBarImageButton5};
        for (int i = 0; i < tabs.length; i++) {
            View button = findViewById(tabs[i]);
            if (button != null) {
                button.setBackgroundColor(i + 1 == tab ? 0xFF90CAF9 : 0);
            }
        }
    }

    /**
     * Starts the intent, first asking whether to leave when showCancelDialog is set. A null
     * intent does nothing.
     */
    protected void checkCancelForIntent(final Intent intent, final boolean finish) {
        if (intent == null) {
            return;
        }
        if (!showCancelDialog) {
            startIntent(intent, finish);
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle("Cancel Logging")
                .setIcon(R.drawable.icon)
                .setMessage("Are you sure you want to cancel?  Your changes will be lost.")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        startIntent(intent, finish);
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
                .show();
    }

    private void startIntent(Intent intent, boolean finish) {
        startActivity(intent);
        if (finish) {
            finish();
        }
    }

    /** Today in the "EEE MMM dd, yyyy" form of the date buttons. */
    public String getCurrentDateString() {
        return new SimpleDateFormat("EEE MMM dd, yyyy").format(new Date());
    }

    /** The top menu section this screen belongs to: "Log", "Report" or "Preference". */
    protected String getCurrentMenuLocation() {
        return "";
    }

    protected void share(String text, String subject) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(intent);
    }

    public void onDataPass(int data) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.top_menu, menu);
        // Checks the items of the section this screen is in.
        String location = getCurrentMenuLocation();
        int section = location.equals("Log") ? R.id.menu_log : location.equals("Report") ? R.id.menu_report : R.id.menu_preference;
        menu.setGroupCheckable(section, true, false);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            item.setChecked(item.getGroupId() == section);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Class<?> screen = null;
        switch (item.getItemId()) {
            case R.id.menu_my_log: screen = MyLogActivity.class; break;
            case R.id.menu_reports: screen = ReportActivity.class; break;
            case R.id.menu_my_medications: screen = MyMedicationsActivity.class; break;
            case R.id.menu_my_reminders: screen = MyRemindersActivity.class; break;
            case R.id.menu_my_history: screen = MyHistoryActivity.class; break;
            case R.id.menu_support: screen = SupportCdhfActivity.class; break;
        }
        if (screen == null) {
            return super.onOptionsItemSelected(item);
        }
        Intent intent = new Intent(this, screen);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        checkCancelForIntent(intent, false);
        return true;
    }
}
