// Stand-in for FlycoTabLayout's com.flyco.tablayout.SlidingTabLayout (not served by any
// registry): a horizontally scrolling row of title tabs, one per page of the ViewPager given to
// setViewPager (titles from the pager adapter's getPageTitle); a tap turns the pager to that page,
// and a page change moves the selection colour and the line under the current tab, scrolling it
// into view.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Like CommonTabLayout here, this stub keeps no instance state of its own, while the library's
 * SlidingTabLayout saves and restores the current tab.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private ViewPager mViewPager;
    private int mCurrentTab;
    private float mCurrentPositionOffset;
    private int mTabCount;

    private float mTabPadding;
    private float mIndicatorWidth = -1;
    private float mIndicatorHeight;
    private int mTextSelectColor = 0xFF1976D2;
    private int mTextUnselectColor = 0xFF666666;
    private float mTextsize;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    /**
     * The attrs only reach HorizontalScrollView: the library's tl_ styling attributes set in XML
     * are ignored by this stub, so padding, text size, colours and indicator start from the values
     * set here.
     */
    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setWillNotDraw(false);
        setClipChildren(false);
        setClipToPadding(false);
        setHorizontalScrollBarEnabled(false);
        mTabPadding = dp2px(20);
        mIndicatorHeight = dp2px(2);
        mTextsize = sp2px(14);
        mIndicatorPaint.setColor(mTextSelectColor);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private float dp2px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private float sp2px(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    /**
     * Shows one tab per page of vp, titled by its adapter, and follows its page changes.
     */
    public void setViewPager(ViewPager vp) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = vp;
        mViewPager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    private void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        mTabCount = adapter.getCount();
        for (int i = 0; i < mTabCount; i++) {
            final int position = i;
            TextView title = new TextView(getContext());
            CharSequence pageTitle = adapter.getPageTitle(i);
            title.setText(pageTitle == null ? "" : pageTitle);
            title.setGravity(Gravity.CENTER);
            title.setSingleLine(true);
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap only turns the pager in this stub; the library's SlidingTabLayout also
                    // reports taps to an OnTabSelectListener (select or reselect), which this stub
                    // offers no way to set.
                    if (mViewPager.getCurrentItem() != position) {
                        mViewPager.setCurrentItem(position);
                    }
                }
            });
            mTabsContainer.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mCurrentTab = mViewPager.getCurrentItem();
        mCurrentPositionOffset = 0;
        updateTabStyles();
        updateTabSelection(mCurrentTab);
    }

    private void updateTabStyles() {
        for (int i = 0; i < mTabCount; i++) {
            TextView title = (TextView) mTabsContainer.getChildAt(i);
            title.setPadding((int) mTabPadding, 0, (int) mTabPadding, 0);
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextsize);
        }
        updateTabSelection(mCurrentTab);
    }

    private void updateTabSelection(int position) {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView title = (TextView) mTabsContainer.getChildAt(i);
            boolean selected = i == position;
            title.setTextColor(selected ? mTextSelectColor : mTextUnselectColor);
            title.setSelected(selected);
        }
    }

    /**
     * The title view of tab position.
     */
    public TextView getTitleView(int tab) {
        // Each tab in this stub is itself the TextView, so the tab view comes back directly; in
        // the library a tab is an inflated layout and this looks up the title view inside it.
        return (TextView) mTabsContainer.getChildAt(tab);
    }

    /**
     * Width of the line under the current tab, in dp.
     */
    public void setIndicatorWidth(float indicatorWidth) {
        mIndicatorWidth = dp2px(indicatorWidth);
        invalidate();
    }

    public void setIndicatorColor(int indicatorColor) {
        mIndicatorPaint.setColor(indicatorColor);
        invalidate();
    }

    public void setTextSelectColor(int textSelectColor) {
        mTextSelectColor = textSelectColor;
        updateTabSelection(mCurrentTab);
    }

    public void setTextUnselectColor(int textUnselectColor) {
        mTextUnselectColor = textUnselectColor;
        updateTabSelection(mCurrentTab);
    }

    /**
     * Title text size, in sp.
     */
    public void setTextsize(float textsize) {
        mTextsize = sp2px(textsize);
        updateTabStyles();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mCurrentTab = position;
        mCurrentPositionOffset = positionOffset;
        scrollToCurrentTab();
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentTab = position;
        updateTabSelection(position);
        scrollToCurrentTab();
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void scrollToCurrentTab() {
        if (mTabCount <= 0 || mCurrentTab >= mTabsContainer.getChildCount()) {
            return;
        }
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        int offset = (int) (mCurrentPositionOffset * tab.getWidth());
        int newScrollX = tab.getLeft() + offset;
        if (mCurrentTab > 0 || offset > 0) {
            newScrollX -= getWidth() / 2 - getPaddingLeft();
            newScrollX += tab.getWidth() / 2;
        }
        scrollTo(newScrollX, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mTabCount <= 0 || mCurrentTab >= mTabsContainer.getChildCount()) {
            return;
        }
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        float left = tab.getLeft();
        float right = tab.getRight();
        if (mCurrentPositionOffset > 0 && mCurrentTab < mTabCount - 1) {
            View next = mTabsContainer.getChildAt(mCurrentTab + 1);
            left += mCurrentPositionOffset * (next.getLeft() - left);
            right += mCurrentPositionOffset * (next.getRight() - right);
        }
        if (mIndicatorWidth >= 0 && mIndicatorWidth < right - left) {
            float center = (left + right) / 2f;
            left = center - mIndicatorWidth / 2f;
            right = center + mIndicatorWidth / 2f;
        }
        float padLeft = getPaddingLeft();
        canvas.drawRect(padLeft + left, getHeight() - mIndicatorHeight, padLeft + right, getHeight(), mIndicatorPaint);
    }
}
