/*
 * Seeds and restructures the app's local SQLite data through the generated DAO session.
 * installCleanDB wipes and rebuilds every table and then seeds it. initializeData reseeds the
 * symptom, food and medication tables in place: it keeps rows the user has marked or customized,
 * deletes the rest, and inserts any preset name that no kept row matches. migrateToNotes is a
 * one-time schema step guarded by a table check. It creates LOG_SESSION, adds SESSION_ID and extra
 * columns to the log tables, then links each existing log row to a LogSession.
 */
package com.lannobex.gibodyguard.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lannobex.gibodyguard.model.DaoMaster;
import com.lannobex.gibodyguard.model.DaoSession;
import com.lannobex.gibodyguard.model.FoodItem;
import com.lannobex.gibodyguard.model.FoodItemDao;
import com.lannobex.gibodyguard.model.LogSession;
import com.lannobex.gibodyguard.model.LogSessionDao;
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

import java.util.HashMap;
import java.util.List;

/**
 * Holds static methods only; each one acts solely on the DaoSession and SQLiteDatabase passed in.
 */
public class DatabaseMigration {
    /**
     * The order is symptoms, foods, medications. Each step deletes that table's unkept rows and
     * reinserts missing preset names. A repeated call therefore leaves kept presets alone, while
     * non-kept presets come back as new rows with new ids.
     */
    public static void initializeData(DaoSession session){
        initializeSymptomData(session);
        initializeFoodData(session);
        initializeMedicationData(session);
    }

    /**
     * Drops every generated table, where true means a missing table raises no error, then creates
     * them all again. Seeding must follow creation because each initialize step starts by querying
     * its table. All stored user entries are lost.
     */
    public static void installCleanDB(SQLiteDatabase db, DaoSession session){
        DaoMaster.dropAllTables(db, true);
        DaoMaster.createAllTables(db, true);
        initializeData(session);
    }

