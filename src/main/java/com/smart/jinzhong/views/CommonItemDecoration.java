package com.smart.jinzhong.views;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even spacing for a grid (or a vertical list): a gap between neighbouring cells and between
 * rows, and a margin around the whole grid. All sizes are in pixels.
 */
public class CommonItemDecoration extends RecyclerView.ItemDecoration {

    private final int horizontalSpace;
    private final int verticalSpace;
    private final int leftPadding;
    private final int topPadding;
    private final int rightPadding;
    private final int bottomPadding;

    /**
     * @param horizontalSpace gap between two cells of a row
     * @param verticalSpace   gap between two rows
     * @param leftPadding     margin left of the first column
     * @param topPadding      margin above the first row
     * @param rightPadding    margin right of the last column
     * @param bottomPadding   margin below the last row
     */
    public CommonItemDecoration(int horizontalSpace, int verticalSpace, int leftPadding, int topPadding,
                                int rightPadding, int bottomPadding) {
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
        this.leftPadding = leftPadding;
        this.topPadding = topPadding;
        this.rightPadding = rightPadding;
        this.bottomPadding = bottomPadding;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view being removed has no adapter position and gets no offsets.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int itemCount = state.getItemCount();
        int spanCount = 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }
        // Each item is assumed to take one span. Items with a larger span size would be placed in
        // the wrong column.
        int column = position % spanCount;
        int row = position / spanCount;
        // For example, with 7 items and 3 columns, (7 - 1) / 3 = 2. With 0 items, -1 / 3 is 0 in
        // Java.
        int lastRow = (itemCount - 1) / spanCount;

        // Every column gives up the same total width, so the cells stay equally wide.
        int totalWidth = leftPadding + rightPadding + horizontalSpace * (spanCount - 1);
        int perColumn = totalWidth / spanCount;
        int left = leftPadding + column * (horizontalSpace - perColumn);
        outRect.left = left;
        outRect.right = perColumn - left;
        outRect.top = row == 0 ? topPadding : verticalSpace;
        // Only the last row gets bottomPadding. Other rows get their gap from the next row's top.
        outRect.bottom = row == lastRow ? bottomPadding : 0;
    }
}
