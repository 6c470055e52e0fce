package com.garvaza.www;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garvaza.www.entity.UserEntity;
import com.garvaza.www.wxapi.WXEntryActivity;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvenor.utils.Preference;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import retrofit_rx.RxRetrofitApp;
import server.ServerState;
import server.StandInServer;

/** Starts the stand-in server for each test and points the app at it. */
public abstract class ServerTestBase {
    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
        RxRetrofitApp.setBaseUrl(server.baseUrl());
        WXEntryActivity.apiBase = server.baseUrl();
    }

    @After
    public void stopServer() {
        // lets ButterKnife's click debounce reset before the next test
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /** Runs the main looper until the condition holds (requests answer on a background thread). */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** A load-more that fails on a server error: it has to end, and the server is back after it. */
    protected void loadMoreFails(SmartRefreshLayout refresh) throws Exception {
        RxRetrofitApp.setBaseUrl(server.baseUrl() + "down/");
        refresh.autoLoadMore();
        waitUntil(() -> !refresh.isLoading());
        RxRetrofitApp.setBaseUrl(server.baseUrl());
    }

    /** Signs in a seed user as LoginActivity.saveUserInfo leaves it: Preference and the database. */
    protected UserEntity logIn(String account) {
        ServerState.User user = null;
        synchronized (server.state) {
            for (ServerState.User u : server.state.users) {
                if (account.equals(u.email)) {
                    user = u;
                }
            }
        }
        UserEntity entity = new Gson().fromJson(new Gson().toJson(user), UserEntity.class);
        // the server answers a login with the avatar's full address
        entity.setHeadurl(user.headurl.isEmpty() || user.headurl.startsWith("http") ? user.headurl : server.baseUrl() + user.headurl);
        Preference preference = Preference.create(RuntimeEnvironment.getApplication());
        preference.setPrefString("userId", entity.getUid());
        preference.setPrefString("user_head_url", entity.getHeadurl());
        preference.setPrefString("user_nick_name", entity.getNickname());
        App.getDB().getUserEntityDao().insertOrReplace(entity);
        return entity;
    }
}
