package com.lannobex.gibodyguard.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.lannobex.gibodyguard.GIConstants;
import com.lannobex.gibodyguard.model.Alarms;
import com.lannobex.gibodyguard.model.AlarmsDao;
import com.lannobex.gibodyguard.model.DaoSession;
import com.lannobex.gibodyguard.model.Medication;
import com.lannobex.gibodyguard.model.MedicationDao;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Reads and writes Alarms rows through the given DaoSession. The text for "water" and "log" alarms
 * also depends on boolean entries in the default shared preferences.
 */
public class CentralAlarmManager {

    SharedPreferences preferences;
    DaoSession daoSession;

    /**
     * Pass the android context here for shared prefs...
     * @param context
     */
    public CentralAlarmManager(Context context, DaoSession daoSession) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.daoSession = daoSession;
    }

    public boolean markAlarmAsAnswered(long alarm_id) {
        return true;
    }

    public void deleteIncompleteAlarms(String class_name, long obj_id) {

    }

    /**
     * Placeholder for completing an alrm
     * @return
     */
    public List<Alarms> getCompletedAlarms() {
        return getAllAlarms();
    }

    /**
     * Placeholder for getting a one-alarm for an obkect
     * @param class_name
     * @param obj_id
     * @return
     */
    public List<Alarms> getAlarmsAsAppointment(String class_name, long obj_id) {
        return getAlarmsForObject(class_name, obj_id);
    }

    /**
     * Placeholder to get ALL alarms
     * @return
     */
    public List<Alarms> getAllAlarms() {
        AlarmsDao alarmsDao = daoSession.getAlarmsDao();
        return alarmsDao.loadAll();
    }

    /**
     * Adds an alarm without an end date
     * @param class_name
     * @param obj_id
     * @param time_of_alarm
     * @return
     */
    public boolean addAlarm(String class_name, long obj_id, Date time_of_alarm, boolean is_one_time) {
        // Delegates with a null end date.
        return addAlarm(class_name, obj_id, time_of_alarm, is_one_time, null);
    }

    /**
     * Adds the alarm for an object.
     * Examples: class_name = water, obj_id=0, alarm_time=..., isOneTime
     *   class_name = meds, obj-id = 55, alarm_time=.., no
     * @param class_name
     * @param obj_id
     * @param time_of_alarm
     * @return
     */
    public boolean addAlarm(String class_name, long obj_id, Date time_of_alarm, boolean is_one_time, Date end_date) {
        AlarmsDao alarmsDao = daoSession.getAlarmsDao();
        Alarms alarm = new Alarms();
        alarm.setClassName(class_name);
        alarm.setObjId(obj_id);
        alarm.setIsAbsoluteTime(is_one_time);
        alarm.setTime(time_of_alarm);
        alarm.setEndDate(end_date);
        // Uses the generic session insert, which finds AlarmsDao by entity class. Returns true
        // whenever insert does not throw. No check is made for an existing alarm with the same
        // class_name, obj_id and time.
        daoSession.insert(alarm);
        return true;
    }

    /**
     * Get all the alarms for an object
     * @param class_name i.e. "water", "meds", "refill", "log"
     * @param obj_id
     * @return Returns the list of alarms for an object.  Empty length array if there are none.
     */
    public List<Alarms> getAlarmsForObject(String class_name, long obj_id) {
        AlarmsDao daoAlarms = daoSession.getAlarmsDao();
        // Both conditions must match. A pair with no rows gives an empty list, not null.
        return daoAlarms.queryBuilder().where(AlarmsDao.Properties.ClassName.eq(class_name), AlarmsDao.Properties.ObjId.eq(obj_id)).list();
    }

    /**
     * Clears the alarms for a given class_type + objectId (i.e. water, 5)
     * @param class_name
     * @param obj_id
     * @return
     */
    public boolean clearAlarmsForObject(String class_name, long obj_id) {
        AlarmsDao daoAlarms = daoSession.getAlarmsDao();
        List<Alarms> list_of_alarms_to_delete = daoAlarms.queryBuilder().where(AlarmsDao.Properties.ClassName.eq(class_name), AlarmsDao.Properties.ObjId.eq(obj_id)).list();

        // Rows are deleted one by one from a list loaded beforehand, so the deletes do not disturb
        // the loop. With no matches nothing is deleted and true is still returned.
        for(int i=0; i < list_of_alarms_to_delete.size();i++) {
            daoAlarms.delete(list_of_alarms_to_delete.get(i));
        }
        return true;
    }

    /**
     *  Get the list of all alarms to fire within the next ten minutes
     *  @return list of alarm messages to fire
     */
    public List<String> getAlarmsToFire() {
        int NUM_MINUTES = GIConstants.ALARM_FREQUENCY_MINS;

        List<String> list_of_alarm_messages = new ArrayList<>();
        AlarmsDao alarmsDao = daoSession.getAlarmsDao();
        // Loads every alarm. All time filtering is done below in Java, not in the query.
        List<Alarms> list_of_alarms = alarmsDao.queryBuilder().list();
        Alarms currentAlarm;
        for (int i = 0; i < list_of_alarms.size(); i++) {
            // A fresh "now" is taken on each pass because the add below moves it ten minutes
            // ahead.
            Calendar today_cal = Calendar.getInstance();
            Log.d("CENTRAL ALARM MANAGER", "INSIDE ALARM LOOP");
            currentAlarm = list_of_alarms.get(i);

            Calendar alarm_cal = Calendar.getInstance();
            alarm_cal.setTime(currentAlarm.getTime());

            // SET THE ALARM DATE TO TODAY (keep the time)
            alarm_cal.set(Calendar.YEAR, today_cal.get(Calendar.YEAR)); // Set the year
            alarm_cal.set(Calendar.MONTH, today_cal.get(Calendar.MONTH)); // Set month to be the same
            alarm_cal.set(Calendar.DAY_OF_MONTH, today_cal.get(Calendar.DAY_OF_MONTH)); // Set the day to be today
            // A time of day already past today falls due next tomorrow, so at 23:55 an alarm at
            // 00:02 becomes tomorrow 00:02.
            if (!alarm_cal.after(today_cal)) {
                alarm_cal.add(Calendar.DAY_OF_MONTH, 1);
            }
            // An alarm stops once that next time lies after its end date.
            if (currentAlarm.getEndDate() != null && alarm_cal.getTime().after(currentAlarm.getEndDate())) {
                continue;
            }

            // The window is strictly after now and strictly before now plus NUM_MINUTES. At 08:55,
            // a stored 09:03 fires, 09:05 does not (before is strict), and 08:00 from any day does
            // not. Only the time of day is compared; the one-time flag is not read here.
            if (alarm_cal.getTime().after(today_cal.getTime())) {
                Log.d("COMPARE TIMES", "NOW=" + today_cal.getTime().toString() + " , DEST = " + alarm_cal.getTime());
                // it is after today_cal, so now see if it is BEFORE a number
                today_cal.add(Calendar.MINUTE, NUM_MINUTES);

                if (alarm_cal.getTime().before(today_cal.getTime())) {
                    Log.d("CENTRAL ALARM MANAGER", "ALARM BEFORE NOW + 10 Min for " + currentAlarm.getClassName() + " IS " + today_cal.getTime().toString());
                    String alarm_to_fire = getAlarmMessage(daoSession, currentAlarm);
                    // An empty message means the reminder is switched off or the medication was
                    // not found. Such alarms are left out.
                    if (!alarm_to_fire.equals("")) {
                        list_of_alarm_messages.add(alarm_to_fire);
                    }
                }
            }
        }
        // add all the messages of all the individal alarms
        return list_of_alarm_messages;
    }

    /**
     * Figure out what text to fire based on the class name.  Return "" if there is actually no alarm to fire.  :/
     * @param daoSession
     * @param alarm
     * @return
     */
    private String getAlarmMessage(DaoSession daoSession, Alarms alarm) {
        String alarm_txt = "";
        Log.d("CENTRAL ALARM MANAGER", alarm.getClassName());
        if (alarm.getClassName().equals("water")) {
            Log.d("CENTRAL ALARM MANAGER", "CHECKING WATER");
            // First, make sure water alarm is actually enabled
            boolean isWaterEnabled = preferences.getBoolean("water", false);
            if (isWaterEnabled) {
                Log.d("CENTRAL ALARM MANAGER", "WATER IS ENABLED");
                alarm_txt = "Reminder: Drink water";
            }
        }
        else if (alarm.getClassName().equals("meds")) {
            MedicationDao md = daoSession.getMedicationDao();
            // Matches only the medication whose id equals obj_id and whose reminder is enabled.
            // limit(1) keeps the size at 0 or 1.
            List<Medication> list_of_med = md.queryBuilder().where(MedicationDao.Properties.Id.eq(alarm.getObjId()),MedicationDao.Properties.Reminder_enabled.eq(true)).limit(1).list();
            if (list_of_med.size() == 1) {
                alarm_txt = "Take a dose of " + list_of_med.get(0).getName();
            }
        }
        else if (alarm.getClassName().equals("refill")) {
            MedicationDao md = daoSession.getMedicationDao();
            // Same lookup as "meds", but gated on the refill flag instead of the reminder flag.
            List<Medication> list_of_med = md.queryBuilder().where(MedicationDao.Properties.Id.eq(alarm.getObjId()),MedicationDao.Properties.Refill_enabled.eq(true)).limit(1).list();
            if (list_of_med.size() == 1) {
                alarm_txt = "Reminder to refill " + list_of_med.get(0).getName();
            }
        }
        else if (alarm.getClassName().equals("log")) {
            boolean isLogEnabled = preferences.getBoolean("log_reminder_enabled", false);
            if (isLogEnabled) {
                alarm_txt = "Reminder: Don't forget use Gi BodyGuard.";
            }
        }
        return alarm_txt;
    }

}
