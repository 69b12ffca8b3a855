/*
 * Empty FragmentActivity subclass that declares no members of its own.
 */
package com.lannobex.gibodyguard.activity;

import android.support.v4.app.FragmentActivity;

public class DateTimePickerFragment extends FragmentActivity {
}
