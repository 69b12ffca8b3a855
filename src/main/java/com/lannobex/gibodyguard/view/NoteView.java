/*
 * Shows a note as a vertical pair of a text line, hidden until a note exists, and a full-width
 * image button below it. Tapping the button opens a NoteDialogFragment seeded with the current
 * text and holding a reference back to this view. That dialog is expected to call
 * addedNoteForFragment, which updates the text, visibility and button icon, notifies the change
 * listener when the text really changed, and removes the dialog fragment. The hosting context must
 * be a FragmentActivity, since both dialog paths cast to it.
 */
package com.lannobex.gibodyguard.view;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannobex.gibodyguard.R;
import com.lannobex.gibodyguard.activity.NoteDialogFragment;

public class NoteView extends LinearLayout {

    /**
     * Called with this view as its argument from addedNoteForFragment, and only when a non-null
     * note differs from the previous text; setNoteText never calls it.
     */
    private View.OnClickListener changeListener;

    public String getNoteText() {
        // The stored field is returned only while textView is unset. Once the constructor has
        // built textView, the displayed text wins, including text set by addedNoteForFragment,
        // which does not update noteText.
        if(textView == null) return noteText;
        else return textView.getText().toString();
    }

    public void setNoteText(String noteText) {
        this.noteText = noteText;
        // Only the text changes here; visibility and the add/edit icon change solely in
        // addedNoteForFragment, so text set through this method stays hidden until then.
        if(textView != null) {
            textView.setText(noteText);
        }
    }

    private String noteText;
    public View.OnClickListener getChangeListener() {
        return changeListener;
    }
    public void setChangeListener(View.OnClickListener listener) {
        changeListener = listener;

    }

    private TextView textView;
    private ImageButton button;

    public NoteView(Context context) {
        this(context, null);
    }

    public NoteView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public NoteView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);

        // applyDimension scales dp by screen density and the cast truncates, e.g. 16dp at density
        // 1.5 gives 24px.
        int actual16dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        textView = new TextView(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        params.rightMargin = actual16dp;
        textView.setLayoutParams(params);
        // Hidden and taking no space until a non-empty note arrives.
        textView.setVisibility(GONE);
        // isInEditMode is true in the layout editor preview, where the app style resource is
        // skipped.
        if(!isInEditMode()) {
            textView.setTextAppearance(context, R.style.NoteText);
        }

        addView(textView);


        button = new ImageButton(context);
        button.setImageResource(R.drawable.btn_add_notes);
        int actual10dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        button.setScaleType(ImageView.ScaleType.FIT_CENTER);
        button.setPadding(0,actual10dp,0,actual10dp);

        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showNoteDialog();
            }
        });

        // The button is 48dp tall and spans the width less 16dp on each side.
        LayoutParams blp = new LayoutParams(LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics()));
        blp.setMargins(actual16dp, 0, actual16dp, 0);
        button.setLayoutParams(blp);
        addView(button);

    }

    private void showNoteDialog() {
        Context ctx = getContext();
        // The cast throws ClassCastException for any other context type; the null check covers
        // only a null context.
        FragmentActivity activity = (FragmentActivity) ctx;
        if(activity != null) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();//we get the fragment manager
            NoteDialogFragment dialogFragment = new NoteDialogFragment();
            dialogFragment.setNoteView(this);
            dialogFragment.setNoteText(getNoteText());
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Putting the transaction on the back stack lets Back dismiss the dialog.
            transaction.addToBackStack(null);
            dialogFragment.setStyle(DialogFragment.STYLE_NO_FRAME,0);
            dialogFragment.show(transaction, null);
        }
    }

    public void addedNoteForFragment(NoteDialogFragment fragment) {
        Context ctx = getContext();
        FragmentActivity activity = (FragmentActivity) ctx;
        if(activity != null) {
            String note = fragment.getNoteText();

            // A null or empty note hides the text and restores the add icon; any other note shows
            // it with the edit icon.
            if(note != null && note.length() > 0) {
                textView.setVisibility(VISIBLE);
                button.setImageResource(R.drawable.btn_edit_notes);
            } else {
                textView.setVisibility(GONE);
                button.setImageResource(R.drawable.btn_add_notes);
            }
            // Read before setText so the comparison sees the previous text, e.g. old "milk" and
            // new "milk" fires nothing, while new "" fires because it is non-null and differs.
            String oldText = getNoteText();
            textView.setText(note);
            requestLayout();
            if(note != null && changeListener != null && !note.equals(oldText)) {
                changeListener.onClick(NoteView.this);
            }
            // The dialog fragment is removed with a close transition once its note has been
            // applied.
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction transaction2 = fragmentManager.beginTransaction();
            transaction2.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
            transaction2.remove(fragment);
            transaction2.commit();
        }
    }
}
