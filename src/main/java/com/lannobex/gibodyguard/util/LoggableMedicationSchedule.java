/*
 * Plain data holder for one scheduled medication time, with a parent id, medication name, dosage
 * and unit, frequency, note and two flags for logged and alarmed state; it has no logic beyond its
 * getters and setters.
 */
package com.lannobex.gibodyguard.util;

public class LoggableMedicationSchedule {

	private String theTime;
	private long parentId;
	private String medName;	
	private boolean isLogged;
	private boolean isAlarmed;
	private int frequency;
	private String dosage;
	private String dosageUnit;
	private String note;
	
	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}


	/**
	 * Leaves every field at its default: null text, zero for the numbers, and both flags false.
	 */
	public LoggableMedicationSchedule() {
		
	}
	
	/**
	 * Sets only the time text; the other fields keep their defaults.
	 */
	public LoggableMedicationSchedule(String time) { 
		 setTheTime(time);
	}

	
	public String getTheTime() {
		return theTime;
	}
	public void setTheTime(String theTime) {
		this.theTime = theTime;
	}
	public long getParentId() {
		return parentId;
	}
	public void setParentId(long parentId) {
		this.parentId = parentId;
	}
	public String getMedName() {
		return medName;
	}
	public void setMedName(String medName) {
		this.medName = medName;
	}
	
	public boolean isLogged() {
		return isLogged;
	}
	public void setLogged(boolean isLogged) {
		this.isLogged = isLogged;
	}
	public boolean isAlarmed() {
		return isAlarmed;
	}
	public void setAlarmed(boolean isAlarmed) {
		this.isAlarmed = isAlarmed;
	}
	
	public int getFrequency() {
		return frequency;
	}
	public void setFrequency(int frequency) {
		this.frequency = frequency;
	}
	public String getDosage() {
		return dosage;
	}
	public void setDosage(String dosage) {
		this.dosage = dosage;
	}
	public String getDosageUnit() {
		return dosageUnit;
	}
	public void setDosageUnit(String dosageUnit) {
		this.dosageUnit = dosageUnit;
	}
	
}
