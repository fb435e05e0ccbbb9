/*
 * Feeds a fixed list of fragments to a ViewPager in list order and titles the tabs. A null list
 * gives zero pages. Position 0 gets the house_result_tax string and every other position gets
 * house_result_principal, so the titles fit a two-page list.
 */
package com.telnerex.calculator.gp.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.telnerex.calculator.gp.R;

import java.util.List;

/**
 * 分页ViewPager的适配器
 *
 */
public class MyPagerAdapter extends FragmentPagerAdapter {
    /**
     * Used only to load page titles.
     */
    private Context context;
    private List<android.support.v4.app.Fragment> fragments;

    public MyPagerAdapter(FragmentManager fm,Context context, List<Fragment> fragments) {
        super(fm);
        this.context=context;
        this.fragments= fragments;
    }

    @Override
    public int getCount() {
        return fragments != null ?fragments.size(): 0;
    }

    @Override
    public android.support.v4.app.Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position==0?context.getString(R.string.house_result_tax):context.getString(R.string.house_result_principal);
    }
}
