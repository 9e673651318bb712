/*
 * Static read, write and delete helpers for Diaper rows, all going through the shared DBHelper
 * session. Successful saves and every delete post a SaveActionEvent, and both paths leave
 * DataProviders.gLastDiaper null.
 */
package com.h3c.babyrecorder.db;

import android.text.format.DateUtils;

import com.h3c.babyrecorder.beans.Diaper;
import com.h3c.babyrecorder.events.SaveActionEvent;
import com.h3c.babyrecorder.gen.DiaperDao;
import com.h3c.babyrecorder.providers.DataProviders;
import com.h3c.babyrecorder.utils.DateHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DiaperDBHelper {

    /**
     * insertOrReplace returns the row id, so a positive id counts as success. Only then is the
     * event posted, and its constructor clears gLastDiaper.
     */
    public static boolean insertData(Diaper diaper) {
        boolean result = DBHelper.getInstance().getDiaperDao().insertOrReplace(diaper) > 0;
        if (result) {
            EventBus.getDefault().post(new SaveActionEvent(diaper));
        }
        return result;
    }

    /**
     * Returns this baby's newest record by recordDate; unique() gives null when the baby has none.
     */
    public static Diaper getLastData(String babyId) {
        return DBHelper.getInstance().getDiaperDao().queryBuilder().where(DiaperDao.Properties.BabyId.eq(babyId)).
                orderDesc(DiaperDao.Properties.RecordDate).limit(1).unique();
    }

    public static List<Diaper> getDataByDay(String babyId, long startTime) {
        return DBHelper.getInstance().getDiaperDao().queryBuilder().where(
                DiaperDao.Properties.BabyId.eq(babyId)).where(DiaperDao.Properties.RecordDate.ge(startTime)).
                where(DiaperDao.Properties.RecordDate.lt(startTime + DateUtils.DAY_IN_MILLIS)).list();
    }

    /**
     * Counts this baby's diapers from DateHelper's value for 0:00 up to, but not including, one
     * DAY_IN_MILLIS later.
     */
    public static long getTodayDiaperTimes(String babyId) {
        return DBHelper.getInstance().getDiaperDao().queryBuilder().where(DiaperDao.Properties.BabyId.eq(babyId)).
                where(DiaperDao.Properties.RecordDate.ge(DateHelper.getTimeByHourAndMinute(0, 0))).
                where(DiaperDao.Properties.RecordDate.lt(DateHelper.getTimeByHourAndMinute(0, 0) + DateUtils.DAY_IN_MILLIS)).
                count();
    }

    /**
     * The cache is cleared here directly because an event built with a null action clears nothing.
     */
    public static void delete(String id){
        DBHelper.getInstance().getDiaperDao().deleteByKey(id);
        DataProviders.gLastDiaper = null;
        EventBus.getDefault().post(new SaveActionEvent(null));
    }
}
