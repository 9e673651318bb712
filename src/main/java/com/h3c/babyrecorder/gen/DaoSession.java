/*
 * Holds one DAO per record type for a single database session. The constructor clones each
 * DaoConfig from the master's map, applies the requested identity scope to the clone, builds the
 * DAO on it and registers the DAO under its entity class. Because each session works on clones,
 * its identity cache is kept apart from other sessions made by the same DaoMaster. Callers get
 * DAOs from the getters, and registration also lets the base session route calls by entity class.
 */
package com.h3c.babyrecorder.gen;

import com.h3c.babyrecorder.beans.Baby;
import com.h3c.babyrecorder.beans.Diaper;
import com.h3c.babyrecorder.beans.Food;
import com.h3c.babyrecorder.beans.HeightAndWeight;
import com.h3c.babyrecorder.beans.Sleep;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig babyDaoConfig;
    private final DaoConfig foodDaoConfig;
    private final DaoConfig diaperDaoConfig;
    private final DaoConfig sleepDaoConfig;
    private final DaoConfig heightAndWeightDaoConfig;

    private final BabyDao babyDao;
    private final FoodDao foodDao;
    private final DiaperDao diaperDao;
    private final SleepDao sleepDao;
    private final HeightAndWeightDao heightAndWeightDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // If BabyDao is missing from daoConfigMap, get returns null and the clone call throws;
        // every DAO used here must therefore be registered in DaoMaster.
        babyDaoConfig = daoConfigMap.get(BabyDao.class).clone();
        babyDaoConfig.initIdentityScope(type);

        foodDaoConfig = daoConfigMap.get(FoodDao.class).clone();
        foodDaoConfig.initIdentityScope(type);

        diaperDaoConfig = daoConfigMap.get(DiaperDao.class).clone();
        diaperDaoConfig.initIdentityScope(type);

        sleepDaoConfig = daoConfigMap.get(SleepDao.class).clone();
        sleepDaoConfig.initIdentityScope(type);

        heightAndWeightDaoConfig = daoConfigMap.get(HeightAndWeightDao.class).clone();
        heightAndWeightDaoConfig.initIdentityScope(type);

        // Each DAO is built only after all the configs are ready, and it receives this session for
        // session-level operations in the base class.
        babyDao = new BabyDao(babyDaoConfig, this);
        foodDao = new FoodDao(foodDaoConfig, this);
        diaperDao = new DiaperDao(diaperDaoConfig, this);
        sleepDao = new SleepDao(sleepDaoConfig, this);
        heightAndWeightDao = new HeightAndWeightDao(heightAndWeightDaoConfig, this);

        // Registration maps the entity class to its DAO, so session calls given a Baby object are
        // handled by babyDao.
        registerDao(Baby.class, babyDao);
        registerDao(Food.class, foodDao);
        registerDao(Diaper.class, diaperDao);
        registerDao(Sleep.class, sleepDao);
        registerDao(HeightAndWeight.class, heightAndWeightDao);
    }

    public BabyDao getBabyDao() {
        return babyDao;
    }

    public FoodDao getFoodDao() {
        return foodDao;
    }

    public DiaperDao getDiaperDao() {
        return diaperDao;
    }

    public SleepDao getSleepDao() {
        return sleepDao;
    }

    public HeightAndWeightDao getHeightAndWeightDao() {
        return heightAndWeightDao;
    }

}
