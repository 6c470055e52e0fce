package com.garvaza.www.community;

import android.app.Dialog;
import android.view.View;

import com.garvaza.www.ServerTestBase;
import com.garvaza.www.entity.TimeLineEntity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The community tests' server access: a post as the timeline list hands it to the screens. */
public abstract class CommunityTestBase extends ServerTestBase {

    /** Waits for a showing dialog holding this view and returns the view. */
    protected static View shown(int id) throws Exception {
        View[] found = new View[1];
        waitUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(id) != null) {
                    found[0] = d.findViewById(id);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The post c_id from Community/index, as seen by uid (the list the timeline tab shows). */
    protected TimeLineEntity post(String uid, String cId) throws Exception {
        Request request = new Request.Builder().url(server.baseUrl() + "Community/index")
                .post(new FormBody.Builder().add("uid", uid).add("pageNum", "100").build()).build();
        JsonObject answer = new Gson().fromJson(new OkHttpClient().newCall(request).execute().body().string(), JsonObject.class);
        List<TimeLineEntity> posts = new Gson().fromJson(answer.get("result"), new TypeToken<List<TimeLineEntity>>() {
        }.getType());
        for (TimeLineEntity p : posts) {
            if (p.getC_id().equals(cId)) {
                return p;
            }
        }
        return null;
    }
}