    /**
     * Runs its body only when LOG_SESSION is absent. SQLite rejects ADD for a column that already
     * exists, so that check keeps a second run on a migrated database from reaching the ALTER
     * statements.
     */
    public static void migrateToNotes(SQLiteDatabase db, DaoSession daoSession){
        // update tables with LogSession
        if(!tableExists("LOG_SESSION", db)) {
            Log.d("migrating DB for notes", "");
            // false means no IF NOT EXISTS clause, which is fine because the check above has just
            // shown the table is absent.
            LogSessionDao.createTable(db, false);
            // Each added column starts out NULL in every existing row. The loops below fill
            // SESSION_ID by attaching a session to each row.
            db.execSQL("ALTER TABLE MY_STOOL ADD SESSION_ID INTEGER");
            db.execSQL("ALTER TABLE MEDICATION_LOG ADD SESSION_ID INTEGER");
            // NAME, DOSAGE and DOSAGE_UNIT are added here, but this method never sets them, so
            // existing medication logs keep NULL in these columns.
            db.execSQL("ALTER TABLE MEDICATION_LOG ADD NAME TEXT");
            db.execSQL("ALTER TABLE MEDICATION_LOG ADD DOSAGE TEXT");
            db.execSQL("ALTER TABLE MEDICATION_LOG ADD DOSAGE_UNIT TEXT");
            db.execSQL("ALTER TABLE MY_EXERCISE ADD SESSION_ID INTEGER");
            db.execSQL("ALTER TABLE MY_MEAL ADD SESSION_ID INTEGER");
            db.execSQL("ALTER TABLE MY_PAIN ADD SESSION_ID INTEGER");
            db.execSQL("ALTER TABLE MY_SYMPTOM_LOG ADD SESSION_ID INTEGER");
            db.execSQL("ALTER TABLE MY_WATER ADD SESSION_ID INTEGER");
            db.execSQL("ALTER TABLE MY_WEIGHT ADD SESSION_ID INTEGER");
            LogSession logSession;

            // foreign keys and migrate data

            LogSessionDao lsd = daoSession.getLogSessionDao();

            // Each stool row gets its own session, linked both ways: the session points at the
            // stool and the stool at the session. insert runs before stool.setLogSession, so the
            // session already has its generated key when the stool row is updated.
            MyStoolDao stoolDao = daoSession.getMyStoolDao();
            List<MyStool> stools = stoolDao.queryBuilder().list();
            if(stools!=null) {
                for (MyStool stool : stools) {
                    logSession = new LogSession();
                    logSession.setMyStool(stool);
                    logSession.setSessionDate(stool.getLog_date());
                    logSession.setTitle("STOOL");
                    lsd.insert(logSession);
                    stool.setLogSession(logSession);
                    stoolDao.update(stool);
                }
            }

            // Pain rows follow the same one-session-per-row, two-way pattern as stools, under the
            // title shared with the symptom sessions below.
            MyPainDao painDao = daoSession.getMyPainDao();
            List<MyPain> pains = painDao.queryBuilder().list();
            if(pains!=null) {
                for(MyPain pain : pains){
                    logSession = new LogSession();
                    logSession.setMyPain(pain);
                    logSession.setSessionDate(pain.getLog_date());
                    logSession.setTitle("PAIN & SYMPTOMS");
                    lsd.insert(logSession);
                    pain.setLogSession(logSession);
                    painDao.update(pain);
                }
            }

            // consecutive symptom logs with the same date share one session
            MySymptomLogDao symptomDao = daoSession.getMySymptomLogDao();
            List<MySymptomLog> symptoms = symptomDao.queryBuilder().list();
            if(symptoms!=null){
                // Reset so the first symptom opens a new session instead of joining the last pain
                // session, even if the dates match.
                logSession = null;
                for(MySymptomLog symptom : symptoms){
                    // Only neighbours in the order list() returns are grouped. Dates D1, D1, D2,
                    // D1 give sessions S1, S1, S2, S3. Dates are compared with equals, so rows
                    // join a session only when their log dates are exactly equal, not merely on
                    // the same day. Grouped sessions get no back reference to one entry, unlike
                    // the stool, pain, weight and water sessions.
                    if(logSession == null || !symptom.getLog_date().equals(logSession.getSessionDate())){
                        logSession = new LogSession();
                        logSession.setSessionDate(symptom.getLog_date());
                        logSession.setTitle("PAIN & SYMPTOMS");
                        // Inserted before any row is attached so that the key exists when the
                        // first row in the group is updated.
                        lsd.insert(logSession);
                    }
                    symptom.setLogSession(logSession);
                    symptomDao.update(symptom);
                }
            }

            MedicationLogDao medDao = daoSession.getMedicationLogDao();
            List<MedicationLog> meds = medDao.queryBuilder().list();
            if(meds!=null){
                // Reset again so medication rows never join the last symptom session, even when
                // the dates are equal.
                logSession = null;
                for(MedicationLog med : meds){
                    // Same grouping rule as the symptoms: a new session starts at the first row
                    // and whenever the date changes from the row before.
                    if(logSession == null || !med.getLog_date().equals(logSession.getSessionDate())){
                        logSession = new LogSession();
                        logSession.setSessionDate(med.getLog_date());
                        logSession.setTitle("MEDICATIONS");
                        lsd.insert(logSession);
                    }
                    med.setLogSession(logSession);
                    medDao.update(med);
                }
            }

            MyExerciseDao exerciseDao = daoSession.getMyExerciseDao();
            List<MyExercise> exercises = exerciseDao.queryBuilder().list();
            if(exercises!=null){
                // Reset so exercise rows start fresh and cannot join a medication session.
                logSession = null;
                for(MyExercise ex : exercises){
                    if(logSession == null || !ex.getLog_date().equals(logSession.getSessionDate())){
                        logSession = new LogSession();
                        logSession.setSessionDate(ex.getLog_date());
                        logSession.setTitle("EXERCISE");
                        lsd.insert(logSession);
                    }
                    ex.setLogSession(logSession);
                    exerciseDao.update(ex);
                }
            }

            // Weight rows get one session each, linked both ways, and carry the same title as the
            // exercise sessions above.
            MyWeightDao weightDao = daoSession.getMyWeightDao();
            List<MyWeight> weights = weightDao.queryBuilder().list();
            if(weights!=null) {
                for(MyWeight weight : weights){
                    logSession = new LogSession();
                    logSession.setMyWeight(weight);
                    logSession.setSessionDate(weight.getLog_date());
                    logSession.setTitle("EXERCISE");
                    lsd.insert(logSession);
                    weight.setLogSession(logSession);
                    weightDao.update(weight);
                }
            }

            MyMealDao mealDao = daoSession.getMyMealDao();
            List<MyMeal> meals = mealDao.queryBuilder().list();
            if(meals!=null) {
                // Reset so meals group only among themselves; water rows below get separate
                // sessions even when they share a meal's date and title.
                logSession = null;
                for (MyMeal meal : meals) {
                    if(logSession == null || !meal.getLog_date().equals(logSession.getSessionDate())){
                        logSession = new LogSession();
                        logSession.setSessionDate(meal.getLog_date());
                        logSession.setTitle("FOOD AND WATER");
                        lsd.insert(logSession);
                    }
                    meal.setLogSession(logSession);
                    mealDao.update(meal);
                }
            }

            // Water rows get one session each, linked both ways, under the same title as the meal
            // sessions.
            MyWaterDao waterDao = daoSession.getMyWaterDao();
            List<MyWater> waters = waterDao.queryBuilder().list();
            if(waters!=null){
                for(MyWater water : waters){
                    logSession  = new LogSession();
                    logSession.setMyWater(water);
                    logSession.setSessionDate(water.getLog_date());
                    logSession.setTitle("FOOD AND WATER");
                    lsd.insert(logSession);
                    water.setLogSession(logSession);
                    waterDao.update(water);
                }
            }
        }
    }

