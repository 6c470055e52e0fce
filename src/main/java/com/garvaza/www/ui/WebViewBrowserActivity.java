package com.garvaza.www.ui;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garvaza.www.R;
import com.garvaza.www.base.ToolBarBaseActivity;

/**
 * A web address typed into search, opened in a web view.
 */
public class WebViewBrowserActivity extends ToolBarBaseActivity {
    private WebView webView;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebViewBrowserActivity.class);
        intent.putExtra("data", url);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initView() {
        super.initView();
        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        String url = getIntent().getStringExtra("data");
        initToolBar(url);
        webView.loadUrl(url.contains("://") ? url : "http://" + url);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
