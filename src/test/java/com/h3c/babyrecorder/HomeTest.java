/*
 * Builds MainActivity over babies and records stored straight through the DB helpers, and checks
 * what the home list shows. That covers the current baby's name and age, the food, diaper, sleep
 * and growth cards at positions 0 to 3, the wording of elapsed time, an ad entry, the
 * once-a-minute refresh that stops with the activity, and the alarm icons that hand a time to the
 * system clock. It also drives BabiesSettingActivity: switching babies from the header, and the
 * add row, which opens a refused unlock dialog for non-VIP users and CreateBabyActivity with back
 * enabled for VIP users.
 */
package com.h3c.babyrecorder;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.AlarmClock;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.h3c.babyrecorder.beans.ADBean;
import com.h3c.babyrecorder.beans.Baby;
import com.h3c.babyrecorder.beans.Diaper;
import com.h3c.babyrecorder.beans.Food;
import com.h3c.babyrecorder.beans.HeightAndWeight;
import com.h3c.babyrecorder.beans.Sleep;
import com.h3c.babyrecorder.db.DiaperDBHelper;
import com.h3c.babyrecorder.db.FoodDBHelper;
import com.h3c.babyrecorder.db.HeightAndWeightDBHelper;
import com.h3c.babyrecorder.db.SleepDBHelper;
import com.h3c.babyrecorder.network.THNetworkHelper;
import com.h3c.babyrecorder.providers.BabyProvider;
import com.h3c.babyrecorder.providers.DataProviders;
import com.h3c.babyrecorder.providers.SharedPreferenceProvider;
import com.h3c.babyrecorder.stubs.ApiStandIn;
import com.h3c.babyrecorder.utils.DateHelper;
import com.h3c.babyrecorder.views.CreateBabyActivity;
import com.h3c.babyrecorder.views.MainActivity;
import com.h3c.babyrecorder.views.babies.BabiesSettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;

import java.time.Duration;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.not;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 3 home tab, job 4 reminders, job 10 babies (switch, VIP add) and job 11 unlock refused. */
public class HomeTest extends AppTestCase {

    /**
     * Set to 10:00 four days back, so every record below is older than a day and its clock times
     * are known; it is computed once, when the class loads.
     */
    private static final LocalDateTime FOUR_DAYS_AGO = LocalDate.now().minusDays(4).atTime(10, 0);

