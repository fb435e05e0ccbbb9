/*
 * Pager adapter that serves fragments from a list given by the caller. Because every item reports
 * POSITION_NONE and its id comes from the fragment's hash code, a call to notifyDataSetChanged
 * rebuilds the pages from whatever the list holds.
 */
package com.telnerex.calculator.gp;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragPagerAdapter extends FragmentPagerAdapter {
    protected FragPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }
private  List<Fragment>fragments;

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // The modulo wraps a position past the end back into the list; with an empty list it would
        // divide by zero, but getCount then reports 0 pages.
        return fragments.get(position%fragments.size());
    }

    @Override
    public long getItemId(int position) {
        // The item id is based on the fragment object at that position, so putting another
        // fragment there usually gives a different id and a new fragment tag.
        return fragments.get(position).hashCode();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
