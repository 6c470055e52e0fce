package com.garvaza.www.ui;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;

/**
 * A web address typed into search, opened in the article screen's web view, without its menu.
 */
public class WebViewBrowserActivity extends WebViewActivity {

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebViewBrowserActivity.class);
        intent.putExtra("data", url);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        String url = getIntent().getStringExtra("data");
        initToolBar(url);
        webView.loadUrl(url.contains("://") ? url : "http://" + url);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }
}
