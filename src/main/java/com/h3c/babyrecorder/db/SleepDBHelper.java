/*
 * Static access to Sleep rows through the shared DBHelper session. Saves post a SaveActionEvent,
 * which clears DataProviders.gLastSleep. Deletes clear it directly before posting an event with no
 * action.
 */
package com.h3c.babyrecorder.db;

import android.text.format.DateUtils;

import com.h3c.babyrecorder.beans.Sleep;
import com.h3c.babyrecorder.events.SaveActionEvent;
import com.h3c.babyrecorder.gen.SleepDao;
import com.h3c.babyrecorder.providers.DataProviders;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SleepDBHelper {

    /**
     * Success means insertOrReplace returned a positive row id; a failed save posts nothing.
     */
    public static boolean insertData(Sleep sleep) {
        boolean result = DBHelper.getInstance().getSleepDao().insertOrReplace(sleep) > 0;
        if (result) {
            EventBus.getDefault().post(new SaveActionEvent(sleep));
        }
        return result;
    }

    /**
     * Ordering is by recordDate, which Sleep also uses as its start time, so the sleep that
     * started most recently comes back, or null.
     */
    public static Sleep getLastData(String babyId){
        return DBHelper.getInstance().getSleepDao().queryBuilder().where(SleepDao.Properties.BabyId.eq(babyId)).
                orderDesc(SleepDao.Properties.RecordDate).limit(1).unique();
    }

    /**
     * The window is half-open on recordDate only, so a sleep that starts before startTime but ends
     * inside the day is not returned.
     */
    public static List<Sleep> getDataByDay(String babyId,long startTime){
        return DBHelper.getInstance().getSleepDao().queryBuilder().where(
                SleepDao.Properties.BabyId.eq(babyId)).where(SleepDao.Properties.RecordDate.ge(startTime)).
                where(SleepDao.Properties.RecordDate.lt(startTime+DateUtils.DAY_IN_MILLIS)).list();
    }

    public static void delete(String id) {
        DBHelper.getInstance().getSleepDao().deleteByKey(id);
        DataProviders.gLastSleep = null;
        EventBus.getDefault().post(new SaveActionEvent(null));
    }
}
