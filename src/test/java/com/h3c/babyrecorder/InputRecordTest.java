package com.h3c.babyrecorder;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.h3c.babyrecorder.beans.Baby;
import com.h3c.babyrecorder.beans.BaseAction;
import com.h3c.babyrecorder.beans.Diaper;
import com.h3c.babyrecorder.beans.Food;
import com.h3c.babyrecorder.beans.HeightAndWeight;
import com.h3c.babyrecorder.beans.Sleep;
import com.h3c.babyrecorder.db.DBHelper;
import com.h3c.babyrecorder.db.DiaperDBHelper;
import com.h3c.babyrecorder.db.FoodDBHelper;
import com.h3c.babyrecorder.db.HeightAndWeightDBHelper;
import com.h3c.babyrecorder.db.SleepDBHelper;
import com.h3c.babyrecorder.providers.DataProviders;
import com.h3c.babyrecorder.utils.DateHelper;
import com.h3c.babyrecorder.views.recorder.InputRecordActivity;
import com.h3c.babyrecorder.views.widgets.TimePicker;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.temporal.ChronoUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 5 to 8, recording and editing a feeding, diaper, sleep and growth, and job 14's counter for a
 * new diaper.
 */
public class InputRecordTest extends AppTestCase {

    /**
     * Title rows of the screen's first three inputs, which are tapped to edit them; each kind of
     * record gives them its own meaning, such as start and end time for a sleep.
     */
    private static final int ROW1 = R.id.root_input_record_input1_title;
    private static final int ROW2 = R.id.root_input_record_input2_title;
    private static final int ROW3 = R.id.root_input_record_input3_title;

    /** Inserts run at once, so a refused save can't pass for one still on its way. */
    @Before
    public void insertAtOnce() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    private static Baby mia() throws Exception {
        return storeBaby("Mia", LocalDate.now().minusMonths(6));
    }

    private static InputRecordActivity open(int type) {
        return Robolectric.buildActivity(InputRecordActivity.class, new Intent().putExtra("CONTENT_TYPE", type)).setup().get();
    }

    /** The edit screen for action, opened as the records tab opens it. */
    private static ActivityController<InputRecordActivity> edit(BaseAction action) {
        // A bare activity acts as the caller so that the intent launchActivity starts can be
        // captured and replayed.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        InputRecordActivity.launchActivity(from, action);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(InputRecordActivity.class, intent).setup();
    }

    private static void click(InputRecordActivity screen, int id) {
        click(screen.findViewById(id));
    }

    private static String text(InputRecordActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void ok(Dialog dialog) {
        click(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));
    }


    /**
     * Opens the duration dialog of the row, sets the custom TimePicker held as the first child of
     * the dialog's custom frame, and confirms.
     */
    private static void pickDuration(InputRecordActivity screen, int row, int minute, int second) {
        click(screen, row);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TimePicker picker = (TimePicker) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
        picker.setCurrentMinute(minute);
        picker.setCurrentSecond(second);
        ok(dialog);
    }

    /**
     * Tapping the row is expected to bring up its EditText, which then receives the text.
     */
    private static void type(InputRecordActivity screen, int row, int field, String text) {
        click(screen, row);
        ((EditText) screen.findViewById(field)).setText(text);
    }

    private static void done(InputRecordActivity screen) {
        shadowOf(screen).clickMenuItem(R.id.btn_input_record_done);
    }

