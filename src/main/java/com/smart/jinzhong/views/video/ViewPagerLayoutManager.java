package com.smart.jinzhong.views.video;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * LinearLayoutManager that pages like a ViewPager: a PagerSnapHelper snaps every fling or drag to
 * one whole page, and the page events go to the {@link OnViewPagerListener}.
 * <ul>
 * <li>onInitComplete once, after the first layout that shows a page (posted, so the listener may
 * change the page's views);</li>
 * <li>onPageRelease for every page that scrolling takes off the screen (pages removed by a data
 * change are not released);</li>
 * <li>onPageSelected when scrolling has stopped on a page other than the selected one.</li>
 * </ul>
 */
public class ViewPagerLayoutManager extends LinearLayoutManager
        implements RecyclerView.OnChildAttachStateChangeListener {

    private final PagerSnapHelper mPagerSnapHelper = new PagerSnapHelper();
    private OnViewPagerListener mOnViewPagerListener;
    private RecyclerView mRecyclerView;
    /** Last scroll distance: positive when moving towards later positions. */
    private int mDelta;
    /** True only while a scroll is moving the pages, so detaches then are pages leaving. */
    private boolean mScrolling;
    private boolean mInitDone;
    private int mSelectedPosition = RecyclerView.NO_POSITION;

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        mOnViewPagerListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        mRecyclerView = view;
        mPagerSnapHelper.attachToRecyclerView(view);
        // Removed before it is added, so attaching to a window again does not register the
        // listener twice.
        view.removeOnChildAttachStateChangeListener(this);
        view.addOnChildAttachStateChangeListener(this);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeOnChildAttachStateChangeListener(this);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // This runs only once. mInitDone is never reset, so a later adapter change does not fire
        // onInitComplete again.
        if (mInitDone || getChildCount() == 0 || mRecyclerView == null) {
            return;
        }
        mInitDone = true;
        mSelectedPosition = getPosition(getChildAt(0));
        // Posted: the listener usually adds the player to the page, which must not happen in the
        // middle of the RecyclerView's layout pass.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (mOnViewPagerListener != null) {
                    mOnViewPagerListener.onInitComplete();
                }
            }
        });
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The sign decides onPageRelease's isNext: a positive value moves towards later positions.
        mDelta = dy;
        mScrolling = true;
        try {
            return super.scrollVerticallyBy(dy, recycler, state);
        } finally {
            // The flag is reset in finally, so it is always cleared after the call, even if the
            // scroll throws.
            mScrolling = false;
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        mDelta = dx;
        mScrolling = true;
        try {
            return super.scrollHorizontallyBy(dx, recycler, state);
        } finally {
            mScrolling = false;
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Only an idle state counts, so a fling that passes over several pages selects only the
        // page it stops on.
        if (state != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        View snapView = mPagerSnapHelper.findSnapView(this);
        if (snapView == null) {
            return;
        }
        int position = getPosition(snapView);
        if (position == RecyclerView.NO_POSITION || position == mSelectedPosition) {
            return;
        }
        // If no first layout has happened, mSelectedPosition is NO_POSITION (-1), so any real
        // position counts as next.
        boolean isNext = position > mSelectedPosition;
        mSelectedPosition = position;
        if (mOnViewPagerListener != null) {
            mOnViewPagerListener.onPageSelected(position, isNext);
        }
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        // Detaches outside a scroll, such as those from data changes or relayout, are not reported
        // as releases.
        if (!mScrolling || mOnViewPagerListener == null) {
            return;
        }
        int position = getPosition(view);
        if (position != RecyclerView.NO_POSITION) {
            // A zero delta counts as moving to the next page.
            mOnViewPagerListener.onPageRelease(mDelta >= 0, position);
        }
    }
}
