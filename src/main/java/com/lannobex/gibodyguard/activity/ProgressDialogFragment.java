/*
 * Builds an indeterminate ProgressDialog whose message comes from the fragment's arguments, as set
 * by newInstance.
 */
package com.lannobex.gibodyguard.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * A progress dialog that cannot be cancelled, shown while the database is set up.
 */
public class ProgressDialogFragment extends DialogFragment {

    public static ProgressDialogFragment newInstance(String message) {
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        Bundle args = new Bundle();
        // Kept in the arguments, so the message is there again when the framework recreates the
        // fragment.
        args.putString("message", message);
        fragment.setArguments(args);
        // Set on the fragment, so back presses and outside taps leave the dialog up until code
        // dismisses it.
        fragment.setCancelable(false);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getArguments().getString("message"));
        dialog.setIndeterminate(true);
        return dialog;
    }
}
