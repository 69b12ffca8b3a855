/*
 * Backs a food list that can be narrowed by name prefix, with a select checkbox, a favorite star,
 * quantity text and letter headers on each row. items holds the full set, while
 * filteredModelItemsArray holds the rows shown and is what getCount and getView read. ModelFilter
 * rebuilds filteredModelItemsArray from items and refills the ArrayAdapter's own list to match.
 * Selecting a row or tapping the star calls into FoodListActivity through a cast of context, so
 * the adapter must be created by that activity.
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
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannobex.gibodyguard.R;
import com.lannobex.gibodyguard.activity.FoodListActivity;
import com.lannobex.gibodyguard.model.FoodItem;

import java.util.ArrayList;
import java.util.List;

public class CheckableFavoriteAdapter extends ArrayAdapter<FoodItem> implements
		Filterable {

	/**
	 * The full, unfiltered list: a copy of the constructor's objects plus anything added by
	 * addItem.
	 */
	public List<FoodItem> items;
	private Context context;
	public List<FoodItem> filteredModelItemsArray;

	private ModelFilter filter;

	private Cursor c;
	private int layout;

	static class ViewHolder {
		protected TextView name;
		protected TextView id;
		protected CheckBox selected;
		protected CheckBox favorite;
		protected TextView qty;
		protected View header;
		protected TextView category;
		protected ImageView favorite_image;

	}

	private boolean isLoaded = false;

	public CheckableFavoriteAdapter(Context context, int textviewid,
			List<FoodItem> objects, boolean isLoading) {
		super(context, textviewid, objects);
		this.context = context;
		this.items = new ArrayList<FoodItem>();
		// items is a list of its own, so it is not affected when publishResults clears and refills
		// the adapter's list.
		this.items.addAll(objects);
		this.layout = textviewid;

		this.filteredModelItemsArray = new ArrayList<FoodItem>();
		this.filteredModelItemsArray.addAll(this.items);
		getFilter();
	}

	/**
	 * The new item goes into items. Once the filter has been cleared the rows are items itself, so
	 * the list is told of the change; otherwise the item appears after the next filter run.
	 */
	public void addItem(FoodItem item) {
		this.items.add(item);
		// getFilter only makes sure the filter exists; it does not run a filtering pass.
		getFilter();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return filteredModelItemsArray.size();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		// Positions index the filtered rows, not items.
		final FoodItem oneItem = this.filteredModelItemsArray
				.get(position);
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(layout, null);

			final ViewHolder holder = new ViewHolder();

			holder.name = (TextView) view.findViewById(R.id.food_item_name);
			holder.id = (TextView) view.findViewById(R.id.food_item_id);
			holder.selected = (CheckBox) view.findViewById(R.id.selected);
			holder.favorite = (CheckBox) view.findViewById(R.id.is_favorite);
			holder.qty = (TextView) view.findViewById(R.id.food_item_qty);
			holder.favorite_image = (ImageView) view
					.findViewById(R.id.is_favorite_image);
			holder.header = view.findViewById(R.id.dataHeader);
			holder.category = (TextView) view.findViewById(R.id.listCat);

			view.setTag(holder);

			holder.favorite.setTag(oneItem);
		} else {
			view = convertView;
			final ViewHolder holder = (ViewHolder) view.getTag();
			holder.favorite.setTag(oneItem);

		}
		final ViewHolder holder = (ViewHolder) view.getTag();
		holder.name.setText(oneItem.getName());
		holder.id.setText(String.valueOf(oneItem.getId()));
		holder.favorite_image
				.setImageResource(oneItem.getFavorite() ? R.drawable.favorite_on
						: R.drawable.favorite_off);

		// Removing the listener first keeps setChecked on a recycled row from firing the previous
		// row's listener. That listener would mark the old item selected and open its quantity
		// dialog.
		holder.selected.setOnCheckedChangeListener(null);

		holder.selected.setChecked(oneItem.getSelected());
		holder.favorite.setChecked(oneItem.getFavorite());
		holder.qty.setText(oneItem.getData());

		String lastCat = "";
		// The header views may be absent from the inflated layout, and an empty name has no first
		// letter, so the header logic is skipped in those cases.
		if (holder.header != null && holder.category != null
				&& oneItem.getName().length() > 0) {
			if (position > 0) {
				FoodItem lastOne = filteredModelItemsArray.get(position - 1);
				if (lastOne.getName().length() > 0) {
					lastCat = lastOne.getName().substring(0, 1);
				}
			}
			String letterCat = oneItem.getName().substring(0, 1);
			// Example: "Apple", "Apricot", "Banana" show an A header, then none, then a B header.
			// Letters are compared case-sensitively.
			if (!letterCat.equals(lastCat)) {
				holder.header.setVisibility(View.VISIBLE);
				holder.category.setText(letterCat);
			} else {
				holder.header.setVisibility(View.GONE);
			}
		}

		holder.selected
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						holder.selected.setChecked(isChecked);
						oneItem.setSelected(isChecked);
						if (isChecked) {
							Log.d("SELECTED->", oneItem.getId().toString()
									+ ": " + oneItem.getName());

							// The quantity dialog opens only when a row is checked; unchecking
							// just clears the flag.
							showItemQtyDialog(oneItem);
						}
					}

				});

		holder.favorite_image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The hidden favorite checkbox holds the star's state; setChecked during binding
				// keeps it in line with the item.
				boolean is_favorite = holder.favorite.isChecked();
				if (is_favorite) {
					holder.favorite_image.setImageResource(R.drawable.favorite_off);
					holder.favorite.setChecked(false);
				} else {
					holder.favorite.setChecked(true);
					holder.favorite_image.setImageResource(R.drawable.favorite_on);
				}
				updateFavorite((String) holder.id.getText(), !is_favorite);
				// The item keeps the new state too, so the next bind shows the same star.
				oneItem.setFavorite(!is_favorite);

			}

		});

		return view;
	}

	/**
	 * Returns whatever the activity's updateFavorite reports.
	 */
	protected boolean updateFavorite(String id, boolean favoriteStatus) {
		FoodListActivity fla = (FoodListActivity) context;
		return fla.updateFavorite(id, favoriteStatus);
	}

	protected void showItemQtyDialog(FoodItem oneItem) {
		FoodListActivity fla = (FoodListActivity) context;
		fla.showItemQtyDialog(oneItem);
	}

	public List<FoodItem> getItems() {
		return this.items;
	}

	@Override
	public Filter getFilter() {
		if (filter == null) {
			filter = new ModelFilter();
		}

		return filter;
	}

	/**
	 * Filter runs performFiltering on a worker thread and publishResults on the UI thread.
	 */
	private class ModelFilter extends Filter {

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults filterResults) {

			// When the constraint is empty, values is items itself, so the shown rows and items
			// become the same list.
			filteredModelItemsArray = (ArrayList<FoodItem>) filterResults.values;
			notifyDataSetChanged();
			clear();
			int length = filteredModelItemsArray.size();
			for (int i = 0; i < length; i++) {
				add(filteredModelItemsArray.get(i));
			}
			notifyDataSetInvalidated();

		}

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			// Matching is a case-insensitive name prefix, so "ap" matches "Apple". A null
			// constraint clears the filter, as an empty one does.
			if (constraint != null) {
				constraint = constraint.toString().toLowerCase();
			}
			FilterResults filterResults = new FilterResults();

			if (constraint != null && constraint.toString().length() > 0) {
				Log.d("constraint entered into filter", constraint.toString());
				ArrayList<FoodItem> workingItems = new ArrayList<FoodItem>();
				// Matches keep the order they have in items.
				for (int i = 0; i < items.size(); i++) {
					FoodItem oneFoodItem = items.get(i);
					if (oneFoodItem.getName().toLowerCase()
							.startsWith(constraint.toString().toLowerCase())) {
						workingItems.add(oneFoodItem);
					}
				}
				filterResults.count = workingItems.size();
				filterResults.values = workingItems;
			} else {
				Log.d("No filter", "should be a full list");
				// The empty and null cases return the whole list with its size as the count.
				synchronized (this) {
					filterResults.values = items;
					filterResults.count = items.size();
				}
			}
			return filterResults;
		}
	}
}
