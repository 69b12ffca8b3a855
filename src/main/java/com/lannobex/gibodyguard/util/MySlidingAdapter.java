/*
 * Binds a cursor to list rows that show the text of column 1 and a checkbox, keeping each row's
 * tick in a list of flags indexed by position. The constructor adds one false flag per cursor row,
 * and requery appends one more after reloading the cursor. getView reads the flag for its position
 * and writes it back whenever the box changes.
 */
package com.lannobex.gibodyguard.util;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.SimpleCursorAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lannobex.gibodyguard.R;

import java.util.ArrayList;
import java.util.HashMap;

public class MySlidingAdapter extends SimpleCursorAdapter {

	private Cursor c;
	private Context context;
	private HashMap items = new HashMap();
	/**
	 * Must hold at least getCount() entries, because getView reads and sets flags by position and
	 * would throw past the end.
	 */
	private ArrayList<Boolean> itemChecked = new ArrayList<Boolean>();

	//Constructor

	public MySlidingAdapter(Context context,int layout, Cursor c, String[] from, 	int[] to)
	{
		// getCount, used by the loop below, reflects this cursor, so a null or empty cursor adds
		// no flags.
		super(context, layout, c, from, to);
		Log.d("Adapter","Adapter is firing");
		this.c= c;
		this.context= context;

		//adds an unchecked flag for each item
		for(int i = 0 ; i<this.getCount(); i++){
			itemChecked.add(i,false); 
		}
	}

	//method to add an unchecked flag after the last item

	public void addExtraItem(){

		int currentSize = itemChecked.size();
		itemChecked.add(currentSize, false);
		int newSize = itemChecked.size();
		Log.d("Adapter", "added new item fired");
		Log.d("Adapter", "new size is "+String.valueOf(newSize));

	}

	public void requery(){

		// Reloads the base adapter's cursor, then grows the flag list by one, matching one row
		// added at the end.
		mCursor.requery();
		Log.d("Adapter","requery fired");

		addExtraItem();

	}



	@Override
	public View getView(final int pos, View inView, ViewGroup parent) {
		Log.d("getView","getView is firing");

		if (inView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			inView = inflater.inflate(R.layout.symptom_list_item, null);
		}
		if (c.moveToPosition(pos)) {
			TextView tt = ((TextView)inView.findViewById(R.id.symptom_name));
			tt.setText(c.getString(1));

			CheckBox cBox = ((CheckBox)inView.findViewById(R.id.is_favorite));

			cBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton cb, boolean isChecked) {
					if(cb.isChecked()){
						itemChecked.set(pos,true);
					}
					else if(!cb.isChecked()){
						itemChecked.set(pos,false);
					}					
				}
			});
			// A recycled row still shows the tick of the row it held before, so it takes this
			// position's flag; the listener just set writes that same flag back.
			cBox.setChecked(itemChecked.get(pos));

			return inView;
		}
		throw new IllegalStateException("couldn't move cursor to position " + pos);
	}
}
