/*
 * Checks the records tab of MainActivity against records stored straight through the diaper, food,
 * sleep and growth database helpers. Each test opens the tab, waits for the list adapter to reach
 * the expected row count, then reads the day's summary views and the rows. It then either switches
 * to another day through the horizontal date strip or removes a row with a long press and its
 * confirm dialog. Clicking a row opens InputRecordActivity with that record's values filled in.
 */
package com.h3c.babyrecorder;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.h3c.babyrecorder.beans.Baby;
import com.h3c.babyrecorder.beans.Diaper;
import com.h3c.babyrecorder.beans.Food;
import com.h3c.babyrecorder.beans.HeightAndWeight;
import com.h3c.babyrecorder.beans.Sleep;
import com.h3c.babyrecorder.db.DBHelper;
import com.h3c.babyrecorder.db.DiaperDBHelper;
import com.h3c.babyrecorder.db.FoodDBHelper;
import com.h3c.babyrecorder.db.HeightAndWeightDBHelper;
import com.h3c.babyrecorder.db.SleepDBHelper;
import com.h3c.babyrecorder.utils.DateHelper;
import com.h3c.babyrecorder.views.MainActivity;
import com.h3c.babyrecorder.views.recorder.InputRecordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.threeten.bp.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 9: the records tab. */
public class RecorderTabTest extends AppTestCase {

    /**
     * Turns a day plus a wall-clock hour and minute into a stored timestamp through DateHelper, so
     * at(today, 0, 1) is one minute past today's midnight.
     */
    private static long at(LocalDate day, int hour, int minute) {
        return DateHelper.localDateTimeToTimestamp(day.atTime(hour, minute));
    }

    /**
     * Builds and sets up a fresh MainActivity, then clicks the second tab button so the records
     * list is the one on screen.
     */
    private MainActivity recordsTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.btn_main_tab_2));
        return main;
    }

    /**
     * Gives null instead of the text when the view is not VISIBLE, so a hidden summary can be told
     * apart from an empty one.
     */
    private static String text(View parent, int id) {
        View view = parent.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : null;
    }

    @Test
    public void showsADayInTimeOrderAndEditsARecord() throws Exception {
        Baby baby = storeBaby("Mia", LocalDate.now().minusMonths(2));
        LocalDate today = LocalDate.now();
        // The diaper at 00:02 is stored before the food at 00:01, so the row order checked below
        // shows the list sorts by time, not by insertion.
        DiaperDBHelper.insertData(new Diaper("d1", at(today, 0, 2), baby.id, Diaper.WET));
        FoodDBHelper.insertData(new Food("f1", at(today, 0, 1), baby.id, Food.TYPE_FORMULA_MILK, "120", null, 0, 0, 0, null));
        // The sleep lies on the previous day, 13:00 to 14:30, so it must stay out of today's list.
        SleepDBHelper.insertData(new Sleep("s1", at(today.minusDays(1), 13, 0), baby.id, at(today.minusDays(1), 14, 30)));

        MainActivity main = recordsTab();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.rv_recorder);
        // Two rows, because only today's food and diaper count.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(text(main.getWindow().getDecorView(), R.id.tv_food_by_bottle_recorder).contains("120"));
        assertTrue(text(main.getWindow().getDecorView(), R.id.tv_diaper_recorder).contains(main.getString(R.string.diaperTypeWet)));
        // The sleep summary is hidden because today has no sleep.
        assertEquals(null, text(main.getWindow().getDecorView(), R.id.tv_sleep_recorder));
        assertEquals("00:01", text(row(list, 0), R.id.tv_time_recorder_item));
        // A formula feed shows its type label followed by the amount with "ml".
        assertEquals(main.getString(R.string.foodTypeFormulaMum) + " 120ml", text(row(list, 0), R.id.tv_content_recorder_item));
        assertEquals(main.getString(R.string.diaperTypeWet), text(row(list, 1), R.id.tv_content_recorder_item));

        RecyclerView days = (RecyclerView) main.findViewById(R.id.rv_horizontal_date_select);
        // Position 12 of the date strip is expected to be the previous day, since after the click
        // only yesterday's sleep remains in the list.
        click(row(days, 12));
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("13:00 - 14:30", text(row(list, 0), R.id.tv_content_recorder_item));
        // The bottle summary hides again because the previous day has no food.
        assertEquals(null, text(main.getWindow().getDecorView(), R.id.tv_food_by_bottle_recorder));

        click(row(list, 0));
        InputRecordActivity edit = opened(main, InputRecordActivity.class);
        assertEquals("14:30", ((TextView) edit.findViewById(R.id.tv_input_record_input2_content)).getText().toString());
        shadowOf(edit).clickMenuItem(R.id.btn_input_record_done);
        // Saving unchanged edits must update the existing sleep, leaving one row with the same end
        // time rather than adding a copy.
        waitFor(edit::isFinishing);
        assertEquals(1, DBHelper.getInstance().getSleepDao().count());
        assertEquals(at(today.minusDays(1), 14, 30), DBHelper.getInstance().getSleepDao().load("s1").getEndTime());
    }

    @Test
    public void longPressDeletesAfterConfirmAndGrowthOpensForEditing() throws Exception {
        Baby baby = storeBaby("Mia", LocalDate.now().minusMonths(2));
        // The growth record at 00:01 sorts before the diaper at 00:02, so row 1 is the diaper to
        // delete.
        HeightAndWeightDBHelper.insertData(new HeightAndWeight("h1", at(LocalDate.now(), 0, 1), baby.id, 65, 7200));
        DiaperDBHelper.insertData(new Diaper("d1", at(LocalDate.now(), 0, 2), baby.id, Diaper.DRY));

        MainActivity main = recordsTab();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.rv_recorder);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // performLongClick returns true only when a listener handled the press.
        assertTrue(row(list, 1).performLongClick());
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        // The row leaves both the adapter and the diaper table once the positive button is
        // clicked.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(0, DBHelper.getInstance().getDiaperDao().count());

        click(row(list, 0));
        InputRecordActivity edit = opened(main, InputRecordActivity.class);
        assertEquals(main.getString(R.string.growthTitle), ((TextView) edit.findViewById(R.id.tv_input_record_title)).getText().toString());
        // Height is shown in cm and weight in grams, each with its unit appended.
        assertEquals("65cm", ((TextView) edit.findViewById(R.id.tv_input_record_input2_content)).getText().toString());
        assertEquals("7200g", ((TextView) edit.findViewById(R.id.tv_input_record_input3_content)).getText().toString());
    }
}
