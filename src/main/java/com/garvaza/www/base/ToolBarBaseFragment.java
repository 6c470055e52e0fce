/*
 * Fragment counterpart of the toolbar base. initToolBar finds title_toolbar and titletext in the
 * fragment's views, shows the title in the TextView, and installs the toolbar as the host
 * activity's support action bar. It sets no navigation icon or listener, so a back action needs
 * initToolBarNavigationClick. The default setToolBarNavigationClick closes the whole host
 * activity, not just the fragment.
 */
package com.garvaza.www.base;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.garvaza.www.R;

/**
 * 带有toolBar的Fragment基础类
 *
 */
public abstract class ToolBarBaseFragment extends MBaseFragment {
    private Toolbar toolbar;
    private TextView titleView;


    protected void setToolBarNavigationClick() {
        getActivity().finish();
    }

    /**
     * 初始化toolbar
     *
     * @param resid
     */
    protected void initToolBar(@StringRes int resid) {
        toolbar = (Toolbar) findViewById(R.id.title_toolbar);
        titleView = (TextView) findViewById(R.id.titletext);
        toolbar.setTitle("");
        titleView.setText(getString(resid));
        setSupportActionBar(toolbar);
    }


    /**
     * The host must be an AppCompatActivity; any other host makes this cast throw.
     */
    protected void setSupportActionBar(Toolbar toolbar) {
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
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
        toolbar.setNavigationIcon(resId);
        toolbar.setNavigationOnClickListener(listener);
    }


}
