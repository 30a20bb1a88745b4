/*
 * Keeps one int value in 0..mMax and maps it both ways to an x position. The track is inset by the
 * thumb radius from the padded edges, so the thumb stays inside the view at either end.
 * onTouchEvent turns each finger position into a value through moveTo and redraws, and the
 * listener hears the value only when the finger lifts. mDragging ties these together: it blocks
 * setValue, enlarges the thumb in onDraw, and is cleared on lift or cancel.
 */
package general.smart.uicompotent.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import general.smart.common.utils.Utils;

/**
 * A horizontal slider: a track filled up to the value and a round thumb. Values run from 0 to
 * max, which is 1000 unless the layout gives android:max. The user drags or taps the track; the
 * chosen value is reported to the {@link OnValueChangedListener} when the finger lifts.
 * {@link #setValue(int)} moves the thumb from code without reporting, and is ignored while the
 * user holds the thumb so a running progress update does not pull it away.
 */
public class Slider extends View {

    /**
     * android:max is read straight from the attribute set in this namespace.
     */
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    public interface OnValueChangedListener {
        void onValueChanged(int value);
    }

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mThumbRadius;
    private final int mTrackHeight;
    /**
     * At least 1 after reading the layout (a value of 0 or below becomes 1), so the divisions by
     * mMax in onDraw never divide by zero.
     */
    private int mMax = 1000;
    private int mValue = 0;
    /**
     * True from the down event until lift or cancel.
     */
    private boolean mDragging = false;
    private OnValueChangedListener mListener;

    public Slider(Context context) {
        this(context, null);
    }

    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            mMax = Math.max(1, attrs.getAttributeIntValue(ANDROID_NS, "max", mMax));
        }
        // At density 3.0 the thumb radius is 24 px and the track is 9 px thick.
        mThumbRadius = Utils.dp2px(8, getResources());
        mTrackHeight = Utils.dp2px(3, getResources());
        mTrackPaint.setColor(0xFFCCCCCC);
        mFillPaint.setColor(0xFFE53935);
        mThumbPaint.setColor(0xFFE53935);
        setClickable(true);
    }

    public void setOnValueChangedListener(OnValueChangedListener listener) {
        mListener = listener;
    }

    public void setValue(int value) {
        // While the user holds the thumb, values from code are dropped, not queued, so the thumb
        // keeps the finger's value.
        if (mDragging) {
            return;
        }
        mValue = clamp(value);
        invalidate();
    }

    private int clamp(int value) {
        // For example, -5 becomes 0, and 1200 with a max of 1000 becomes 1000.
        return Math.max(0, Math.min(mMax, value));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height asked for is the thumb's diameter plus the vertical padding; resolveSize lets
        // the parent's spec limit it.
        int wanted = mThumbRadius * 2 + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    private int trackLeft() {
        return getPaddingLeft() + mThumbRadius;
    }

    private int trackWidth() {
        // The track runs from trackLeft to the right padding less one radius; the floor of 1 stops
        // a zero width before layout from becoming a divisor in moveTo.
        return Math.max(1, getWidth() - getPaddingRight() - mThumbRadius - trackLeft());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float left = trackLeft();
        float right = left + trackWidth();
        // For example, with the track's left edge at 24 px, a width of 600 px and a value of 250
        // of 1000, x = 24 + 150 = 174.
        float x = left + trackWidth() * (float) mValue / mMax;
        float half = mTrackHeight / 2f;
        canvas.drawRect(left, cy - half, right, cy + half, mTrackPaint);
        canvas.drawRect(left, cy - half, x, cy + half, mFillPaint);
        canvas.drawCircle(x, cy, mDragging ? mThumbRadius * 1.25f : mThumbRadius, mThumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDragging = true;
                if (getParent() != null) {
                    // Stops scrolling parents from taking over the drag once it has begun.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                moveTo(event.getX());
                // Returning true on down is what makes the later move and up events reach this
                // view.
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
                moveTo(event.getX());
                mDragging = false;
                invalidate();
                if (mListener != null) {
                    // The value is reported only here, once per gesture, with the value at the
                    // lift point.
                    mListener.onValueChanged(mValue);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture reports nothing, but the value stays where the last move put
                // it.
                mDragging = false;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(float x) {
        // Finger positions outside the track give fractions below 0 or above 1, which clamp pins
        // to the ends. For example, x = 324 on a track starting at 24 px and 600 px wide is 0.5,
        // or a value of 500 of 1000.
        float fraction = (x - trackLeft()) / trackWidth();
        mValue = clamp(Math.round(fraction * mMax));
        invalidate();
    }
}
