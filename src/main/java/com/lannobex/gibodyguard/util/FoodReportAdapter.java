/*
 * Binds GenericItem food entries to report rows, each showing the entry's date, time and info
 * text. getView reuses recycled rows through a ViewHolder kept in the row's tag. It decides header
 * visibility by formatting the previous item's date, so the result depends only on list order and
 * not on which rows were drawn before. setItems swaps the list that getView and getCount read.
 */
package com.lannobex.gibodyguard.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lannobex.gibodyguard.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Lists food entries and shows a date header only when the date differs from the entry before it
 * in the list.
 */
public class FoodReportAdapter extends ArrayAdapter<GenericItem> {

    Context context;
    /**
     * This is the adapter's own reference to the rows. getView and getCount read this field, not
     * the list handed to the superclass.
     */
    List<GenericItem> items;
    /**
     * Date string of the entry before the row being bound, with empty meaning none.
     */
    String lastClass = "";
    DateFormat reportTimeFormatter = new SimpleDateFormat("h:mm a");
    /**
     * Uses a day-level pattern, so two entries on the same day format to the same string whatever
     * their times. This string is both the header text and the grouping key.
     */
    DateFormat reportDateFormatter = new SimpleDateFormat("EEE MMM dd, yyyy");

    static class ViewHolder {
        protected TextView className;
        protected TextView time;
        protected TextView food;
    }

    public FoodReportAdapter(Context context, int textViewResourceId, List<GenericItem> items) {
        super(context, textViewResourceId, items);
        this.context = context;
        this.items = items;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        GenericItem item = items.get(pos);
        View view = null;
        String className = reportDateFormatter.format(item.getRealDate());
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = vi.inflate(R.layout.my_food_report_list_item, null);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.className = (TextView) view.findViewById(R.id.logDate);
            viewHolder.time = (TextView) view.findViewById(R.id.logTime);
            viewHolder.food = (TextView) view.findViewById(R.id.logName);
            view.setTag(viewHolder);
            // Both branches tag the date view with the item now shown, so after binding the tag
            // matches the row's current position.
            viewHolder.className.setTag(item);
        } else {
            view = convertView;
            ((ViewHolder) view.getTag()).className.setTag(item);
        }

        ViewHolder holder = (ViewHolder) view.getTag();
        View dataHeader = view.findViewById(R.id.logHeader);
        // Items at Mon 9:00 AM, Mon 6:00 PM and Tue 8:00 AM give header shown, hidden, shown.
        // Position 0 gets the empty string, which never equals a formatted date, so the first row
        // keeps its header.
        lastClass = pos > 0 ? reportDateFormatter.format(items.get(pos - 1).getRealDate()) : "";
        if(lastClass.equals(className) && !lastClass.equals("")){
            dataHeader.setVisibility(View.GONE);
        }
        else{
            dataHeader.setVisibility(View.VISIBLE);
        }
        holder.className.setText(className);
        // Reads the same date value as the header but formats it as 12-hour time with AM/PM.
        holder.time.setText(reportTimeFormatter.format(item.getRealDate()));

        holder.food.setText(item.getInfo());

        return view;
    }

    @Override
    public int getCount() {
        // Counts the list the rows are drawn from, which setItems may replace.
        return items.size();
    }

    public List<GenericItem> getItems() {
        return items;
    }

    /**
     * Replaces the list the rows and their count come from.
     */
    public void setItems(List<GenericItem> items) {
        this.items = items;
    }
}
