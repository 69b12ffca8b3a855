/*
 * Application-wide singleton that opens the app database and keeps report settings in memory.
 * openDB builds a DaoSession from one shared DevOpenHelper, then compares the schema and data
 * versions saved in default SharedPreferences with the versions in this class. If they differ, it
 * runs the matching DatabaseMigration step on an AsyncTask and calls the listener's startUpgrade
 * before and doneUpgrade after. The session is returned at once, so callers that need migrated
 * data must wait for doneUpgrade. The report sections and date range are plain fields with no
 * persistence.
 */
package com.lannobex.gibodyguard;

import android.app.Application;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.lannobex.gibodyguard.model.DaoMaster;
import com.lannobex.gibodyguard.model.DaoSession;
import com.lannobex.gibodyguard.util.DatabaseMigration;
import com.lannobex.gibodyguard.util.DatabaseUpgradeListener;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

//===========================================================================================================
/**
 * Application singleton that opens and upgrades the app database and holds
 * the report settings (sections and date range).
 * 
 */
public class GIApplication extends Application {

	// Singleton Application class
	private static GIApplication singleton;

	// Database Schema Version. Increment when the schema changes
	private final int databaseVersion = 10024;
	
	// Data Version used to migrate data.
	private final int dataVersion = 10001;
	
	// The main Androind database interface
	protected SQLiteDatabase db;

	// The main table entity accessor
	protected DaoSession daoSession;

	// the table definitions interface
	protected DaoMaster daoMaster;

	
	/**
	 * Created on the first openDB call and reused afterwards, so every later call gets its
	 * database from the same helper.
	 */
	protected DaoMaster.DevOpenHelper helper;
	
	/**
	 * Returns null until onCreate has run.
	 */
	public static GIApplication getInstance() {
		return singleton;
	}

	
	@Override
	public void onCreate() {

		super.onCreate();
		singleton = this;
		
		// Reports start with no sections selected and with both dates null.
		Set<SECTIONS> reportSections = new HashSet<SECTIONS>();
		setReportSections(reportSections);
		
	}

	
	// open the user database if it exists otherwise create it
	public DaoSession openDB(final DatabaseUpgradeListener listener) {
				

		if (helper == null)
			 helper = new DaoMaster.DevOpenHelper(this, GIConstants.DATABASE_NAME, null);

		db = helper.getWritableDatabase();
		// A new DaoMaster and session are built on every call and replace the fields, so sessions
		// from earlier calls are no longer held here.
		daoMaster = new DaoMaster(db);
		
		final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		final int stored_database_version = preferences.getInt("database_version", 0);
		int stored_data_version = preferences.getInt("data_version", 0);
		daoSession = daoMaster.newSession(); 
		
		// A stored value of 0 means no version was ever saved, so a clean install runs; any other
		// mismatch (for example 10023 against 10024) runs migrateToNotes.
		if (stored_database_version != databaseVersion) {
			
			// first load the database
			if (listener != null)
				listener.startUpgrade();
			
			new AsyncTask<Void,Integer,Void>() {

				@Override
                protected Void doInBackground(Void... params) {

					if (stored_database_version > 0)
						DatabaseMigration.migrateToNotes(db, daoSession);
	
					else
						DatabaseMigration.installCleanDB(db, daoSession);
					
					// Both versions are written only after the migration returns, so a migration
					// that throws leaves the old values and runs again on the next open. Writing
					// data_version here too means initializeData is skipped after a schema
					// upgrade.
					SharedPreferences.Editor prefs_editor = preferences.edit();
					prefs_editor.putInt("database_version", databaseVersion);
					prefs_editor.putInt("data_version", dataVersion);
					prefs_editor.commit();
					      
                return null;
       
            } // end doInBackground()
			
			// Runs on the main thread once doInBackground has finished, so the listener can update
			// the UI.
			protected void onPostExecute(Void v) {
				if (listener != null)
					listener.doneUpgrade();
	            super.onPostExecute(v);
	        }
			
        }.execute( (Void[])null);
		
		}
		
		else {
			// data needs to update - update db here
			if (dataVersion != stored_data_version) {
	        	// Reached only when the schema version already matches.
	        	if (listener != null)
					listener.startUpgrade();
				
				new AsyncTask<Void,Integer,Void>() {
					
					
					@Override
	                protected Void doInBackground(Void... params) {
						DatabaseMigration.initializeData(daoSession);

						SharedPreferences.Editor prefs_editor = preferences.edit();
						prefs_editor.putInt("data_version", dataVersion);
						prefs_editor.commit();
				    return null;
		       
		            } // end doInBackground()
					
					protected void onPostExecute(Void v) {
						if (listener != null)
							listener.doneUpgrade();
		            super.onPostExecute(v);
		        }
					
		        }.execute( (Void[])null);
	        }  // end if dataVersion
			
			else {
				// With both versions current, doneUpgrade is called at once and startUpgrade never
				// is.
				if (listener != null)
					listener.doneUpgrade();
			}
			
		}

	
		// The session may already be in use while a background migration is still writing through
		// it.
		return daoSession;


	}
	// open the user database if it exists otherwise create it
	public DaoSession openDB() {
		// Any needed upgrade still runs; nobody is told when it finishes.
		return openDB(null);
	}
	
	public SQLiteDatabase getDB() {
		return db;
	}
	
	public void closeDB() {
	}
	
	
	/**
	 * The report sections a user can include, one for each main menu category.
	 */
	public enum SECTIONS {
		STOOL, PAIN, MEDS, EXERCISE, FOOD
	}
	
	private Set<SECTIONS> reportSections;
	private Date reportToDate;
	private Date reportFromDate;

	public Set<SECTIONS> getReportSections() {
		return reportSections;
	}

	/**
	 * Keeps the given set itself, so later changes made by the caller show through.
	 */
	public void setReportSections(Set<SECTIONS> reportSections) {
		this.reportSections = reportSections;
	}

	public Date getReportToDate() {
		return reportToDate;
	}

	public void setReportToDate(Date reportToDate) {
		this.reportToDate = reportToDate;
	}

	public Date getReportFromDate() {
		return reportFromDate;
	}

	public void setReportFromDate(Date reportFromDate) {
		this.reportFromDate = reportFromDate;
	}

}
