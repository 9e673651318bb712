/*
 * Maps HeightAndWeight measurements to the HEIGHT_AND_WEIGHT table. The columns are a string id as
 * primary key, the record date, a nullable babyId linking to a Baby, and height and weight as
 * non-null REAL columns. bindValues writes the five fields to statement slots 1 to 5, and the
 * readEntity pair builds or refills an object from cursor columns starting at an offset. The key
 * methods give the greenDAO base class the id. Height and weight are widened to double when bound
 * and narrowed back with getFloat when read.
 */
package com.h3c.babyrecorder.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.h3c.babyrecorder.beans.HeightAndWeight;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "HEIGHT_AND_WEIGHT".
 */
public class HeightAndWeightDao extends AbstractDao<HeightAndWeight, String> {

    public static final String TABLENAME = "HEIGHT_AND_WEIGHT";

    /**
     * Properties of entity HeightAndWeight.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property RecordDate = new Property(1, long.class, "recordDate", false, "RECORD_DATE");
        public final static Property BabyId = new Property(2, String.class, "babyId", false, "BABY_ID");
        /**
         * Height and Weight are floats, and the DAO stores the numbers without any unit.
         */
        public final static Property Height = new Property(3, float.class, "height", false, "HEIGHT");
        public final static Property Weight = new Property(4, float.class, "weight", false, "WEIGHT");
    }

    public HeightAndWeightDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The REAL NOT NULL columns take the float values, which SQLite keeps as 8-byte doubles.
        db.execSQL("CREATE TABLE " + constraint + "\"HEIGHT_AND_WEIGHT\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"RECORD_DATE\" INTEGER NOT NULL ," + // 1: recordDate
                "\"BABY_ID\" TEXT," + // 2: babyId
                "\"HEIGHT\" REAL NOT NULL ," + // 3: height
                "\"WEIGHT\" REAL NOT NULL );"); // 4: weight
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HEIGHT_AND_WEIGHT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HeightAndWeight entity) {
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
        // bindDouble widens the float exactly: 3.5f binds as 3.5, while 0.1f binds as the double
        // nearest that float, 0.10000000149011612, not 0.1.
        stmt.bindDouble(4, entity.getHeight());
        stmt.bindDouble(5, entity.getWeight());
    }

    /**
     * Must bind the same slots, with the same widening, as the DatabaseStatement overload.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HeightAndWeight entity) {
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
        stmt.bindDouble(4, entity.getHeight());
        stmt.bindDouble(5, entity.getWeight());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public HeightAndWeight readEntity(Cursor cursor, int offset) {
        // getFloat narrows the stored double back to float, so a value written from a float reads
        // back equal to it.
        HeightAndWeight entity = new HeightAndWeight( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
                cursor.getLong(offset + 1), // recordDate
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // babyId
                cursor.getFloat(offset + 3), // height
                cursor.getFloat(offset + 4) // weight
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HeightAndWeight entity, int offset) {
        // Refreshes an existing object through its setters; every field, the id included, is
        // replaced by the row's values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setRecordDate(cursor.getLong(offset + 1));
        entity.setBabyId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHeight(cursor.getFloat(offset + 3));
        entity.setWeight(cursor.getFloat(offset + 4));
    }

    @Override
    protected final String updateKeyAfterInsert(HeightAndWeight entity, long rowId) {
        // rowId is ignored because the id string is the key.
        return entity.getId();
    }

    @Override
    public String getKey(HeightAndWeight entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HeightAndWeight entity) {
        // An entity has a key as soon as its id is non-null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
