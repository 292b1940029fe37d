/*
 * Gives a ViewPager a fixed list of fragments, one page per fragment in list order.
 */
package com.mimemex.mimemex_videocall_lib.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the call record screens (devices, records): one fragment a page.
 */
public class MainAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragmentList;

    public MainAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        // With this behavior only the page on screen reaches the resumed state, and the other
        // pages stop at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragmentList = fragmentList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        // A null list yields no pages.
        return fragmentList == null ? 0 : fragmentList.size();
    }
}
