package com.smart.jinzhong.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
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
 * A scrollable tab strip linked to a ViewPager. It shows one title per page of the pager's
 * adapter (its getPageTitle), marks the current page with larger bold text and a line under it,
 * follows swipes, and turns the pager to a tab that is tapped. When the adapter's pages change
 * (notifyDataSetChanged), the tabs are rebuilt.
 */
public class TableLayout extends HorizontalScrollView {

    private static final int DEFAULT_CHOICE_TEXT_SP = 16;
    private static final int DEFAULT_DOESN_TEXT_SP = 14;
    private static final int INDICATOR_HEIGHT_DP = 3;
    private static final int TAB_PADDING_DP = 10;

    /** The row that holds the tab titles. */
    private final TabStrip mLinMain;

    private ViewPager mViewPager;
    private PagerAdapter mPagerAdapter;
    private final PageListener mPageListener = new PageListener();
    private final DataSetObserver mAdapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            populateTabs();
        }

        @Override
        public void onInvalidated() {
            populateTabs();
        }
    };

    private int mTabTextColor = Color.WHITE;
    /** Text size of the selected tab, in sp. */
    private int mChoiceTextSize = DEFAULT_CHOICE_TEXT_SP;
    /** Text size of the other tabs, in sp. */
    private int mDoesnTextSize = DEFAULT_DOESN_TEXT_SP;
    /** Smallest width of one tab, in dp; 0 lets each tab be as wide as its title. */
    private int mTabMinWidthDp = 0;

    private int mSelectedPosition = 0;

    public TableLayout(Context context) {
        this(context, null);
    }

    public TableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        // Without fill-viewport, a short row of tabs would only be as wide as its titles and sit
        // to the left; with it, the row stretches to the full width of the view.
        setFillViewport(true);
        mLinMain = new TabStrip(context);
        mLinMain.setOrientation(LinearLayout.HORIZONTAL);
        // The row wraps its content so it can grow wider than the view and scroll. It matches the
        // parent's height so that the indicator sits at the bottom edge.
        addView(mLinMain, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Links the strip to the pager and builds the tabs from its current adapter. It may be called
     * again (for example after pages were added); the old link is replaced, not doubled.
     */
    public void setUpWithViewPager(ViewPager viewPager) {
        // Detach from the old pager first, so calling this again never leaves two listeners
        // driving the strip.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        if (mPagerAdapter != null) {
            // Unregistering an observer that is not registered throws IllegalStateException, which
            // is why the call is guarded here.
            try {
                mPagerAdapter.unregisterDataSetObserver(mAdapterObserver);
            } catch (IllegalStateException ignored) {
                // was not registered
            }
        }
        mViewPager = viewPager;
        // The adapter is read only now; if the pager later gets a new adapter, this must be called
        // again.
        mPagerAdapter = viewPager == null ? null : viewPager.getAdapter();
        if (mViewPager != null) {
            mViewPager.addOnPageChangeListener(mPageListener);
        }
        if (mPagerAdapter != null) {
            mPagerAdapter.registerDataSetObserver(mAdapterObserver);
        }
        populateTabs();
    }

    /**
     * Colour of the tab titles and of the line under the selected one.
     */
    public void setmTabTextColor(int color) {
        mTabTextColor = color;
        updateTabStyles();
        mLinMain.invalidate();
    }

    /**
     * Smallest width of each tab in the row, in dp, so that short titles are spread evenly.
     */
    public void setLinMain(int minWidthDp) {
        mTabMinWidthDp = minWidthDp;
        for (int i = 0; i < mLinMain.getChildCount(); i++) {
            mLinMain.getChildAt(i).setMinimumWidth(dp(minWidthDp));
        }
        mLinMain.requestLayout();
    }

    /**
     * Text size of the tabs that are not selected, in sp.
     */
    public void setDoesnTitleText(int textSizeSp) {
        mDoesnTextSize = textSizeSp;
        updateTabStyles();
    }

    /**
     * Text size of the selected tab, in sp.
     */
    public void setChoiceTitleText(int textSizeSp) {
        mChoiceTextSize = textSizeSp;
        updateTabStyles();
    }

    private void populateTabs() {
        // The row is always rebuilt from scratch, and it is left empty when there is no adapter.
        mLinMain.removeAllViews();
        if (mPagerAdapter == null) {
            return;
        }
        int count = mPagerAdapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = mPagerAdapter.getPageTitle(i);
            // A null title gives an empty tab, so there is always one tab for each page.
            mLinMain.addView(createTab(i, title == null ? "" : title),
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // The selection is clamped into range. For example, current item 5 with 3 pages gives 2,
        // and 0 pages gives 0.
        mSelectedPosition = mViewPager == null ? 0 : Math.min(mViewPager.getCurrentItem(), Math.max(count - 1, 0));
        mLinMain.setScroll(mSelectedPosition, 0f);
        updateTabStyles();
        scrollToTab(mSelectedPosition);
    }

    private TextView createTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine(true);
        int padding = dp(TAB_PADDING_DP);
        tab.setPadding(padding, 0, padding, 0);
        tab.setMinimumWidth(dp(mTabMinWidthDp));
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position was fixed when the tab was built, so it is checked against the
                // adapter's current count before the pager is turned.
                if (mViewPager != null && mViewPager.getAdapter() != null
                        && position < mViewPager.getAdapter().getCount()) {
                    mViewPager.setCurrentItem(position);
                }
            }
        });
        return tab;
    }

    private void updateTabStyles() {
        for (int i = 0; i < mLinMain.getChildCount(); i++) {
            // The cast holds because createTab is the only thing that adds children to the row.
            TextView tab = (TextView) mLinMain.getChildAt(i);
            boolean selected = i == mSelectedPosition;
            tab.setTextColor(mTabTextColor);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? mChoiceTextSize : mDoesnTextSize);
            tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            tab.setSelected(selected);
        }
    }

    private void selectTab(int position) {
        mSelectedPosition = position;
        updateTabStyles();
        scrollToTab(position);
    }

    /** Scrolls the row so that the given tab stands in the middle, where possible. */
    private void scrollToTab(final int position) {
        // Posted so that it runs after layout; before that, the tab's left edge and widths are
        // still 0.
        post(new Runnable() {
            @Override
            public void run() {
                View tab = mLinMain.getChildAt(position);
                if (tab != null) {
                    // Example: a tab at left 400 and 100 wide in a view 300 wide gives 400 - 100 =
                    // 300. Targets past either end are clamped by the scroll view.
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
            }
        });
    }

    private int dp(int value) {
        // Rounded to whole pixels: 3 dp at density 2.75 is 8.25, which gives 8.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // position is the page on the left of the pair being swiped; the offset runs from 0 to
            // 1 towards the next page.
            mLinMain.setScroll(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE && mViewPager != null) {
                // Once the swipe stops, the line snaps exactly under the current page, even if the
                // last scroll call left a fractional offset.
                mLinMain.setScroll(mViewPager.getCurrentItem(), 0f);
            }
        }
    }

    /**
     * The row of tabs; it draws the line under the current tab, sliding it along while the pager
     * is being swiped.
     */
    private class TabStrip extends LinearLayout {

        private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private int mScrollPosition;
        private float mScrollOffset;

        TabStrip(Context context) {
            super(context);
            // LinearLayout skips onDraw by default, and without this call the indicator would
            // never be drawn.
            setWillNotDraw(false);
        }

        void setScroll(int position, float offset) {
            mScrollPosition = position;
            mScrollOffset = offset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            View tab = getChildAt(mScrollPosition);
            if (tab == null) {
                return;
            }
            float left = indicatorLeft(tab);
            float right = indicatorRight(tab);
            View next = getChildAt(mScrollPosition + 1);
            // The line slides by linear interpolation. Example: left 0, next tab's left 100,
            // offset 0.25 puts the left edge at 25.
            if (next != null && mScrollOffset > 0f) {
                left += (indicatorLeft(next) - left) * mScrollOffset;
                right += (indicatorRight(next) - right) * mScrollOffset;
            }
            mIndicatorPaint.setColor(mTabTextColor);
            int height = getHeight();
            canvas.drawRect(left, height - dp(INDICATOR_HEIGHT_DP), right, height, mIndicatorPaint);
        }

        /** The line is as wide as the title text, not the whole tab. */
        private float indicatorLeft(View tab) {
            return tab.getLeft() + tab.getPaddingLeft();
        }

        private float indicatorRight(View tab) {
            return tab.getRight() - tab.getPaddingRight();
        }
    }
}
