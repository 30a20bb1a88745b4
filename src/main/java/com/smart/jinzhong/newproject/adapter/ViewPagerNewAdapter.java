/*
 * Pages through a list of GridViews in a ViewPager, each page being the GridView itself. add swaps
 * in a new set of grids. Because getItemPosition returns POSITION_NONE, each notify makes the
 * pager drop and rebuild every page.
 */
package com.smart.jinzhong.newproject.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerNewAdapter extends PagerAdapter {
    private List<GridView> gridList=new ArrayList<>();


    /**
     * temp fully replaces any earlier grids. Each grid must have no parent when its page is
     * instantiated, because addView rejects a view that already has one.
     */
    public void add(List<GridView> temp){
        if(gridList.size()>0) {
            gridList.clear();
        }
        gridList.addAll(temp);
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return gridList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view==object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(gridList.get(position));
        return gridList.get(position);
    }
}