    /**
     * Presses done and runs the pending main-looper work, then expects the message toast with the
     * screen still open.
     */
    private static void refused(InputRecordActivity screen, int message) throws Exception {
        done(screen);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(message), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    /**
     * Presses done and waits for the screen to finish, which is taken as the sign that the record
     * was stored.
     */
    private static void saved(InputRecordActivity screen) throws Exception {
        done(screen);
        waitFor(screen::isFinishing);
    }

    @Test
    public void feedingsSaveBreastTotalAndSupplementsAndRefuseFormulaWithoutIntake() throws Exception {
        Baby baby = mia();
        InputRecordActivity formula = open(InputRecordActivity.CONTENT_TYPE_FOOD);
        // The third food menu item must be refused with noIntakeInput while no intake is entered.
        click(formula, R.id.menu_input_record_food3);
        refused(formula, R.string.noIntakeInput);

        InputRecordActivity breast = open(InputRecordActivity.CONTENT_TYPE_FOOD);
        // 5:07 plus 3:20 is 8:27, that is 507 seconds. The third row shows the total, and the
        // record stores 507000 ms.
        pickDuration(breast, ROW1, 5, 7);
        pickDuration(breast, ROW2, 3, 20);
        assertEquals("08:27", text(breast, R.id.tv_input_record_input3_content));
        saved(breast);
        Food food = FoodDBHelper.getLastData(baby.id);
        assertEquals(Food.TYPE_MUM, food.getType());
        assertEquals((8 * 60 + 27) * 1000L, food.getMumBreastTotalTime());

        InputRecordActivity supplement = open(InputRecordActivity.CONTENT_TYPE_FOOD);
        // The fourth menu item stores a supplement. Its choice dialog takes several items, and
        // picking 0 and 2 is expected to store their names joined by |.
        click(supplement, R.id.menu_input_record_food4);
        click(supplement, ROW2);
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(choice).clickOnItem(0);
        shadowOf(choice).clickOnItem(2);
        ok(choice);
        type(supplement, ROW3, R.id.et_input_record_input3_content, "half a bowl");
        saved(supplement);
        String[] names = supplement.getResources().getStringArray(R.array.food_supplement_arr);
        food = FoodDBHelper.getLastData(baby.id);
        assertEquals(Food.TYPE_FOOD_SUPPLEMENT, food.getType());
        assertEquals(names[0] + "|" + names[2], food.getFoodSupplementType());
        assertEquals("half a bowl", food.getRemark());
    }

    @Test
    public void diaperNeedsATypeAndSavesTheChosenOne() throws Exception {
        Baby baby = mia();
        InputRecordActivity diaper = open(InputRecordActivity.CONTENT_TYPE_DIAPER);
        // A diaper with no type chosen is refused.
        refused(diaper, R.string.diaperNeedType);

        click(diaper, ROW2);
        // Item 1 in the type list is expected to be stored as type 2.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        saved(diaper);
        assertEquals(2, DiaperDBHelper.getLastData(baby.id).type);
    }

    @Test
    public void sleepEndMustFollowStartAndAnUnendedSleepIsReopenedToEndIt() throws Exception {
        Baby baby = mia();
        InputRecordActivity sleep = open(InputRecordActivity.CONTENT_TYPE_SLEEP);
        // An end time of 00:00 today comes before the start, so it is rejected and the end row
        // keeps notYet. Saving then stores a sleep whose end time is 0.
        click(sleep, ROW2);
        pickTime(0, 0);
        assertEquals(sleep.getString(R.string.endTimeNeedBig), ShadowToast.getTextOfLatestToast());
        assertEquals(sleep.getString(R.string.notYet), text(sleep, R.id.tv_input_record_input2_content));
        saved(sleep);
        Sleep unended = SleepDBHelper.getLastData(baby.id);
        assertEquals(0, unended.getEndTime());

        // Loading the last sleep into DataProviders lets the next new sleep screen end the open
        // sleep instead of adding a row; the id and count checks prove it.
        DataProviders.getLastSleepRecord(baby.id);
        InputRecordActivity again = open(InputRecordActivity.CONTENT_TYPE_SLEEP);
        click(again, ROW2);
        pickTime(23, 59);
        saved(again);
        Sleep ended = SleepDBHelper.getLastData(baby.id);
        assertEquals(unended.getId(), ended.getId());
        assertEquals(DateHelper.getTimeByHourAndMinute(23, 59), ended.getEndTime());
        assertEquals(1, DBHelper.getInstance().getSleepDao().count());
    }

    @Test
    public void editingAnEarlierDaysRecordKeepsThatRecordOnItsDay() throws Exception {
        Baby baby = mia();
        // An unended sleep from an hour ago is made the last sleep, so editing an older sleep must
        // leave it untouched.
        SleepDBHelper.insertData(new Sleep("ongoing", System.currentTimeMillis() - 3600000, baby.id, 0));
        DataProviders.getLastSleepRecord(baby.id);
        LocalDateTime earlier = LocalDate.now().minusDays(3).atTime(10, 0);
        // The older sleep ran from 10:00 to 11:30 three days back. The times picked below must
        // stay on that day and not move to today.
        InputRecordActivity sleep = edit(new Sleep("older", at(earlier), baby.id, at(earlier.plusMinutes(90)))).get();
        assertEquals("10:00", text(sleep, R.id.tv_input_record_input1_content));
        assertEquals("11:30", text(sleep, R.id.tv_input_record_input2_content));
        click(sleep, ROW1);
        pickTime(9, 30);
        click(sleep, ROW2);
        pickTime(12, 0);
        saved(sleep);
        Sleep older = DBHelper.getInstance().getSleepDao().load("older");
        assertEquals(at(earlier.withHour(9).withMinute(30)), older.getStartTime());
        assertEquals(at(earlier.withHour(12)), older.getEndTime());
        assertEquals(0, DBHelper.getInstance().getSleepDao().load("ongoing").getEndTime());

        InputRecordActivity diaper = edit(new Diaper("d", at(earlier), baby.id, Diaper.WET)).get();
        click(diaper, ROW1);
        pickTime(8, 15);
        saved(diaper);
        // The edited diaper keeps its earlier day, with only the clock time changed.
        assertEquals(at(earlier.withHour(8).withMinute(15)), DiaperDBHelper.getLastData(baby.id).getRecordDate());

        InputRecordActivity food = edit(new Food("f", at(earlier), baby.id, Food.TYPE_FORMULA_MILK, "120", null, 0, 0, 0, null)).get();
        click(food, ROW1);
        pickTime(7, 45);
        saved(food);
        assertEquals(at(earlier.withHour(7).withMinute(45)), FoodDBHelper.getLastData(baby.id).getTime());
    }

    @Test
    public void anEditScreenRecreatedWithoutItsRecordCloses() throws Exception {
        Baby baby = mia();
        // The edit screen first shows the wet diaper's type; after recreate the screen is expected
        // to finish at once.
        ActivityController<InputRecordActivity> diaper = edit(new Diaper("d", System.currentTimeMillis(), baby.id, Diaper.WET));
        assertEquals(diaper.get().getString(R.string.diaperTypeWet), text(diaper.get(), R.id.tv_input_record_input2_content));

        diaper.recreate();
        assertTrue(diaper.get().isFinishing());
    }

    @Test
    public void growthNeedsBothValuesSavesThePickedDateAndShowsTheAdToNonVipOnly() throws Exception {
        Baby baby = mia();
        InputRecordActivity growth = open(InputRecordActivity.CONTENT_TYPE_HEIGHT_AND_WEIGHT);
        // The ad image shows because isVIP starts false.
        assertEquals(View.VISIBLE, growth.findViewById(R.id.iv_input_record_ad).getVisibility());
        click(growth, ROW1);
        // Month 0 is January, matching month 1 in the check below; after the date, the screen
        // opens a time picker that is answered with 07:30.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2025, 0, 15);
        ok(date);
        pickTime(7, 30);
        type(growth, ROW2, R.id.et_input_record_input2_content, "70");
        // Height alone, without a weight, is refused.
        refused(growth, R.string.noHeightOrWeight);

        click(growth, ROW3);
        type(growth, ROW3, R.id.et_input_record_input3_content, "9");
        saved(growth);
        HeightAndWeight record = HeightAndWeightDBHelper.getLastData(baby.id);
        // Truncating to minutes compares only the picked date and time.
        assertEquals(LocalDateTime.of(2025, 1, 15, 7, 30),
                DateHelper.toLocalDateTime(record.getRecordDate()).truncatedTo(ChronoUnit.MINUTES));
        assertEquals(70f, record.getHeight(), 0f);
        assertEquals(9f, record.getWeight(), 0f);

        // Turning VIP on hides the ad on a new screen.
        DataProviders.isVIP = true;
        InputRecordActivity vip = open(InputRecordActivity.CONTENT_TYPE_HEIGHT_AND_WEIGHT);
        assertEquals(View.GONE, vip.findViewById(R.id.iv_input_record_ad).getVisibility());
    }

    @Test
    public void openingANewDiaperRecordIsCounted() throws Exception {
        mia();
        // The count is read before the screen opens, and the wait allows for the report to arrive
        // after the screen is up.
        int before = API.count("abt_new_diaper");
        open(InputRecordActivity.CONTENT_TYPE_DIAPER);
        waitFor(() -> API.count("abt_new_diaper") == before + 1);
    }
}
