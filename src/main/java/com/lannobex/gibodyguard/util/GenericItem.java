/*
 * Holds one list entry: a type, an info text, an ordering number, a date as text and, optionally,
 * a Date, all read and changed through getters and setters.
 */
package com.lannobex.gibodyguard.util;

import java.util.Date;

public class GenericItem {

	private String type;
	private String info;
	private Date realDate;
	
	private int order;
	
	private String theDate;

	/**
	 * realDate stays null when this constructor is used.
	 */
	public GenericItem(String t, String i, int o, String d) {
		type = t;
		info = i;
		theDate = d;
		order = o;
	}
	
	/**
	 * Same as the four-argument form, but it also stores the Date through setRealDate.
	 */
	public GenericItem(String t, String i, int o, String d, Date rd) {
		type = t;
		info = i;
		theDate = d;
		order = o;
		
		this.setRealDate(rd);
		
	}
	
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public String getTheDate() {
		return theDate;
	}

	public void setTheDate(String theDate) {
		this.theDate = theDate;
	}

	public Date getRealDate() {
		return realDate;
	}

	public void setRealDate(Date realDate) {
		this.realDate = realDate;
	}
	
	
}
