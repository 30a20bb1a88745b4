/*
 * Draws a full ring and a quarter arc on it, turning the arc inside onDraw by the time since the
 * last frame and asking for the next frame, so the spin lives only in redraws, with no timer or
 * animator. spin() and stopSpinning() only flip the flag and redraw; mAngle is kept, so a restart
 * goes on from where it stopped.
 */
package com.smart.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.smart.jinzhong.R;

/**
 * The loading wheel of the list screens: a ring with an arc that runs round while
 * {@link #spin()} is on, until {@link #stopSpinning()}.
 */
public class CircleProgressView extends View {

    /** Degrees per second the arc turns. */
    private static final float SPEED = 270f;
    /**
     * A quarter of the ring.
     */
    private static final float ARC_SWEEP = 90f;

    private final Paint mRimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();
    private final float mStrokeWidth;
    private boolean mSpinning = false;
    private float mAngle = 0f;
    private long mLastFrame = 0L;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 3 dp, e.g. 9 px at density 3; onDraw takes this off the drawn size so the stroke stays
        // inside the view.
        mStrokeWidth = 3f * getResources().getDisplayMetrics().density;
        mRimPaint.setStyle(Paint.Style.STROKE);
        mRimPaint.setStrokeWidth(mStrokeWidth);
        mRimPaint.setColor(getResources().getColor(R.color.widget_progress_rim));
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(mStrokeWidth);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mArcPaint.setColor(getResources().getColor(R.color.widget_progress_arc));
    }

    /**
     * Starts the arc turning.
     */
    public void spin() {
        if (!mSpinning) {
            mSpinning = true;
            // A fresh frame time keeps the first frame after a pause from jumping by the time
            // spent stopped.
            mLastFrame = SystemClock.uptimeMillis();
            invalidate();
        }
    }

    /**
     * Stops the arc where it is.
     */
    public void stopSpinning() {
        mSpinning = false;
        invalidate();
    }

    public boolean isSpinning() {
        return mSpinning;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 40 dp square unless the parent's spec fixes or caps the size.
        int wanted = (int) (40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(wanted, widthMeasureSpec), resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Side of the largest square inside the padding, less one stroke width so half a stroke on
        // each side still fits.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) - mStrokeWidth;
        if (size <= 0) {
            return;
        }
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        mBounds.set(left, top, left + size, top + size);
        canvas.drawArc(mBounds, 0f, 360f, false, mRimPaint);
        if (mSpinning) {
            long now = SystemClock.uptimeMillis();
            // At 270° a second a 16 ms frame adds 4.32°; the modulo keeps the angle below one
            // turn.
            mAngle = (mAngle + SPEED * (now - mLastFrame) / 1000f) % 360f;
            mLastFrame = now;
        }
        canvas.drawArc(mBounds, mAngle - 90f, ARC_SWEEP, false, mArcPaint);
        // Frames are asked for only while spinning and visible.
        if (mSpinning && getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
