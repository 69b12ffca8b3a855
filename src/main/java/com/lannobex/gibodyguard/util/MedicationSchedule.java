/*
 * Holds a time as text and a log Date; the one-argument constructor sets only the time, leaving
 * logDate null until setLogDate is called.
 */
package com.lannobex.gibodyguard.util;

import java.util.Date;

public class MedicationSchedule {

	private String theTime;
	private Date logDate;
	
	public MedicationSchedule() {
		
	}
	
	public MedicationSchedule(String time) { 
		 setTheTime(time);
	}

	
	public String getTheTime() {
		return theTime;
	}
	public void setTheTime(String theTime) {
		this.theTime = theTime;
	}
	
	public Date getLogDate() {
		return logDate;
	}

	public void setLogDate(Date logDate) {
		this.logDate = logDate;
	}
	
}
