package com.smart.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.List;

/**
 * Pages of the top picture pager (ZhengWuFragment's header): one prepared view per page. The list
 * is held by reference, so the owner refills it and calls notifyDataSetChanged; every page is then
 * placed again.
 */
public class TopImgViewPagerAdapter extends PagerAdapter {

    private final List<View> mViews;

    public TopImgViewPagerAdapter(List<View> views) {
        this.mViews = views;
    }

    @Override
    public int getCount() {
        // A null list counts as no pages, so instantiateItem is then never called.
        return mViews == null ? 0 : mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object is the view itself, as instantiateItem returns it.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // position is below getCount; the list must not shrink without notifyDataSetChanged.
        View view = mViews.get(position);
        // A view still held by an earlier pager (or an earlier round of this one) is taken out
        // first.
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the view that instantiateItem added.
        container.removeView((View) object);
    }

    /**
     * The views are replaced when the data changes, so no page keeps its position.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
