/*
 * Describes the app's database as a greenDAO schema and writes the generated entity and DAO
 * sources from it. main declares fourteen entities with their columns, then wires the log entities
 * to LogSession through sessionId foreign keys, and only then calls generateAll. Entities and the
 * properties a relation uses must exist before addToOne or addToMany refers to them, so that order
 * matters. Some logs get a one-to-one link in both directions, others a one-to-many list on the
 * session.
 */
package de.greenrobot.daogenerator.gentest;

import de.greenrobot.daogenerator.DaoGenerator;
import de.greenrobot.daogenerator.Entity;
import de.greenrobot.daogenerator.Property;
import de.greenrobot.daogenerator.Schema;

/**
 * Standalone generator run on the JVM; writes greenDAO entity and DAO classes for
 * com.lannobex.gibodyguard.model.
 */
public class ExampleDaoGenerator {

    public static void main(String[] args) throws Exception {
        // Schema version 1 becomes the database version in the generated code; the package string
        // is where the entity and DAO classes are generated.
        Schema schema = new Schema(1, "com.lannobex.gibodyguard.model"); 

        // Keep sections let hand-written code inside the marked regions of generated entities
        // survive regeneration.
        schema.enableKeepSectionsByDefault();

        Entity stool = schema.addEntity("MyStool");
        // addIdProperty adds a Long primary key named id; every entity here gets one except
        // Settings.
        stool.addIdProperty();
        stool.addDateProperty("log_date");
        stool.addIntProperty("form");
        stool.addIntProperty("blood");
        stool.addIntProperty("color");
        stool.addIntProperty("urgency");
        stool.addIntProperty("bloat");

        Entity pain = schema.addEntity("MyPain");
        pain.addIdProperty();
        pain.addDateProperty("log_date");
        pain.addIntProperty("head");
        pain.addIntProperty("throat");
        pain.addIntProperty("chest");
        pain.addIntProperty("ab");
        pain.addIntProperty("rec");

        Entity water = schema.addEntity("MyWater");
        water.addIdProperty();
        water.addDateProperty("log_date");
        water.addIntProperty("num_units");

        Entity exercise = schema.addEntity("MyExercise");
        exercise.addIdProperty();
        exercise.addDateProperty("log_date");
        exercise.addStringProperty("type");
        exercise.addIntProperty("intensity");
        exercise.addIntProperty("duration");

        Entity weight = schema.addEntity("MyWeight");
        weight.addIdProperty();
        weight.addIntProperty("weight");
        weight.addDateProperty("log_date");

        Entity symptom = schema.addEntity("Symptom");
        symptom.addIdProperty();
        symptom.addStringProperty("name");
        symptom.addBooleanProperty("favorite");

        Entity symptomLog = schema.addEntity("MySymptomLog");
        symptomLog.addIdProperty();
        symptomLog.addDateProperty("log_date");
        symptomLog.addStringProperty("name");

        // Apart from the id, FoodItem holds only name, type and data strings plus two boolean
        // flags, with no date or session link.
        Entity food = schema.addEntity("FoodItem");
        food.addIdProperty();
        food.addStringProperty("name");
        food.addBooleanProperty("favorite");
        food.addStringProperty("type");
        food.addStringProperty("data");
        food.addBooleanProperty("selected");

        Entity myMeal = schema.addEntity("MyMeal");
        myMeal.addIdProperty();
        myMeal.addDateProperty("log_date");
        myMeal.addStringProperty("mealType");
        myMeal.addStringProperty("name");
        myMeal.addStringProperty("data");

        // Medication mixes dates, counts and free-text fields.
        Entity medication = schema.addEntity("Medication");
        medication.addIdProperty();
        medication.addStringProperty("name");
        medication.addStringProperty("dosage");
        medication.addStringProperty("dosageUnit");
        medication.addIntProperty("per_day");
        medication.addDateProperty("start_date");
        medication.addIntProperty("num_days");
        medication.addStringProperty("numDaysLabel");
        medication.addDateProperty("end_date");
        medication.addBooleanProperty("refill_enabled");
        medication.addBooleanProperty("reminder_enabled");
        medication.addStringProperty("schedule_data");

        // parentId is a plain long column with no relation declared on it.
        Entity medicationLog = schema.addEntity("MedicationLog");
        medicationLog.addIdProperty();
        medicationLog.addLongProperty("parentId");
        medicationLog.addStringProperty("name");
        medicationLog.addStringProperty("dosage");
        medicationLog.addStringProperty("dosageUnit");
        medicationLog.addStringProperty("scheduled_time");
        medicationLog.addDateProperty("log_date");

        // Settings has only key and value strings and no addIdProperty call.
        Entity setting = schema.addEntity("Settings");
        setting.addStringProperty("key");
        setting.addStringProperty("value");

        Entity alarms = schema.addEntity("Alarms");
        alarms.addIdProperty();
        // objId and className are plain columns; no relation is declared on them.
        alarms.addLongProperty("objId");
        alarms.addStringProperty("className");
        alarms.addDateProperty("time");
        alarms.addBooleanProperty("isAbsoluteTime");
        alarms.addDateProperty("endDate");
        alarms.addBooleanProperty("completed");

        // LogSession is the hub that the relation block below links each log entity to.
        Entity session = schema.addEntity("LogSession");
        session.addIdProperty();
        session.addDateProperty("sessionDate");
        session.addStringProperty("title");
        session.addStringProperty("note");

        // Links the log entities with their session
        Property stoolSessionId = stool.addLongProperty("sessionId").getProperty();
        // Each log entity gets a sessionId column and a to-one to its session.
        stool.addToOne(session, stoolSessionId);
        // The session also holds its own stoolId column and a to-one back, so the link is stored
        // on both sides and each side is set separately.
        Property sessionStoolId = session.addLongProperty("stoolId").getProperty();
        session.addToOne(stool, sessionStoolId);

        Property painSessionId = pain.addLongProperty("sessionId").getProperty();
        pain.addToOne(session, painSessionId);
        Property sessionPainId = session.addLongProperty("painId").getProperty();
        session.addToOne(pain, sessionPainId);

        Property waterSessionId = water.addLongProperty("sessionId").getProperty();
        water.addToOne(session, waterSessionId);
        Property sessionWaterId = session.addLongProperty("waterId").getProperty();
        session.addToOne(water, sessionWaterId);

        Property exerciseSessionId = exercise.addLongProperty("sessionId").getProperty();
        exercise.addToOne(session, exerciseSessionId);
        // For exercise the session side uses the exercise's own sessionId as a to-many, so a
        // session can list several exercises, unlike the to-one pairs above.
        session.addToMany(exercise, exerciseSessionId);

        Property weightSessionId = weight.addLongProperty("sessionId").getProperty();
        weight.addToOne(session, weightSessionId);
        Property sessionWeightId = session.addLongProperty("weightId").getProperty();
        session.addToOne(weight, sessionWeightId);

        Property symptomLogSessionId = symptomLog.addLongProperty("sessionId").getProperty();
        symptomLog.addToOne(session, symptomLogSessionId);
        // Symptom logs, meals and medication logs follow the same to-many pattern as exercise.
        session.addToMany(symptomLog, symptomLogSessionId);

        Property mealSessionId = myMeal.addLongProperty("sessionId").getProperty();
        myMeal.addToOne(session, mealSessionId);
        session.addToMany(myMeal, mealSessionId);

        Property medicationLogSessionId = medicationLog.addLongProperty("sessionId").getProperty();
        medicationLog.addToOne(session, medicationLogSessionId);
        session.addToMany(medicationLog, medicationLogSessionId);

        // The output path is relative to the working directory the generator is launched from.
        new DaoGenerator().generateAll(schema, "../src/main/java");
    }

}
