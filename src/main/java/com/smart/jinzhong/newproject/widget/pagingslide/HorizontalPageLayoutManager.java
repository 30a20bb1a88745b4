/*
 * Places items in pages of rows × columns equal cells, filled row by row, with the pages set side
 * by side in one horizontal strip. onLayoutChildren sizes the cells from the usable area and the
 * strip width from the page count, then fill attaches only the items whose cell meets the visible
 * window at offsetX. scrollHorizontallyBy moves offsetX within 0..maxOffset and calls fill again.
 * offsetX and totalWidth are shared by layout, scrolling and the scroll bar values.
 */
package com.smart.jinzhong.newproject.widget.pagingslide;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays items out in pages of rows × columns cells side by side, filling each page row by row,
 * and scrolls sideways through the pages. Each page is as wide as the RecyclerView; paging
 * snaps come from {@link PagingScrollHelper}.
 */
public class HorizontalPageLayoutManager extends RecyclerView.LayoutManager {

    private final int rows;
    private final int columns;
    /**
     * Cells per page. rows and columns are at least 1, so the divisions by this value never divide
     * by zero.
     */
    private final int onePageSize;
    /**
     * Horizontal scroll position in strip coordinates: 0 at the left edge of the first page, kept
     * between 0 and maxOffset.
     */
    private int offsetX = 0;
    /**
     * Width of all pages together, page count × usable width; 0 when there are no items.
     */
    private int totalWidth = 0;
    /**
     * Cell size, recomputed on each full layout; it stays 0 until the first one.
     */
    private int itemWidth = 0;
    private int itemHeight = 0;

