package com.lannobex.gibodyguard;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.lannobex.gibodyguard.manager.CentralAlarmManager;
import com.lannobex.gibodyguard.model.DaoSession;

import java.util.List;

//*** 
// This is the central alarm receiver for all Gi Bodyguard alarms. It asks the
// CentralAlarmManager for the alarms to fire and posts a notification for each.
//***
public class AlarmReceiver extends BroadcastReceiver {

	private static final String DEBUG_TAG = "AlarmReceiver";
	
    
    private NotificationManager mNM;
    
    
    @Override
    public void onReceive(Context context, Intent intent) {
    	
        mNM = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

    	GIApplication app = (GIApplication)context.getApplicationContext();
    	// openDB returns at once. A due upgrade runs in the background, so alarms can be read
    	// before it finishes.
    	DaoSession session = app.openDB();
    	CentralAlarmManager cam = new CentralAlarmManager(context, session);
    	List<String> firedAlarms = cam.getAlarmsToFire();
    	
    	// An empty list posts nothing.
    	for (int i=0; i<firedAlarms.size(); i++) {
	        CharSequence text = firedAlarms.get(i);
	
	        NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(context);
	        nBuilder.setSmallIcon(R.drawable.launcher);
	        nBuilder.setContentTitle("Gi BodyGuard");
	        nBuilder.setContentText(text);
	        // Pattern in ms: wait 0, vibrate 200, pause 100, vibrate 200.
	        nBuilder.setVibrate(new long [] { 0, 200, 100, 200 });
	        
	        Notification notification = nBuilder.getNotification();
	        
	        // Each message is posted under an id of its own text, so every due reminder stays shown;
	        // only the same message again replaces its earlier notification.
	        mNM.notify(text.hashCode(), notification);
    	}
    }
}
