/*
 * Supplies one FragmentColNews page per column to a ViewPager, titled with that column's name. The
 * constructor creates all the fragments up front, in column order, so page i always returns the
 * fragment at index i. A null column list yields no pages and empty titles.
 */
package com.smart.jinzhong.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.smart.core.cmsdata.model.oldversion.ColInfoList;
import com.smart.jinzhong.fragment.FragmentColNews;

import java.util.ArrayList;
import java.util.List;

public class ColPagerAdapter extends FragmentStatePagerAdapter {

    private List<ColInfoList.ColInfo> colList = null;

    public List<Fragment> fragments = new ArrayList<Fragment>();

    public ColPagerAdapter(FragmentManager fm, List<ColInfoList.ColInfo> colList) {
        super(fm);
        this.colList = colList;
        InitFragments();
    }

    private void InitFragments() {
        if (colList != null) {
            for (int i = 0; i < colList.size(); i++) {
                // Each fragment is created from its column's id, with true as the second argument.
                fragments.add(FragmentColNews.newInstance(colList.get(i).getId(),true));
            }
        }
    }

    @Override
    public int getCount() {
        return colList != null ? colList.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the instance built in the constructor, even when the pager asks again after
        // dropping that page's state.
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return colList != null ? colList.get(position).getName() : "";
    }

}
