/*
 * Base fragment that inflates the layout a subclass names and runs initView once the view exists.
 * It holds off initData until the view is created and the fragment is marked visible, then runs it
 * once. A host fragment can also swap child fragments in a container, hiding the current one
 * instead of removing it and flipping the visible hints so each child's lazy load fires when that
 * child is first shown.
 */
package com.selvenor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class RootFragment extends Fragment {

    private boolean isViewCreated = false;//该布局是否已经创建
    private boolean isVisible = false;//该布局是否可见（到用户面前）
    private boolean isFirstLoad = true;//该布局是否第一次加载
    public View view;

    private Intent intent;

    /**
     * 获取布局id
     */
    protected abstract int getLayout();

    protected void initEvent() {
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(getLayout(), container, false);
        initView();
        isViewCreated = true;
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Catches a visible hint that came before the view existed: setUserVisibleHint(true)
        // before onCreateView leaves initData pending, and this call runs it; initEvent follows
        // any first data load.
        lazyLoadData();
        initEvent();
    }

    /**
     * 初始化view
     */
    protected abstract void initView();


    protected abstract void initData();

    public View findViewById(int id) {
        // Only valid after onCreateView has assigned view; before that this throws a
        // NullPointerException.
        return view.findViewById(id);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            isVisible = true;
            lazyLoadData();
        } else {
            isVisible = false;
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * 懒加载数据(第一次加载的位置)
     */
    private void lazyLoadData() {
        // All three must hold, and isFirstLoad is cleared afterwards, so later visible hints never
        // reload data.
        if (isFirstLoad && isVisible && isViewCreated) {
            initData();
            isFirstLoad = false;
        }
    }

    /**
     * The child last shown by addOrShowFragment on this host; it is null until the first call.
     */
    protected RootFragment currentFragment;

    /**
     * 显示fragment
     *
     * @param fragmentTransaction
     * @param toFragment
     * @param intent              Intent
     */
    public void addOrShowFragment(FragmentTransaction fragmentTransaction, RootFragment toFragment, Intent intent, int LayoutRes) {
        //第一次加载
        if (currentFragment == null) {
            // commit() is asynchronous, so the child's view may not exist yet; the true hint below
            // then only records visibility, and initData runs from the child's onActivityCreated.
            fragmentTransaction.add(LayoutRes, toFragment).commit();
            toFragment.setIntent(intent);
            currentFragment = toFragment;
            toFragment.setUserVisibleHint(true);
        } else if (currentFragment != toFragment) {
            //判断目标页面是否添加过，如果没有添加则add ,否则show和hide
            if (!toFragment.isAdded()) {
                fragmentTransaction.hide(currentFragment).add(LayoutRes, toFragment).commit();
            } else {
                // Hiding instead of removing keeps the old child's view and state, so showing it
                // again does not repeat its initData.
                fragmentTransaction
                        .hide(currentFragment)
                        .show(toFragment).commit();
            }
            //传递参数
            toFragment.setIntent(intent);
            //原fragment 赋值不可见
            currentFragment.setUserVisibleHint(false);
            // The old child's hint must be cleared before this reassignment; calling again with
            // the current child changes nothing, not even its intent.
            currentFragment = toFragment;
            //当前fragment 可见
            toFragment.setUserVisibleHint(true);
        }
    }

    public void addOrShowFragment(FragmentTransaction fragmentTransaction, RootFragment toFragment, int LayoutRes) {
        addOrShowFragment(fragmentTransaction, toFragment, null, LayoutRes);
    }
}
