/*
 * Maps HomeEntity objects to rows of the HOME_ENTITY table for greenDAO. It creates and drops the
 * table, binds an entity's fields into insert and update statements, and rebuilds entities from
 * cursor rows. The text column C_ID is the primary key, so keys come from the entity's c_id rather
 * than from SQLite row ids. Column positions are shared by Properties, createTable, the bind
 * methods and the read methods, and must stay in step across all of them.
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
 * DAO for table "HOME_ENTITY".
*/
public class HomeEntityDao extends AbstractDao<HomeEntity, String> {

    public static final String TABLENAME = "HOME_ENTITY";

    /**
     * Properties of entity HomeEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives its ordinal, Java type, field name, primary-key flag and column
         * name. Ordinals 0 to 8 match the column order in createTable and the read offsets, and
         * only C_id carries the key flag.
         */
        public final static Property C_id = new Property(0, String.class, "c_id", true, "C_ID");
        public final static Property C_name = new Property(1, String.class, "c_name", false, "C_NAME");
        public final static Property Is_check = new Property(2, String.class, "is_check", false, "IS_CHECK");
        public final static Property Is_collect = new Property(3, String.class, "is_collect", false, "IS_COLLECT");
        public final static Property CommentNum = new Property(4, String.class, "commentNum", false, "COMMENT_NUM");
        public final static Property CollectNum = new Property(5, String.class, "collectNum", false, "COLLECT_NUM");
        public final static Property ShareUrl = new Property(6, String.class, "shareUrl", false, "SHARE_URL");
        /**
         * create_time is the one primitive field, so it is read as an int and written as a long,
         * and its column is INTEGER NOT NULL.
         */
        public final static Property Create_time = new Property(7, int.class, "create_time", false, "CREATE_TIME");
        public final static Property Link = new Property(8, String.class, "link", false, "LINK");
    }


    public HomeEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This constructor ties the DAO to a DaoSession; DaoSession uses it when it builds and
     * registers each DAO.
     */
    public HomeEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement gains IF NOT EXISTS, so creating over an existing table
        // does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"HOME_ENTITY\" (" + //
                "\"C_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: c_id
                "\"C_NAME\" TEXT," + // 1: c_name
                "\"IS_CHECK\" TEXT," + // 2: is_check
                "\"IS_COLLECT\" TEXT," + // 3: is_collect
                "\"COMMENT_NUM\" TEXT," + // 4: commentNum
                "\"COLLECT_NUM\" TEXT," + // 5: collectNum
                "\"SHARE_URL\" TEXT," + // 6: shareUrl
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 7: create_time
                "\"LINK\" TEXT);"); // 8: link
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Likewise, ifExists prevents an error when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOME_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HomeEntity entity) {
        // Clearing first matters because statements are reused. A null field is simply not bound,
        // so after clearBindings its parameter is NULL rather than the previous entity's value.
        stmt.clearBindings();
 
        String c_id = entity.getC_id();
        if (c_id != null) {
            // Parameter indexes are one-based, so each is the property ordinal plus one: c_id,
            // ordinal 0, binds at 1, and link, ordinal 8, binds at 9.
            stmt.bindString(1, c_id);
        }
 
        String c_name = entity.getC_name();
        if (c_name != null) {
            stmt.bindString(2, c_name);
        }
 
        String is_check = entity.getIs_check();
        if (is_check != null) {
            stmt.bindString(3, is_check);
        }
 
        String is_collect = entity.getIs_collect();
        if (is_collect != null) {
            stmt.bindString(4, is_collect);
        }
 
        String commentNum = entity.getCommentNum();
        if (commentNum != null) {
            stmt.bindString(5, commentNum);
        }
 
        String collectNum = entity.getCollectNum();
        if (collectNum != null) {
            stmt.bindString(6, collectNum);
        }
 
        String shareUrl = entity.getShareUrl();
        if (shareUrl != null) {
            stmt.bindString(7, shareUrl);
        }
        // create_time is always bound, widened from int to long.
        stmt.bindLong(8, entity.getCreate_time());
 
        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(9, link);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HomeEntity entity) {
        // Same binding as the DatabaseStatement overload, but for a raw Android SQLiteStatement;
        // the two must be changed together.
        stmt.clearBindings();
 
        String c_id = entity.getC_id();
        if (c_id != null) {
            stmt.bindString(1, c_id);
        }
 
        String c_name = entity.getC_name();
        if (c_name != null) {
            stmt.bindString(2, c_name);
        }
 
        String is_check = entity.getIs_check();
        if (is_check != null) {
            stmt.bindString(3, is_check);
        }
 
        String is_collect = entity.getIs_collect();
        if (is_collect != null) {
            stmt.bindString(4, is_collect);
        }
 
        String commentNum = entity.getCommentNum();
        if (commentNum != null) {
            stmt.bindString(5, commentNum);
        }
 
        String collectNum = entity.getCollectNum();
        if (collectNum != null) {
            stmt.bindString(6, collectNum);
        }
 
        String shareUrl = entity.getShareUrl();
        if (shareUrl != null) {
            stmt.bindString(7, shareUrl);
        }
        stmt.bindLong(8, entity.getCreate_time());
 
        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(9, link);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block; a NULL there reads as a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public HomeEntity readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, so column i is read at offset +
        // i. With offset 0, link comes from column 8; with offset 3, it comes from column 11. Each
        // text column maps NULL to null.
        HomeEntity entity = new HomeEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // c_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // c_name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // is_check
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // is_collect
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // commentNum
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // collectNum
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // shareUrl
            cursor.getInt(offset + 7), // create_time
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // link
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HomeEntity entity, int offset) {
        // Overwrites every field of an existing instance, including the key, from the same column
        // positions.
        entity.setC_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setC_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIs_check(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIs_collect(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCommentNum(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCollectNum(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setShareUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCreate_time(cursor.getInt(offset + 7));
        entity.setLink(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(HomeEntity entity, long rowId) {
        // The row id is ignored because the key is the text c_id already set on the entity, not
        // the SQLite row id.
        return entity.getC_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(HomeEntity entity) {
        // A null entity yields a null key here, whereas hasKey below needs a non-null entity.
        if(entity != null) {
            return entity.getC_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(HomeEntity entity) {
        return entity.getC_id() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
