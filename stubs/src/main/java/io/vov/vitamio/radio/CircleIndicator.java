// Stand-in for vitamio's io.vov.vitamio.radio.CircleIndicator (not served by any registry): draws
// one dot per page of the ViewPager it is bound to, the current page's dot filled, and follows the
// pager's page changes; while the pager is being dragged it turns off the refresh layout it was
// given, so that a sideways swipe does not start a pull to refresh.
package io.vov.vitamio.radio;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class CircleIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private final float mSpacing;

    private ViewPager mViewPager;
    private View mRefreshLayout;
    private int mCount;
    private int mCurrent;

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        mSpacing = mRadius * 3;
    }

    /**
     * The pull-to-refresh layout around the pager; it is disabled while the pager is dragged.
     */
    public void setRefreshLayout(View refreshLayout) {
        mRefreshLayout = refreshLayout;
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    /**
     * Shows one dot per page of viewPager and follows its page changes.
     */
    public void setViewPager(ViewPager viewPager) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = viewPager;
        if (mViewPager != null) {
            mViewPager.addOnPageChangeListener(this);
        }
        createIndicators(viewPager);
    }

    /**
     * Makes the dots again for the page count viewPager's adapter has now.
     */
    public void createIndicators(ViewPager viewPager) {
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        mCount = adapter == null ? 0 : adapter.getCount();
        mCurrent = viewPager == null ? 0 : viewPager.getCurrentItem();
        if (mCurrent >= mCount) {
            mCurrent = 0;
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (getPaddingLeft() + getPaddingRight() + mCount * 2 * mRadius
                + Math.max(0, mCount - 1) * mSpacing) + 1;
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * mRadius) + 1;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCount <= 0) {
            return;
        }
        float total = mCount * 2 * mRadius + (mCount - 1) * mSpacing;
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float x = getPaddingLeft() + (contentWidth - total) / 2f + mRadius;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < mCount; i++) {
            if (i == mCurrent) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(Color.WHITE);
            } else {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(0x88FFFFFF);
            }
            canvas.drawCircle(x, y, mRadius, mPaint);
            x += 2 * mRadius + mSpacing;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (mViewPager != null && mViewPager.getAdapter() != null
                && mViewPager.getAdapter().getCount() != mCount) {
            createIndicators(mViewPager);
        }
        mCurrent = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mRefreshLayout != null) {
            mRefreshLayout.setEnabled(state == ViewPager.SCROLL_STATE_IDLE);
        }
    }
}
