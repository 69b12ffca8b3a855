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
 * Lists exercise entries and shows a date header only when the date differs from the row formatted
 * just before.
 */
public class ExerciseReportAdapter extends ArrayAdapter<MyExercise> {

    Context context;
    List<MyExercise> items;
    /**
     * Holds the date string of the last row rendered, with empty meaning none yet, so the first
     * row drawn always shows its header. It follows the order of getView calls, not list position.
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
            viewHolder.className = (TextView) view.findViewById(R.id.classname);
            viewHolder.time = (TextView) view.findViewById(R.id.time);
            view.setTag(viewHolder);
            // The date view's tag always holds the item currently bound to this row.
            viewHolder.className.setTag(item);
        } else {
            view = convertView;
            ((ViewHolder) view.getTag()).className.setTag(item);
        }

        ViewHolder holder = (ViewHolder) view.getTag();
        View dataHeader = view.findViewById(R.id.dataHeader);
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

        lastClass = className;
        return view;
    }

    public List<MyExercise> getItems() {
        return items;
    }

    /**
     * Only this field changes. The list that ArrayAdapter uses for its count is still the one
     * passed to the constructor.
     */
    public void setItems(List<MyExercise> items) {
        this.items = items;
    }
}
