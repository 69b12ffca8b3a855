package com.lannobex.gibodyguard.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lannobex.gibodyguard.GIConstants;
import com.lannobex.gibodyguard.R;
import com.lannobex.gibodyguard.model.MyExercise;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Lists exercise entries and shows a date header only when the date differs from the entry before
 * it in the list.
 */
public class ExerciseReportAdapter extends ArrayAdapter<MyExercise> {

    Context context;
    List<MyExercise> items;
    /**
     * Holds the date string of the entry before the row being bound, with empty meaning none, so
     * the first row always shows its header.
     */
    String lastClass = "";
    DateFormat reportTimeFormatter = new SimpleDateFormat("h:mm a");
    DateFormat reportDateFormatter = new SimpleDateFormat("EEE MMM dd, yyyy");

    static class ViewHolder {
        protected TextView className;
        protected TextView time;
        protected TextView ex;
        protected TextView duration_intensity;
    }

    public ExerciseReportAdapter(Context context, int textViewResourceId, List<MyExercise> items) {
        super(context, textViewResourceId, items);
        this.context = context;
        this.items = items;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        MyExercise item = items.get(pos);
        View view = null;
        String className = reportDateFormatter.format(item.getLog_date());
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = vi.inflate(R.layout.my_ex_report_list_item, null);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.className = (TextView) view.findViewById(R.id.logDate);
            viewHolder.time = (TextView) view.findViewById(R.id.logTime);
            viewHolder.ex = (TextView) view.findViewById(R.id.logName);
            viewHolder.duration_intensity = (TextView) view.findViewById(R.id.logValue);
            view.setTag(viewHolder);
            // The date view's tag always holds the item currently bound to this row.
            viewHolder.className.setTag(item);
        } else {
            view = convertView;
            ((ViewHolder) view.getTag()).className.setTag(item);
        }

        ViewHolder holder = (ViewHolder) view.getTag();
        View dataHeader = view.findViewById(R.id.logHeader);
        lastClass = pos > 0 ? reportDateFormatter.format(items.get(pos - 1).getLog_date()) : "";
        if(lastClass.equals(className) && !lastClass.equals("")){
            dataHeader.setVisibility(View.GONE);
        }
        else{
            dataHeader.setVisibility(View.VISIBLE);
        }
        holder.className.setText(className);
        holder.time.setText(reportTimeFormatter.format(item.getLog_date()));

        holder.ex.setText(item.getType());
        // Intensity is used directly as an index into GIConstants.INTENSITIES. For example, a
        // duration of 30 gives "30 min", a newline, then that intensity's label.
        String di = item.getDuration().toString()+" min"+'\n'+ GIConstants.INTENSITIES[item.getIntensity()];
        holder.duration_intensity.setText(di);

        return view;
    }

    @Override
    public int getCount() {
        // Counts the list the rows are drawn from, which setItems may replace.
        return items.size();
    }

    public List<MyExercise> getItems() {
        return items;
    }

    /**
     * Replaces the list the rows and their count come from.
     */
    public void setItems(List<MyExercise> items) {
        this.items = items;
    }
}
