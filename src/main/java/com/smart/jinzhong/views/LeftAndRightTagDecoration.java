/*
 * Draws a solid frame over every visible RecyclerView item, made of four strips that lie inside
 * the item's bounds. The constructor gives all four paints the same resource color and fixes the
 * thickness. On each draw pass, every attached child gets a right, left, top and bottom rectangle
 * painted over its content.
 */
package com.smart.jinzhong.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.smart.jinzhong.R;

public class LeftAndRightTagDecoration extends RecyclerView.ItemDecoration {
    private Paint rightPaint;
    private Paint leftPaint = new Paint();
    /**
     * Strip thickness in pixels, set to 5 in the constructor.
     */
    private int tagWidth;
    private Paint topPaint;
    private Paint bottomPaint;

    public LeftAndRightTagDecoration(Context context) {
        leftPaint.setColor(context.getResources().getColor(R.color.vip_lin));
        rightPaint = new Paint();
        rightPaint.setColor(context.getResources().getColor(R.color.vip_lin));
        topPaint = new Paint();
        topPaint.setColor(context.getResources().getColor(R.color.vip_lin));
        bottomPaint = new Paint();
        bottomPaint.setColor(context.getResources().getColor(R.color.vip_lin));
        tagWidth = 5;

    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Because this is onDrawOver, the strips are painted after the children, so they cover
        // item content at the edges.
        super.onDrawOver(c, parent, state);

        int childCount = parent.getChildCount();

        // Only children currently attached to the parent are visited, so off-screen items get no
        // frame.
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            int pos = parent.getChildAdapterPosition(child);
            int flag = pos % 2;

            // Draw a border of tagWidth along all four edges of the child
            c.drawRect(child.getRight() - tagWidth, child.getTop(), child.getRight(), child.getBottom(), rightPaint);
            // Example: a child spanning left 0, top 0 and bottom 100 gets the rectangle
            // (0,0,5,100). Its corners overlap the top and bottom strips in the same color.
            c.drawRect(child.getLeft(), child
                            .getTop(),
                    child.getLeft() +
                            tagWidth, child
                            .getBottom(), leftPaint);
            c.drawRect(child.getLeft(), child
                            .getTop(),
                    child.getRight(), child
                            .getTop() +
                            tagWidth, topPaint);
            c.drawRect(child.getLeft(), child
                            .getBottom() - tagWidth,
                    child.getRight(), child
                            .getBottom(), bottomPaint);
        }
    }
}
