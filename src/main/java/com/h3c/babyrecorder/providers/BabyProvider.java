/*
 * Keeps every baby loaded from the database in memory, keyed by id, and tracks which one is
 * current. The singleton loads the list and the last chosen id once, on the first getInstance
 * call. setCurrentBaby persists the choice and announces it on the EventBus. addBaby updates
 * memory at once and writes to the database in the background.
 */
package com.h3c.babyrecorder.providers;

import android.text.TextUtils;

import com.h3c.babyrecorder.beans.Baby;
import com.h3c.babyrecorder.db.DBHelper;
import com.h3c.babyrecorder.events.SwitchBabyEvent;

import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BabyProvider {

    private static final class HolderClass {
        private static final BabyProvider INSTANCE = new BabyProvider();
    }

    private HashMap<String, Baby> mBabies = new HashMap<>(2, 2.0f);
    private String mCurrentBabyId;

    private BabyProvider() {
        initData();
    }

    public List<Baby> getAllBabies() {
        return new ArrayList<>(mBabies.values());
    }

    public static BabyProvider getInstance() {
        return HolderClass.INSTANCE;
    }

    /**
     * The stored id may name a baby that is no longer in the database; in that case getBaby falls
     * back to another baby.
     */
    private void initData() {
        mCurrentBabyId = SharedPreferenceProvider.getInstance().getAppSPString(
                "LAST_BABY_ID", null);

        List<Baby> babies = DBHelper.getInstance().getBabyDao().loadAll();
        mBabies.clear();
        for (Baby baby : babies) {
            mBabies.put(baby.id, baby);
        }
    }

    public Baby getBaby() {
        if (mBabies == null || mBabies.size() < 1)
            return null;

        // When the id is unset or unknown, the first value in HashMap iteration order is taken,
        // which need not be the first baby added. The new id is kept only in memory: it is neither
        // written to preferences nor posted as an event.
        Baby baby = getBabyById(mCurrentBabyId);
        if (baby == null) {
            baby = mBabies.values().iterator().next();
            mCurrentBabyId = baby.id;
        }
        return baby;
    }

    public Baby getBabyById(String id) {
        // Null, empty and unknown ids all return null.
        if (!TextUtils.isEmpty(id) && mBabies.containsKey(id))
            return mBabies.get(id);
        return null;
    }

    public void setCurrentBaby(Baby baby) {
        if (baby != null) {
            mCurrentBabyId = baby.id;
            SharedPreferenceProvider.getInstance().putAppSPString("LAST_BABY_ID", mCurrentBabyId);
            EventBus.getDefault().post(new SwitchBabyEvent(baby));
        }
    }

    public String getCurrentBabyId() {
        return mCurrentBabyId;
    }

    public void addBaby(Baby baby) {
        if (baby != null) {
            // The map and the current id change before the insert runs, so getBaby sees the new
            // baby even while the database write is still pending on the io scheduler.
            mBabies.put(baby.id, baby);
            setCurrentBaby(baby);

            Single.just(baby)
                    .map(new Function<Baby, Object>() {

                        @Override
                        public Object apply(@io.reactivex.annotations.NonNull Baby baby) throws Exception {
                            DBHelper.getInstance().getBabyDao().insert(baby);
                            return baby;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .subscribe();
        }
    }
}