    public HorizontalPageLayoutManager(int rows, int columns) {
        // A rows or columns value of 0 or less becomes 1.
        this.rows = Math.max(1, rows);
        this.columns = Math.max(1, columns);
        this.onePageSize = this.rows * this.columns;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Without an exact height the pages are as tall as rows of the items' own height.
     */
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        // With an exact height, or with no item to measure, measuring is left to the default.
        if (heightMode == View.MeasureSpec.EXACTLY || state.getItemCount() == 0) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }
        int width = chooseSize(widthSpec, getPaddingLeft() + getPaddingRight(), getMinimumWidth());
        // Cell width: 1080 px with no padding over 4 columns gives 270 px.
        int cellWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight()) / columns;
        // Only the first item is measured, and every row is taken to be as tall as it.
        View first = recycler.getViewForPosition(0);
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) first.getLayoutParams();
        int childWidthSpec = View.MeasureSpec.makeMeasureSpec(
                Math.max(0, cellWidth - lp.leftMargin - lp.rightMargin), View.MeasureSpec.EXACTLY);
        // A fixed item height is used as it is; otherwise the item chooses its own height.
        int childHeightSpec = lp.height > 0
                ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        first.measure(childWidthSpec, childHeightSpec);
        // Example: a 100 px item with 8 px top and bottom margins over 2 rows, with 10 px padding
        // top and bottom, gives 116 × 2 + 20 = 252 px.
        int height = (first.getMeasuredHeight() + lp.topMargin + lp.bottomMargin) * rows
                + getPaddingTop() + getPaddingBottom();
        // The measured view goes back to the recycler so layout can reuse it.
        recycler.recycleView(first);
        // Under AT_MOST the parent's limit caps the height.
        if (heightMode == View.MeasureSpec.AT_MOST) {
            height = Math.min(height, View.MeasureSpec.getSize(heightSpec));
        }
        setMeasuredDimension(width, Math.max(height, getMinimumHeight()));
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    private int usableWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int usableHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private int pageCount() {
        // Ceiling division: 9 items in pages of 8 make 2 pages.
        return (getItemCount() + onePageSize - 1) / onePageSize;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // With no items, all views are removed and the scroll state resets.
        if (getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            offsetX = 0;
            totalWidth = 0;
            return;
        }
        // Nothing is placed in the pre-layout pass.
        if (state.isPreLayout()) {
            return;
        }
        // Cells split the usable area evenly. Integer division drops the remainder: 1000 px over 3
        // columns gives 333 px cells and leaves 1 px unused at the right of each page.
        itemWidth = usableWidth() / columns;
        itemHeight = usableHeight() / rows;
        totalWidth = pageCount() * usableWidth();
        // Clamps the kept offset, so fewer items or a smaller size never leave the view scrolled
        // past the last page.
        offsetX = Math.max(0, Math.min(offsetX, maxOffset()));
        // All views are scrapped first so that fill can place them afresh.
        detachAndScrapAttachedViews(recycler);
        fill(recycler, state);
    }

    private int maxOffset() {
        // The furthest offset, which shows the last page: with 3 pages of 1000 px it is 2000.
        return Math.max(0, totalWidth - usableWidth());
    }

    /**
     * Where item position sits, in the coordinates of the whole strip of pages.
     */
    private Rect itemRect(int position) {
        // Example with 2 rows, 4 columns and 1000 px usable width (250 px cells): position 13 is
        // on page 1, cell 5, row 1, column 1, so left = 1000 + 250 = 1250.
        int page = position / onePageSize;
        int inPage = position % onePageSize;
        int row = inPage / columns;
        int column = inPage % columns;
        int left = page * usableWidth() + column * itemWidth;
        int top = row * itemHeight;
        return new Rect(left, top, left + itemWidth, top + itemHeight);
    }

    /**
     * Shows the items that meet the visible part of the strip and recycles the others.
     */
    private void fill(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.isPreLayout() || getItemCount() == 0) {
            return;
        }
        // The window the user sees, in strip coordinates.
        Rect visible = new Rect(offsetX, 0, offsetX + usableWidth(), usableHeight());
        // Walks backwards so that removing a child does not shift the children still to be
        // checked.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            int position = getPosition(child);
            if (!Rect.intersects(visible, itemRect(position))) {
                removeAndRecycleView(child, recycler);
            }
        }
        // The remaining children are scrapped and reattached below, so each pass lays out every
        // visible item anew.
        detachAndScrapAttachedViews(recycler);
        // Checks every item, so the cost of each fill grows with the item count.
        for (int i = 0; i < getItemCount(); i++) {
            Rect rect = itemRect(i);
            if (!Rect.intersects(visible, rect)) {
                continue;
            }
            View view = recycler.getViewForPosition(i);
            addView(view);
            // The space taken by the rest of the page, so measureChildWithMargins leaves the child
            // exactly one cell.
            int widthUsed = usableWidth() - itemWidth;
            int heightUsed = usableHeight() - itemHeight;
            measureChildWithMargins(view, widthUsed, heightUsed);
            // Strip coordinates become view coordinates by subtracting offsetX and adding the
            // padding.
            layoutDecorated(view,
                    getPaddingLeft() + rect.left - offsetX,
                    getPaddingTop() + rect.top,
                    getPaddingLeft() + rect.right - offsetX,
                    getPaddingTop() + rect.bottom);
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Clamps the new offset to 0..maxOffset. The returned consumed amount tells RecyclerView
        // how far it really scrolled, so at an edge it gets 0.
        int target = Math.max(0, Math.min(offsetX + dx, maxOffset()));
        int consumed = target - offsetX;
        if (consumed == 0) {
            return 0;
        }
        offsetX = target;
        // Shifts the attached children at once; fill then drops the ones that left the window and
        // adds the newly visible ones.
        offsetChildrenHorizontal(-consumed);
        fill(recycler, state);
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        // Jumps to the start of the page that holds position, but no further than the last page.
        offsetX = Math.min((position / onePageSize) * usableWidth(), maxOffset());
        requestLayout();
    }

    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        // Offset, extent and range give scroll bars the position within the strip, in the same
        // units as offsetX.
        return offsetX;
    }

    @Override
    public int computeHorizontalScrollExtent(RecyclerView.State state) {
        return usableWidth();
    }

    @Override
    public int computeHorizontalScrollRange(RecyclerView.State state) {
        return totalWidth;
    }
}
