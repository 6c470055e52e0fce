package com.garvaza.www.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

public class Utils {
    /**
     * Ends the indicator of a failed page request and gives back the page to keep: a failed
     * load-more goes back to the last page loaded, so the next pull asks for the same page again.
     */
    public static int pageLoadFailed(RefreshLayout refreshLayout, int page) {
        if (page == 1) {
            refreshLayout.finishRefresh();
            return page;
        }
        refreshLayout.finishLoadMore();
        return page - 1;
    }

    /**
     * The rows of a list that are server items, leaving out the ad views placed among them.
     */
    public static int itemCount(List<Object> rows) {
        int items = rows.size();
        for (Object row : rows) {
            if (row instanceof NativeExpressADView) items--;
        }
        return items;
    }

    public static boolean isEmpty(String uid) {
        // A uid of "0" counts as empty as well as null or "".
        if (TextUtils.isEmpty(uid) || TextUtils.equals("0", uid)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 打开系统浏览器
     *
     * @param context 上下文
     * @param url
     */
    public static void startSystemBrowser(Context context, String url) {
        // Any "https" url also starts with "http", so the first test alone decides; a null url
        // throws.
        if (url.startsWith("http") || url.startsWith("https")) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
        } else {
            Toast.makeText(context, "下载地址出错了,请重试", Toast.LENGTH_LONG).show();
        }
    }
}
