/*
 * Opens the app's SQLite database through greenDAO once and hands out the DAOs of its single
 * DaoSession. The per-type DB helpers reach every DAO through getInstance(), so all of them share
 * this one session.
 */
package com.h3c.babyrecorder.db;

import android.database.sqlite.SQLiteDatabase;

import com.h3c.babyrecorder.BaseApplication;
import com.h3c.babyrecorder.gen.BabyDao;
import com.h3c.babyrecorder.gen.DaoMaster;
import com.h3c.babyrecorder.gen.DaoSession;
import com.h3c.babyrecorder.gen.DiaperDao;
import com.h3c.babyrecorder.gen.FoodDao;
import com.h3c.babyrecorder.gen.HeightAndWeightDao;
import com.h3c.babyrecorder.gen.SleepDao;

public class DBHelper {

    private DaoSession mDaoSession;
    private DBHelper() {
        initData();
    }

    /**
     * The holder class is only initialised on the first call, so the database is opened lazily,
     * once, on whichever thread calls first.
     */
    public static DBHelper getInstance(){
        return HolderClass.INSTANCE;
    }

    private static final class HolderClass{
       private final static DBHelper INSTANCE = new DBHelper();
    }

    private void initData(){
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(BaseApplication.getInstance(),
                "babyRecorder.db", null);
        // Getting a writable handle opens or creates babyRecorder.db. A failure here happens
        // during class initialisation, so it surfaces as an ExceptionInInitializerError from the
        // first getInstance() call.
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        mDaoSession = daoMaster.newSession();
    }

    //获取操作宝宝对象
    public BabyDao getBabyDao(){
        return mDaoSession.getBabyDao();
    }

    public SleepDao getSleepDao(){
        return mDaoSession.getSleepDao();
    }

    public DiaperDao getDiaperDao() {
        return mDaoSession.getDiaperDao();
    }

    public FoodDao getFoodDao() {
        return mDaoSession.getFoodDao();
    }

    public HeightAndWeightDao getHeightAndWeightDao() {
        return mDaoSession.getHeightAndWeightDao();
    }
}
