/*
 * Serves a fixed list of fragments to a pager, with a parallel list of tab titles; the page count
 * comes from the fragment list alone.
 */
package com.smart.jinzhong.adapter.vipAdapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class BaseViewPageAdapter extends FragmentStatePagerAdapter {

    private List<String> mTitle;
    private List<Fragment>mPage;
    public BaseViewPageAdapter(List<String> title, List<Fragment> page, FragmentManager fm) {
        super(fm);
        mTitle = title;
        mPage = page;
    }

    @Override
    public Fragment getItem(int position) {
        return mPage.get(position);
    }
    @Override
    public CharSequence getPageTitle(int position) {
        // The title list needs at least as many entries as the fragment list, or this throws
        // IndexOutOfBoundsException for the later pages.
        return mTitle.get(position);
    }

    @Override
    public int getCount() {
        return mPage.size();
    }
}
