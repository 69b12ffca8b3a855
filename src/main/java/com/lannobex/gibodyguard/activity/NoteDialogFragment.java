/*
 * Dialog for editing a note. The caller sets the NoteView and the starting text before showing it,
 * the EditText is filled when the view is created, and getNoteText reports what the user typed.
 */
package com.lannobex.gibodyguard.activity;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lannobex.gibodyguard.R;
import com.lannobex.gibodyguard.view.NoteView;

/**
 * Edits a NoteView's note. Save hands the text back through NoteView.addedNoteForFragment, which
 * also removes this dialog; Cancel leaves the note as it was.
 */
public class NoteDialogFragment extends DialogFragment {

    private NoteView noteView;
    private String noteText;
    private EditText noteEdit;

    /**
     * Fragments need a public no-argument constructor; the values come through the setters
     * instead.
     */
    public NoteDialogFragment() {
    }

    public void setNoteView(NoteView noteView) {
        this.noteView = noteView;
    }

    public void setNoteText(String noteText) {
        this.noteText = noteText;
    }

    public String getNoteText() {
        // Before onCreateView has run, this returns the text given to setNoteText.
        return noteEdit != null ? noteEdit.getText().toString() : noteText;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_note_dialog, container, false);
        noteEdit = (EditText) view.findViewById(R.id.note_text);
        noteEdit.setText(noteText);
        view.findViewById(R.id.note_save).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // noteView must have been set before Save is tapped; the dialog does not dismiss
                // itself here.
                noteView.addedNoteForFragment(NoteDialogFragment.this);
            }
        });
        view.findViewById(R.id.note_cancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
