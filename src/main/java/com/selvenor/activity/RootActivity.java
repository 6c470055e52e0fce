/*
 * Base activity for screens. onCreate may make the status bar translucent, then sets the layout
 * from getLayout. In that case it also adds a colored view of status-bar height to the content
 * frame. It then calls initView, initData and initEvent in that order. Starting another activity
 * or finishing plays slide transitions. addOrShowFragment keeps one visible RootFragment in a
 * container by hiding the previous one and moving the user-visible hint to the new one.
 */
package com.selvenor.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.selvenor.R;
import com.selvenor.fragment.RootFragment;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.lang.reflect.Field;

/**
 * Activity基类
 */

public abstract class RootActivity extends RxAppCompatActivity{

    /**
     * The fragment last shown through addOrShowFragment; null until the first call.
     */
    protected RootFragment currentFragment;
    protected abstract void initData();

    protected abstract void initView();

    /**
     * init 事件
     */
    protected void initEvent() {
    }

    /**
     * 设置状态栏颜色
     *
     * @return
     */
    protected int setStatusBarColor() {
        // The default 0 is a fully transparent color for the added status bar view; subclasses
        // return an ARGB color instead.
        return 0;
    }

    protected abstract int getLayout();

    /**
     * Returning false opts into the translucent status bar and the colored replacement view.
     */
    protected boolean needShowDefaultStatusBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once so the translucent flag and the replacement bar view are applied together or
        // not at all.
        boolean needShowDefaultStatusBar=needShowDefaultStatusBar();
        if (!needShowDefaultStatusBar) {
            transparentStatusbar();
        }

        setContentView(getLayout());

        if (!needShowDefaultStatusBar) {
            // Runs after setContentView because it adds the bar into the content frame that the
            // layout fills; since it is added last, it draws above the layout.
            addStatusBarView();
        }

        // Views are set up before data and events, so initData and initEvent can rely on views
        // created in initView.
        initView();
        initData();
        initEvent();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Every start slides the new screen in from the right, and startActivityForResult below
        // does the same.
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    public void finish() {
        super.finish();
        // Finishing slides in the reverse direction.
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    /**
     * 添加或显示Fragment
     *
     * @param fragmentTransaction 事务
     * @param fragment            Fragment
     */
    public void addOrShowFragment(FragmentTransaction fragmentTransaction,
                                  RootFragment fragment, Intent intent, int needlayout) {
        // First call: the fragment is added and there is nothing to hide.
        if (currentFragment == null) {
            fragmentTransaction.add(needlayout, fragment).commit();
            // commit only schedules the transaction, so the fragment is not yet attached when its
            // intent is set.
            fragment.setIntent(intent);
            currentFragment = fragment;
            fragment.setUserVisibleHint(true);
        } else if (currentFragment != fragment) {
            // A fragment already in the manager is shown rather than added again, which keeps its
            // state; in both cases the old fragment is hidden, not removed.
            if (!fragment.isAdded()) {
                fragmentTransaction.hide(currentFragment).add(needlayout,
                        fragment).commit();
            } else {
                fragmentTransaction.hide(currentFragment).show(fragment)
                        .commit();
            }
            fragment.setIntent(intent);
            // The hints are flipped old first, then new, so afterwards currentFragment names the
            // one that is visible.
            currentFragment.setUserVisibleHint(false);
            currentFragment = fragment;
            fragment.setUserVisibleHint(true);
        }
    }

    public void addOrShowFragment(FragmentTransaction fragmentTransaction,
                                  RootFragment fragment,int needlayout) {
        // Convenience overload that passes a null intent.
        addOrShowFragment(fragmentTransaction,fragment,null,needlayout);
    }


    private void transparentStatusbar() {
        // FLAG_TRANSLUCENT_STATUS exists from KitKat on; on older versions nothing is set here,
        // though onCreate still adds the bar view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    private void addStatusBarView() {
        // A plain view colored by setStatusBarColor, full width and getStatusBarHeight pixels
        // tall.
        View view = new View(RootActivity.this);
        view.setBackgroundColor(setStatusBarColor());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight());
        ViewGroup decorView = this.findViewById(Window.ID_ANDROID_CONTENT);// 系统内容
        decorView.addView(view, params);
    }


    public int getStatusBarHeight() {
        // 75 pixels is the fallback returned when the lookup below throws.
        int height = 75;
        try {
            // Reads the platform's internal status_bar_height dimen id through reflection, then
            // resolves it to pixels for this device.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object obj = clazz.newInstance();
            Field field = clazz.getField("status_bar_height");
            int temp = Integer.parseInt(field.get(obj).toString());
            height = getResources().getDimensionPixelSize(temp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return height;
    }

}
