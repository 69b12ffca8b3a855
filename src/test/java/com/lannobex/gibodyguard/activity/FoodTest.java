/*
 * Robolectric tests of the food and water log. They cover counting water cups and building a meal
 * from favourites, previous meals and the browse list. Each picker hands a map from food name to
 * amount back to the meal screen in its result intent. The helpers act as a user would: from My
 * Log's fifth tab to the meal list, into a picker, ticking rows and answering the amount dialog,
 * then back through Screens.returnResult. Results are checked in the pickers' maps, the meal
 * screen's list, My Log's first summary row and the saved records.
 */
package com.lannobex.gibodyguard.activity;

import static com.lannobex.gibodyguard.Screens.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lannobex.gibodyguard.R;
import com.lannobex.gibodyguard.Screens;
import com.lannobex.gibodyguard.TestDb;
import com.lannobex.gibodyguard.model.DaoSession;
import com.lannobex.gibodyguard.model.FoodItem;
import com.lannobex.gibodyguard.model.FoodItemDao;
import com.lannobex.gibodyguard.model.LogSession;
import com.lannobex.gibodyguard.model.MyMeal;
import com.lannobex.gibodyguard.preference.MyWaterReminderActivity;
import com.lannobex.gibodyguard.util.CheckableFavoriteAdapter;
import com.lannobex.gibodyguard.view.NoteView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FoodTest {

    private static FoodLogActivity foodLog() {
        MyLogActivity myLog = Screens.myLog();
        // The fifth button-bar tab opens the food log. Each call goes through Screens.myLog()
        // again, so a second call opens a new food log screen, as the water test needs.
        myLog.findViewById(R.id.buttonBarImageButton5).performClick();
        return follow(myLog, FoodLogActivity.class);
    }

    private static MealLogActivity meal(int pos) {
        FoodLogActivity food = foodLog();
        ListView meals = food.findViewById(R.id.meal_list);
        // Position and id are both pos. In these tests 0 opens Breakfast and 1 opens Lunch, as
        // their checks show.
        meals.performItemClick(null, pos, pos);
        return follow(food, MealLogActivity.class);
    }

    private static <T extends Activity> T open(MealLogActivity meal, int layout, Class<T> screen) {
        // layout is the clickable row on the meal screen that leads to the picker.
        meal.findViewById(layout).performClick();
        return follow(meal, screen);
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Every click is followed by TestDb.idle() before anything reads the screen or the
        // database.
        TestDb.idle();
    }

    private static void click(View row, int id) {
        // This overload is for controls inside a list row, such as the star or the tick box.
        row.findViewById(id).performClick();
        TestDb.idle();
    }

    private static View row(Activity screen, int pos) {
        // getChildAt counts laid-out child views, so pos matches the adapter position only while
        // the list is scrolled to its top, as it is here.
        return ((ListView) screen.findViewById(android.R.id.list)).getChildAt(pos);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void search(Activity screen, String text) {
        ((EditText) screen.findViewById(R.id.inputSearch)).setText(text);
        // The search text filters the list, and the rows are read only after the idle.
        TestDb.idle();
    }

    /** Ticks the row's food and answers the amount dialog; a null amount presses Cancel. */
    private static void tick(Activity screen, int pos, String amount) {
        ((CheckBox) row(screen, pos).findViewById(R.id.selected)).performClick();
        // Only null presses Cancel. An empty string is typed and confirmed, which is how the
        // browse test gets the missing-amount toast.
        if (amount == null) {
            Screens.answerDialog(AlertDialog.BUTTON_NEGATIVE);
            return;
        }
        // The dialog's content is a LinearLayout with the amount box as child 0 and the unit
        // spinner as child 1. Index 1 of the spinner is what the tests expect to read as cups, as
        // in "2 cups".
        LinearLayout view = (LinearLayout) shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getView();
        ((EditText) view.getChildAt(0)).setText(amount);
        ((Spinner) view.getChildAt(1)).setSelection(1);
        // Confirming keeps the food ticked with its amount; a refused amount clears the tick
        // instead.
        Screens.answerDialog(Screens.YES);
    }

    private static Map<String, String> done(Activity screen, String key) {
        // OK sets the result intent, whose extra under key maps food name to amount text. The
        // unchecked cast is needed because getSerializableExtra returns Serializable.
        click(screen, R.id.ok_button);
        return (Map<String, String>) shadowOf(screen).getResultIntent().getSerializableExtra(key);
    }

    private static String myLogText(MyLogActivity myLog, int id) {
        ListView list = myLog.findViewById(R.id.summaryView);
        // The first summary row is built fresh from the adapter, so its text is read without the
        // list being laid out.
        return text(list.getAdapter().getView(0, null, list), id);
    }

    private static void favourite(DaoSession session, String... names) {
        for (String name : names) {
            // unique() gives null when no food has that name, so a misspelt name throws
            // NullPointerException on the next line.
            FoodItem food = session.getFoodItemDao().queryBuilder().where(FoodItemDao.Properties.Name.eq(name)).unique();
            food.setFavorite(true);
            session.getFoodItemDao().update(food);
        }
    }

    @Test
    public void waterCupsAreCountedAndShownInMyLog() {
        FoodLogActivity food = foodLog();
        for (int id : new int[] {R.id.more_water, R.id.more_water, R.id.more_water, R.id.more_water, R.id.less_water}) {
            // Four increments and one decrement leave 3 cups.
            click(food, id);
        }

        assertEquals("3 cups", text(food.getWindow().getDecorView(), R.id.water_amount));
        // A new My Log must already list the water, so each click saves at once, not when the food
        // log closes.
        MyLogActivity myLog = Screens.myLog();
        assertEquals("FOOD AND WATER LOG", myLogText(myLog, R.id.classname));
        assertEquals("Water (3 cups)", myLogText(myLog, R.id.data));
        // The reminders link opens the water reminder settings screen.
        click(food, R.id.visit_reminders);
        follow(food, MyWaterReminderActivity.class);
    }

    @Test
    public void waterNeverGoesBelowZeroAndKeepsOneRecordADay() {
        FoodLogActivity food = foodLog();
        // Decrementing at zero must leave zero, so the next increment gives 1.
        click(food, R.id.less_water);
        click(food, R.id.more_water);
        // Reopening the food log on the same day must load today's count of 1, so one more
        // increment gives 2.
        food = foodLog();
        click(food, R.id.more_water);

        assertEquals("2 cups", text(food.getWindow().getDecorView(), R.id.water_amount));
        DaoSession session = TestDb.open();
        // One water row and one log session: the second visit updated today's record instead of
        // adding one.
        assertEquals(1, session.getMyWaterDao().count());
        assertEquals(1, session.getLogSessionDao().count());
    }

    @Test
    public void mealOfFavouritesIsLoggedWithItsNoteAndTime() {
        // Only these two foods are made favourites, which the count of 2 below checks.
        favourite(TestDb.open(), "Apples", "Bagel");
        MealLogActivity meal = meal(0);
        // Position 0 is breakfast, so the favourites row names breakfasts.
        assertEquals("Favourite Breakfasts", text(meal.getWindow().getDecorView(), R.id.favouriteFoodMenu));
        FoodFavoritesListActivity favourites = open(meal, R.id.favouriteFoodLayout, FoodFavoritesListActivity.class);
        assertEquals(2, ((ListView) favourites.findViewById(android.R.id.list)).getAdapter().getCount());
        tick(favourites, 0, "2");
        // Only the ticked first row, Apples, comes back, with the typed 2 and the spinner's cups.
        assertEquals(Map.of("Apples", "2 cups"), done(favourites, "FoodFavouritesIdsKey"));
        // returnResult gives the picker's result to the meal screen, which adds the food to its
        // list.
        Screens.returnResult(favourites, meal);
        ListView summary = meal.findViewById(R.id.meal_list);
        assertEquals("Apples", summary.getAdapter().getItem(0));
        ((NoteView) summary.getAdapter().getView(1, null, summary)).setNoteText("Late");
        ((TextView) meal.findViewById(R.id.logTime)).setText("12:00 AM");
        // OK saves the meal with the note set on the row after the single food and the time typed
        // above, then goes to My Log.
        click(meal, R.id.ok_button);

        MyLogActivity myLog = follow(meal, MyLogActivity.class);
        assertEquals("Apples (2 cups)", myLogText(myLog, R.id.data));
        assertEquals("Breakfast", myLogText(myLog, R.id.type));
        // This is the only session. Its time of day is checked as formatted text, so the date part
        // does not matter.
        LogSession session = TestDb.open().getLogSessionDao().loadAll().get(0);
        assertEquals("Late", session.getNote());
        assertEquals("12:00 AM", new SimpleDateFormat("h:mm a").format(session.getSessionDate()));
        MyMeal saved = session.getMyMealList().get(0);
        // The saved meal keeps its type, name and amount in separate fields.
        assertEquals(List.of("Breakfast", "Apples", "2 cups"), List.of(saved.getMealType(), saved.getName(), saved.getData()));
    }

    @Test
    public void previousMealsHandBackTheFoodsOfTickedDays() {
        DaoSession session = TestDb.open();
        // One Lunch two days back, two Lunch foods and one Dinner yesterday. Only Lunch days are
        // expected, which gives two day rows.
        long day = 24 * 60 * 60 * 1000L;
        Date yesterday = new Date(System.currentTimeMillis() - day);
        session.getMyMealDao().insert(new MyMeal(null, new Date(yesterday.getTime() - day), "Lunch", "Rice", "1 cups", null));
        session.getMyMealDao().insert(new MyMeal(null, yesterday, "Lunch", "Bagel", "1 each", null));
        session.getMyMealDao().insert(new MyMeal(null, yesterday, "Lunch", "Tea", "2 cups", null));
        session.getMyMealDao().insert(new MyMeal(null, yesterday, "Dinner", "Pizza", "1 each", null));
        // Position 1 opens Lunch.
        MealLogActivity meal = meal(1);
        FoodPreviousListActivity previous = open(meal, R.id.previousFoodLayout, FoodPreviousListActivity.class);

        assertEquals(2, ((ListView) previous.findViewById(android.R.id.list)).getAdapter().getCount());
        // Row 1 is yesterday. Its date is in the id view and its foods, one per line, are in the
        // name view.
        assertEquals(new SimpleDateFormat("EEE MMM dd, yyyy").format(yesterday), text(row(previous, 1), R.id.food_item_id));
        assertEquals("Bagel (1 each)\nTea (2 cups)", text(row(previous, 1), R.id.food_item_name));
        // Ticking a day opens no amount dialog; every food of that day comes back with its logged
        // amount.
        click(row(previous, 1), R.id.selected);
        assertEquals(Map.of("Bagel", "1 each", "Tea", "2 cups"), done(previous, "FoodPreviousMapKey"));
        Screens.returnResult(previous, meal);
        assertEquals("Bagel", ((ListView) meal.findViewById(R.id.meal_list)).getAdapter().getItem(0));
    }

    @Test
    public void browseListsFoodsInLetterSectionsAndHandsBackTheTickedOnes() {
        MealLogActivity meal = meal(2);
        FoodListActivity browse = open(meal, R.id.browseFoodLayout, FoodListActivity.class);
        search(browse, "b");
        // With "b", the first row opens section B and shows its header, and the second row in the
        // same section hides it.
        assertEquals(List.of("B", View.VISIBLE, View.GONE), List.of(text(row(browse, 0), R.id.listCat),
                row(browse, 0).findViewById(R.id.dataHeader).getVisibility(), row(browse, 1).findViewById(R.id.dataHeader).getVisibility()));
        search(browse, "app");
        // A prefix search lists both matching foods in name order.
        assertEquals(List.of("Apples", "Applesauce"), List.of(text(row(browse, 0), R.id.food_item_name), text(row(browse, 1), R.id.food_item_name)));
        tick(browse, 0, "2");
        // The empty amount is refused with a toast and its tick is cleared, so Applesauce is left
        // out of the result.
        tick(browse, 1, "");
        assertEquals("Please enter the amount of food", ShadowToast.getTextOfLatestToast());

        // The confirmed amount is shown on the row.
        assertEquals("2 cups", text(row(browse, 0), R.id.food_item_qty));
        assertFalse(((CheckBox) row(browse, 1).findViewById(R.id.selected)).isChecked());
        assertEquals(Map.of("Apples", "2 cups"), done(browse, "FoodListIdsKey"));
        Screens.returnResult(browse, meal);
        assertEquals("Apples", ((ListView) meal.findViewById(R.id.meal_list)).getAdapter().getItem(0));
    }

    @Test
    public void browseStarStaysAsSetAndCancelLeavesTheFoodOut() {
        FoodListActivity browse = open(meal(3), R.id.browseFoodLayout, FoodListActivity.class);
        search(browse, "apples");
        // The star is set while the list is filtered. Clearing and repeating the search rebuilds
        // the rows, which must still show it.
        click(row(browse, 0), R.id.is_favorite_image);
        search(browse, "");
        search(browse, "apples");
        tick(browse, 0, null);

        assertTrue(((CheckBox) row(browse, 0).findViewById(R.id.is_favorite)).isChecked());
        // Exactly one food in the database is a favourite, so the star saved only Apples.
        assertEquals(1, TestDb.open().getFoodItemDao().queryBuilder().where(FoodItemDao.Properties.Favorite.eq(true)).count());
        assertFalse(((CheckBox) row(browse, 0).findViewById(R.id.selected)).isChecked());
        // After Cancel the map is empty, not missing.
        assertEquals(Map.of(), done(browse, "FoodListIdsKey"));
    }

    @Test
    public void addCreatesAFoodByNameAndAnEmptyNameNothing() {
        FoodListActivity browse = open(meal(0), R.id.browseFoodLayout, FoodListActivity.class);
        // The count is taken after the screen opened, so only the adds below change it.
        long foods = TestDb.open().getFoodItemDao().count();
        // Two rounds of the add dialog: a name, then an empty name, which must add nothing.
        for (String name : new String[] {"kiwi fruit", ""}) {
            click(browse, R.id.add_food_item);
            ((EditText) shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getView()).setText(name);
            Screens.answerDialog(Screens.YES);
        }

        assertEquals(foods + 1, TestDb.open().getFoodItemDao().count());
        search(browse, "kiwi");
        // The stored name starts with a capital letter.
        assertEquals("Kiwi fruit", text(row(browse, 0), R.id.food_item_name));
    }

    @Test
    public void browseListClearedByANullFilterShowsAFoodAddedToIt() {
        FoodListActivity browse = open(meal(0), R.id.browseFoodLayout, FoodListActivity.class);
        ListView list = browse.findViewById(android.R.id.list);
        CheckableFavoriteAdapter adapter = (CheckableFavoriteAdapter) list.getAdapter();
        // This is the full list count, taken before any search.
        int foods = adapter.getCount();
        search(browse, "kiwi");
        // A null constraint is expected to bring back the whole list, so one added food makes the
        // count foods + 1.
        adapter.getFilter().filter(null);
        TestDb.idle();
        adapter.addItem(new FoodItem(null, "Kiwi", false, "", "", false));
        // The list is told of the new row, so its count agrees with the adapter's.
        assertEquals(foods + 1, list.getCount());
    }

    @Test
    public void favouritesSearchByNameAndSkipFoodsWithoutAmount() {
        // Three favourites, so the search below has others to leave out.
        favourite(TestDb.open(), "Apples", "Bagel", "Tea");
        FoodFavoritesListActivity favourites = open(meal(0), R.id.favouriteFoodLayout, FoodFavoritesListActivity.class);
        // "ba" narrows the three favourites to Bagel.
        search(favourites, "ba");
        assertEquals(1, ((ListView) favourites.findViewById(android.R.id.list)).getAdapter().getCount());
        assertEquals("Bagel", text(row(favourites, 0), R.id.food_item_name));
        search(favourites, "");
        // With the search cleared, row 1 is Bagel, whose amount 1 comes back as "1 cups".
        tick(favourites, 1, "1");
        // The dialog count is taken before rebinding; a rebind must not open another amount
        // dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();
        ListView list = favourites.findViewById(android.R.id.list);
        // A row scrolled into view binds the ticked food onto an unticked row.
        list.getAdapter().getView(1, row(favourites, 2), list);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        ((CheckBox) row(favourites, 0).findViewById(R.id.selected)).performClick();
        ShadowAlertDialog.getLatestDialog().onBackPressed();

        assertEquals(Map.of("Bagel", "1 cups"), done(favourites, "FoodFavouritesIdsKey"));
    }

    @Test
    public void logItRefusesAFutureTimeAndSavesNothingWithoutFoods() {
        MealLogActivity meal = meal(2);
        TextView date = meal.findViewById(R.id.logDate);
        String today = date.getText().toString();
        // The date view's text is what gets saved, so tomorrow's formatted date is enough to make
        // the save refused.
        date.setText(new SimpleDateFormat("EEE MMM dd, yyyy").format(new Date(System.currentTimeMillis() + 24 * 60 * 60 * 1000L)));
        click(meal, R.id.ok_button);
        assertEquals("Please enter a date that is not in the future", ShadowToast.getTextOfLatestToast());
        // A refused save starts nothing, so the meal screen stays open for the user to correct.
        assertNull(shadowOf(meal).getNextStartedActivity());
        date.setText(today);
        // With no foods picked, Log It still goes to My Log but writes no session.
        click(meal, R.id.ok_button);

        follow(meal, MyLogActivity.class);
        assertEquals(0, TestDb.open().getLogSessionDao().count());
    }
}
