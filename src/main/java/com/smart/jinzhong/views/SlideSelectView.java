/*
 * Draws a row of evenly spaced stops on a horizontal line, with labels above and a knob on the
 * line. Three fields hold the state: the labels, the selected index and dragX, the knob's free
 * position during a touch. Touch events move dragX; releasing snaps to the nearest stop through
 * nearestStop and reports it, while setCurrentPosition moves the knob silently. Every x position
 * comes from lineLeft, lineRight and stopX, so drawing and hit testing always agree.
 */
package com.smart.jinzhong.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A slider with a fixed number of stops, one label above each (for the text size dialog: 小, 中,
 * 大, 超大). The knob can be dragged or a stop tapped; on release it snaps to the nearest stop and
 * reports that stop's index.
 */
public class SlideSelectView extends View {

    private static final int LINE_COLOR = Color.parseColor("#BDBDBD");
    private static final int SELECT_COLOR = Color.parseColor("#E53935");
    private static final int TEXT_COLOR = Color.parseColor("#333333");

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * An empty array means nothing is drawn and touches are ignored.
     */
    private String[] strings = new String[0];
    private int currentPosition = 0;
    /** The knob's x while it is being dragged; NaN when it rests on a stop. */
    private float dragX = Float.NaN;
    private onSelectListener selectListener;

    private final float knobRadius;
    private final float stopRadius;
    private final float sidePadding;

    public interface onSelectListener {
        void onSelect(int position);
    }

    public SlideSelectView(Context context) {
        this(context, null);
    }

    public SlideSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        knobRadius = dp(10);
        stopRadius = dp(4);
        sidePadding = dp(24);
        linePaint.setColor(LINE_COLOR);
        linePaint.setStrokeWidth(dp(2));
        knobPaint.setColor(SELECT_COLOR);
        textPaint.setColor(TEXT_COLOR);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
    }

    /** The labels of the stops, from left to right; their number is the number of stops. */
    public void setString(String[] strings) {
        // Null counts as no labels; the selection is clamped to the last stop, e.g. index 3 with
        // two new labels becomes 1, so onDraw never indexes past the array.
        this.strings = strings == null ? new String[0] : strings;
        if (currentPosition >= this.strings.length) {
            currentPosition = Math.max(0, this.strings.length - 1);
        }
        requestLayout();
        invalidate();
    }

    /** Puts the knob on the given stop without reporting a selection. */
    public void setCurrentPosition(int position) {
        if (strings.length == 0) {
            // With no labels yet there is nothing to clamp against, so only negatives are cut; a
            // later setString clamps the value.
            currentPosition = Math.max(0, position);
        } else {
            currentPosition = Math.max(0, Math.min(position, strings.length - 1));
        }
        dragX = Float.NaN;
        invalidate();
    }

    public void setOnSelectListener(onSelectListener listener) {
        this.selectListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Height is label height + 12dp gap + knob diameter + 8dp below; resolveSize lets an exact
        // or smaller parent size win.
        int wanted = (int) (getPaddingTop() + getPaddingBottom() + (fm.descent - fm.ascent) + dp(12) + knobRadius * 2 + dp(8));
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = strings.length;
        if (count == 0) {
            return;
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // ascent is negative, so this baseline puts the top of the labels on the top padding.
        float textBaseline = getPaddingTop() - fm.ascent;
        // The line sits one knob radius below the 12dp gap under the labels, so the knob never
        // overlaps the text.
        float lineY = textBaseline + fm.descent + dp(12) + knobRadius;
        float startX = lineLeft();
        float endX = lineRight();
        canvas.drawLine(startX, lineY, endX, lineY, linePaint);
        for (int i = 0; i < count; i++) {
            float x = stopX(i);
            canvas.drawCircle(x, lineY, stopRadius, linePaint);
            // The paint is shared by all labels, so its colour is set again for each one.
            textPaint.setColor(i == currentPosition ? SELECT_COLOR : TEXT_COLOR);
            canvas.drawText(strings[i], x, textBaseline, textPaint);
        }
        float knobX = Float.isNaN(dragX) ? stopX(currentPosition) : dragX;
        canvas.drawCircle(knobX, lineY, knobRadius, knobPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (strings.length == 0 || !isEnabled()) {
            return false;
        }
        // Clamping keeps the dragged knob and the snap point on the line even when the finger
        // leaves it.
        float x = Math.max(lineLeft(), Math.min(lineRight(), event.getX()));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking over the gesture while the knob is dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                dragX = x;
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                dragX = x;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                dragX = Float.NaN;
                // With stops at 0, 100, 200 and 300 px, releasing at 140 snaps to index 1.
                currentPosition = nearestStop(x);
                invalidate();
                if (selectListener != null) {
                    selectListener.onSelect(currentPosition);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture drops the drag and keeps the previous stop without reporting
                // anything.
                dragX = Float.NaN;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private int nearestStop(float x) {
        int nearest = 0;
        float best = Float.MAX_VALUE;
        for (int i = 0; i < strings.length; i++) {
            float d = Math.abs(stopX(i) - x);
            // The strict comparison keeps the lower index on a tie, e.g. x = 150 between stops at
            // 100 and 200 gives 1.
            if (d < best) {
                best = d;
                nearest = i;
            }
        }
        return nearest;
    }

    private float lineLeft() {
        return getPaddingLeft() + sidePadding;
    }

    private float lineRight() {
        return getWidth() - getPaddingRight() - sidePadding;
    }

    private float stopX(int index) {
        // A single stop sits mid-line, which also avoids dividing by zero below.
        if (strings.length <= 1) {
            return (lineLeft() + lineRight()) / 2;
        }
        // E.g. a line from 24 to 324 px with four labels puts stop 2 at 24 + 300 * 2 / 3 = 224.
        return lineLeft() + (lineRight() - lineLeft()) * index / (strings.length - 1);
    }

    private float dp(int value) {
        // E.g. at density 3, dp(10) is 30 px.
        return value * getResources().getDisplayMetrics().density;
    }
}
