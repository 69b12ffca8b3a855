package com.lannobex.gibodyguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.lannobex.gibodyguard.activity.MyLogActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Test helper: moves through the app's screens as a user does, starting at My Log. */
public final class Screens {

    private Screens() {
    }

    /** My Log on a set-up database, as the app shows it after its start. */
    public static MyLogActivity myLog() {
        TestDb.open();
        return Robolectric.buildActivity(MyLogActivity.class).setup().get();
    }

    /** Starts the screen that the given one asked for last, as Android would. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        return followController(from, expected).get();
    }

    public static <T extends Activity> ActivityController<T> followController(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started from " + from.getClass().getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(expected, next).setup();
        TestDb.idle();
        return controller;
    }

    /** Picks an item of the top menu. */
    public static void menu(Activity activity, int itemId) {
        shadowOf(activity).clickMenuItem(itemId);
        TestDb.idle();
    }

    /** Hands the result the screen finished with back to the screen that asked for it. */
    public static void returnResult(Activity from, Activity to) {
        shadowOf(to).receiveResult(shadowOf(to).getNextStartedActivityForResult().intent,
                shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        TestDb.idle();
    }

    /** Presses a button of the dialog shown last. */
    public static void answerDialog(int which) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull("no dialog shows", dialog);
        dialog.getButton(which).performClick();
        TestDb.idle();
    }

    public static final int YES = DialogInterface.BUTTON_POSITIVE;
}
