/*
 * Opens a home item, passed as the "data" extra, in a WebView titled with the item's name. It
 * records the visit in the local database together with the current time. The menu item shares the
 * item's share address, or its link when that is null, along with its name and logo. Back steps
 * through the page history before leaving the screen.
 */
package com.garvaza.www.ui;

import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garvaza.www.App;
import com.garvaza.www.R;
import com.garvaza.www.base.ToolBarBaseActivity;
import com.garvaza.www.entity.HomeEntity;
import com.garvaza.www.entity.LatelyRecordEntity;
import com.garvaza.www.entity.umeng.ShareUrlEntity;
import com.garvaza.www.util.ShareUtils;
import com.google.gson.Gson;
import com.umeng.socialize.media.UMImage;

/**
 * An article (type-1 home item, extra "data") read in a web view; it is kept in the viewing
 * history, and the menu shares its link.
 */
public class WebViewActivity extends ToolBarBaseActivity {
    /**
     * Protected so the browser subclass can load its own address into the same view.
     */
    protected WebView webView;
    private HomeEntity entity;

    @Override
    protected int getLayout() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initView() {
        super.initView();
        webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a WebViewClient keeps followed links inside this view instead of handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        // The extra must be a HomeEntity, since the title, the link and the history record all
        // read from it.
        entity = (HomeEntity) getIntent().getSerializableExtra("data");
        initToolBar(entity.getC_name());
        webView.loadUrl(entity.getLink());
        LatelyRecordEntity historyRecordEntity = new LatelyRecordEntity();
        historyRecordEntity.setId(entity.getC_id());
        historyRecordEntity.setHomeEntity(new Gson().toJson(entity));
        historyRecordEntity.setTimeStamp(System.currentTimeMillis());
        // The record takes the item's id, its JSON and the time of opening. insertOrReplace
        // replaces a record that has the same key instead of failing.
        App.getDB().getLatelyRecordEntityDao().insertOrReplaceInTx(historyRecordEntity);
    }

    /**
     * The browser subclass returns false here, so it shows no share item and never reads entity,
     * which it does not set.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_webview, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_more) {
            // Prefers the dedicated share address and falls back to the page link.
            String url = entity.getShareUrl() == null ? entity.getLink() : entity.getShareUrl();
            ShareUtils.showDialog(this, new ShareUrlEntity(url, entity.getC_name(), entity.getC_name(),
                    new UMImage(this, entity.getC_logo())));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back moves through the pages visited in the view before closing the screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
