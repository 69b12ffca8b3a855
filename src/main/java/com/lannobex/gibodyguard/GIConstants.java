/*
 * Holds app-wide constants: the database file name, menu section titles, the units preference key
 * and its values, alarm ids and messages, date and time patterns, and fixed string arrays used as
 * labels for medications, dosages, frequencies, exercise, profile details, food measures and stool
 * and pain scales. Every field is static final, and the two methods at the end build a fresh list
 * on each call. For most arrays the position of an entry is its meaning, so reordering, inserting
 * or removing entries changes what stored indexes stand for.
 */
package com.lannobex.gibodyguard;

import java.util.ArrayList;

public class GIConstants {

	 /**
	  * Passed to DevOpenHelper in GIApplication.openDB as the database name, so changing it points
	  * the app at a different, empty database.
	  */
	 public static final String DATABASE_NAME = "gi-db";
	 
	// our main menu categories 
	public static final String STOOL_SESSION_TITLE = "STOOL";
	
	public static final String PAIN_SYMPTOM_SESSION_TITLE = "PAIN & SYMPTOMS";
	
	public static final String MEDICATION_SESSION_TITLE = "MEDICATIONS";
	
	public static final String EXERCISE_SESSION_TITLE = "EXERCISE";
	
	public static final String FOOD_SESSION_TITLE = "FOOD AND WATER";
	
	
	
	// we will use the pref key and its values to store the units state (imperial/metric)
	public static final String PREF_UNITS_KEY = "UNITS";
	/**
	 * Units are kept as a boolean under PREF_UNITS_KEY: true means imperial and false means
	 * metric.
	 */
	public static final boolean PREF_UNITS_METRIC = false;
	public static final boolean PREF_UNITS_IMPERIAL = true;
		
	// alarm management
	public static final int BASE_ALARM_ID = 2001001;
	public static final int ALARM_FREQUENCY_MINS = 10;
	
	public static final String LOG_ALARM_MESSAGE = "Reminder: Don't forget use Gi BodyGuard.";
	public static final String WATER_ALARM_MESSAGE = "Reminder: Drink water";
	
	
	public static final String CLASS_LOG = "log";
	public static final String CLASS_WATER = "water";
	public static final String CLASS_MEDS = "meds";
	public static final String CLASS_REFILL = "refill";
	
	
	
	// meal planner settings area
	public static final String INTENT_MEAL_NAME = "meal_name";
	
	/**
	 * Read as a SimpleDateFormat pattern: abbreviated weekday and month names, two-digit day and
	 * four-digit year.
	 */
	public static final String dateFormatString = "EEE MMM dd, yyyy";
	/**
	 * Twelve-hour clock with no leading zero on the hour, followed by the AM/PM marker.
	 */
	public static final String timeFormatString = "h:mm a";

