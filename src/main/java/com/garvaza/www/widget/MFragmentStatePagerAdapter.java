/*
 * Fragment pager adapter base that subclasses extend with their pages.
 */
package com.garvaza.www.widget;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * FragmentStatePagerAdapter whose pages are all rebuilt by notifyDataSetChanged.
 */
public abstract class MFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
    public MFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE tells ViewPager that every page's position changed. notifyDataSetChanged
        // then destroys and recreates each page instead of keeping it.
        return POSITION_NONE;
    }
}
