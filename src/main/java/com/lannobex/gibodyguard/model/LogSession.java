/*
 * Holds one logged session row (its date, title, note and foreign keys to one stool, pain, water
 * and weight record) and turns its linked records into display text. The to-one getters load a
 * target through the attached DaoSession and cache it together with the key it was loaded for,
 * reloading when the key field changes; the to-many getters query once and keep the list until the
 * matching reset call. Without a session from __setDaoSession, every getter that has to load
 * throws DaoException, and so do delete, update and refresh. getLogDescription builds a one-cell
 * summary from the first kind of data present, while getReportRowNames, getReportHeadings and
 * getReportValues build three parallel lists with one entry per present kind, for a row-by-row
 * report.
 */
package com.lannobex.gibodyguard.model;

import java.util.List;

// KEEP INCLUDES - put your custom includes here
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.lannobex.gibodyguard.GIApplication;
import com.lannobex.gibodyguard.GIConstants;

import java.util.ArrayList;
// KEEP INCLUDES END

public class LogSession {

    /**
     * Primary key; the to-many getters use it as the foreign key value when they query their
     * lists.
     */
    private Long id;
    private java.util.Date sessionDate;
    private String title;
    private String note;
    /**
     * Foreign keys of the four to-one targets; each may be null, and each is compared with the
     * matching __resolvedKey field to decide whether the cached target is stale.
     */
    private Long stoolId;
    private Long painId;
    private Long waterId;
    private Long weightId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient LogSessionDao myDao;

    /**
     * Cached stool and the stoolId value it was loaded or set for; while the two keys match,
     * getMyStool returns this object without touching the database.
     */
    private MyStool myStool;
    private Long myStool__resolvedKey;

    /**
     * Same cache pair as myStool, for the pain record; the water and weight pairs below work the
     * same way.
     */
    private MyPain myPain;
    private Long myPain__resolvedKey;

    private MyWater myWater;
    private Long myWater__resolvedKey;

    private MyWeight myWeight;
    private Long myWeight__resolvedKey;

    /**
     * Cached to-many results, null until the first get and again after the matching reset call;
     * they are not refreshed when id changes.
     */
    private List<MyExercise> myExerciseList;
    private List<MySymptomLog> mySymptomLogList;
    private List<MyMeal> myMealList;
    private List<MedicationLog> medicationLogList;

    public LogSession() {
    }

    public LogSession(Long id) {
        this.id = id;
    }