    /**
     * List of foods
     */
    public static final String[] foods = new String[0];
    
    
	 /**
     * List of medications
     */
    public static final String[] meds = {
    		"Hydrocodone/APAP",	 
    		"Amoxicillin",	 
    		"Hydrocodone/APAP",	 
    		"Lipitor",	 
    		"Levothyroxine Sodium",	 
    		"Lisinopril",	 
    		"Simvastatin",	 
    		"Plavix",	 
    		"Nexium",	 
    		"Singulair",	 
    		"Metoprolol Tartrate",	 
    		"Simvastatin",	 
    		"Lexapro",	 
    		"Synthroid",	 
    		"Azithromycin",	 
    		"Crestor",	 
    		"Levothyroxine Sodium",	 
    		"Proair HFA",	 
    		"Metformin HCl",	 
    		"Sertraline HCl",	 
    		"Ibuprofen (Rx)",	 
    		"Metoprolol Succinate",	 
    		"Azithromycin",	 
    		"Zolpidem Tartrate",	 
    		"Advair Diskus",	 
    		"Furosemid",	 
    		"Hydrochlorothiazide",	 
    		"Omeprazole (Rx)",	 
    		"Trazodone HCl",	 
    		"Lisinopril",	 
    		"Simvastatin",	 
    		"Diovan",	 
    		"Tramadol HCl",	 
    		"Oxycodone/APAP",	 
    		"Cymbalta",	 
    		"Warfarin Sodium",	 
    		"Amlodipine Besylate",	 
    		"Omeprazole (Rx)",	 
    		"Oxycodone/APAP",	 
    		"Amlodipine Besylate",	 
    		"Sulfamethoxazole/ Trimethoprim",	 
    		"Seroquel",	 
    		"Promethazine HCl",	 
    		"Ventolin HFA",	 
    		"Fluticasone Propionate",	 
    		"Alprazolam",	 
    		"Clonazepam",	 
    		"Amoxicillin Trihydrate/ Potassium Clavulanate",	 
    		"Hydrochlorothiazide",	 
    		"Warfarin Sodium",	 
    		"Diovan HCT",	 
    		"Actos",	 
    		"Pravastatin Sodium",	 
    		"Oxycodone/APAP ",	 
    		"Vitamin D (Rx)",	 
    		"Fluoxetine HCl",	 
    		"Alprazolam",	 
    		"Lantus",	 
    		"Atenolol",	 
    		"Fluconazole",	 
    		"Lisinopril/Hydrochlorothiazide",	 
    		"Metoprolol Succinate",	 
    		"Levaquin",	 
    		"Aricept",	 
    		"Celebrex",	 
    		"APAP/Codeine",	 
    		"Nasonex",	 
    		"Metformin HCl",	 
    		"Amoxicillin",	 
    		"Ciprofloxacin HCl",	 
    		"Triamterene/Hydrochlorothiazide",	 
    		"Omeprazole (Rx)",	 
    		"Alendronate Sodium",	 
    		"Tricor",	 
    		"Effexor XR",	 
    		"Lorazepam",	 
    		"Viagra",	 
    		"Zetia",	 
    		"Lisinopril",	 
    		"Meloxicam",	 
    		"Citalopram Hydrobromide",	 
    		"Cephalexin",	 
    		"Vytorin",	 
    		"Spiriva Handihaler",	 
    		"Gabapentin",	 
    		"Alprazolam",	 
    		"Abilify",	 
    		"Lisinopril",	 
    		"Amoxicillin Trihydrate/Potassium Clavulanate",	 
    		"Potassium Chloride",	 
    		"Cyclobenzaprin HCl",	 
    		"Methylprednisolone",	 
    		"Concerta",	 
    		"Fexofenadine HCl",	 
    		"Carvedilol",	 
    		"Propoxyphen-N/APAP",	 
    		"Oxycodone/APAP"
    		};

    /**
     * Fourteen amounts from "1" to "1500", held as strings with no unit; unit names are listed
     * separately in dosageMeasureChoices.
     */
    public static final String[] dosageChoices = {
    	"1",
    	"5",
    	"10", 
    	"25", 	
    	"50",	
    	"100", 
    	"150", 
    	"200", 
    	"250", 
    	"500",	
    	"750",	
    	"1000",	
    	"1250",	
    	"1500"
    };
    
    public static final String[] dosageMeasureChoices = {
    	"mg",	
    	"ml",	
    	"g",  
    	"pills", 	
    	"tsp", 
    	"tbsp"	
    	};
    
    /**
     * Eleven entries with a blank at index 0, so index n reads "nx per day" for n from 1 to 10.
     */
    public static final String[] freqMeasureChoices = {
    	"",
    	"1x per day",	
    	"2x per day",	
    	"3x per day",  
    	"4x per day",   	
    	"5x per day",
    	"6x per day",
    	"7x per day",
    	"8x per day",
    	"9x per day",
    	"10x per day"
    	};

    
    
    public static final String[] exTypes = {
    	 	"Stretching/Flexibility",
    	 	"Cardio/Aerobic",
    	 	"Muscle Training"
    		 	
    };
    
    
    public static final String[] genders = {
	 	"Male",
	 	"Female"
				 	
    };
    
