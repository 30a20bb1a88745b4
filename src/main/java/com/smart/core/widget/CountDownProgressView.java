/*
 * Draws a filled circle, a centred label and a ring whose sweep follows mProgress. start()
 * replaces any running animator with one that moves mProgress linearly from 1 to 0 over
 * mTimeMillis and redraws on each step. stop() and detaching cancel it and leave the ring at its
 * current length. The view reports no end of the count-down; it only draws it.
 */
package com.smart.core.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.smart.jinzhong.R;

/**
 * The splash screen's skip button: a round "跳过" button whose ring empties over the time set
 * with {@link #setTimeMillis(long)} once {@link #start()} runs. The tap itself is an ordinary
 * click listener.
 */
public class CountDownProgressView extends View {

    private static final long DEFAULT_TIME_MILLIS = 3000L;

    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRingBounds = new RectF();
    private final float mRingWidth;
    private final String mText;
    private long mTimeMillis = DEFAULT_TIME_MILLIS;
    /** Part of the ring still drawn, from 1 (full) down to 0. */
    private float mProgress = 1f;
    private ValueAnimator mAnimator;

    public CountDownProgressView(Context context) {
        this(context, null);
    }

    public CountDownProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // 3 dp; onDraw takes half of this off the radius so the stroke's outer edge meets the
        // view's edge.
        mRingWidth = 3f * density;
        mText = getResources().getString(R.string.widget_countdown_skip);
        mCirclePaint.setColor(getResources().getColor(R.color.widget_countdown_circle));
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(mRingWidth);
        mRingPaint.setStrokeCap(Paint.Cap.ROUND);
        mRingPaint.setColor(getResources().getColor(R.color.widget_countdown_ring));
        mTextPaint.setColor(getResources().getColor(R.color.widget_countdown_text));
        // 13 sp, so the label follows the user's font size setting.
        mTextPaint.setTextSize(13f * getResources().getDisplayMetrics().scaledDensity);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        setClickable(true);
    }

    /**
     * How long the ring takes to empty; used by the next {@link #start()}.
     */
    public void setTimeMillis(long timeMillis) {
        // Negative times become 0; with 0 the next start() empties the ring at once.
        mTimeMillis = Math.max(0L, timeMillis);
    }

    /**
     * Fills the ring and lets it run down over the set time.
     */
    public void start() {
        // Cancelling first keeps two animators from writing mProgress at once.
        stop();
        mProgress = 1f;
        mAnimator = ValueAnimator.ofFloat(1f, 0f);
        mAnimator.setDuration(mTimeMillis);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Halfway through a 3000 ms run this is 0.5, so onDraw sweeps 180°.
                mProgress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // cancel() also ends the animation and comes here, which is why stop() takes the
                // animator out of the field before cancelling it, and why start() assigns the new
                // one only after stop().
                mAnimator = null;
            }
        });
        mAnimator.start();
    }

    /**
     * Holds the ring where it is.
     */
    public void stop() {
        if (mAnimator != null) {
            ValueAnimator animator = mAnimator;
            mAnimator = null;
            animator.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling on detach stops the animator from invalidating a view that has left the
        // window.
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = (int) (44 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(wanted, widthMeasureSpec), resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // For 88 px (44 dp at density 2) and a 6 px ring: 44 − 3 = 41 px.
        float radius = Math.min(getWidth(), getHeight()) / 2f - mRingWidth / 2f;
        if (radius <= 0) {
            return;
        }
        canvas.drawCircle(cx, cy, radius, mCirclePaint);
        mRingBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // Starts at -90°, the top, and sweeps clockwise 360° times the progress, so the ring
        // shrinks back toward the top.
        canvas.drawArc(mRingBounds, -90f, 360f * mProgress, false, mRingPaint);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Shifting the baseline by half of ascent plus descent centres the glyphs on cy.
        canvas.drawText(mText, cx, cy - (fm.ascent + fm.descent) / 2f, mTextPaint);
    }
}
