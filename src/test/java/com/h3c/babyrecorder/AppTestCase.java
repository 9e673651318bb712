package com.h3c.babyrecorder;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.h3c.babyrecorder.beans.Baby;
import com.h3c.babyrecorder.db.DBHelper;
import com.h3c.babyrecorder.providers.BabyProvider;
import com.h3c.babyrecorder.providers.DataProviders;
import com.h3c.babyrecorder.providers.SharedPreferenceProvider;
import com.h3c.babyrecorder.stubs.ApiStandIn;
import com.h3c.babyrecorder.views.LoadingActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.plugins.RxJavaPlugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric with the API stand-in up. The app keeps its singletons (database,
 * preferences, babies, caches, EventBus) in static fields, which outlive one test in Robolectric's
 * sandbox, so each test starts them afresh on its own application.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected static final ApiStandIn API = ApiStandIn.start();

    @Before
    public void freshApp() throws Exception {
        SharedPreferenceProvider.getInstance().userSP = null;
        SharedPreferenceProvider.getInstance().appSP = null;
        // The old database is closed before initData runs again for this test's application.
        DBHelper.getInstance().getBabyDao().getDatabase().close();
        call(DBHelper.getInstance(), "initData");
        call(BabyProvider.getInstance(), "initData");
        // Each test starts in review mode, not VIP, with no cached last records; tests change
        // these flags themselves.
        DataProviders.isReview = true;
        DataProviders.isVIP = false;
        DataProviders.gLastFood = null;
        DataProviders.gLastDiaper = null;
        DataProviders.gLastSleep = null;
        DataProviders.gLastHeightAndWeight = null;
        setStatic(DataProviders.class, "gADs", null);
        // Clearing the instance behind EventBus.getDefault() drops the subscribers that activities
        // of an earlier test registered.
        setStatic(EventBus.class, "defaultInstance", null);
    }

    @After
    public void idleMainLooper() {
        // ButterKnife re-enables clicks through a post on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        // Undoes the scheduler handlers set by startApp and by InputRecordTest's @Before.
        RxJavaPlugins.reset();
    }

    /**
     * Finds only a method declared on the target's own class that takes no arguments.
     */
    private static void call(Object target, String method) throws Exception {
        Method m = target.getClass().getDeclaredMethod(method);
        m.setAccessible(true);
        m.invoke(target);
    }

    protected static void setStatic(Class<?> cls, String field, Object value) throws Exception {
        Field f = cls.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Runs the main looper, letting io work and server answers arrive, until done or 10 s pass. */
    protected static void waitFor(Callable<Boolean> done) throws Exception {
        // The deadline is checked only after done fails, so done is always called at least once.
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            // The sleep lets io threads and server answers run. Each round moves the looper clock
            // 100 ms, so a 3 s delay comes due after about 30 rounds.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The timestamp of a local date and time. */
    protected static long at(LocalDateTime time) {
        return com.h3c.babyrecorder.utils.DateHelper.localDateTimeToTimestamp(time);
    }

    /** A baby stored through BabyProvider, as CreateBabyActivity stores one; it becomes current. */
    protected static Baby storeBaby(String name, LocalDate birthday) throws Exception {
        final Baby baby = new Baby();
        baby.name = name;
        baby.birthday = com.h3c.babyrecorder.utils.DateHelper.localDateToTimestamp(birthday);
        BabyProvider.getInstance().addBaby(baby);
        waitFor(() -> DBHelper.getInstance().getBabyDao().load(baby.id) != null);
        return baby;
    }

    /** The app's start: LoadingActivity, past its 3 s splash, to the intent that it starts. */
    protected static Intent startApp() throws Exception {
        // Rx timers run on the computation scheduler. Mapping it to the main thread puts the
        // splash delay on the looper that waitFor advances.
        RxJavaPlugins.setComputationSchedulerHandler(s -> AndroidSchedulers.mainThread());
        final Activity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        final Intent[] next = new Intent[1];
        // getNextStartedActivity takes the intent off the queue, so it is kept in next[0]. The
        // one-slot array exists because a lambda cannot assign a local.
        waitFor(() -> (next[0] = shadowOf(loading).getNextStartedActivity()) != null);
        assertTrue(loading.isFinishing());
        return next[0];
    }

    /** Opens the activity that `from` started last, checking its class. */
    protected static <T extends Activity> T opened(Activity from, Class<T> cls) {
        // Takes the intent off the queue; if from started nothing, intent is null and this throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The row at position of a RecyclerView, scrolled into view. */
    protected static View row(RecyclerView list, int position) {
        // After scrolling, the looper is idled so the row gets laid out;
        // findViewHolderForAdapterPosition gives null for a position that is not attached.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Clicks view, then lets ButterKnife's debouncer take clicks again. */
    protected static void click(View view) {
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the time picker that is showing with hour:minute. */
    protected static void pickTime(int hour, int minute) {
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** The texts of the shown TextViews under view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that is not VISIBLE hides its whole subtree, even children marked visible.
        // TextViews with empty text are skipped.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
