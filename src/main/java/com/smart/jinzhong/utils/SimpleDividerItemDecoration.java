package com.smart.jinzhong.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a divider of the given thickness (px) right of and below every cell of a grid (or below
 * every row of a list), so the cells are separated by thin lines.
 */
public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;
    private final int mDividerHeight;

    public SimpleDividerItemDecoration(Context context, Drawable divider, int dividerHeight) {
        this.mDivider = divider;
        this.mDividerHeight = dividerHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isGrid(parent)) {
            // The space is reserved on the right and below so the lines drawn in onDraw fall in
            // the gap and not over the neighbouring cells.
            outRect.set(0, 0, mDividerHeight, mDividerHeight);
        } else {
            outRect.set(0, 0, 0, mDividerHeight);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Without a drawable the gap is still reserved, but nothing is drawn in it.
        if (mDivider == null) {
            return;
        }
        boolean grid = isGrid(parent);
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Margins are added so the line sits outside the child's margin, in the space reserved
            // by getItemOffsets.
            int left = child.getLeft() - params.leftMargin;
            int right = child.getRight() + params.rightMargin;
            int top = child.getTop() - params.topMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            // below the cell, including the corner under the right-hand line
            mDivider.setBounds(left, bottom, grid ? right + mDividerHeight : right, bottom + mDividerHeight);
            mDivider.draw(c);
            if (grid) {
                // right of the cell
                mDivider.setBounds(right, top, right + mDividerHeight, bottom);
                mDivider.draw(c);
            }
        }
    }

    private boolean isGrid(RecyclerView parent) {
        // GridLayoutManager extends LinearLayoutManager, so any other manager, including
        // subclasses of the linear one, is drawn as a list.
        return parent.getLayoutManager() instanceof GridLayoutManager;
    }
}
