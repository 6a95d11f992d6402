/*
 * Pager adapter that serves fragments from a fixed list by index; the page count is the list size,
 * so positions run from 0 to size minus one.
 */
package com.calnovex.smsmarket.activity;

import android.support.v4.app.Fragment;

import java.util.ArrayList;

public class FragmentTabAdapter extends android.support.v4.app.FragmentPagerAdapter {
    private ArrayList<Fragment> fragments;

    public FragmentTabAdapter(android.support.v4.app.FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