    /**
     * Keeps only favorite symptoms and deletes all others. It then inserts each preset name that
     * no kept symptom matches exactly. Kept symptoms are not written back, and favorites whose
     * names are not presets survive unchanged. For example, a favorite "Fever" is kept and not
     * reinserted, while a non-favorite "Cough" is deleted and inserted again with favorite false
     * and a new id.
     */
    public static void initializeSymptomData(DaoSession session) {
        SymptomDao symptomDao = session.getSymptomDao();

        String[] symptoms = {
                "Dizziness", "Fever", "Cough", "Headache", "Nausea",
                "Constipation", "Anaemia", "Bloating / Gas",
                "Chest Pain", "Decreased Appetite",
                "Diarrhea", "Difficulty Swallowing",
                "Heartburn", "Mucus in Stool",
                "Nausea / Vomiting", "Rectal Bleeding",
                "Blood in Stool", "Stomach Pain / Cramps",
                "Well Being: Terrible", "Well Being: Poor",
                "Well Being: Very Well", "Fatigue",
                "Psoriasis"
        };
        // The whole table is loaded before any deletion, so the keep or delete decision covers
        // every row.
        List<Symptom> allSymptoms = session.queryBuilder(Symptom.class).list();

        // Keyed by exact name. If two kept rows share a name, the later one in the query result
        // holds the entry, and both stay in the table.
        HashMap<String,Symptom> keptSymptoms = new HashMap<String,Symptom>();

        for(Symptom symptom : allSymptoms){
            if(symptom.getFavorite()){
                keptSymptoms.put(symptom.getName(),symptom);
                continue;
            }
            symptomDao.delete(symptom);
        }

        for (int i=0;i<symptoms.length;i++) {
            String symptomName = symptoms[i];
            Symptom s = keptSymptoms.get(symptomName);
            if(s == null) {
                // A null id lets the DAO assign the key, which the log line reads back after
                // insert.
                s = new Symptom(null, symptomName, false);
                symptomDao.insert(s);
                Log.d("Symptom DAO", "Inserted new symptom, ID: " + s.getId());
            }
        }
    }