    /**
     * Scrolls the home list to the position card and returns that row; the assertions below expect
     * food, diaper, sleep and growth at positions 0 to 3.
     */
    private static View card(MainActivity main, int card) {
        return row((RecyclerView) main.findViewById(R.id.rv_homepage), card);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * The alarm icon of the card at the given position.
     */
    private static ImageView alarm(MainActivity main, int card) {
        return (ImageView) card(main, card).findViewById(R.id.iv_alarm_homepage_item);
    }


    @Test
    public void homeTabShowsTheCurrentBabysLastRecordsAndAge() throws Exception {
        // Leo is stored first and gets the newer diaper, and storing Mia afterwards makes her
        // current. The header and cards must therefore show Mia's WET diaper and ignore Leo's more
        // recent DRY one.
        Baby leo = storeBaby("Leo", LocalDate.now().minusMonths(3));
        DiaperDBHelper.insertData(new Diaper("other", at(FOUR_DAYS_AGO.plusDays(1)), leo.id, Diaper.DRY));
        Baby mia = storeBaby("Mia", LocalDate.now().minusMonths(2).minusDays(3));
        FoodDBHelper.insertData(new Food("f", at(FOUR_DAYS_AGO), mia.id, Food.TYPE_FORMULA_MILK, "120", null, 0, 0, 0, null));
        DiaperDBHelper.insertData(new Diaper("d", at(FOUR_DAYS_AGO), mia.id, Diaper.WET));
        SleepDBHelper.insertData(new Sleep("s", at(FOUR_DAYS_AGO), mia.id, at(FOUR_DAYS_AGO.plusMinutes(90))));
        HeightAndWeightDBHelper.insertData(new HeightAndWeight("h", at(FOUR_DAYS_AGO), mia.id, 65.5f, 7000f));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View header = main.findViewById(R.id.btn_baby_homepage);
        int title = R.id.tv_title_homepage_item;

        assertEquals("Mia", text(header, R.id.tv_name_homepage));
        assertEquals(mia.getAge(), text(header, R.id.tv_age_homepage));
        // A formula record of 120 is expected to read with the foodTypeFormulaMum label and an ml
        // unit.
        assertThat(text(card(main, 0), title), containsString(main.getString(R.string.foodTypeFormulaMum) + " 120ml"));
        assertThat(text(card(main, 1), title), containsString(main.getString(R.string.diaperTypeWet)));
        assertThat(text(card(main, 1), title), not(containsString(main.getString(R.string.diaperTypeDry))));
        // The sleep card shows start and end clock times: 10:00 plus 90 minutes gives 11:30.
        assertThat(text(card(main, 2), title), containsString("10:00-11:30"));
        // A height of 65.5 is expected to appear as 65cm, and the weight of 7000 as 7000g.
        assertThat(text(card(main, 3), title), containsString("65cm 7000g"));
    }

    @Test
    public void foodCardCountsWholeDaysThenTheHoursLeft() throws Exception {
        Baby mia = storeBaby("Mia", LocalDate.now().minusMonths(2));
        // Fed 2 days and 11 hours ago, which the card must show as whole days followed by the
        // remaining hours.
        LocalDateTime fed = LocalDateTime.now().minusDays(2).minusHours(11);
        FoodDBHelper.insertData(new Food("f", at(fed), mia.id, Food.TYPE_FORMULA_MILK, "120", null, 0, 0, 0, null));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertThat(text(card(main, 0), R.id.tv_title_homepage_item), containsString("2 d 11 h ago"));
    }

    @Test
    public void distanceSplitsWholeDaysFromTheMomentsNotTheirDates() {
        // 23:00 to 150 minutes later crosses midnight but is still 150 minutes, read as 2 h 30
        // min; the trailing space is part of the expected text.
        LocalDateTime night = LocalDateTime.of(2026, 6, 10, 23, 0);
        assertEquals("2 h 30 min ", DateHelper.distanceTime(at(night), at(night.plusMinutes(150)), false, false));
        // Two moments 3 minutes apart read as Just now on the homepage.
        assertEquals("Just now", DateHelper.distanceTimeHomepage(at(night.plusMinutes(61)), at(night.plusMinutes(58))));
        // The two moments are one month, nine days and one hour apart; the wording keeps months
        // and days and drops the leftover hour, giving 1 mo 9 d ago.
        assertEquals("1 mo 9 d ago", DateHelper.distanceTimeHomepage(
                at(LocalDateTime.of(2027, 1, 19, 9, 0)), at(LocalDateTime.of(2026, 12, 10, 8, 0))));
    }

    @Test
    public void aBannerlessAdAddsNoRowAndARecycledCardDropsTheOldTitle() throws Exception {
        Baby mia = storeBaby("Mia", LocalDate.now().minusMonths(2));
        FoodDBHelper.insertData(new Food("f", at(FOUR_DAYS_AGO), mia.id, Food.TYPE_FORMULA_MILK, "120", null, 0, 0, 0, null));
        // The ad carries an empty Banner and isReview is off. The list is then expected to count 6
        // items, and its first row still shows the addFoodRecord text.
        ADBean ad = new ADBean();
        ad.bottom_banner = new ADBean.Banner();
        setStatic(DataProviders.class, "gADs", ad);
        DataProviders.isReview = false;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.rv_homepage);
        assertEquals(6, list.getAdapter().getItemCount());
        assertTrue(texts(row(list, 0)).contains(main.getString(R.string.addFoodRecord)));

        // A single holder is bound to the food card and then to position 4. The title it showed
        // the first time must end up GONE, since a recycled holder keeps its views.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, 0);
        list.getAdapter().bindViewHolder(holder, 4);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.tv_title_homepage_item).getVisibility());
    }

    @Test
    public void theMinuteRefreshEndsWithTheHomeView() throws Exception {
        storeBaby("Mia", LocalDate.now().minusMonths(2));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // A one-element array lets the anonymous observer count its onChanged calls.
        int[] refreshes = new int[1];
        ((RecyclerView) controller.get().findViewById(R.id.rv_homepage)).getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                refreshes[0]++;
            }
        });
        // One minute of looper time must give exactly one refresh of the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals(1, refreshes[0]);

        // After destroy, three more minutes must add no refresh, so the repeating refresh ends
        // with the activity.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        assertEquals(1, refreshes[0]);
    }

    @Test
    public void foodAlarmNeedsALaterTimeIsHandedToTheClockAndThenToastsTimeLeft() throws Exception {
        // The food alarm time is stored in the user preferences under this key, which ends with
        // the baby's id.
        String key = "ALARM_FOOD_" + storeBaby("Mia", LocalDate.now().minusMonths(2)).id;
        SharedPreferences prefs = SharedPreferenceProvider.getInstance().getUserSP();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        click(alarm(main, 0));
        // Midnight today is already past, so the alarm is refused with a toast and nothing is
        // stored.
        pickTime(0, 0);
        assertEquals(main.getString(R.string.setTimeNeedBigNow), ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.contains(key));

        click(alarm(main, 0));
        pickTime(23, 59);
        // Both sides are divided by 60000, so only the minute of the stored time has to match.
        assertEquals(at(LocalDate.now().atTime(23, 59)) / 60000, prefs.getLong(key, 0) / 60000);
        Intent clock = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AlarmClock.ACTION_SET_ALARM, clock.getAction());
        assertEquals(23, clock.getIntExtra(AlarmClock.EXTRA_HOUR, -1));
        assertEquals(59, clock.getIntExtra(AlarmClock.EXTRA_MINUTES, -1));
        // Once an alarm is set, the food card's icon switches to icon_alarm_on.
        assertEquals(R.mipmap.icon_alarm_on, shadowOf(alarm(main, 0).getDrawable()).getCreatedFromResId());

        // With an alarm set, tapping again must open no picker and only toast the time left,
        // ending in the alarmToFood text. Resetting ShadowDialog first keeps an old picker from
        // failing the null check.
        ShadowDialog.reset();
        click(alarm(main, 0));
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(main.getString(R.string.alarmToFood)));

        // The diaper card has its own alarm, so its icon still opens a time picker.
        click(alarm(main, 1));
        assertTrue(ShadowDialog.getLatestDialog() instanceof TimePickerDialog);
    }

    @Test
    public void headerOpensBabiesWhereTappingTheOtherBabySwitchesAndCloses() throws Exception {
        Baby leo = storeBaby("Leo", LocalDate.now().minusMonths(3));
        storeBaby("Mia", LocalDate.now().minusMonths(2));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View header = main.findViewById(R.id.btn_baby_homepage);
        assertEquals("Mia", text(header, R.id.tv_name_homepage));

        click(header);
        BabiesSettingActivity babies = opened(main, BabiesSettingActivity.class);
        // Leo's row is found by his index in getAllBabies, which relies on the rows following that
        // list's order.
        int leoRow = BabyProvider.getInstance().getAllBabies().indexOf(leo);
        click(row((RecyclerView) babies.findViewById(R.id.rv_babies_setting), leoRow));

        assertEquals(leo, BabyProvider.getInstance().getBaby());
        assertTrue(babies.isFinishing());
        // The header of the still-open main screen must already show the baby just picked.
        assertEquals("Leo", text(header, R.id.tv_name_homepage));
    }

    /**
     * Stores one baby, opens the babies screen and taps its last row, which is the add row.
     */
    private static BabiesSettingActivity tapAddRow() throws Exception {
        storeBaby("Mia", LocalDate.now().minusMonths(2));
        BabiesSettingActivity babies = Robolectric.buildActivity(BabiesSettingActivity.class).setup().get();
        RecyclerView list = (RecyclerView) babies.findViewById(R.id.rv_babies_setting);
        click(row(list, list.getAdapter().getItemCount() - 1));
        return babies;
    }

    private static void unlockIsRefused(BabiesSettingActivity babies) throws Exception {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.timehut_dialog_babyid)).setText("123456");
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> babies.getString(R.string.verifyFail).equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Sets the base URL property and clears THNetworkHelper's cached Retrofit and service, so the
     * next request builds them again against url.
     */
    private static void pointApiAt(String url) throws Exception {
        System.setProperty(ApiStandIn.BASE_URL_PROPERTY, url);
        setStatic(THNetworkHelper.class, "sRetrofit", null);
        setStatic(THNetworkHelper.class, "sService", null);
    }

    @Test
    public void addRowForANonVipOpensTheUnlockDialogWhichRefusesTheCode() throws Exception {
        BabiesSettingActivity babies = tapAddRow();
        unlockIsRefused(babies);

        // A refusal must leave VIP off both in memory and in the app preferences, and must start
        // no activity.
        assertFalse(DataProviders.isVIP);
        assertFalse(SharedPreferenceProvider.getInstance().getAppSP().contains("VIP"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void unlockAnsweredWithAServerErrorIsRefusedToo() throws Exception {
        BabiesSettingActivity babies = tapAddRow();
        pointApiAt(API.baseUrl() + "missing/");
        try {
            unlockIsRefused(babies);
        } finally {
            pointApiAt(API.baseUrl());
        }
        assertFalse(DataProviders.isVIP);
    }

    @Test
    public void addRowForAVipOpensCreateBabyWithBack() throws Exception {
        // With isVIP set, the add row skips the unlock dialog and opens CreateBabyActivity.
        DataProviders.isVIP = true;
        CreateBabyActivity create = opened(tapAddRow(), CreateBabyActivity.class);

        assertTrue(create.getIntent().getBooleanExtra("CAN_BACK", false));
        // The CAN_BACK extra is expected to show as DISPLAY_HOME_AS_UP on the action bar.
        assertTrue((create.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
    }
}
