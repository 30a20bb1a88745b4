// Stand-in for XRefreshView's com.andview.refreshview.XRefreshView (not served by any registry):
// a FrameLayout around one scrolling child (a RecyclerView, ListView, ...). Pulling the child down
// past the threshold while it is at its top starts a refresh, pulling it up while it is at its end
// starts loading more; the XRefreshViewListener is told, and a line of text over the child shows
// the state until stopRefresh / stopLoadMore.
package com.andview.refreshview;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Touch handling works in two stages. onInterceptTouchEvent takes over a gesture only after it
 * passes the touch slop, and only when no refresh or load is running and the content cannot scroll
 * further that way. onTouchEvent then shifts the content by translationY at half the finger's
 * travel, kept on one side of zero. For example, with a 60dp threshold of 120 px, the finger must
 * move 240 px. Lifting the finger at or past the threshold starts a refresh or load; ACTION_CANCEL
 * never does. A refresh and a load exclude each other, and stopRefresh and stopLoadMore put the
 * content back.
 */
public class XRefreshView extends FrameLayout {

    private static final float DRAG_RATE = 0.5f;

    private XRefreshViewListener mRefreshViewListener;
    private boolean mPullRefreshEnable = true;
    private boolean mPullLoadEnable = false;
    private boolean mAutoLoadMore = true;
    private boolean mMoveForHorizontal = false;

    private boolean mRefreshing = false;
    private boolean mLoadingMore = false;

    private final int mTouchSlop;
    private final int mThreshold;
    private TextView mHeaderView;
    private TextView mFooterView;
    private View mContentView;

