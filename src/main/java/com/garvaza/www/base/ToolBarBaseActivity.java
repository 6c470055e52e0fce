/*
 * Base activity that wires up a shared toolbar layout. initToolBar looks up the title_toolbar and
 * titletext views and puts the title in the TextView rather than in the Toolbar's own title. It
 * installs the toolbar as the support action bar and makes its back arrow call
 * setToolBarNavigationClick. That hook finishes the activity by default; subclasses can override
 * it, or replace the icon and listener with initToolBarNavigationClick.
 */
package com.garvaza.www.base;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.garvaza.www.R;

/**
 * 带有toolBar的Activity基础类
 *
 */
public abstract class ToolBarBaseActivity extends MBaseActivity {
    private Toolbar toolbar;
    private TextView titleView;

    /**
     * Override this to change what the back arrow does. The listener set in initToolBar calls it
     * at click time, so an override takes effect without running initToolBar again.
     */
    protected void setToolBarNavigationClick() {
        finish();
    }

    /**
     * 初始化toolbar
     *
     * @param resid
     */
    protected Toolbar initToolBar(@StringRes int resid) {
        // The content view must already contain both ids; otherwise the lookups return null and
        // the following lines throw.
        toolbar = findViewById(R.id.title_toolbar);
        titleView = findViewById(R.id.titletext);

        toolbar.setTitle("");
        titleView.setText(getString(resid));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setToolBarNavigationClick();
            }
        });
        return toolbar;
    }

    /**
     * 初始化toolbar
     *
     * @param titleStr
     */
    protected Toolbar initToolBar(String titleStr) {
        toolbar = findViewById(R.id.title_toolbar);
        titleView = findViewById(R.id.titletext);

        toolbar.setTitle("");
        titleView.setText(titleStr);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setToolBarNavigationClick();
            }
        });
        return toolbar;
    }

    /**
     * 设置标题
     *
     * @param title
     */
    protected void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * 设置toolbar左上角按钮的图像和点击事件
     *
     * @param resId
     * @param listener
     */
    protected void initToolBarNavigationClick(@DrawableRes int resId, View.OnClickListener listener) {
        // Requires initToolBar to have run first, because toolbar is null until then.
        toolbar.setNavigationIcon(resId);
        toolbar.setNavigationOnClickListener(listener);
    }


}
