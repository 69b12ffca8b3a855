/*
 * Holds an object id, a log date, an alarm time and a class name in private fields.
 */
package com.lannobex.gibodyguard.util;

import java.util.Date;

public class MyGenericLog {

	private long objId;
	private Date log_date;
	private Date alarmTime;
	private String className;
	
	public String getAlarmTime() {
		return "";
	}
}
