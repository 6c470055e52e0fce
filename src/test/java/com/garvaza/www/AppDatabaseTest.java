/*
 * Robolectric tests of the app's GreenDAO session from App.getDB. One checks that an upgrade from
 * version 1 to 2 keeps stored user and home rows. The other round-trips a user, a hidden home item
 * and a history record through their DAOs. db.clear() empties the session's identity scope between
 * writes and reads, so each load comes from the database rather than from cached objects.
 */
package com.garvaza.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garvaza.www.db.DbHelper;
import com.garvaza.www.entity.DaoSession;
import com.garvaza.www.entity.HomeEntity;
import com.garvaza.www.entity.LatelyRecordEntity;
import com.garvaza.www.entity.UserEntity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The database as App.init opens it, used the way the screens use it. */
@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {
    /**
     * One home item in server JSON, reused for insertion, comparison and history.
     */
    private static final String ITEM = "{\"c_id\":\"7\",\"c_name\":\"Title\",\"type\":2,\"c_desc\":[\"v.mp4\"],"
            + "\"author\":{\"a_id\":\"1\",\"a_name\":\"Ann\"},\"create_time\":1700000000}";

    @Test
    public void upgradeKeepsStoredRows() {
        App.getDB().getUserEntityDao().insertOrReplace(new Gson().fromJson("{\"uid\":\"1001\",\"nickname\":\"a\"}", UserEntity.class));
        App.getDB().getHomeEntityDao().insertOrReplace(new Gson().fromJson(ITEM, HomeEntity.class));
        DbHelper helper = new DbHelper(RuntimeEnvironment.getApplication());
        // Runs the 1-to-2 upgrade directly on the open database rather than reopening it.
        helper.onUpgrade(helper.getWritableDatabase(), 1, 2);
        App.getDB().clear();
        assertEquals("a", App.getDB().getUserEntityDao().load("1001").getNickname());
        assertEquals(1, App.getDB().getHomeEntityDao().loadAll().size());
    }

    @Test
    public void keepsUserHiddenItemsAndHistory() {
        DaoSession db = App.getDB();
        Gson gson = new Gson();

        // login and register store the user; the other screens find it by uid
        UserEntity user = gson.fromJson("{\"uid\":\"1001\",\"nickname\":\"a\",\"pid\":\"0\",\"randcode\":\"QING88\"}",
                UserEntity.class);
        db.getUserEntityDao().insertOrReplace(user);
        user.setNickname("b");
        // insertOrReplace with the same uid updates the row instead of adding a second one.
        db.getUserEntityDao().insertOrReplace(user);
        db.clear();
        UserEntity stored = db.getUserEntityDao().load("1001");
        assertEquals("b", stored.getNickname());
        assertEquals("0", stored.getPid());
        assertEquals("QING88", stored.getRandcode());

        // a hidden home item is kept, and HomeFragment's filter drops it from the next server list
        db.getHomeEntityDao().insertOrReplace(gson.fromJson(ITEM, HomeEntity.class));
        db.clear();
        List<HomeEntity> hidden = db.getHomeEntityDao().loadAll();
        assertEquals(1700000000, hidden.get(0).getCreate_time());
        List<Object> fromServer = new ArrayList<Object>();
        fromServer.add(gson.fromJson(ITEM, HomeEntity.class));
        // remove succeeds only if HomeEntity equality matches a freshly parsed copy against the
        // stored one.
        assertTrue(fromServer.remove(hidden.get(0)));

        // VideoActivity keeps the item as history; LatelyRecordActivity reads it back and clears it
        db.getLatelyRecordEntityDao().insertOrReplaceInTx(new LatelyRecordEntity("7", 1L, ITEM));
        db.clear();
        // The history row stores the whole item as JSON, so it is parsed back to check its nested
        // author and video fields.
        HomeEntity seen = gson.fromJson(db.getLatelyRecordEntityDao().loadAll().get(0).getHomeEntityJson(),
                HomeEntity.class);
        assertEquals("Ann", seen.getAuthor().getA_name());
        assertEquals("v.mp4", seen.getC_desc().get(0));
        db.getLatelyRecordEntityDao().deleteAll();
        assertEquals(0, db.getLatelyRecordEntityDao().loadAll().size());
    }
}
