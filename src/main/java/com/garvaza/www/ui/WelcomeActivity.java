/*
 * Shows the welcome layout and, on a normal launch, opens MainActivity after WELCOME_TIME
 * milliseconds and closes itself. When the "data" extra equals "not_none", no timer is set and a
 * tap anywhere closes the screen. onDestroy removes the pending run, so leaving early does not
 * open MainActivity.
 */
package com.garvaza.www.ui;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.garvaza.www.R;
import com.garvaza.www.base.MBaseActivity;

/**
 * The launcher: a short welcome, then MainActivity. Opened from Settings (extra data "not_none")
 * it only shows itself, and a tap closes it.
 */
public class WelcomeActivity extends MBaseActivity {
    /**
     * The delay in milliseconds before toMain runs.
     */
    private static final long WELCOME_TIME = 2000;
    private final Handler handler = new Handler();
    private final Runnable toMain = new Runnable() {
        @Override
        public void run() {
            startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
            // Finishing means back from MainActivity does not return here.
            finish();
        }
    };

    @Override
    protected int getLayout() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initData() {
        if ("not_none".equals(getIntent().getStringExtra("data"))) {
            findViewById(android.R.id.content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            handler.postDelayed(toMain, WELCOME_TIME);
        }
    }

    @Override
    protected void onDestroy() {
        // Without this, the delayed run would still start MainActivity after this screen was gone.
        handler.removeCallbacks(toMain);
        super.onDestroy();
    }
}
