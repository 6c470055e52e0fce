/*
 * Maps UserEntity to the USER_ENTITY table: createTable and dropTable manage the table, bindValues
 * writes an entity into an insert or update statement, and readEntity rebuilds one from a cursor
 * row. The values helper fixes the column order once and both bind overloads share it, so adding a
 * column means changing values, Properties, createTable and readEntity together. The key is uid
 * itself, not a SQLite row id.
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
 * DAO for table "USER_ENTITY". Every column is TEXT, so values are bound and read in the order of
 * Properties.
*/
public class UserEntityDao extends AbstractDao<UserEntity, String> {

    public static final String TABLENAME = "USER_ENTITY";

    /**
     * Properties of entity UserEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Uid = new Property(0, String.class, "uid", true, "UID");
        public final static Property Nickname = new Property(1, String.class, "nickname", false, "NICKNAME");
        public final static Property Headurl = new Property(2, String.class, "headurl", false, "HEADURL");
        public final static Property Pid = new Property(3, String.class, "pid", false, "PID");
        public final static Property City = new Property(4, String.class, "city", false, "CITY");
        public final static Property Email = new Property(5, String.class, "email", false, "EMAIL");
        public final static Property Unionid = new Property(6, String.class, "unionid", false, "UNIONID");
        public final static Property Randcode = new Property(7, String.class, "randcode", false, "RANDCODE");
    }


    public UserEntityDao(DaoConfig config) {
        super(config);
    }

    public UserEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creation does nothing when the table is already there;
        // OpenHelper.onCreate passes false.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_ENTITY\" (" + //
                "\"UID\" TEXT PRIMARY KEY NOT NULL ," + // 0: uid
                "\"NICKNAME\" TEXT," + // 1: nickname
                "\"HEADURL\" TEXT," + // 2: headurl
                "\"PID\" TEXT," + // 3: pid
                "\"CITY\" TEXT," + // 4: city
                "\"EMAIL\" TEXT," + // 5: email
                "\"UNIONID\" TEXT," + // 6: unionid
                "\"RANDCODE\" TEXT);"); // 7: randcode
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Index i here is Property ordinal i and statement parameter i+1; for example, uid "u1" with a
     * null email yields an array whose element 5 is null.
     */
    private static String[] values(UserEntity entity) {
        return new String[]{entity.getUid(), entity.getNickname(), entity.getHeadurl(), entity.getPid(),
                entity.getCity(), entity.getEmail(), entity.getUnionid(), entity.getRandcode()};
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserEntity entity) {
        // Clearing first matters when a statement is reused: null values are skipped, so without
        // the clear a skipped parameter would keep the previous entity's value instead of becoming
        // NULL.
        stmt.clearBindings();
        String[] values = values(entity);
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                // SQLite parameters start at 1, so values[0], the uid, goes to parameter 1.
                stmt.bindString(i + 1, values[i]);
            }
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserEntity entity) {
        // Same binding as the DatabaseStatement overload, for callers holding a raw Android
        // statement.
        stmt.clearBindings();
        String[] values = values(entity);
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                stmt.bindString(i + 1, values[i]);
            }
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block; offset shifts it when the row also
        // carries other columns in front.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public UserEntity readEntity(Cursor cursor, int offset) {
        UserEntity entity = new UserEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserEntity entity, int offset) {
        // Reads the eight columns from offset to offset+7, turning SQL NULL into null explicitly.
        String[] values = new String[8];
        for (int i = 0; i < values.length; i++) {
            values[i] = cursor.isNull(offset + i) ? null : cursor.getString(offset + i);
        }
        // The setter order follows Properties, so values[3] is pid and values[7] is randcode.
        entity.setUid(values[0]);
        entity.setNickname(values[1]);
        entity.setHeadurl(values[2]);
        entity.setPid(values[3]);
        entity.setCity(values[4]);
        entity.setEmail(values[5]);
        entity.setUnionid(values[6]);
        entity.setRandcode(values[7]);
     }

    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(UserEntity entity, long rowId) {
        // rowId is ignored because the TEXT uid, not SQLite's row id, is the key, and it is
        // already set before the insert.
        return entity.getUid();
    }

    /** @inheritdoc */
    @Override
    public String getKey(UserEntity entity) {
        if(entity != null) {
            return entity.getUid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(UserEntity entity) {
        // False means the entity has no key yet; the NOT NULL uid column would then reject an
        // insert.
        return entity.getUid() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update and refresh calls, which locate the row by uid.
        return true;
    }

}