    public static final String[] ethnicities = {
    	"Caucasian/European",
    	"Hispanic or Latino",
	 	"Black or African",
	 	"Asian",
	 	"Indian or Indian Subcontinent",
	 	"Arab or Middle eastern",
	 	"Native North American",
	 	"Multi-racial",
	 	"Other"
				 	
    };
    
    public static final String[] freqLabels = {
    	"per day",
    	"per week"		 	
    };
    /**
     * Unlike freqMeasureChoices there is no blank entry, so index i holds "(i+1)x"; for example,
     * index 2 is "3x".
     */
    public static final String[] freqAmounts = {
    	"1x",
    	"2x",
	 	"3x",
	 	"4x",
	 	"5x",
	 	"6x",
	 	"7x",
	 	"8x",
	 	"9x",
	 	"10x"  				 	
    };
    
    /**
     * Twelve unit names; the list mixes volume, weight and count units.
     */
    public static final String[] measureList = {
		"each",
		"cups",
		"pints",
		"lbs",		
		"oz",	
		"gr",	
		"kg",	
		"ml",	
		"litres",
		"ml",
		"tsp",
		"TBSP"			
    };
    
    /**
     * Index i holds "(i+1) times", from "1 times" at index 0 to "10 times" at index 9.
     */
    public static final String[] reminderFreqs = {
    		"1 times",
    		"2 times",
			"3 times",
			"4 times",
			"5 times",
			"6 times",
			"7 times",
			"8 times",
			"9 times",
			"10 times"			
    };
    
    public static final String[] INTENSITIES = {
    		"Low",
    		"Medium",
    		"High"
    };
    
    /**
     * Eight entries with a blank at index 0, so a score from 1 to 7 indexes directly: 1 and 2 read
     * "Constipated", 3 to 5 "Formed", and 6 and 7 "Liquid".
     */
    public static final String[] stoolFormLabels = {
		"",
		"Constipated",
		"Constipated",
		"Formed",
		"Formed",
		"Formed",
		"Liquid",
		"Liquid"		
    };
    
    /**
     * Six entries for scores 0 to 5: 0 is "No Blood", 1 to 4 are "Streaks", and 5 is "All Blood".
     */
    public static final String[] stoolBloodLabels = {
		"No Blood",
		"Streaks",
		"Streaks",
		"Streaks",
		"Streaks",
		"All Blood"			
    };
    
    /**
     * Six entries for scores 0 to 5, with labels only at the two ends and blanks between them.
     */
    public static final String[] stoolColorLabels = {
		"Black",
		"",
		"",
		"",
		"",
		"Bright Red"		
    };
    
    /**
     * Five entries for scores 0 to 4; the trailing comma is allowed in a Java array initializer
     * and adds no element.
     */
    public static final String[] stoolUrgencyLabels = {
		"None",
		"Mild",
		"Moderate",
		"Severe",	
		"Unbearable",		
    };
    
    public static final String[] stoolBloatLabels = {
		"None",
		"Mild",
		"Moderate",
		"Severe",
		"Unbearable",			
    };
    
    public static final String[] painLabels = {
		"None",
		"Mild",
		"Moderate",
		"Severe",
		"Unbearable",		
    };
    
    
    /**
     * Builds 450 labels in which index i holds "(i+50) lbs", from "50 lbs" to "499 lbs"; the unit
     * is always lbs.
     */
    public static ArrayList<String> getWeightChoices() {
    	 ArrayList <String> weights = new ArrayList<String>();
    	
    	for (int i=50; i<500; i++) {
    		weights.add(String.valueOf(i) + " lbs");
    	}
    	
    	return weights;
    }
    
    /**
     * Builds 36 labels in which index i holds i*5 minutes, from "0 minutes" to "175 minutes";
     * index 12, for example, gives "60 minutes".
     */
    public static ArrayList<String> getDurationChoices() {
   	 ArrayList <String> durations = new ArrayList<String>();
   	
   	for (int i=0; i<36; i++) {
   		durations.add(String.valueOf(i*5) + " minutes");
   	}
   	
   	return durations;
   }
    

}
