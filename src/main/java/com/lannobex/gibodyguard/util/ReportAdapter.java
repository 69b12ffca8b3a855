/*
 * Draws a list of LogSession reports as rows grouped by day. Each row shows its session's date and
 * time, up to two headings, values and row titles, and a note when one is present. A day header
 * shows only when a row's formatted date differs from the previous row's, and a divider shows only
 * when the next row has the same date, so the list needs to be ordered by date for groups to form.
 * Child views are found once per inflated row and kept in a ViewHolder tag; the layout may lack
 * several of them, so those are null-checked.
 */
package com.lannobex.gibodyguard.util;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lannobex.gibodyguard.R;
import com.lannobex.gibodyguard.model.LogSession;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ReportAdapter extends ArrayAdapter<LogSession>{

	Context context; 
	int resourceID;
	
	/**
	 * The list that rows are drawn from and counted; setItems replaces it, while the base
	 * ArrayAdapter keeps the list given to its constructor.
	 */
	List<LogSession> items;
	DateFormat timeFormatter;
	DateFormat dateFormatter;
	
	public ReportAdapter(Context context, int textViewResourceId, List<LogSession> objects) {
		super(context, textViewResourceId, objects);

		this.context =  context;
		items = objects;
		resourceID =  textViewResourceId;

		// Both patterns follow the default locale; the time reads like 9:05 PM.
		timeFormatter = new SimpleDateFormat("h:mm a", Locale.getDefault());
		dateFormatter = new SimpleDateFormat("EEE MMM dd, yyyy", Locale.getDefault());
	}

	@Override
	public View getView(final int pos, View convertView, ViewGroup viewGroup) {
		Log.d("getView","getView is firing");
		
		ViewHolder holder;

		View view = convertView;
		
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view= inflater.inflate(resourceID, null);
						
			holder = new ViewHolder();

			holder.date = (TextView)view.findViewById(R.id.logDate);
			holder.time = (TextView)view.findViewById(R.id.logTime);
			holder.name = (TextView)view.findViewById(R.id.logName);
			holder.data = (TextView)view.findViewById(R.id.logValue);
			holder.header = view.findViewById(R.id.logHeader);
			holder.divider = view.findViewById(R.id.logDivider);
			holder.name2 = (TextView)view.findViewById(R.id.logName2);
			holder.data2 = (TextView)view.findViewById(R.id.logValue2);
			holder.row1 = view.findViewById(R.id.log_row1);
			holder.row2 = view.findViewById(R.id.log_row2);
			holder.title = (TextView)view.findViewById(R.id.logTitle);
			holder.title2 = (TextView)view.findViewById(R.id.logTitle2);
			holder.note = (TextView)view.findViewById(R.id.note);
			
			// Stores the holder so that a recycled view skips the lookups.
			view.setTag(holder);
		} else {
		    holder = (ViewHolder) view.getTag();
		}
		
		LogSession report = items.get(pos);
		
		Date theDate = report.getSessionDate();
		String dString = dateFormatter.format(theDate);
		// The date is shown uppercased, but the unchanged dString is what neighbouring rows are
		// compared against below.
		holder.date.setText(dString.toUpperCase(Locale.getDefault()));
		
		holder.time.setText(timeFormatter.format(theDate));
						
		ArrayList<String> headers = report.getReportHeadings();
		if(headers!=null) {
			if(headers.size() > 0)
				holder.name.setText(headers.get(0));
	
			// With two or more headings, row2 and its second heading show; with exactly one, row2
			// is hidden.
			if(holder.row2!=null) { // this row may be hidden
				if(headers.size() > 1) {			
					if(holder.name2!=null) {
						holder.name2.setText(headers.get(1));
					}
					
					holder.row2.setVisibility(View.VISIBLE);
				} else {
					holder.row2.setVisibility(View.GONE);
				}
			}
		}
	
		ArrayList<String> rvals = report.getReportValues();
		
		if(rvals != null) {
			if(rvals.size() > 0) {
				holder.data.setText(rvals.get(0));
			}
			
			if(rvals.size() > 1 && holder.data2!=null)
				holder.data2.setText(rvals.get(1));
		}

		ArrayList<String> titles = report.getReportRowNames();
		
		if(titles != null) {
			if(titles.size() > 0 && holder.title!=null)
				holder.title.setText(titles.get(0));
				
			if(titles.size() > 1 && holder.title2!=null)
				holder.title2.setText(titles.get(1));
		}
				
		// display the note text
		if(holder.note!=null) {
			String noteVal = report.getNote();
			// A null or empty note hides the view so that it takes no space.
			if(noteVal==null || noteVal.length()==0) {
				holder.note.setVisibility(TextView.GONE);
			} else {
				holder.note.setText(noteVal);
				holder.note.setVisibility(TextView.VISIBLE);
			}
		}
				
		String dPrev = null;
		
		// Position 0 keeps dPrev null, so equals returns false and the first row always gets a
		// header.
		if(pos > 0) {
			LogSession prevReport = items.get(pos-1);
			Date thePrevDate = prevReport.getSessionDate();
			dPrev = dateFormatter.format(thePrevDate);
		}			
		
		
		// Example: rows 3 and 4 on the same day give row 4 no header and row 3 a divider. The
		// header is not null-checked, so the row layout must contain it.
		if(dString.equals(dPrev)) {
			holder.header.setVisibility(View.GONE);
		} else {
			holder.header.setVisibility(View.VISIBLE);
		}
		
		
		String dNext = null;
		
		// The last row has no next row, so dNext stays null and its divider is hidden.
		if(pos < items.size()-1) {
			LogSession nextReport = items.get(pos+1);
			Date theNextDate = nextReport.getSessionDate();
			dNext = dateFormatter.format(theNextDate);
		}			
		
		if(holder.divider!=null) {
			if(dString.equals(dNext)) {
				holder.divider.setVisibility(View.VISIBLE);
			} else {
				holder.divider.setVisibility(View.GONE);
			}
		}
		
		return view; 
	}

	@Override
	public int getCount() {
		// Counts the list the rows are drawn from, which setItems may replace.
		return items.size();
	}

	public List<LogSession> getItems() {
		return items;
	}

	public void setItems(List<LogSession> items) {
		this.items = items;
	}	
	
	/**
	 * Caches a row's child views; any view whose id the layout lacks stays null.
	 */
	static class ViewHolder {
			
		protected TextView date;
		protected TextView time;
		protected TextView name;
		protected TextView data;
		protected View header;
		protected View divider;
		protected TextView name2;
		protected TextView data2;
		protected View row1;
		protected View row2;
		protected TextView title;
		protected TextView title2;
		protected TextView note;
	}		
	
	
}
