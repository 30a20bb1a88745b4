package com.smart.core.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The pager of the picture viewer. While a {@link MatrixImageView} on it drags a zoomed picture
 * it does not page; it keeps following the touches all the same, so it can take over smoothly
 * once the picture reaches its edge.
 */
public class MatrixViewPager extends ViewPager implements MatrixImageView.OnMovingListener {

    /**
     * Set and cleared through the OnMovingListener calls from a MatrixImageView while it drags a
     * zoomed picture.
     */
    private boolean mChildIsBeingDragged = false;

    public MatrixViewPager(Context context) {
        super(context);
    }

    public MatrixViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void startDrag() {
        mChildIsBeingDragged = true;
    }

    @Override
    public void stopDrag() {
        mChildIsBeingDragged = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept;
        try {
            // Called even while a child drags, so the pager keeps tracking pointer positions and
            // has no jump to make when it takes over.
            intercept = super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // ViewPager can lose track of a pointer in multi-touch zooming.
            intercept = false;
        }
        // While a child drags, the pager never intercepts, whatever ViewPager decided.
        return !mChildIsBeingDragged && intercept;
    }
}
