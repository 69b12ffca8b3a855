/*
 * Edits the dosage, course length, start date, reminder switches and daily dose times of one
 * stored Medication, chosen by the "id" extra. setupData loads the row and fills the form.
 * setupReminderTimes then fills up to ten time slots from the JSON in schedule_data, and the
 * frequency spinner position sets perDay, the number of slots shown. A time button opens a picker,
 * and the chosen time goes back into buttonValues through currentPickerPos. onSave validates, then
 * updateData writes the fields back, stores the non-empty times as JSON, updates the row and
 * rebuilds the medication and refill alarms.
 */
package com.lannobex.gibodyguard.activity;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.lannobex.gibodyguard.GIApplication;
import com.lannobex.gibodyguard.GIConstants;
import com.lannobex.gibodyguard.R;
import com.lannobex.gibodyguard.manager.CentralAlarmManager;
import com.lannobex.gibodyguard.model.DaoSession;
import com.lannobex.gibodyguard.model.Medication;
import com.lannobex.gibodyguard.model.MedicationDao;
import com.lannobex.gibodyguard.util.MedicationSchedule;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ManageMedicationActivity extends BaseGIActivity {
    // REMINDERS ///////////
    private Spinner editFrequencyInput;
    /**
     * Ten time strings in "h:mm a" form, one per possible slot. An empty string means no time is
     * set, and loadControls keeps every slot at or above perDay empty.
     */
    private List<String> buttonValues;
    /**
     * Slot index of the button that opened the time picker, so processDialogTime knows which entry
     * of buttonValues to overwrite.
     */
    private int currentPickerPos;

    private Medication med;
    private String dosage;
    private String dosageUnit;

    /**
     * Position chosen in the days/weeks/months spinner (0, 1 or 2), saved as Num_days; it is a
     * unit index, not a day count.
     */
    private int numDays;
    /**
     * JSON array of MedicationSchedule objects; setupData turns null into "[]" so that parsing
     * always yields an array.
     */
    String schedule_data;
    private long medicationId;
    private Switch medReminder;
    private Switch refillReminder;
    private Spinner editNumDays;
    private EditText numDaysCounter;
    private EditText editDosageAmtInputText;
    private Spinner editDosageMeasureInput;
    private Date startDate;

    private GIApplication myApplication;

    private TextView titleView;

    /**
     * Number of dose times per day, taken straight from the frequency spinner position, so
     * position 3 shows three time rows.
     */
    int perDay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wrapper);

        // The medication form is inflated into the wrapper's child area before setupData looks up
        // its views by id.
        setupChildLayout(R.layout.activity_manage_medications);

        // setupData must run before the label check below, because it is what sets dosage.
        setupData();
        setupBottomBar(3);

        String label = "ADD TO LIST";
        // A medication with no saved dosage is treated as new, so it gets "ADD TO LIST"; one with
        // a dosage gets "UPDATE".
        if (!dosage.equals("")) {
            label = "UPDATE";
        }
        setupOKCancel(label);
        // Runs last because it reads med and schedule_data, which setupData filled.
        setupReminderTimes();

    }
    // State Change Handlers (for UI Validations)

    private void checkScheduleVisibility() {
    }

    protected void setupData() {
    	Bundle extras = getIntent().getExtras();
        // Without an "id" extra getLong returns 0, and the query below matches whichever row has
        // that id.
        medicationId = extras.getLong("id");

        myApplication = (GIApplication)getApplication();
        DaoSession daoSession = myApplication.openDB();
        MedicationDao medicationDao = daoSession.getMedicationDao();

        List<Medication> meds = medicationDao.queryBuilder()
                .where(MedicationDao.Properties.Id.eq(medicationId))
                .limit(1).list();
        // Only the first row is used; the id is unique, so there is at most one.
        med = meds.get(0);
        myApplication.closeDB();

        medReminder = (Switch) findViewById(R.id.medReminder);
        refillReminder = (Switch) findViewById(R.id.refillReminder);

        boolean medReminderBool;
        // A null Boolean from the row counts as off, so unboxing never sees null.
        if (med.getReminder_enabled() == null)
            medReminderBool = false;
        else
            medReminderBool = med.getReminder_enabled();

        medReminder.setChecked(medReminderBool);

        boolean refillReminderBool;
        if (med.getRefill_enabled() == null)
            refillReminderBool = false;
        else
            refillReminderBool = med.getRefill_enabled();
        refillReminder.setChecked(refillReminderBool);

        schedule_data = med.getSchedule_data();
        if (schedule_data == null)
            schedule_data = "[]";

        medReminder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
                checkScheduleVisibility();
            }
        });

        titleView = (TextView) findViewById(R.id.medTitle);
        titleView.setText(med.getName());

        // The order of these labels must match the numDays branches in updateData: 0 days, 1
        // weeks, 2 months.
        String[] numDaysList = {"days","weeks","months"};


        ArrayAdapter<String> dosageAdapter = new ArrayAdapter<String>(this, R.layout.spinner_row_dosage, R.id.dosageChoice,GIConstants.dosageChoices);
        ArrayAdapter<String> dosageMeasureAdapter = new ArrayAdapter<String>(this, R.layout.spinner_row_dosage, R.id.dosageChoice,GIConstants.dosageMeasureChoices);
        ArrayAdapter<String> numDaysAdapter = new ArrayAdapter<String>(this, R.layout.spinner_row_dosage, R.id.dosageChoice,numDaysList );


        editDosageAmtInputText = (EditText) findViewById(R.id.dosageAmt);
        editDosageAmtInputText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editDosageAmtInputText.setNextFocusDownId(R.id.numDaysSpinner);

        editDosageMeasureInput = (Spinner) findViewById(R.id.dosageMeasureSpinner);
        editDosageMeasureInput.setAdapter(dosageMeasureAdapter);
        // Finds the index of the saved unit in the choices, so the spinner shows the stored unit.
        int pos = getValueForSpinner(GIConstants.dosageMeasureChoices,med.getDosageUnit());
        editDosageMeasureInput.setSelection(pos);

        numDaysCounter = (EditText) findViewById(R.id.numDaysCounter);
        numDaysCounter.setText(med.getNumDaysLabel());
        numDaysCounter.setInputType(InputType.TYPE_CLASS_NUMBER);

        setupDate();
        // With no saved start date, the date fields default to today, but the date label stays
        // empty, so checkValid blocks saving until a date is picked.
        startDate = med.getStart_date();
        Calendar c = Calendar.getInstance();
        if (startDate != null) {
            c.setTime(startDate);
            year = c.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, and that is how it is handed to mattFormatDate.
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);
            logDate.setText(mattFormatDate(year,month,day));
        }
        else {
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);
        }

        editNumDays = (Spinner) findViewById(R.id.numDaysSpinner);
        editNumDays.setAdapter(numDaysAdapter);

        // Num_days holds the spinner position saved by updateData, so it maps back to days, weeks
        // or months.
        editNumDays.setSelection((int)((long)med.getNum_days()));

        checkScheduleVisibility();

        dosage = med.getDosage();
        if (dosage==null)
            dosage = "";
        editDosageAmtInputText.setText(dosage);

    }

    @Override
    protected void onCancelConfirm() {
        finish();
    }

    @Override
    protected void onSave() {

        if (checkValid()) {
            updateData();
            // The caller's class name decides where the user lands after saving.
            String lastClassName = getIntent().getExtras().getString("lastClassName");

            // medsLog
            if (MedicationsLogActivity.class.getName().equals(lastClassName)) {
                finish();
            }
            else {
                Intent i = new Intent(this, MedicationsLogActivity.class);
                startActivity(i);
                finish();

            }
        }

    }
    private void setupReminderTimes() {

        ArrayAdapter<String> freqAdapter = new ArrayAdapter<String>(this,R.layout.spinner_row_dosage, R.id.dosageChoice, GIConstants.freqMeasureChoices );

        editFrequencyInput = (Spinner) findViewById(R.id.freqSpinner);
        editFrequencyInput.setAdapter(freqAdapter);
        // The listener is registered before setSelection below, so choosing a frequency, or the
        // initial selection, sets perDay and rebuilds the time rows.
        editFrequencyInput.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {

                perDay =  position;
                loadControls();

            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                loadControls();

            }

        });
        buttonValues = new ArrayList<String>();

            // The ten fixed slots bound how many dose times a day can be shown or stored.
            for (int i = 0; i < 10; i++) {
                buttonValues.add("");
            }

        if (schedule_data.equals("")) {
            schedule_data = "[]";
        }

        JsonElement json = new JsonParser().parse(schedule_data);
        JsonArray array = json.getAsJsonArray();
        perDay = 0;



            if (med.getPer_day() != null){
                perDay = med.getPer_day();
            }


        // Selects the stored frequency. perDay is 0 when Per_day is null, which selects the first
        // entry.
        if (perDay >= 0)
            editFrequencyInput.setSelection(perDay);


        int j = 0;
        // Copies saved times into slots in array order but stops at perDay. With perDay 2 and
        // three saved times, the third is dropped from the form.
        for (JsonElement next : array) {
           if (j >= perDay) break;
            Gson gson = new Gson();
            MedicationSchedule schedule = gson.fromJson(next, MedicationSchedule.class);
            buttonValues.set(j,schedule.getTheTime());
            j++;
        }


        loadControls();

    }

    private void loadControls(){
        LinearLayout l = (LinearLayout) findViewById(R.id.medication_schedule_insertion_point);
        // Rows are rebuilt from scratch each time, so a lower perDay simply shows fewer buttons.
        l.removeAllViews();

        for (int i=0; i<perDay; i++) {
            l.addView(buildSchedule(i));
        }
        // Clearing the unused slots means that lowering the frequency discards those times, and
        // updateData then saves only the visible ones.
        for (int i=perDay; i < 10; i++) {


                if (i < buttonValues.size()) {
                buttonValues.set(i,"" );
                }
            }
    }

    private View buildSchedule(final int i){

        // Inflates one schedule row whose button shows the slot's time, or nothing when the slot
        // is empty.
        LayoutInflater inflater
                = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View exv = inflater.inflate(R.layout.include_medication_schedule_insert, null);

        Button timeButton = (Button) exv.findViewById(R.id.med_time);
        timeButton.setText(buttonValues.get(i));

        timeButton.setOnClickListener(
                new Button.OnClickListener() {

                    public void onClick(View v) {

                        Log.d("buildSchedule", "Button clickecd to launch get Time Dialog");
                        // i is captured per row, so each button records its own slot before the
                        // picker opens.
                        currentPickerPos = i ;
                        String theTime = ((Button) v).getText().toString();
                            // The hour and minute fields given to the picker come from the button
                            // text. An empty button yields 0 and 0, so the picker starts at
                            // midnight.
                            int[] timeComponents = parseTimeForHour(theTime);
                            hour = timeComponents[0];
                            minute = timeComponents[1];

                        showDialog(TIME_DIALOG_ID);



                    }
                });
        return exv;

    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog myDialog = null;
        switch (id) {
            case TIME_DIALOG_ID:
                // The last argument, false, puts the picker in 12-hour mode, matching the "h:mm a"
                // strings kept in buttonValues.
                myDialog = new TimePickerDialog(this,
                        timePickerListener, hour, minute,false);
                break;
            default:
                myDialog = super.onCreateDialog(id);
                break;
        }
        return myDialog;

    }

    /**
     * Turns an "h:mm a" string back into a 24-hour hour and a minute. For "7:30 PM", colonPos is
     * 1, the minute is the text at 2 to 4 ("30"), the marker is the text from 5 ("PM"), and the
     * result is {19, 30}.
     */
    private int[] parseTimeForHour(String theTime) {

        int[] retval;
        int thour;
        int tminute;

        // An empty slot returns a zero-filled pair rather than being parsed.
        if (theTime.equals("")) {
            retval = new int[2];
        }
        else
        {
            int colonPos = theTime.indexOf(":");

            // Relies on exactly two minute digits and one space after the colon, the layout that
            // processDialogTime produces.
            String tampm = theTime.substring(colonPos + 4);
            thour = Integer.parseInt(theTime.substring(0, colonPos));
            tminute = Integer.parseInt(theTime.substring(colonPos + 1, colonPos + 3));

            // 12 PM already stands for noon, so only hours below 12 are shifted; 12 AM is hour 0.
            if (tampm.equals("PM") && thour < 12) {
                thour = thour + 12;
            } else if (tampm.equals("AM") && thour == 12) {
                thour = 0;
            }
            retval = new int[2];
            retval[0] = thour;
            retval[1] = tminute;
        }
        return retval;

    }

    private void launchTimePicker(int hour, int minute) {

        new TimePickerDialog(this,
                this.timePickerListener, hour, minute,false);

    }

    protected TimePickerDialog.OnTimeSetListener timePickerListener =
            new TimePickerDialog.OnTimeSetListener() {
                public void onTimeSet(TimePicker view, int selectedHour,
                                      int selectedMinute) {

                    processDialogTime(selectedHour, selectedMinute);
                }
            };

    /**
     * Formats the picked time as "h:mm a", so 19 and 5 become "7:05 PM", stores it in the slot
     * that opened the picker, and rebuilds the rows to show it. The date part of the Calendar is
     * irrelevant because only the time is formatted.
     */
    public void processDialogTime(int selectedHour, int selectedMinute)
    {
        DateFormat dateFormat = new SimpleDateFormat("h:mm a");
        dateFormat.setLenient(false);

        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, selectedHour);
        c.set(Calendar.MINUTE, selectedMinute);
        c.set(Calendar.MILLISECOND, 0);




        String theTime = dateFormat.format(c.getTime());
        Log.d("SELECTED HOUR", String.valueOf(selectedHour));
        Log.d("prcessDialogTime", theTime);
        buttonValues.set(currentPickerPos,theTime);
        loadControls();

    }

    /**
     * Checks only that a start date is shown; the dosage is checked separately in updateData.
     */
    private boolean checkValid() {
        boolean retval = true;

        if (logDate.getText().toString().equals("")) {

            Toast.makeText(this, "Please enter a start date for this medication", Toast.LENGTH_LONG).show();
            retval = false;
        }


        return retval;
    }

    private void updateData() {

        if (!checkValid()) {
            return;
        }

        Log.d("Saving", "Saving the medication record");

        // The current control values are read at save time; nothing is written to med while the
        // user edits.
        dosage = editDosageAmtInputText.getText().toString();
        dosageUnit = editDosageMeasureInput.getSelectedItem().toString();
        String counter = numDaysCounter.getText().toString();
        // An empty course length is treated as 0, so the end date falls on the start date.
        if (counter.equals(""))
            counter = "0";


        if (dosage.equals("")) {
            Toast toast = Toast.makeText(getApplicationContext(), "Please ensure all the fields are complete", Toast.LENGTH_LONG);
            toast.show();
        }

        numDays = editNumDays.getSelectedItemPosition();

        med.setDosage(dosage);
        med.setDosageUnit(dosageUnit);
        med.setPer_day(perDay);
        med.setNumDaysLabel(counter);

        Date theDate = null;
        // The pattern must match the text shown in logDate so that the start date can be read
        // back.
        DateFormat inputDateFormatter = new SimpleDateFormat("EEE MMM dd, yyyy");

        try {
            theDate = inputDateFormatter.parse(logDate.getText().toString());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        med.setStart_date(theDate);

        Calendar endCal = Calendar.getInstance();
        endCal.setTime(theDate);
        int int_counter = Integer.valueOf(counter);

        // The end date is the start date plus the length in the chosen unit. For example, counter
        // "3" with weeks (1) adds 21 days, and with months (2) adds three calendar months.
        if (numDays == 0)
            endCal.add(Calendar.DAY_OF_MONTH,int_counter);
        else if (numDays == 1)
            endCal.add(Calendar.DAY_OF_MONTH,int_counter * 7);
        else
            endCal.add(Calendar.MONTH,int_counter);

        med.setEnd_date(endCal.getTime());
        med.setNum_days(numDays);
        med.setRefill_enabled(refillReminder.isChecked());
        med.setReminder_enabled(medReminder.isChecked());

        List<MedicationSchedule> schedules = new ArrayList<MedicationSchedule>();

            // Only slots holding a time are saved. Their order matches the slot order, which
            // setupReminderTimes relies on when it reloads them.
            for (int i = 0; i < buttonValues.size(); i++) {

               String b =  buttonValues.get(i);

                if (!(b.equals(""))) {

                    MedicationSchedule s = new MedicationSchedule(b);

                    schedules.add(s);
                }

            }

        // TypeToken keeps the generic element type, so Gson writes a JSON array of schedule
        // objects.
        Type listOfMedObject = new TypeToken<List<MedicationSchedule>>() {}.getType();
        Gson gson = new Gson();
        String data = gson.toJson(schedules, listOfMedObject);
        med.setSchedule_data(data);

        myApplication = (GIApplication)getApplication();
        DaoSession daoSession = myApplication.openDB();
        MedicationDao medicationDao = daoSession.getMedicationDao();

        // The row is updated in place; the medication already exists because setupData loaded it.
        medicationDao.update(med);

        // Add the schedule times
        CentralAlarmManager c =  new CentralAlarmManager(this, daoSession);
        // Every existing "meds" alarm for this medication is removed first, so saving again never
        // adds a second set of alarms.
        c.clearAlarmsForObject("meds", med.getId());

        if (medReminder.isChecked()) {
            JsonElement json = new JsonParser().parse(schedule_data);
            JsonArray array = json.getAsJsonArray();

            for (MedicationSchedule schedule: schedules) {

                String theTime = schedule.getTheTime();
                if (!theTime.equals("")) {
                    DateFormat dateFormat = new SimpleDateFormat("h:mm a");
                    Date newTime = null;
                    try {
                        // The parsed Date holds only the time of day. Each alarm gets that time
                        // plus the course end date computed above.
                        newTime = dateFormat.parse(theTime);
                       c.addAlarm("meds",med.getId().longValue(),newTime,false,endCal.getTime());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        Calendar cal = Calendar.getInstance();
        if (refillReminder.isChecked()) {
            // When on, the refill alarm is added at the current moment; when off, any existing
            // refill alarms for this medication are cleared.
            c.addAlarm("refill",med.getId().longValue(),cal.getTime(),false);
        }
        else {
            c.clearAlarmsForObject("refill",med.getId());
        }

        myApplication.closeDB();
    }
}