    /**
     * Looks the name up in sqlite_master with a bound parameter. Any entry whose tbl_name matches
     * counts as existing, and the match is on exact text. A null cursor is treated as absent.
     */
    private static boolean tableExists(String tablename, SQLiteDatabase database) {
        boolean exists = false;
        Cursor cursor = database.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = ?", new String[]{tablename});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                exists = true;
            }
            // Closed once the count has been read, whatever the result.
            cursor.close();
        }
        return exists;
    }

    /**
     * Runs the same keep-then-insert pass as the symptoms, except that a food survives if it is
     * favorite or selected. Names match exactly, trailing spaces included, so a kept "Butter"
     * would not match the preset "Butter " and both would end up in the table.
     */
    private static void initializeFoodData(DaoSession session) {
        FoodItemDao foodItemDao = session.getFoodItemDao();

        String[] foods = {
                "Water", "Asparagus", "BBQ sauce", "Butter ",
                "Margarine", "Bagel", "Croissants", "Broccoli", "Gravy",
                "Cottage cheese", "Buns ", "Rolls",
                "Carrots", "Honey", "Half & half", "Cake ",
                "Cauliflower", "Hot sauce", "Milk", "Donuts ", "Pastries", "Celery",
                "Jam ", "Jelly ", "Preserves", "Sour cream", "Fresh bread",
                "Corn", "Ketchup ", "Mustard", "Whipped cream", "Cucumbers",
                "Mayonnaise", "Yogurt", "Pita bread", "Lettuce ", "Greens", "Pasta sauce",
                "Sliced bread", "Mushrooms", "Relish", "Onions", "Salad dressing",
                "Peppers", "Salsa", "Potatoes", "Soy sauce", "Bleu cheese", "Spinach", "Steak sauce",
                "Cheddar", "Baking powder ", "Soda", "Squash", "Syrup", "Bread crumbs", "Zucchini",
                "Worcestershire sauce", "Cream cheese", "Brownie mix", "Feta", "Cake icing ",
                "Decorations", "Goat cheese", "Chocolate chips","Cocoa", "Mozzarella",
                "Flour", "Parmesan", "Shortening", "Bouillon cubes", "Provolone",
                "Sugar", "Apples", "Cereal", "Ricotta", "Sugar substitute", "Avocados", "Coffee",
                "Filters", "Sandwich slices", "Yeast", "Bananas", "Instant potatoes", "Swiss",
                "Berries", "Lemon ", "Lime juice", "Cherries", "Mac & cheese", "Grapefruit",
                "Olive oil", "Grapes", "Packaged meals", "Candy ", "Gum", "Kiwis", "Pancake",
                "Waffle mix", "Bacon ", "Sausage", "Cookies", "Lemons ", "Limes", "Pasta",
                "Beef", "Crackers", "Melon", "Peanut butter", "Chicken", "Dried fruit", "Nectarines",
                "Pickles", "Ground beef ", "Granola bars ", "Mix", "Oranges", "Rice", "Ham ", "Pork",
                "Nuts ", "Seeds", "Peaches", "Tea", "Hot dogs", "Oatmeal", "Pears", "Vegetable oil",
                "Lunchmeat", "Popcorn", "Plums", "Vinegar", "Turkey", "Potato ", "Corn chips",
                "Pretzels", "Applesauce", "Catfish", "Chip dip", "Baked beans", "Crab", "Eggs ",
                "Fake eggs", "Broth", "Lobster", "English muffins", "Fruit", "Mussels",
                "Fruit juice", "Olives", "Oysters", "Hummus", "Tinned meats", "Salmon",
                "Ready-bake breads", "Tuna ", "Shrimp", "Tofu", "Soup", "Chili", "Tilapia",
                "Other", "Tortillas", "Tomatoes", "Tuna", "Veggies", "Burritos", "Fish sticks",
                "Basil", "Fries ", "Tater tots", "Black pepper", "Ice cream", "Sorbet", "Cilantro",
                "Juice concentrate", "Cinnamon", "Pizza", "Garlic", "Pizza Rolls", "Ginger",
                "Popsicles", "Mint", "TV dinners", "Oregano", "Vegetables", "Paprika", "Parsley",
                "Red pepper", "Salt", "Vanilla extract"
        };
        // returns all food items in DB
        List<FoodItem> allFoodItems = session.queryBuilder(FoodItem.class).list();

        HashMap<String,FoodItem> keptFoodItems = new HashMap<String,FoodItem>();

        // go through each loaded food item and delete it if it's neither favorited nor selected.
        for(FoodItem food : allFoodItems){
            if(food.getFavorite()||food.getSelected()){
                keptFoodItems.put(food.getName(),food);
                continue;
            }
            foodItemDao.delete(food);
        }

        // insert food items that don't exist in Db already, update the kept ones
        for (int i=0;i<foods.length;i++) {
            String foodName = foods[i];
            FoodItem f = keptFoodItems.get(foodName);
            if(f == null){
                // A null id lets the DAO assign the key. The new row is a plain preset with
                // favorite and selected off, so the next reseed deletes and reinserts it.
                f = new FoodItem(null, foodName, false, null, null, false);
                foodItemDao.insert(f);
                Log.d("FoodItem DAO", "Inserted new food, ID: " + f.getId());
            }
            else{
                // Only kept foods whose names are presets reach this branch. Kept foods with other
                // names stay exactly as they were.
                f.setName(foodName);
                foodItemDao.update(f);
            }
        }
    }

    // Medications the user has set custom values on are kept;
    // untouched ones are deleted and the preset list is inserted again.
    private static void initializeMedicationData(DaoSession session) {
        MedicationDao medDao = session.getMedicationDao();

        String[] meds = {
                "Resotran", "Hydrocodone/APAP", "Amoxicillin", "Lipitor",
                "Plavix", "Nexium", "Singulair", "Metoprolol Tartrate",
                "Simvastatin", "Lexapro", "Synthroid", "Crestor",
                "Levothyroxine Sodium", "Proair HFA", "Metformin HCl",
                "Sertraline HCl", "Ibuprofen (Rx)", "Metoprolol Succinate",
                "Azithromycin", "Zolpidem Tartrate", "Advair Diskus",
                "Furosemid", "Hydrochlorothiazide", "Trazodone HCl",
                "Lisinopril", "Diovan", "Tramadol HCl",
                "Cymbalta", "Amlodipine Besylate", "Omeprazole (Rx)",
                "Sulfamethoxazole/ Trimethoprim", "Seroquel", "Promethazine HCl",
                "Ventolin HFA", "Fluticasone Propionate", "Clonazepam",
                "Warfarin Sodium", "Diovan HCT", "Actos", "Pravastatin Sodium",
                "Vitamin D (Rx)", "Fluoxetine HCl", "Alprazolam", "Lantus",
                "Atenolol", "Fluconazole", "Lisinopril/Hydrochlorothiazide",
                "Asacol","Aspirin", "Celestone", "Imodium", "Imodium Plus", "Gaviscon",
                "Pantoprazole", "Esomeprazole", "Omeprazole", "Rabeprazole", "Lansoprazole",
                "Deslansoprazole", "Photofrin", "Metamucil", "Psyllium products", "Amitriptyline",
                "Desipramine", "Dicetel", "Loperamide", "Levsin", "Bentylol", "Buscopan", "Anusol",
                "Centrum", "Gas-X", "Lactaid", "Phazyme", "Preparation H", "Ciprofloxicin", "Entocort",
                "Falgyl", "Humira", "Imuran", "Jumira", "Losec", "Metronidazole", "Mezavant", "Modulon",
                "Methotrexate", "Pentasa", "Prednisone", "Remicade", "Salofalk", "Sulfasalzine",
                "Budesinide"
        };
        // returns all med items in DB
        List<Medication> allMedications = session.queryBuilder(Medication.class).list();

        HashMap<String,Medication> keptMedications = new HashMap<String,Medication>();

        // delete all old meds if not specifically tweaked or set with custom values.
        for(Medication medication : allMedications){
            // Any one of these marks a medication as customized: refill or reminder on, a dosage,
            // start date or end date set, or a positive num_days or per_day. For example, a row
            // with only per_day set to 2 is kept, and a row at its defaults is deleted.
            if(medication.getRefill_enabled()||medication.getReminder_enabled()||
                    medication.getDosage()!=null||medication.getEnd_date()!=null||
                    medication.getStart_date()!=null||medication.getNum_days()>0 ||
                    medication.getPer_day()>0){
                // Kept medications are neither updated nor reinserted, so their custom values stay
                // untouched.
                keptMedications.put(medication.getName(),medication);
                continue;
            }
            medDao.delete(medication);
        }

        // insert new medication items that don't exist in Db already
        for (int i=0;i<meds.length;i++) {
            String medName = meds[i];
            Medication m = keptMedications.get(medName);
            if(m == null){
                // A null id lets the DAO assign the key, which the log line reads back after
                // insert.
                m = new Medication(null, medName, null, null, 0, null, 1, "", null, false, false, "[]");
                medDao.insert(m);

                Log.d("Medication DAO", "Inserted new medication, ID: " + m.getId());
            }
        }
    }
}
