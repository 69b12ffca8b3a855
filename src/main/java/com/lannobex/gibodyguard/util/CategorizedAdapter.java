/*
 * Binds medications to medication_list_item rows showing each name and id. A letter header is
 * shown whenever a row's first letter differs from the row before it, so a name-sorted list
 * appears in A–Z sections. Each header is decided from the previous entry in items on every call,
 * so no state carries from one call to the next.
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
import com.lannobex.gibodyguard.model.Medication;

import java.util.List;

public class CategorizedAdapter extends ArrayAdapter {

	private List<Medication> items;
	private Context context;

	private String lastCat;

	List<ListItem> newItems;

	private boolean isLoaded = false;

	public CategorizedAdapter(Context context, int textviewid,
			List<Medication> objects) {
		super(context, textviewid, objects);
		Log.d("Adapter", "Categorized Adapter is firing");
		this.items = objects;
		this.context = context;
		lastCat = "";
	}

	/**
	 * Example: "Aspirin", "Advil", "Benadryl" give an A header at 0, none at 1 and a B header at
	 * 2. The comparison is case-sensitive, and each name must have at least one character for
	 * substring to succeed.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is, so every field below is reset on each call.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.medication_list_item, null);
		}

		Medication item = items.get(position);

		String lastCat;
		if (position == 0) {
			lastCat = "";
		} else {
			lastCat = items.get(position - 1).getName().substring(0, 1);
		}
		String letterCat = item.getName().substring(0, 1);
		Log.d("Last CAt", lastCat);
		Log.d("Current CAt", letterCat);
		Log.d("Position", String.valueOf(position));

		View catView;
		catView = convertView.findViewById(R.id.dataHeader);

		if (!letterCat.equals(lastCat)) {
			TextView listCat = (TextView) convertView
					.findViewById(R.id.listCat);
			catView.setVisibility(View.VISIBLE);
			listCat.setText(letterCat);
			Log.d("Abbrev for Last CAt", item.getName());
		} else {
			// A recycled row may still show another row's header, so it is hidden explicitly.
			catView.setVisibility(View.GONE);
		}

		Long id = item.getId();

		TextView ttitle = (TextView) convertView
				.findViewById(R.id.medication_name);
		ttitle.setText(item.getName());

		TextView t_id = (TextView) convertView.findViewById(R.id.medication_id);
		t_id.setText(String.valueOf(id));

		return convertView;
	}

	public void requery() {
		isLoaded = true;
	}

	class ListItem {
		String name;
		Long id;
		boolean category;

		public ListItem(String _name, Long _id, boolean _category) {
			name = _name;
			id = _id;
			category = _category;
		}
	}
}
