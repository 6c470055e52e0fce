/*
 * Opens the greenDAO database file named by DB_NAME. On upgrade, it hands the user table and then
 * the home table to MigrationHelper.migrate, in that order, whenever the schema version has risen.
 */
package com.garvaza.www.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.garvaza.www.entity.DaoMaster;
import com.garvaza.www.entity.HomeEntityDao;
import com.garvaza.www.entity.UserEntityDao;

public class DbHelper extends DaoMaster.OpenHelper {

    final static String DB_NAME = "mmqzone.db";

    /**
     * Callers can pass only a context; the file name is always DB_NAME because the two-argument
     * constructor is private.
     */
    public DbHelper(Context context) {
        this(context, DB_NAME);
    }

    private DbHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The parent upgrade changes nothing (it drops no table), then each migration runs only
        // when the version actually rose.
        super.onUpgrade(db, oldVersion, newVersion);
        Log.i("version", oldVersion + "---先前---新版本---" + newVersion);
        if (oldVersion < newVersion) {
            Log.i("version", oldVersion + "---先前---新版本---" + newVersion);
            MigrationHelper.migrate(db, UserEntityDao.class);
            MigrationHelper.migrate(db, HomeEntityDao.class);
        }
    }
}
