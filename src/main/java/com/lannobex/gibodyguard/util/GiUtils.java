/*
 * Fills the local database with made-up log entries and offers a string helper. generateSampleData
 * runs the generators in turn on one DaoSession. Each generator clears its own log table with
 * deleteAll, then steps a Calendar one day at a time from a fixed start date until it passes the
 * current moment. On each day whose day of month passes a modulo test, it inserts entries with
 * fixed or random clock times and random values in small ranges. Symptom and medication entries
 * take their names from the Symptom and Medication tables, which must already hold rows.
 */
package com.lannobex.gibodyguard.util;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.EditText;

import com.lannobex.gibodyguard.GIConstants;
import com.lannobex.gibodyguard.model.DaoMaster;
import com.lannobex.gibodyguard.model.DaoSession;
import com.lannobex.gibodyguard.model.FoodItemDao;
import com.lannobex.gibodyguard.model.Medication;
import com.lannobex.gibodyguard.model.MedicationDao;
import com.lannobex.gibodyguard.model.MedicationLog;
import com.lannobex.gibodyguard.model.MedicationLogDao;
import com.lannobex.gibodyguard.model.MyExercise;
import com.lannobex.gibodyguard.model.MyExerciseDao;
import com.lannobex.gibodyguard.model.MyMeal;
import com.lannobex.gibodyguard.model.MyMealDao;
import com.lannobex.gibodyguard.model.MyPain;
import com.lannobex.gibodyguard.model.MyPainDao;
import com.lannobex.gibodyguard.model.MyStool;
import com.lannobex.gibodyguard.model.MyStoolDao;
import com.lannobex.gibodyguard.model.MySymptomLog;
import com.lannobex.gibodyguard.model.MySymptomLogDao;
import com.lannobex.gibodyguard.model.MyWater;
import com.lannobex.gibodyguard.model.MyWaterDao;
import com.lannobex.gibodyguard.model.MyWeight;
import com.lannobex.gibodyguard.model.MyWeightDao;
import com.lannobex.gibodyguard.model.Symptom;
import com.lannobex.gibodyguard.model.SymptomDao;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class GiUtils {

	protected SQLiteDatabase db;

	protected EditText editText;
	
	private static SymptomDao symdao;
	
	private static FoodItemDao fooddao;

	private static MedicationDao meddao;

	// Accesses SQL database backend
	protected DaoMaster daoMaster;
	protected DaoSession daoSession;
	
	/**
	 * Works on the lowercased copy, so "hELLO wORLD" becomes "Hello world". An empty string makes
	 * substring(0,1) throw, and a null input throws on toLowerCase.
	 */
	public static String properCase (String inputVal) {
	    // Uppercase first letter, lowercase the rest.

	    String workingString = inputVal.toLowerCase();
	    return workingString.substring(0,1).toUpperCase() + workingString.substring(1,workingString.length());
	}	
	
	/**
	 * Each generator wipes and refills only its own log table and reads no table another one
	 * writes, so the order of these calls does not change the result.
	 */
	static public void generateSampleData(DaoSession session) {
		generateStoolData(session);
		generateExData(session);
		generateWeightData(session);
		generatePainData(session);
		generateMedsData(session);
		generateSymptomData(session);
		generateWaterData(session);
	}

	private static void generateSymptomData(DaoSession session) {
		MySymptomLogDao sdao = session.getMySymptomLogDao();
		sdao.deleteAll();
		Date todayDate = new Date();
		
		SymptomDao symdao = session.getSymptomDao();
		List<Symptom> syms = symdao.loadAll();
		int symscount = syms.size();
		
		Date firstTime;
		Calendar c;

		c = Calendar.getInstance();
		// Entries start on 1 Nov 2012 at the current time of day and go one day at a time until now.
		c.set(2012, Calendar.NOVEMBER, 1);
		firstTime = c.getTime();

		// c was read after todayDate and keeps that time of day, so reaching today's date normally
		// ends the loop and the last entry falls on the day before.
		while (firstTime.before(todayDate)) {
			Log.d("Inserting Symptom Sample Data", "");
			int day = c.get(Calendar.DAY_OF_MONTH);
			
			// Skips days 11 and 22 of each month, the only multiples of 11 a month holds.
			if(day % 11 != 0 ) {
				MySymptomLog s = new MySymptomLog();
				Random rand = new Random();
				// Works on a clone so that setting the clock time does not move c, which drives
				// the loop.
				Calendar mc = (Calendar) c.clone();
				// HOUR is the 12-hour field, so the AM or PM half comes from the current time of
				// day: the entry lands at 9:22 in either half.
				mc.set(Calendar.HOUR, 9);
				mc.set(Calendar.MINUTE, 22);

				s.setLog_date(mc.getTime());

				// Any stored symptom may be chosen; nextInt needs a positive bound, so this throws
				// when no symptom exists.
				String name = syms.get(rand.nextInt(symscount)).getName();				
				s.setName(name);

				sdao.insert(s);
			}
			
			c.add(Calendar.DATE, 1);
			firstTime = c.getTime();
			
		}
		
		
	}

	/**
	 * Uses the same daily walk as the stool data, skipping days 7, 14, 21 and 28, with one meal on
	 * each remaining day.
	 */
	private static void generateFoodData(DaoSession session) {
		
		MyMealDao fooddao = session.getMyMealDao();
		fooddao.deleteAll();
		
		Date todayDate = new Date();
		
		Date firstTime;
		Calendar c;

		c = Calendar.getInstance();
		c.set(2012, Calendar.NOVEMBER, 1);
		firstTime = c.getTime();

		while (firstTime.before(todayDate)) {
			Log.d("Inserting Stool Sample Data", "");
			int day = c.get(Calendar.DAY_OF_MONTH);
			
			if(day % 7 != 0 ) {
				MyMeal s = new MyMeal();
				Random rand = new Random();
				Calendar mc = (Calendar) c.clone();
				// HOUR_OF_DAY is the 24-hour field, so every meal lands at 1:37 PM whatever the
				// current time.
				mc.set(Calendar.HOUR_OF_DAY, 13);
				mc.set(Calendar.MINUTE, 37);
				

				s.setLog_date(mc.getTime());
				
				// nextInt() with no bound ranges over all int values, so the name can carry a
				// negative number.
				int myRand = rand.nextInt();
				s.setName("Food " + String.valueOf(myRand));
				
				s.setMealType("Breakfast");
								
				s.setData("1 Cup");
				
				fooddao.insert(s);
			}
			
			c.add(Calendar.DATE, 1);
			firstTime = c.getTime();
		}
		
			
	}	
	
	/**
	 * Unlike the other generators, no day is skipped; with no stored medication, the size check
	 * ends the loop at once and the table is left empty.
	 */
	private static void generateMedsData(DaoSession session) {
		MedicationLogDao mdao = session.getMedicationLogDao();
		mdao.deleteAll();
		List<Medication> meds = session.getMedicationDao().loadAll();
		Random rand = new Random();

		Calendar c = Calendar.getInstance();
		c.set(2012, Calendar.NOVEMBER, 1);

		// One dose a day of one of the stored medications.
		while (c.getTime().before(new Date()) && meds.size() > 0) {
			Medication m = meds.get(rand.nextInt(meds.size()));
			Calendar mc = (Calendar) c.clone();
			// Set on the 12-hour field, so the dose shows at 8:15 in the AM or PM half of the
			// current time.
			mc.set(Calendar.HOUR, 8);
			mc.set(Calendar.MINUTE, 15);
			mdao.insert(new MedicationLog(null, m.getId(), m.getName(), m.getDosage(), m.getDosageUnit(), null, mc.getTime(), null));
			c.add(Calendar.DATE, 1);
		}
	}	
	
	private static void generateStoolData(DaoSession session) {
		MyStoolDao sdao = session.getMyStoolDao();
		
		Log.d("deleting Stool Sample Data", "");
		sdao.deleteAll();
		
		Date todayDate = new Date();
		
		
		Date firstTime;
		Calendar c;

		c = Calendar.getInstance();
		c.set(2012, Calendar.NOVEMBER, 1);
		firstTime = c.getTime();

		while (firstTime.before(todayDate)) {
			Log.d("Inserting Stool Sample Data", "");
			int day = c.get(Calendar.DAY_OF_MONTH);
			
			// Skips days 7, 14, 21 and 28 of each month.
			if(day % 7 != 0 ) {
				MyStool s = new MyStool();
				Random rand = new Random();
				Calendar mc = (Calendar) c.clone();
				mc.set(Calendar.HOUR_OF_DAY, 13);
				mc.set(Calendar.MINUTE, 37);
				

				s.setLog_date(mc.getTime());
				
				// nextInt(6) - 1 spans -1 to 4; the form below spans -1 to 7 and the colour spans
				// 0 to 99.
				s.setBloat(rand.nextInt(6) - 1);
			
				s.setUrgency(rand.nextInt(6) - 1);
				
				s.setForm(rand.nextInt(9) - 1);
				
				s.setBlood(rand.nextInt(6) - 1);		
				
				s.setColor(rand.nextInt(100));
				
				sdao.insert(s);
			}
			
			c.add(Calendar.DATE, 1);
			firstTime = c.getTime();
		}	
	}

	/**
	 * Logs one exercise on each day other than day 11 or 22, plus a second one on even days.
	 */
	private static void generateExData(DaoSession session) {
		MyExerciseDao sdao = session.getMyExerciseDao();

		Log.d("deleting Exercise Sample Data", "");
		sdao.deleteAll();
		
		Date todayDate = new Date();
		
		Date firstTime;
		Calendar c;

		c = Calendar.getInstance();
		c.set(2012, Calendar.NOVEMBER, 1);
		firstTime = c.getTime();

		while (firstTime.before(todayDate)) {
			
			int day = c.get(Calendar.DAY_OF_MONTH);
			
			if(day % 11 != 0 ) {
				MyExercise s = new MyExercise();
				Random rand = new Random();
				Calendar mc = (Calendar) c.clone();
				// 12-hour field: 6:03 in the current AM or PM half.
				mc.set(Calendar.HOUR, 6);
				mc.set(Calendar.MINUTE, 3);
				

				s.setLog_date(mc.getTime());
				
				s.setIntensity(rand.nextInt(3));
			
				// Picks among the first three exTypes entries, so GIConstants.exTypes needs at
				// least three; duration spans 10 to 29.
				s.setType(GIConstants.exTypes[rand.nextInt(3)]);
				
				s.setDuration(rand.nextInt(20) + 10);
				
				sdao.insert(s);
				
				// The second entry reuses mc, but s already holds its own Date from getTime, so
				// moving mc to 12:19 on the 24-hour field leaves s unchanged.
				if(day % 2 == 0) {
					MyExercise s2 = new MyExercise();
					mc.set(Calendar.HOUR_OF_DAY, 12);
					mc.set(Calendar.MINUTE, 19);
					

					s2.setLog_date(mc.getTime());
					
					// Intensity is 0 or 1, the type is one of the first two exTypes, and the
					// duration spans 20 to 34.
					s2.setIntensity(rand.nextInt(2));
				
					s2.setType(GIConstants.exTypes[rand.nextInt(2)]);
					
					s2.setDuration(rand.nextInt(15) + 20);
					
					sdao.insert(s2);
				}
				
				
			}
			
			c.add(Calendar.DATE, 1);
			firstTime = c.getTime();
		}	
				
	}

	private static void generateWeightData(DaoSession session) {
		MyWeightDao sdao = session.getMyWeightDao();
		sdao.deleteAll();
		
		Date todayDate = new Date();
		
		Date firstTime;
		Calendar c;

		c = Calendar.getInstance();
		c.set(2012, Calendar.NOVEMBER, 1);
		firstTime = c.getTime();

		while (firstTime.before(todayDate)) {
			
			int day = c.get(Calendar.DAY_OF_MONTH);
			
			// Skips days 13 and 26.
			if(day % 13 != 0 ) {
				MyWeight s = new MyWeight();
				Random rand = new Random();
				Calendar mc = (Calendar) c.clone();
				mc.set(Calendar.HOUR, 6);
				mc.set(Calendar.MINUTE, 3);
				

				s.setLog_date(mc.getTime());
				
				// nextInt(10) + 165 spans 165 to 174.
				int weight = rand.nextInt(10) + 165;
				s.setWeight(weight);
				
				sdao.insert(s);
			}
			
			c.add(Calendar.DATE, 1);
			firstTime = c.getTime();
		}			
	}

	private static void generateWaterData(DaoSession session) {
		MyWaterDao sdao = session.getMyWaterDao();
		sdao.deleteAll();
		
		Date todayDate = new Date();
		
		Calendar c;

		c = Calendar.getInstance();
		c.set(2012, Calendar.NOVEMBER, 1);
		Date firstTime = c.getTime();
		
		while (firstTime.before(todayDate)) {
			Calendar mc;
			MyWater s;
			Random rand;
			
			rand = new Random();
			mc = (Calendar) c.clone();
			// A random hour 0 to 11 on the 12-hour field plus a minute 0 to 59 gives a time in the
			// current AM or PM half; units span 0 to 7, with one entry on every day.
			mc.set(Calendar.HOUR, rand.nextInt(12));
			mc.set(Calendar.MINUTE, rand.nextInt(60));
			
			s = new MyWater();
			s.setLog_date(mc.getTime());
			s.setNum_units(rand.nextInt(8));
			sdao.insert(s);
			
			c.add(Calendar.DATE, 1);
			firstTime = c.getTime();
		}	
	}
	
	private static void generatePainData(DaoSession session) {
		MyPainDao sdao = session.getMyPainDao();
		sdao.deleteAll();
		
		Date todayDate = new Date();
		
		Date firstTime;
		Calendar c;

		c = Calendar.getInstance();
		c.set(2012, Calendar.NOVEMBER, 1);
		firstTime = c.getTime();

		while (firstTime.before(todayDate)) {
			
			int day = c.get(Calendar.DAY_OF_MONTH);
			
			// Skips day 17 of each month; each of the five pain scores spans 0 to 4.
			if(day % 17 != 0 ) {
				MyPain s = new MyPain();
				Random rand = new Random();
				Calendar mc = (Calendar) c.clone();
				mc.set(Calendar.HOUR, rand.nextInt(12));
				mc.set(Calendar.MINUTE, rand.nextInt(60));

				s.setLog_date(mc.getTime());
				
				s.setAb(rand.nextInt(5));
				
				s.setChest(rand.nextInt(5));
				
				s.setHead(rand.nextInt(5));
				
				s.setRec(rand.nextInt(5));
				
				s.setThroat(rand.nextInt(5));
				
				sdao.insert(s);
			}
			
			c.add(Calendar.DATE, 1);
			firstTime = c.getTime();
		}			
	}
	
}
