// Stand-in for suke's com.suke.widget.SwitchButton (not served by any registry): an on/off switch
// drawn as a rounded track with a round knob; a tap flips it and tells the
// OnCheckedChangeListener, setChecked sets it quietly.
package com.suke.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Checkable;

/**
 * Flips between its two drawn states at once, with no knob animation, unlike the library's switch,
 * which animates the knob across; it reads no XML attributes beyond what View reads, unlike the
 * library, which takes its own styled attributes such as the checked state and the colors.
 */
public class SwitchButton extends View implements Checkable {

    private static final int CHECKED_COLOR = 0xFF51D367;
    private static final int UNCHECKED_COLOR = 0xFFDDDDDD;

    private boolean isChecked;
    private OnCheckedChangeListener onCheckedChangeListener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final int defaultWidth;
    private final int defaultHeight;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        defaultWidth = dp(58);
        defaultHeight = dp(36);
        setClickable(true);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(defaultWidth, widthMeasureSpec),
                resolveSize(defaultHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float radius = height / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(isChecked ? CHECKED_COLOR : UNCHECKED_COLOR);
        rect.set(left, top, left + width, top + height);
        canvas.drawRoundRect(rect, radius, radius, paint);
        float inset = height / 12f;
        float knobRadius = radius - inset;
        float cx = isChecked ? left + width - radius : left + radius;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, top + radius, knobRadius, paint);
    }

    @Override
    public boolean isChecked() {
        return isChecked;
    }

    /**
     * Sets the state without telling the listener.
     */
    @Override
    public void setChecked(boolean checked) {
        if (checked == isChecked) {
            postInvalidate();
            return;
        }
        isChecked = checked;
        invalidate();
    }

    /**
     * A tap flips the switch.
     */
    @Override
    public boolean performClick() {
        toggle();
        return super.performClick();
    }

    /**
     * Flips the state, as a tap does, and tells the listener.
     */
    @Override
    public void toggle() {
        isChecked = !isChecked;
        invalidate();
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, isChecked);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener l) {
        onCheckedChangeListener = l;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }
}
