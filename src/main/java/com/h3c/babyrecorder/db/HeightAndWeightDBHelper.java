/*
 * Works like the other per-type helpers, for height and weight records, and shares the single
 * DaoSession held by DBHelper. Inserts replace any row with the same key. The cached
 * DataProviders.gLastHeightAndWeight is cleared on both successful saves and deletes; on saves
 * this happens through the event constructor.
 */
package com.h3c.babyrecorder.db;

import android.text.format.DateUtils;

import com.h3c.babyrecorder.beans.HeightAndWeight;
import com.h3c.babyrecorder.events.SaveActionEvent;
import com.h3c.babyrecorder.gen.HeightAndWeightDao;
import com.h3c.babyrecorder.providers.DataProviders;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Static access to HeightAndWeight rows through DBHelper.getHeightAndWeightDao(); writes and deletes
 * post SaveActionEvent.
 */
public class HeightAndWeightDBHelper {

    /**
     * Returns true only when insertOrReplace reports a positive row id, and the event is posted in
     * that case alone.
     */
    public static boolean insertData(HeightAndWeight action) {
        boolean result = DBHelper.getInstance().getHeightAndWeightDao().insertOrReplace(action) > 0;
        if (result) {
            EventBus.getDefault().post(new SaveActionEvent(action));
        }
        return result;
    }

    /**
     * Returns the latest record for babyId by recordDate, or null when none exists; limit(1)
     * leaves unique() at most one row.
     */
    public static HeightAndWeight getLastData(String babyId) {
        return DBHelper.getInstance().getHeightAndWeightDao().queryBuilder().where(
                HeightAndWeightDao.Properties.BabyId.eq(babyId)).orderDesc(HeightAndWeightDao.Properties.RecordDate).limit(1).unique();
    }

    /**
     * For a startTime of 0, the window runs to 86,399,999 ms; 86,400,000 falls into the next day.
     */
    public static List<HeightAndWeight> getDataByDay(String babyId, long startTime) {
        // Records with startTime <= recordDate < startTime + one day; startTime is expected to be
        // the start of the day.
        return DBHelper.getInstance().getHeightAndWeightDao().queryBuilder().where(
                HeightAndWeightDao.Properties.BabyId.eq(babyId)).where(HeightAndWeightDao.Properties.RecordDate.ge(startTime)).
                where(HeightAndWeightDao.Properties.RecordDate.lt(startTime + DateUtils.DAY_IN_MILLIS)).list();
    }

    public static void delete(String id) {
        DBHelper.getInstance().getHeightAndWeightDao().deleteByKey(id);
        DataProviders.gLastHeightAndWeight = null;
        EventBus.getDefault().post(new SaveActionEvent(null));
    }
}