    /**
     * Takes the stored columns only; the DAO session and relation caches stay unset, so the first
     * relation get has to load from the database.
     */
    public LogSession(Long id, java.util.Date sessionDate, String title, String note, Long stoolId, Long painId, Long waterId, Long weightId) {
        this.id = id;
        this.sessionDate = sessionDate;
        this.title = title;
        this.note = note;
        this.stoolId = stoolId;
        this.painId = painId;
        this.waterId = waterId;
        this.weightId = weightId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Deriving myDao here ties delete, update and refresh to the same session; passing null
        // detaches both and makes those calls throw.
        myDao = daoSession != null ? daoSession.getLogSessionDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public java.util.Date getSessionDate() {
        return sessionDate;
    }

    public void setSessionDate(java.util.Date sessionDate) {
        this.sessionDate = sessionDate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public Long getStoolId() {
        return stoolId;
    }

    /**
     * Only the key changes here; the cached myStool is left as is and is replaced on the next
     * getMyStool, because stoolId no longer equals myStool__resolvedKey.
     */
    public void setStoolId(Long stoolId) {
        this.stoolId = stoolId;
    }

    public Long getPainId() {
        return painId;
    }

    public void setPainId(Long painId) {
        this.painId = painId;
    }

    public Long getWaterId() {
        return waterId;
    }

    public void setWaterId(Long waterId) {
        this.waterId = waterId;
    }

    public Long getWeightId() {
        return weightId;
    }

    public void setWeightId(Long weightId) {
        this.weightId = weightId;
    }

    /** To-one relationship, resolved on first access. */
    public MyStool getMyStool() {
        // Reloads when nothing was resolved yet or stoolId moved since the last load. A null
        // stoolId leaves the resolved key null as well, so each call with no stool goes through
        // the load path again and needs an attached session.
        if (myStool__resolvedKey == null || !myStool__resolvedKey.equals(stoolId)) {
            if (daoSession == null) {
                throw new de.greenrobot.dao.DaoException("Entity is detached from DAO context");
            }
            MyStoolDao targetDao = daoSession.getMyStoolDao();
            myStool = targetDao.load(stoolId);
            // Recording the key the target was loaded for is what lets later calls return the
            // cached object.
            myStool__resolvedKey = stoolId;
        }
        return myStool;
    }

    public void setMyStool(MyStool myStool) {
        this.myStool = myStool;
        // Keeps key and cache in step: the id is taken from the given object (null when clearing),
        // and the resolved key is set to it so the next get returns this object without a query.
        // An object whose getId() is null leaves the resolved key null, so the next get loads by
        // stoolId instead.
        stoolId = myStool == null ? null : myStool.getId();
        myStool__resolvedKey = stoolId;
    }

    /** To-one relationship, resolved on first access. */
    public MyPain getMyPain() {
        // Same key-check cache as getMyStool, keyed on painId.
        if (myPain__resolvedKey == null || !myPain__resolvedKey.equals(painId)) {
            if (daoSession == null) {
                throw new de.greenrobot.dao.DaoException("Entity is detached from DAO context");
            }
            MyPainDao targetDao = daoSession.getMyPainDao();
            myPain = targetDao.load(painId);
            myPain__resolvedKey = painId;
        }
        return myPain;
    }

    public void setMyPain(MyPain myPain) {
        this.myPain = myPain;
        painId = myPain == null ? null : myPain.getId();
        myPain__resolvedKey = painId;
    }

    /** To-one relationship, resolved on first access. */
    public MyWater getMyWater() {
        // Same key-check cache as getMyStool, keyed on waterId.
        if (myWater__resolvedKey == null || !myWater__resolvedKey.equals(waterId)) {
            if (daoSession == null) {
                throw new de.greenrobot.dao.DaoException("Entity is detached from DAO context");
            }
            MyWaterDao targetDao = daoSession.getMyWaterDao();
            myWater = targetDao.load(waterId);
            myWater__resolvedKey = waterId;
        }
        return myWater;
    }

    public void setMyWater(MyWater myWater) {
        this.myWater = myWater;
        waterId = myWater == null ? null : myWater.getId();
        myWater__resolvedKey = waterId;
    }

    /** To-one relationship, resolved on first access. */
    public MyWeight getMyWeight() {
        // Same key-check cache as getMyStool, keyed on weightId.
        if (myWeight__resolvedKey == null || !myWeight__resolvedKey.equals(weightId)) {
            if (daoSession == null) {
                throw new de.greenrobot.dao.DaoException("Entity is detached from DAO context");
            }
            MyWeightDao targetDao = daoSession.getMyWeightDao();
            myWeight = targetDao.load(weightId);
            myWeight__resolvedKey = weightId;
        }
        return myWeight;
    }

    public void setMyWeight(MyWeight myWeight) {
        this.myWeight = myWeight;
        weightId = myWeight == null ? null : myWeight.getId();
        myWeight__resolvedKey = weightId;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public synchronized List<MyExercise> getMyExerciseList() {
        // Synchronized, so the null check and the query run as one step per instance; a list
        // already loaded is returned as is, even if id has changed since, until
        // resetMyExerciseList clears it.
        if (myExerciseList == null) {
            if (daoSession == null) {
                throw new de.greenrobot.dao.DaoException("Entity is detached from DAO context");
            }
            MyExerciseDao targetDao = daoSession.getMyExerciseDao();
            // Queries the exercises whose session foreign key equals this id.
            myExerciseList = targetDao._queryLogSession_MyExerciseList(id);
        }
        return myExerciseList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetMyExerciseList() {
        // Only clears the cache; the query runs on the next get.
        myExerciseList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public synchronized List<MySymptomLog> getMySymptomLogList() {
        // Same load-once cache as getMyExerciseList, for symptom entries.
        if (mySymptomLogList == null) {
            if (daoSession == null) {
                throw new de.greenrobot.dao.DaoException("Entity is detached from DAO context");
            }
            MySymptomLogDao targetDao = daoSession.getMySymptomLogDao();
            mySymptomLogList = targetDao._queryLogSession_MySymptomLogList(id);
        }
        return mySymptomLogList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetMySymptomLogList() {
        mySymptomLogList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public synchronized List<MyMeal> getMyMealList() {
        // Same load-once cache as getMyExerciseList, for meals.
        if (myMealList == null) {
            if (daoSession == null) {
                throw new de.greenrobot.dao.DaoException("Entity is detached from DAO context");
            }
            MyMealDao targetDao = daoSession.getMyMealDao();
            myMealList = targetDao._queryLogSession_MyMealList(id);
        }
        return myMealList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetMyMealList() {
        myMealList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public synchronized List<MedicationLog> getMedicationLogList() {
        // Same load-once cache as getMyExerciseList, for medication entries.
        if (medicationLogList == null) {
            if (daoSession == null) {
                throw new de.greenrobot.dao.DaoException("Entity is detached from DAO context");
            }
            MedicationLogDao targetDao = daoSession.getMedicationLogDao();
            medicationLogList = targetDao._queryLogSession_MedicationLogList(id);
        }
        return medicationLogList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetMedicationLogList() {
        medicationLogList = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // delete, update and refresh all go through myDao, which exists only after __setDaoSession
        // with a non-null session.
        if (myDao == null) {
            throw new de.greenrobot.dao.DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new de.greenrobot.dao.DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new de.greenrobot.dao.DaoException("Entity is detached from DAO context");
        }
        // refresh reloads this object's columns from its stored row, so field changes not yet
        // written with update are replaced.
        myDao.refresh(this);
    }

    // KEEP METHODS - put your custom methods here
    public String getLogDescription() {
        // Builds one summary text by priority: a stool returns alone, then meals, then symptoms
        // (with pain lines appended when both exist), then pain, and otherwise exercise plus
        // weight, or, with no weight, medication or water. Fields equal to -1 are skipped.
        // Relations further down are loaded only when those above them are empty.
        String text = "";

        MyStool stool = this.getMyStool();
        if (stool != null) {
            // Example: form 3, blood -1, colour 2, urgency -1, bloat -1 gives "Form: 3\nColour:
            // 2\n", and the trim below removes the last newline.
            text +=  stool.getForm() == -1
                    ? ""
                    : "Form: " + stool.getForm() + "\n";
            text +=  stool.getBlood() == -1
                    ? ""
                    : "Blood: " + stool.getBlood() + "\n";
            text +=  stool.getColor() == -1
                    ? ""
                    : "Colour: " + stool.getColor() + "\n";
            text +=  stool.getUrgency() == -1
                    ? ""
                    : "Urgency: " + stool.getUrgency() + "\n";
            text +=  stool.getBloat() == -1
                    ? ""
                    : "Bloating: " + stool.getBloat() + "\n";
            text = text.trim();
            return text;
        }

        List<MyMeal> mealList = this.getMyMealList();
        if (mealList != null && mealList.size() > 0) {
            for (MyMeal meal : mealList) {
                // The newline goes before each item but the first, so no trim is needed; a meal
                // with data reads as its name followed by the data in brackets.
                if (text.length() > 0) text += "\n";
                text += meal.getName();
                String data = meal.getData();
                if (data != null && data.length() > 0) {
                    text += " (" + data + ")";
                }
            }
            return text;
        }

        List<MySymptomLog> symptomList = this.getMySymptomLogList();
        // Pain is loaded before the symptom check because it decides whether the symptom text is
        // returned now or kept as the start of the pain text.
        MyPain pain = this.getMyPain();
        if (symptomList != null && symptomList.size() > 0) {
            for (MySymptomLog s : symptomList) {
                text += s.getName() + "\n";
            }
            // With pain present, the symptom names stay in text and the pain lines are appended
            // after them, e.g. a symptom name line followed by "Head: 2".
            if (pain == null) {
                text = text.trim();
                return text;
            }
        }

        if (pain != null) {
            text += pain.getHead() == -1
                    ? ""
                    : "Head: " + pain.getHead() + "\n";
            text +=  pain.getThroat() == -1
                    ? ""
                    : "Throat: " + pain.getThroat() + "\n";
            text += pain.getChest() == -1
                    ? ""
                    : "Chest: " + pain.getChest() + "\n";
            text +=  pain.getAb() == -1
                    ? ""
                    : "Abdomen: " + pain.getAb() + "\n";
            text += pain.getRec() == -1
                    ? ""
                    : "Rectum: " + pain.getRec() + "\n";
            text = text.trim();
            return text;
        }
        else {
            // Reached only with no stool, meals, symptoms or pain, so text is still empty here;
            // each exercise reads as type (duration min), e.g. a 30 minute one ends in "(30 min)".
            List<MyExercise> exerciseList = this.getMyExerciseList();
            if (exerciseList != null && exerciseList.size() > 0) {
                text = "";
                for (MyExercise exercise : exerciseList) {
                    if (text.length() > 0) text += "\n";
                    text += exercise.getType() + " (" + exercise.getDuration() + " min)";
                }
            }

            MyWeight weight = this.getMyWeight();
            // Weight goes on its own line after any exercise lines; the unit is only a label
            // chosen from the UNITS preference (true, the default, gives lbs), and the number is
            // not converted.
            if (weight != null) {
                if (text.length() > 0) text += "\n";
                int weight_num = weight.getWeight();
                SharedPreferences prefs = PreferenceManager
                        .getDefaultSharedPreferences(GIApplication
                                .getInstance());
                final boolean SELECTED_UNIT = prefs.getBoolean(
                        "UNITS",
                        true);
                String unit_string = (SELECTED_UNIT == true) ? "lbs"
                        : "kg";
                text +=  String.valueOf(weight_num) + " " + unit_string;
            } // end... if weight
            else {
                // With no weight, a non-empty medication list replaces the text, including any
                // exercise lines, and returns at once, each entry as name (dosage unit).
                List<MedicationLog> medicationLogList = this.getMedicationLogList();
                if (medicationLogList != null && medicationLogList.size() > 0) {
                    text = "";
                    for (MedicationLog medication : medicationLogList) {
                        if (text.length() > 0) text += "\n";
                        String name = medication.getName();
                        String dose = medication.getDosage() + " " + medication.getDosageUnit();
                        text += name + " (" + dose + ")";
                    }
                    return text;
                }

                // Water assigns text instead of appending, so with no weight or medication the
                // result is only "Water (n cups)" even when exercise lines were built.
                MyWater water = this.getMyWater();
                if (water != null) {
                    int water_amount = water.getNum_units();
                    text = "Water (" + String.valueOf(water_amount) + " cups)";
                }
            }

        }
        // Empty string when none of the checked relations held data.
        return text;
    }


    // Row names
    public ArrayList<String> getReportRowNames() {

        // Returns one fixed label per present kind of data, in the order stool, pain, symptoms,
        // medication, exercise, weight, food, water. When nothing is present this list stays
        // empty, while the heading and value lists each get one empty string.
        ArrayList<String> values = new ArrayList<String>();

        //Stool
        MyStool stool = this.getMyStool();
        if (stool != null) {
            values.add("STOOL");
        }

        //Pain
        MyPain pain = this.getMyPain();
        if (pain != null) {
            values.add("PAIN");
        }

        //Symptoms
        List<MySymptomLog> symptomList = this.getMySymptomLogList();
        if (symptomList != null && symptomList.size() > 0) {
            values.add("SYMPTOMS");
        }

        //Medications
        List<MedicationLog> medicationLogList = this.getMedicationLogList();
        if (medicationLogList != null && medicationLogList.size() > 0) {
            values.add("MEDICATION");
        }

        //Exercise and Weight. From here on each name takes the order and the check of its
        //heading and value, so the three lists stay level.
        List<MyExercise> exerciseList = this.getMyExerciseList();
        if (exerciseList != null && exerciseList.size() > 0) {
            values.add("EXERCISE");
        }
        MyWeight weight = this.getMyWeight();
        // Weight and water count only with a value above zero, not merely when the record exists.
        if (weight != null && weight.getWeight() > 0) {
            values.add("WEIGHT");
        }

        //Food
        List<MyMeal> mealList = this.getMyMealList();
        if (mealList != null && mealList.size() > 0) {
            values.add("FOOD");
        }

        //Water
        MyWater water = this.getMyWater();
        if (water != null && water.getNum_units() > 0) {
            values.add("WATER");
        }

        return values;
    }

    // Headings
    public ArrayList<String> getReportHeadings() {

        // Builds the left column of the report: one multi-line cell per present kind, each line
        // naming what the matching line in getReportValues shows. Cells and their checks follow
        // the order of getReportRowNames, and a single empty string is added when nothing is
        // present so the list is never empty.
        ArrayList<String> values = new ArrayList<String>();

        String text = "";

        MyStool stool = this.getMyStool();
        if (stool != null) {
            // Only fields other than -1 get a label line, the same test getReportValues uses, so
            // label and value lines pair up; form and colour set gives "Form:\nColour:". Plain
            // assignment starts the cell afresh.
            text =  stool.getForm() == -1
                    ? ""
                    : "Form:\n";
            text += stool.getBlood() == -1
                    ? ""
                    : "Blood:\n";
            text += stool.getColor() == -1
                    ? ""
                    : "Colour:\n";
            text += stool.getUrgency() == -1
                    ? ""
                    : "Urgency:\n";
            text += stool.getBloat() == -1
                    ? ""
                    : "Bloating:\n";

            text = text.trim();
            values.add(text);
        }

        MyPain pain = this.getMyPain();
        if (pain != null) {
            // Assigning with = starts this cell afresh, so the stool cell's text is not carried
            // over.
            text = pain.getHead() == -1
                    ? ""
                    : "Head:\n";
            text +=  pain.getThroat() == -1
                    ? ""
                    : "Throat:\n";
            text += pain.getChest() == -1
                    ? ""
                    : "Chest:\n";
            text +=  pain.getAb() == -1
                    ? ""
                    : "Abdomen:\n";
            text += pain.getRec() == -1
                    ? ""
                    : "Rectum:\n";
            text = text.trim();
            values.add(text);
        }

        List<MySymptomLog> symptomList = this.getMySymptomLogList();
        if (symptomList != null && symptomList.size() > 0) {
            text = "";
            for (MySymptomLog s : symptomList) {
                text += s.getName() + "\n";
            }
            text = text.trim();
            values.add(text);
        }

        List<MedicationLog> medicationLogList = this.getMedicationLogList();
        if (medicationLogList != null && medicationLogList.size() > 0) {
            text = "";
            for (MedicationLog med : medicationLogList) {
                text += med.getName() + "\n";
            }
            text = text.trim();
            values.add(text);
        }

        List<MyExercise> exerciseList = this.getMyExerciseList();
        if (exerciseList != null && exerciseList.size() > 0) {
            text = "";
            for (MyExercise exercise : exerciseList) {
                // Each type is followed by a blank line because getReportValues gives each
                // exercise two lines, duration then intensity, so a type sits beside its duration;
                // two types A and B give "A\n\nB" against four value lines. trim drops the
                // trailing newlines.
                text += exercise.getType() + "\n\n";
            }
            text = text.trim();
            values.add(text);
        }

        MyWeight weight = this.getMyWeight();
        if (weight != null && weight.getWeight() > 0) {
            // Weight and water get a single fixed heading, since their value cell holds one
            // number.
            values.add("Weight");
        }

        List<MyMeal> mealList = this.getMyMealList();
        if (mealList != null && mealList.size() > 0) {
            text = "";
            for (MyMeal meal : mealList) {
                text += meal.getName() + "\n";
            }
            text = text.trim();
            values.add(text);
        }

        MyWater water = this.getMyWater();
        if (water != null && water.getNum_units() > 0) {
            values.add("Water");
        }

        // The empty cell keeps the list non-empty when the session has no data.
        if (values.size() == 0) {
            values.add("");
        }

        return values;
    }

    // Values
    public ArrayList<String> getReportValues() {
        // Builds the right column: one cell per kind, in the same order and with the same checks
        // as getReportHeadings, each line beside a heading line. Stool values other than -1 index
        // the label arrays in GIConstants, so each must lie within its array; a form of 3 becomes
        // stoolFormLabels[3] followed by " (3)".
        ArrayList<String> values = new ArrayList<String>();
        String text = "";

        MyStool stool = this.getMyStool();
        if (stool != null) {
            text =  stool.getForm() == -1
                    ? ""
                    : GIConstants.stoolFormLabels[stool.getForm()] + " (" +
                    stool.getForm() + ")" + "\n";
            text += stool.getBlood() == -1
                    ? ""
                    : GIConstants.stoolBloodLabels[stool.getBlood()] + " (" +
                    stool.getBlood() + ")" + "\n";
            text += stool.getColor() == -1
                    ? ""
                    : GIConstants.stoolColorLabels[stool.getColor()] + " (" +
                    stool.getColor() + ")" + "\n";
            text += stool.getUrgency() == -1
                    ? ""
                    : GIConstants.stoolUrgencyLabels[stool.getUrgency()] + " (" +
                    stool.getUrgency() + ")" + "\n";
            text += stool.getBloat() == -1
                    ? ""
                    : GIConstants.stoolBloatLabels[stool.getBloat()] + " (" +
                    stool.getBloat() + ")" + "\n";

            text = text.trim();
            values.add(text);
        }

        MyPain pain = this.getMyPain();
        if (pain != null) {
            // All five pain sites share the single painLabels array, so it must cover every pain
            // value used.
            text = pain.getHead() == -1
                    ? ""
                    : GIConstants.painLabels[pain.getHead()] + " (" + pain.getHead() + ")" + "\n";
            text +=  pain.getThroat() == -1
                    ? ""
                    : GIConstants.painLabels[pain.getThroat()] + " (" + pain.getThroat() + ")" + "\n";
            text += pain.getChest() == -1
                    ? ""
                    : GIConstants.painLabels[pain.getChest()] + " (" + pain.getChest() + ")" + "\n";
            text +=  pain.getAb() == -1
                    ? ""
                    : GIConstants.painLabels[pain.getAb()] + " (" + pain.getAb() + ")" + "\n";
            text += pain.getRec() == -1
                    ? ""
                    : GIConstants.painLabels[pain.getRec()] + " (" + pain.getRec() + ")" + "\n";
            text = text.trim();
            values.add(text);
        }

        List<MySymptomLog> symptomList = this.getMySymptomLogList();
        if (symptomList != null && symptomList.size() > 0) {
            // Symptoms get an empty cell because their names already fill the heading cell; the
            // cell must still be added to keep the positions in line with the headings.
            values.add("");
        }

        List<MedicationLog> medicationLogList = this.getMedicationLogList();
        if (medicationLogList != null && medicationLogList.size() > 0) {
            text = "";
            for (MedicationLog med : medicationLogList) {
                // One dosage line per medication, beside the one name per line in the heading
                // cell.
                text += med.getDosage() + " " + med.getDosageUnit() + "\n";
            }
            text = text.trim();
            values.add(text);
        }

        List<MyExercise> exerciseList = this.getMyExerciseList();
        if (exerciseList != null && exerciseList.size() > 0) {
            text = "";
            for (MyExercise exercise : exerciseList) {
                // Two lines per exercise: duration in minutes, then the INTENSITIES label at the
                // intensity index, which must be a valid index of that array.
                text += exercise.getDuration() + " min\n";
                text += GIConstants.INTENSITIES[exercise.getIntensity()] + "\n";
            }
            text = text.trim();
            values.add(text);
        }

        MyWeight weight = this.getMyWeight();
        if (weight != null && weight.getWeight() > 0) {
            // The unit comes from the "UNITS" preference, as in getLogDescription: true (the
            // default) is lbs, false is kg.
            boolean lbs = PreferenceManager.getDefaultSharedPreferences(GIApplication.getInstance())
                    .getBoolean("UNITS", true);
            // The number is written directly before the unit, e.g. 150 with lbs gives "150lbs".
            values.add(weight.getWeight() + (lbs ? "lbs" : "kg"));
        }

        List<MyMeal> mealList = this.getMyMealList();
        if (mealList != null && mealList.size() > 0) {
            text = "";
            for (MyMeal meal : mealList) {
                // One data line per meal, beside the meal name in the heading cell.
                text += meal.getData() + "\n";
            }
            text = text.trim();
            values.add(text);
        }

        MyWater water = this.getMyWater();
        if (water != null && water.getNum_units() > 0) {
            // The count is written directly before the word, e.g. 4 units gives "4cups".
            values.add(water.getNum_units() + "cups");
        }

        // Matches the empty placeholder in getReportHeadings, so both lists have the same length
        // when the session has no data.
        if (values.size() == 0) {
            values.add("");
        }

        return values;
    }
    // KEEP METHODS END

}
