/*
 * Draws lines one tagWidth thick in a single resource color over every visible RecyclerView child,
 * so each item ends up framed on all four sides. onDrawOver runs after the children are drawn, so
 * the lines sit on top of item content. The four Paints all share one color.
 */
package com.smart.jinzhong.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.smart.jinzhong.R;

public class AndTagDecoration extends RecyclerView.ItemDecoration {
    private Paint leftPaint = new Paint();
    private Paint rightPaint;
    private Paint topPaint;
    private Paint bottomPaint;
    private int tagWidth;

    public AndTagDecoration(Context context) {
        this.leftPaint.setColor(context.getResources().getColor(R.color.vip_lin));
        this.rightPaint = new Paint();
        this.rightPaint.setColor(context.getResources().getColor(R.color.vip_lin));
        this.topPaint = new Paint();
        this.topPaint.setColor(context.getResources().getColor(R.color.vip_lin));
        this.bottomPaint = new Paint();
        this.bottomPaint.setColor(context.getResources().getColor(R.color.vip_lin));
        // Line thickness in pixels, shared by every rectangle drawn in onDrawOver.
        this.tagWidth = 1;
    }

    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(view);
            // Even adapter positions count as the left column, e.g. position 4 gives true and 5
            // gives false. A child with no adapter position reports -1, and -1 % 2 is -1, so it
            // takes the right branch.
            boolean isLeft = position % 2 == 0;
            if (isLeft) {
                c.drawRect((float) view.getLeft(), (float) view.getTop(), (float) (view.getLeft() + this.tagWidth), (float) view.getBottom(), this.leftPaint);
            } else {
                c.drawRect((float) (view.getRight() - this.tagWidth), (float) view.getTop(), (float) view.getRight(), (float) view.getBottom(), this.rightPaint);
            }
            // These four strips frame every child on all sides whatever isLeft is, each lying
            // inside the child's own bounds.
            c.drawRect((float) (view.getRight() - this.tagWidth), (float) view.getTop(), (float) view.getRight(), (float) view.getBottom(), this.rightPaint);
            c.drawRect((float) view.getLeft(), (float) view.getTop(), (float) (view.getLeft() + this.tagWidth), (float) view.getBottom(), this.leftPaint);
            // Top and bottom strips span the full child width, e.g. a child from x 0 to 100 with
            // top 40 gets a strip from y 40 to 41.
            c.drawRect((float) view.getLeft(), (float) view.getTop(), (float) view.getRight(), (float) (view.getTop() + this.tagWidth), this.topPaint);
            c.drawRect((float) view.getLeft(), (float) (view.getBottom() - this.tagWidth), (float) view.getRight(), (float) view.getBottom(), this.bottomPaint);
        }
    }
}
