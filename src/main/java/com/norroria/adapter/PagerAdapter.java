/*
 * tabCount, not the list size, decides how many pages exist, so it must not exceed
 * fragments.size(), or getItem fails for the extra tabs. With
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is resumed; the other pages go no
 * further than started.
 */
package com.norroria.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pages of a tabbed screen: one fragment of the given list per tab.
 */
public class PagerAdapter extends FragmentStatePagerAdapter {

    private int tabCount;
    private List<Fragment> fragments;

    public PagerAdapter(FragmentManager fm, int tabCount, List<Fragment> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.tabCount = tabCount;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
