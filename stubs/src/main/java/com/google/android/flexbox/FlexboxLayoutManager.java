// Stand-in for flexbox-layout's com.google.android.flexbox.FlexboxLayoutManager (the
// support-library flexbox is not served by any registry): a RecyclerView.LayoutManager that
// places items at their measured size in rows, left to right, starting a new row when the next
// item does not fit (FlexWrap.WRAP), and scrolls vertically through the rows.
package com.google.android.flexbox;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlexboxLayoutManager extends RecyclerView.LayoutManager {

    private int mFlexDirection = FlexDirection.ROW;
    private int mFlexWrap = FlexWrap.WRAP;

    /** Where each item goes, in content coordinates (before scrolling). */
    private final List<Rect> mItemFrames = new ArrayList<>();
    private int mContentHeight;
    private int mScrollOffset;

    public FlexboxLayoutManager(Context context) {
        setAutoMeasureEnabled(true);
    }

    /**
     * The direction is only stored: computeFrames always lays items out in rows, left to right,
     * whereas the library's manager also lays out reversed rows and columns, scrolling
     * horizontally for columns.
     */
    public void setFlexDirection(int flexDirection) {
        if (mFlexDirection != flexDirection) {
            mFlexDirection = flexDirection;
            requestLayout();
        }
    }

    public void setFlexWrap(int flexWrap) {
        if (mFlexWrap != flexWrap) {
            mFlexWrap = flexWrap;
            requestLayout();
        }
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            mItemFrames.clear();
            mContentHeight = 0;
            mScrollOffset = 0;
            return;
        }
        if (state.isPreLayout()) {
            return;
        }
        detachAndScrapAttachedViews(recycler);
        computeFrames(recycler, state);
        mScrollOffset = Math.max(0, Math.min(mScrollOffset, maxScrollOffset()));
        fill(recycler);
    }

    /**
     * Measures every item and works out the rows: an item goes after the previous one in the
     * current row, or (with WRAP) starts a new row when it would pass the right edge.
     */
    private void computeFrames(RecyclerView.Recycler recycler, RecyclerView.State state) {
        mItemFrames.clear();
        int left = getPaddingLeft();
        int right = getWidthMode() == View.MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : getWidth() - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            int w = getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
            int h = getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;
            detachAndScrapView(view, recycler);
            if (mFlexWrap == FlexWrap.WRAP && x > left && x + w > right) {
                y += rowHeight;
                x = left;
                rowHeight = 0;
            }
            // Each frame keeps the item's measured height, so shorter items in a row stay short;
            // the library's manager stretches items to their row's height by default
            // (AlignItems.STRETCH), which this stub does not do.
            Rect frame = new Rect(x + lp.leftMargin, y + lp.topMargin, x + w - lp.rightMargin, y + h - lp.bottomMargin);
            mItemFrames.add(frame);
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
        mContentHeight = y + rowHeight + getPaddingBottom();
    }

    /**
     * Attaches the items whose frames show in the visible area, at their scrolled places.
     */
    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        boolean infinite = getHeightMode() == View.MeasureSpec.UNSPECIFIED;
        int top = mScrollOffset;
        int bottom = mScrollOffset + getHeight();
        for (int i = 0; i < mItemFrames.size(); i++) {
            Rect frame = mItemFrames.get(i);
            if (!infinite && (frame.bottom <= top || frame.top >= bottom)) {
                continue;
            }
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            layoutDecorated(view, frame.left, frame.top - mScrollOffset,
                    frame.left + getDecoratedMeasuredWidth(view),
                    frame.top - mScrollOffset + getDecoratedMeasuredHeight(view));
        }
        List<RecyclerView.ViewHolder> scrap = new ArrayList<>(recycler.getScrapList());
        for (RecyclerView.ViewHolder holder : scrap) {
            recycler.recycleView(holder.itemView);
        }
    }

    private int maxScrollOffset() {
        return Math.max(0, mContentHeight - getHeight());
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0 || dy == 0) {
            return 0;
        }
        int target = Math.max(0, Math.min(mScrollOffset + dy, maxScrollOffset()));
        int consumed = target - mScrollOffset;
        if (consumed == 0) {
            return 0;
        }
        mScrollOffset = target;
        fill(recycler);
        return consumed;
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        return mScrollOffset;
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        return mContentHeight;
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        return getHeight();
    }
}
