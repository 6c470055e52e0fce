/*
 * Feeds pages to a pager from a list of PagerHomeListFragment entries. getItem builds a new
 * fragment that carries the index tag of the entry at that position, and notifyChange replaces the
 * whole list and tells the pager to refresh.
 */
package com.garvaza.www.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.garvaza.www.ui.fragment.PagerHomeListFragment;
import com.garvaza.www.widget.MFragmentStatePagerAdapter;

import java.util.List;

public class TabViewPagerAdapter extends MFragmentStatePagerAdapter {
    private List<Fragment> mViewList;

    public TabViewPagerAdapter(FragmentManager fm, List<Fragment> mViewList) {
        super(fm);
        this.mViewList = mViewList;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }

    @Override
    public Fragment getItem(int position) {
        PagerHomeListFragment homeListFragment = new PagerHomeListFragment();
        // Every list entry must be a PagerHomeListFragment, or this cast throws
        // ClassCastException.
        homeListFragment.setIndexTag(((PagerHomeListFragment) mViewList.get(position)).getIndexTag());
        return homeListFragment;
    }

    @Override
    public int getCount() {
        return mViewList == null ? 0 : mViewList.size();
    }

    public void notifyChange(List<Fragment> tabDatas) {
        mViewList = tabDatas;
        notifyDataSetChanged();
    }
}
