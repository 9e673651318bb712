/*
 * Maps Baby objects to rows of the BABY table for the greenDAO AbstractDao base. The string id is
 * the primary key, name and avatar may be null, and birthday and gender are stored as non-null
 * integers. bindValues writes an entity into statement slots in column order, and the readEntity
 * pair builds or refills a Baby from cursor columns starting at an offset. The key methods let the
 * base class find and cache entities by id. Properties ordinals, table columns, bind slots and
 * cursor offsets follow one order and must change together.
 */
package com.h3c.babyrecorder.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.h3c.babyrecorder.beans.Baby;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BABY".
 */
public class BabyDao extends AbstractDao<Baby, String> {

    public static final String TABLENAME = "BABY";

    /**
     * Properties of entity Baby.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the cursor offset used by readEntity, and the bind slot is the ordinal
         * plus one; for example, Avatar at ordinal 4 binds to slot 5.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Birthday = new Property(2, long.class, "birthday", false, "BIRTHDAY");
        public final static Property Gender = new Property(3, int.class, "gender", false, "GENDER");
        public final static Property Avatar = new Property(4, String.class, "avatar", false, "AVATAR");
    }

    public BabyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left alone; with false, an existing table
        // makes the CREATE statement fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"BABY\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"BIRTHDAY\" INTEGER NOT NULL ," + // 2: birthday
                "\"GENDER\" INTEGER NOT NULL ," + // 3: gender
                "\"AVATAR\" TEXT);"); // 4: avatar
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BABY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Baby entity) {
        // Null strings below are skipped rather than bound, so clearing is what keeps a reused
        // statement from carrying the previous entity's value into that slot; an unbound slot is
        // written as NULL.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        // Birthday and gender are primitives and always bound; a Baby made with the no-argument
        // constructor stores 0 for both until they are assigned.
        stmt.bindLong(3, entity.getBirthday());
        stmt.bindLong(4, entity.getGender());

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(5, avatar);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for paths that use Android's SQLiteStatement
     * directly; the two must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Baby entity) {
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getBirthday());
        stmt.bindLong(4, entity.getGender());

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(5, avatar);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The id sits in the first column of the entity's block, and a NULL there gives a null
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public Baby readEntity(Cursor cursor, int offset) {
        // Only the TEXT columns get null checks; birthday and gender are NOT NULL in the table and
        // are read directly.
        Baby entity = new Baby( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.getLong(offset + 2), // birthday
                cursor.getInt(offset + 3), // gender
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // avatar
        );
        return entity;
    }

    /**
     * Baby has no setters, so its public fields are assigned directly.
     */
    @Override
    public void readEntity(Cursor cursor, Baby entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        entity.name = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.birthday = cursor.getLong(offset + 2);
        entity.gender = cursor.getInt(offset + 3);
        entity.avatar = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
    }

    /**
     * The key is the app-chosen id string, not SQLite's rowId, so rowId is ignored and the
     * existing id is returned.
     */
    @Override
    protected final String updateKeyAfterInsert(Baby entity, long rowId) {
        return entity.getId();
    }

    @Override
    public String getKey(Baby entity) {
        // A null entity gives a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Baby entity) {
        // The no-argument Baby constructor always assigns a random UUID, so a newly created baby
        // already reports true here.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class write changed values back over an existing row.
        return true;
    }

}
