/*
 * Migrates greenDAO tables. Each table is copied into a temporary table, dropped and recreated
 * from its DAO's schema. Only the columns that both the old and new schemas share are then copied
 * back. Tables are handled in argument order, and each DAO class must have static createTable and
 * dropTable methods taking a Database and a boolean.
 */
package com.garvaza.www.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Rebuilds each DAO's table in its current shape and keeps the rows of the columns that are still
 * there.
 */
public class MigrationHelper {

    @SafeVarargs
    public static void migrate(SQLiteDatabase sqLiteDatabase, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        Database db = new StandardDatabase(sqLiteDatabase);
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(db, daoClass);
            String table = "\"" + config.tablename + "\"";
            String temp = "\"" + config.tablename + "_TEMP\"";
            try {
                // Creating with ifNotExists true first ensures there is a table to copy, so a DAO
                // with no table yet does not break the SELECT below.
                daoClass.getMethod("createTable", Database.class, boolean.class).invoke(null, db, true);
                db.execSQL("DROP TABLE IF EXISTS " + temp);
                db.execSQL("CREATE TEMP TABLE " + temp + " AS SELECT * FROM " + table);
                daoClass.getMethod("dropTable", Database.class, boolean.class).invoke(null, db, true);
                daoClass.getMethod("createTable", Database.class, boolean.class).invoke(null, db, false);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            // LIMIT 0 returns no rows but still gives the old table's column names.
            Cursor cursor = db.rawQuery("SELECT * FROM " + temp + " LIMIT 0", null);
            List<String> oldColumns = Arrays.asList(cursor.getColumnNames());
            cursor.close();
            List<String> columns = new ArrayList<>();
            for (String column : config.allColumns) {
                if (oldColumns.contains(column)) {
                    columns.add("\"" + column + "\"");
                }
            }
            // When no column names match, the rebuilt table is left empty and the old rows are
            // dropped with the temporary table.
            if (!columns.isEmpty()) {
                String list = TextUtils.join(",", columns);
                db.execSQL("INSERT INTO " + table + " (" + list + ") SELECT " + list + " FROM " + temp);
            }
            db.execSQL("DROP TABLE " + temp);
        }
    }
}
