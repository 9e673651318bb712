/*
 * Maps Diaper records to the DIAPER table. A string id is the primary key, the record date and
 * type are non-null integers, and babyId is a nullable text column that links the record to a
 * Baby. bindValues copies an entity into statement slots 1 to 4, and the readEntity pair builds or
 * refills a Diaper from cursor columns starting at an offset. The key methods expose the id to the
 * greenDAO base class. When an existing object is refilled, it goes through setters, unlike Baby.
 */
package com.h3c.babyrecorder.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.h3c.babyrecorder.beans.Diaper;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DIAPER".
 */
public class DiaperDao extends AbstractDao<Diaper, String> {

    public static final String TABLENAME = "DIAPER";

    /**
     * Properties of entity Diaper.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        /**
         * recordDate is a long stored as INTEGER; this DAO does not interpret its unit.
         */
        public final static Property RecordDate = new Property(1, long.class, "recordDate", false, "RECORD_DATE");
        /**
         * BabyId is the column to filter on when loading one baby's records, for example in a
         * where clause built with DiaperDao.Properties.BabyId.
         */
        public final static Property BabyId = new Property(2, String.class, "babyId", false, "BABY_ID");
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
    }

    public DiaperDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // BABY_ID has no REFERENCES clause, so deleting a Baby row leaves its diaper rows in place
        // unless they are removed separately.
        db.execSQL("CREATE TABLE " + constraint + "\"DIAPER\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"RECORD_DATE\" INTEGER NOT NULL ," + // 1: recordDate
                "\"BABY_ID\" TEXT," + // 2: babyId
                "\"TYPE\" INTEGER NOT NULL );"); // 3: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DIAPER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Diaper entity) {
        // Clearing resets all four slots, so a null id or babyId skipped below is written as NULL
        // rather than the previous entity's value.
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
        // type is an int widened to long and stored as INTEGER, with no range check here.
        stmt.bindLong(4, entity.getType());
    }

    /**
     * Must bind exactly the same slots as the DatabaseStatement overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Diaper entity) {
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
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public Diaper readEntity(Cursor cursor, int offset) {
        // Offsets 0 to 3 follow the column order in createTable; offset lets the base class read
        // an entity from a block of columns further along a joined row.
        Diaper entity = new Diaper( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
                cursor.getLong(offset + 1), // recordDate
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // babyId
                cursor.getInt(offset + 3) // type
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Diaper entity, int offset) {
        // Every field is overwritten, the id included, so the object takes on the identity of the
        // row it is refreshed from.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setRecordDate(cursor.getLong(offset + 1));
        entity.setBabyId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
    }

    @Override
    protected final String updateKeyAfterInsert(Diaper entity, long rowId) {
        // rowId is ignored because the key is the id string.
        return entity.getId();
    }

    @Override
    public String getKey(Diaper entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Diaper entity) {
        // A Diaper counts as keyed as soon as its id is non-null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
