package com.smart.jinzhong.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a tabbed screen, one fragment each. The adapter reads the caller's list itself, so pages
 * added to it later appear after notifyDataSetChanged. A page's tab title is the name the screen
 * put in its arguments under "goodTypeId".
 */
public class ViewpagerAdapter extends FragmentPagerAdapter {

    /**
     * The caller's list is held by reference, not copied.
     */
    private final List<Fragment> fragmentList;

    public ViewpagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        // The position must be within the list.
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives no pages.
        return fragmentList == null ? 0 : fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A fragment with no arguments, or with no "goodTypeId" string, gets an empty title rather
        // than null.
        Bundle arguments = fragmentList.get(position).getArguments();
        if (arguments == null) {
            return "";
        }
        String title = arguments.getString("goodTypeId");
        return title == null ? "" : title;
    }
}
