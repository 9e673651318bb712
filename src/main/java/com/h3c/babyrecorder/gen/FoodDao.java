/*
 * Maps Food records to the ten-column FOOD table. A string id is the primary key, babyId links the
 * record to a Baby, and the table also holds the record date and type, the text fields intake,
 * remark and foodSupplementType, and three long feeding times. bindValues writes these to
 * statement slots 1 to 10, and the readEntity pair reads them back from cursor columns offset to
 * offset plus 9. The key methods hand the id to the greenDAO base class. Properties ordinals,
 * table columns, bind slots and cursor offsets share one order, so adding or moving a field means
 * changing all of them together.
 */
package com.h3c.babyrecorder.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.h3c.babyrecorder.beans.Food;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FOOD".
 */
public class FoodDao extends AbstractDao<Food, String> {

    public static final String TABLENAME = "FOOD";

    /**
     * Properties of entity Food.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        /**
         * Property ordinals are the cursor offsets used in readEntity, and bind slots are the
         * ordinal plus one; for example, Remark at ordinal 5 binds to slot 6.
         */
        public final static Property RecordDate = new Property(1, long.class, "recordDate", false, "RECORD_DATE");
        public final static Property BabyId = new Property(2, String.class, "babyId", false, "BABY_ID");
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
        /**
         * Intake is stored as text, not as a number, so the DAO does no arithmetic or unit
         * handling on it.
         */
        public final static Property Intake = new Property(4, String.class, "intake", false, "INTAKE");
        public final static Property Remark = new Property(5, String.class, "remark", false, "REMARK");
        /**
         * The three time fields are plain longs; the DAO stores each one as given and enforces no
         * relation among them.
         */
        public final static Property MumBreastTotalTime = new Property(6, long.class, "mumBreastTotalTime", false, "MUM_BREAST_TOTAL_TIME");
        public final static Property LeftBreastTime = new Property(7, long.class, "leftBreastTime", false, "LEFT_BREAST_TIME");
        public final static Property RightBreastTime = new Property(8, long.class, "rightBreastTime", false, "RIGHT_BREAST_TIME");
        /**
         * foodSupplementType is free text, while type is an int.
         */
        public final static Property FoodSupplementType = new Property(9, String.class, "foodSupplementType", false, "FOOD_SUPPLEMENT_TYPE");
    }

    public FoodDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Six columns are NOT NULL, counting the primary key, and the other four text columns
        // accept NULL, which is what an unbound slot writes.
        db.execSQL("CREATE TABLE " + constraint + "\"FOOD\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"RECORD_DATE\" INTEGER NOT NULL ," + // 1: recordDate
                "\"BABY_ID\" TEXT," + // 2: babyId
                "\"TYPE\" INTEGER NOT NULL ," + // 3: type
                "\"INTAKE\" TEXT," + // 4: intake
                "\"REMARK\" TEXT," + // 5: remark
                "\"MUM_BREAST_TOTAL_TIME\" INTEGER NOT NULL ," + // 6: mumBreastTotalTime
                "\"LEFT_BREAST_TIME\" INTEGER NOT NULL ," + // 7: leftBreastTime
                "\"RIGHT_BREAST_TIME\" INTEGER NOT NULL ," + // 8: rightBreastTime
                "\"FOOD_SUPPLEMENT_TYPE\" TEXT);"); // 9: foodSupplementType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOOD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Food entity) {
        // Clearing turns a skipped null babyId, intake, remark or foodSupplementType into NULL
        // instead of the previous entity's value when the statement is reused.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindLong(2, entity.getRecordDate());

        String babyId = entity.getBabyId();
        if (babyId != null) {
            stmt.bindString(3, babyId);
        }
        stmt.bindLong(4, entity.getType());

        String intake = entity.getIntake();
        if (intake != null) {
            stmt.bindString(5, intake);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(6, remark);
        }
        // The three times are primitives and always bound, which matches their NOT NULL columns.
        stmt.bindLong(7, entity.getMumBreastTotalTime());
        stmt.bindLong(8, entity.getLeftBreastTime());
        stmt.bindLong(9, entity.getRightBreastTime());

        String foodSupplementType = entity.getFoodSupplementType();
        if (foodSupplementType != null) {
            // Slot 10 corresponds to ordinal 9, the last column.
            stmt.bindString(10, foodSupplementType);
        }
    }

    /**
     * Kept identical to the DatabaseStatement overload; changing a slot in one requires the same
     * change in the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Food entity) {
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindLong(2, entity.getRecordDate());

        String babyId = entity.getBabyId();
        if (babyId != null) {
            stmt.bindString(3, babyId);
        }
        stmt.bindLong(4, entity.getType());

        String intake = entity.getIntake();
        if (intake != null) {
            stmt.bindString(5, intake);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(6, remark);
        }
        stmt.bindLong(7, entity.getMumBreastTotalTime());
        stmt.bindLong(8, entity.getLeftBreastTime());
        stmt.bindLong(9, entity.getRightBreastTime());

        String foodSupplementType = entity.getFoodSupplementType();
        if (foodSupplementType != null) {
            stmt.bindString(10, foodSupplementType);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public Food readEntity(Cursor cursor, int offset) {
        // Arguments go to the ten-argument Food constructor in column order; a mismatch would
        // silently swap fields of the same type, such as the three longs.
        Food entity = new Food( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
                cursor.getLong(offset + 1), // recordDate
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // babyId
                cursor.getInt(offset + 3), // type
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // intake
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // remark
                cursor.getLong(offset + 6), // mumBreastTotalTime
                cursor.getLong(offset + 7), // leftBreastTime
                cursor.getLong(offset + 8), // rightBreastTime
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // foodSupplementType
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Food entity, int offset) {
        // Refreshes an existing object in place through its setters, overwriting all ten fields,
        // the id included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setRecordDate(cursor.getLong(offset + 1));
        entity.setBabyId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
        entity.setIntake(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRemark(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMumBreastTotalTime(cursor.getLong(offset + 6));
        entity.setLeftBreastTime(cursor.getLong(offset + 7));
        entity.setRightBreastTime(cursor.getLong(offset + 8));
        entity.setFoodSupplementType(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    @Override
    protected final String updateKeyAfterInsert(Food entity, long rowId) {
        // The key is the id string, so SQLite's rowId is not used.
        return entity.getId();
    }

    @Override
    public String getKey(Food entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Food entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class write changed values back over an existing row.
        return true;
    }

}
