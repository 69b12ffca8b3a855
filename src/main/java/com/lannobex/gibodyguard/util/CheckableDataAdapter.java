/*
 * Binds symptoms to rows with a name, an id and a favorite checkbox, and writes checkbox changes
 * straight back to the Symptom's favorite flag. It uses the view-holder pattern. Each row's
 * checkbox carries the symptom it currently shows as its tag. That lets the single listener
 * attached at inflation update the right item after the row is recycled. The row count and the
 * data come from items, which setItems can swap out.
 */
package com.lannobex.gibodyguard.util;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lannobex.gibodyguard.R;
import com.lannobex.gibodyguard.model.Symptom;

import java.util.List;

public class CheckableDataAdapter extends ArrayAdapter<Symptom> {

	private List<Symptom> items;
	private Context context;

	private Cursor c;
	private int layout;

	private boolean isLoaded = false;

	/**
	 * Caches the child views so findViewById runs only when a row is inflated.
	 */
	static class ViewHolder {
		protected TextView name;
		protected TextView id;
		protected CheckBox checkbox;
	}

	public CheckableDataAdapter(Context context, int textviewid,
			List<Symptom> objects, boolean isLoading) {
		super(context, textviewid, objects);
		this.context = context;
		this.items = objects;
		// The int passed as the text-view id is used as the layout resource to inflate.
		this.layout = textviewid;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Log.d("getView", "getView is firing");
		View view = null;

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(layout, null);

			final ViewHolder viewHolder = new ViewHolder();

			viewHolder.name = (TextView) view.findViewById(R.id.symptom_name);
			viewHolder.id = (TextView) view.findViewById(R.id.symptom_id);
			viewHolder.checkbox = (CheckBox) view.findViewById(R.id.is_favorite);
			// The listener reads the symptom from the tag rather than capturing a position,
			// because the same view is later reused for other positions.
			viewHolder.checkbox
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							Symptom element = (Symptom) viewHolder.checkbox
									.getTag();
							element.setFavorite(buttonView.isChecked());
						}
					});
			view.setTag(viewHolder);
			// The tag is set before setChecked further down. When that call fires the listener, it
			// writes the symptom's own value back to it, leaving it unchanged.
			viewHolder.checkbox.setTag(items.get(position));
		} else {
			view = convertView;
			((ViewHolder) view.getTag()).checkbox.setTag(items.get(position));
		}

		ViewHolder holder = (ViewHolder) view.getTag();
		holder.name.setText(items.get(position).getName());
		holder.id.setText(String.valueOf(items.get(position).getId()));
		holder.checkbox.setChecked(items.get(position).getFavorite());

		return view;
	}

	@Override
	public int getCount() {
		// Counts the list the rows are drawn from, which setItems may replace.
		return items.size();
	}

	public List<Symptom> getItems() {
		return this.items;
	}
	
	/**
	 * Replaces the list the rows and their count come from.
	 */
	public void setItems(List<Symptom> items) {
		this.items = items;
	}
}
