/*
 * Static helpers that save, read and delete Food rows through the shared DBHelper session. They
 * post a SaveActionEvent after each successful save and after every delete.
 */
package com.h3c.babyrecorder.db;

import android.text.format.DateUtils;

import com.h3c.babyrecorder.beans.Food;
import com.h3c.babyrecorder.events.SaveActionEvent;
import com.h3c.babyrecorder.gen.FoodDao;
import com.h3c.babyrecorder.providers.DataProviders;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FoodDBHelper {

    /**
     * A positive row id from insertOrReplace means the row was written; the posted event's
     * constructor also resets DataProviders.gLastFood.
     */
    public static boolean insertData(Food food) {
        boolean result = DBHelper.getInstance().getFoodDao().insertOrReplace(food) > 0;
        if (result) {
            EventBus.getDefault().post(new SaveActionEvent(food));
        }
        return result;
    }

    /**
     * Sorts this baby's rows by recordDate descending and keeps one, so the latest food record
     * comes back, or null if there is none.
     */
    public static Food getLastData(String babyId) {
        return DBHelper.getInstance().getFoodDao().queryBuilder().where(FoodDao.Properties.BabyId.eq(babyId)).
                orderDesc(FoodDao.Properties.RecordDate).limit(1).unique();
    }

    public static List<Food> getDataByDay(String babyId, long startTime) {
        // Half-open day window: startTime included, startTime + one day excluded.
        return DBHelper.getInstance().getFoodDao().queryBuilder().where(
                FoodDao.Properties.BabyId.eq(babyId)).where(FoodDao.Properties.RecordDate.ge(startTime)).
                where(FoodDao.Properties.RecordDate.lt(startTime + DateUtils.DAY_IN_MILLIS)).list();
    }

    /**
     * Posting SaveActionEvent(null) resets no cache, hence the explicit gLastFood reset before it.
     */
    public static void delete(String id) {
        DBHelper.getInstance().getFoodDao().deleteByKey(id);
        DataProviders.gLastFood = null;
        EventBus.getDefault().post(new SaveActionEvent(null));
    }
}