    private float mDownX;
    private float mDownY;
    private float mLastY;
    private boolean mDragging;
    private int mDragDirection;
    private float mOffsetY;

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mThreshold = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                context.getResources().getDisplayMetrics());
        mHeaderView = makeStateView(context, Gravity.TOP);
        mFooterView = makeStateView(context, Gravity.BOTTOM);
    }

    private TextView makeStateView(Context context, int gravity) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.DKGRAY);
        view.setBackgroundColor(0xFFEEEEEE);
        int padding = mThreshold / 4;
        view.setPadding(padding, padding, padding, padding);
        view.setVisibility(GONE);
        view.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        attachStateViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachStateViews();
    }

    private void attachStateViews() {
        if (mHeaderView.getParent() == null) {
            addView(mHeaderView);
        }
        if (mFooterView.getParent() == null) {
            addView(mFooterView);
        }
    }

    private View getContentView() {
        if (mContentView == null || mContentView.getParent() != this) {
            mContentView = null;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != mHeaderView && child != mFooterView) {
                    mContentView = child;
                    break;
                }
            }
        }
        return mContentView;
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        mRefreshViewListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        mPullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        mPullLoadEnable = enable;
    }

    /**
     * When true, reaching the end of the content by scrolling loads more without a pull.
     */
    public void setAutoLoadMore(boolean autoLoadMore) {
        mAutoLoadMore = autoLoadMore;
    }

    /**
     * When true, a mostly horizontal drag is left to the content (e.g. a banner) and never pulls.
     */
    public void setMoveForHorizontal(boolean isForHorizontalMove) {
        mMoveForHorizontal = isForHorizontalMove;
    }

    /**
     * Shows the refreshing state and tells the listener (onRefresh(), then onRefresh(true)).
     */
    public void startRefresh() {
        if (!mPullRefreshEnable || mRefreshing || mLoadingMore) {
            return;
        }
        mRefreshing = true;
        mHeaderView.setText("正在刷新...");
        mHeaderView.setVisibility(VISIBLE);
        mHeaderView.bringToFront();
        if (mRefreshViewListener != null) {
            mRefreshViewListener.onRefresh();
            mRefreshViewListener.onRefresh(true);
        }
    }

    public void stopRefresh() {
        mRefreshing = false;
        mHeaderView.setVisibility(GONE);
        resetContentOffset();
    }

    private void startLoadMore() {
        if (!mPullLoadEnable || mLoadingMore || mRefreshing) {
            return;
        }
        mLoadingMore = true;
        mFooterView.setText("正在加载...");
        mFooterView.setVisibility(VISIBLE);
        mFooterView.bringToFront();
        if (mRefreshViewListener != null) {
            mRefreshViewListener.onLoadMore(false);
        }
    }

    public void stopLoadMore() {
        mLoadingMore = false;
        mFooterView.setVisibility(GONE);
        resetContentOffset();
    }

    private void resetContentOffset() {
        mOffsetY = 0;
        View content = getContentView();
        if (content != null) {
            content.setTranslationY(0);
        }
    }

    private boolean canContentScrollUp() {
        View content = getContentView();
        return content != null && ViewCompat.canScrollVertically(content, -1);
    }

    private boolean canContentScrollDown() {
        View content = getContentView();
        return content != null && ViewCompat.canScrollVertically(content, 1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || getContentView() == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLastY = mDownY;
                mDragging = false;
                mDragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                if (mMoveForHorizontal && Math.abs(dx) > Math.abs(dy)) {
                    return false;
                }
                if (Math.abs(dy) > mTouchSlop && !mRefreshing && !mLoadingMore) {
                    if (dy > 0 && mPullRefreshEnable && !canContentScrollUp()) {
                        mDragging = true;
                        mDragDirection = 1;
                        mLastY = ev.getY();
                    } else if (dy < 0 && mPullLoadEnable && !canContentScrollDown()) {
                        mDragging = true;
                        mDragDirection = -1;
                        mLastY = ev.getY();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mAutoLoadMore && mPullLoadEnable && !mDragging && !canContentScrollDown()
                        && canContentScrollUp()) {
                    startLoadMore();
                }
                mDragging = false;
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging) {
            return super.onTouchEvent(ev);
        }
        View content = getContentView();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float deltaY = (ev.getY() - mLastY) * DRAG_RATE;
                mLastY = ev.getY();
                mOffsetY += deltaY;
                if (mDragDirection > 0) {
                    mOffsetY = Math.max(0, mOffsetY);
                    mHeaderView.setText(mOffsetY >= mThreshold ? "释放立即刷新" : "下拉刷新");
                    mHeaderView.setVisibility(mOffsetY > 0 ? VISIBLE : GONE);
                    mHeaderView.bringToFront();
                    if (mRefreshViewListener != null) {
                        mRefreshViewListener.onHeaderMove(Math.min(1d, mOffsetY / mThreshold), (int) mOffsetY);
                    }
                } else {
                    mOffsetY = Math.min(0, mOffsetY);
                    mFooterView.setText(-mOffsetY >= mThreshold ? "释放加载更多" : "上拉加载更多");
                    mFooterView.setVisibility(mOffsetY < 0 ? VISIBLE : GONE);
                    mFooterView.bringToFront();
                }
                if (content != null) {
                    content.setTranslationY(mOffsetY);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                boolean released = ev.getActionMasked() == MotionEvent.ACTION_UP
                        && Math.abs(mOffsetY) >= mThreshold;
                if (mRefreshViewListener != null) {
                    mRefreshViewListener.onRelease(mDragDirection);
                }
                int direction = mDragDirection;
                resetContentOffset();
                mHeaderView.setVisibility(GONE);
                mFooterView.setVisibility(GONE);
                if (released) {
                    if (direction > 0) {
                        startRefresh();
                    } else {
                        startLoadMore();
                    }
                }
                return true;
        }
        return true;
    }

    /**
     * Told when a pull starts a refresh or a load, and while the header is pulled.
     */
    public interface XRefreshViewListener {
        /**
         * A refresh started (kept for older callers; onRefresh(boolean) follows it).
         */
        void onRefresh();

        /**
         * A refresh started; isPullDown is true when the user pulled it.
         */
        void onRefresh(boolean isPullDown);

        /**
         * Loading more started; isSilence is true when it started without a visible footer.
         */
        void onLoadMore(boolean isSilence);

        /**
         * The finger let go of a pull; direction is positive for a pull down, negative for up.
         */
        void onRelease(float direction);

        /**
         * The header moved: headerMovePercent is the share of the refresh threshold pulled,
         * offsetY the pull in pixels.
         */
        void onHeaderMove(double headerMovePercent, int offsetY);
    }
}
