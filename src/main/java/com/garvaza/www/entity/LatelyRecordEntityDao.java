/*
 * Maps LatelyRecordEntity objects to the LATELY_RECORD_ENTITY SQLite table for greenDAO, keyed by
 * a text ID. createTable and dropTable manage the schema. The bindValues overloads write an
 * entity's fields into insert or update statements, and the readEntity and readKey methods turn
 * cursor rows back into entities or keys. The column order in createTable, the Property ordinals,
 * the bind indices and the cursor offsets all describe the same three columns, so a change to one
 * must be made in all of them.
 */
package com.garvaza.www.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LATELY_RECORD_ENTITY".
*/
public class LatelyRecordEntityDao extends AbstractDao<LatelyRecordEntity, String> {

    /**
     * Table name reported to greenDAO; it must match the quoted name used in the CREATE and DROP
     * statements below.
     */
    public static final String TABLENAME = "LATELY_RECORD_ENTITY";

    /**
     * Properties of entity LatelyRecordEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column's offset within a cursor row. The true flag marks ID as the
         * primary key, which is why the DAO's key type is String.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        /**
         * Primitive long matching the INTEGER NOT NULL column, so it is always bound and never
         * read back as null.
         */
        public final static Property TimeStamp = new Property(1, long.class, "timeStamp", false, "TIME_STAMP");
        /**
         * Nullable TEXT column: a null value is written as SQL NULL and read back as null.
         */
        public final static Property HomeEntityJson = new Property(2, String.class, "homeEntityJson", false, "HOME_ENTITY_JSON");
    }


    public LatelyRecordEntityDao(DaoConfig config) {
        super(config);
    }
    
    public LatelyRecordEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true an existing table is left as it is; with false, SQLite raises an
        // error if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LATELY_RECORD_ENTITY\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"TIME_STAMP\" INTEGER NOT NULL ," + // 1: timeStamp
                "\"HOME_ENTITY_JSON\" TEXT);"); // 2: homeEntityJson
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite raises an error when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LATELY_RECORD_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LatelyRecordEntity entity) {
        // Statements are reused, so earlier bindings are cleared first; a null field then stays
        // unbound and is written as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            // Bind indices are 1-based, one above the Property ordinal. A null id leaves ID as
            // NULL, which the NOT NULL primary key rejects.
            stmt.bindString(1, id);
        }
        stmt.bindLong(2, entity.getTimeStamp());
 
        String homeEntityJson = entity.getHomeEntityJson();
        if (homeEntityJson != null) {
            stmt.bindString(3, homeEntityJson);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LatelyRecordEntity entity) {
        // Binds the same values as the DatabaseStatement overload, but on a raw Android statement;
        // the two overloads must stay in step.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindLong(2, entity.getTimeStamp());
 
        String homeEntityJson = entity.getHomeEntityJson();
        if (homeEntityJson != null) {
            stmt.bindString(3, homeEntityJson);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, and ID is the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LatelyRecordEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor order id, timeStamp, homeEntityJson; only the two
        // nullable text columns are checked with isNull.
        LatelyRecordEntity entity = new LatelyRecordEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.getLong(offset + 1), // timeStamp
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // homeEntityJson
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LatelyRecordEntity entity, int offset) {
        // Refills an existing entity in place from the same columns instead of building a new
        // object.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTimeStamp(cursor.getLong(offset + 1));
        entity.setHomeEntityJson(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(LatelyRecordEntity entity, long rowId) {
        // The key is the text ID set before the insert, so the SQLite rowId is ignored and the
        // entity is returned unchanged.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(LatelyRecordEntity entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(LatelyRecordEntity entity) {
        // An entity counts as keyed only when its id is set.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update operations for this entity type.
        return true;
    }
    
}
