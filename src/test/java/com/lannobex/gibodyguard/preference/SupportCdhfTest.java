/*
 * Checks the support screen, opened through the log screen's menu. Its donate button must start a
 * view intent whose data is the expected donation page.
 */
package com.lannobex.gibodyguard.preference;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lannobex.gibodyguard.R;
import com.lannobex.gibodyguard.Screens;
import com.lannobex.gibodyguard.activity.MyLogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SupportCdhfTest {

    @Test
    public void donateOpensTheDonationPage() {
        MyLogActivity myLog = Screens.myLog();
        Screens.menu(myLog, R.id.menu_support);
        SupportCdhfActivity support = Screens.follow(myLog, SupportCdhfActivity.class);

        support.findViewById(R.id.pp_button).performClick();

        // Robolectric records started activities instead of launching them, so the intent is read
        // back from the shadow.
        Intent view = shadowOf(support).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://www.charity.example/en/donate", view.getDataString());
    }
}
