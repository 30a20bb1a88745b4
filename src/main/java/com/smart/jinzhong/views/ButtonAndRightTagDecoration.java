/*
 * Draws a 2-pixel line in one resource color along the bottom edge of each visible RecyclerView
 * child, on top of its content. Only bottomPaint is set up; the other Paint fields stay null and
 * are never read.
 */
package com.smart.jinzhong.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.smart.jinzhong.R;

public class ButtonAndRightTagDecoration extends RecyclerView.ItemDecoration {
    private Paint leftPaint;
    private Paint rightPaint;
    private Paint topPaint;
    private Paint bottomPaint = new Paint();
    private int tagWidth;

    public ButtonAndRightTagDecoration(Context context) {
        this.bottomPaint.setColor(context.getResources().getColor(R.color.vip_lin));
        this.tagWidth = 2;
    }

    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = parent.getChildAt(i);
            parent.getChildAdapterPosition(view);
            // The strip lies inside the child, e.g. bottom 300 gives a line from y 298 to 300.
            c.drawRect((float) view.getLeft(), (float) (view.getBottom() - this.tagWidth), (float) view.getRight(), (float) view.getBottom(), this.bottomPaint);
        }
    }
}
