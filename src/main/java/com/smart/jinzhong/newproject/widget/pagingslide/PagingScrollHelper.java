/*
 * Turns the scroll a RecyclerView reports into page numbers and drives the view page by page. The
 * scroll listener keeps a running offset from every dx/dy and records where each drag began. The
 * fling listener picks the next, previous or nearest page from that start and the fling speed, and
 * the idle state settles an unflung drag on the nearest page. Both paths end in scrollToPage,
 * which clamps the page, animates the offset there with a ValueAnimator and reports the page
 * through notifyPage once the animation finishes. Page size is the view's width or height,
 * depending on the direction updateLayoutManger read.
 */
package com.smart.jinzhong.newproject.widget.pagingslide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.support.v7.widget.RecyclerView;

/**
 * Makes a RecyclerView turn whole pages (one RecyclerView width or height): a fling turns to the
 * next or previous page, a slow drag settles on the page most of which shows. Works with any
 * layout manager that scrolls one way, such as {@link HorizontalPageLayoutManager}.
 */
public class PagingScrollHelper {

    /**
     * Receives the 0-based page after a turn ends; a page equal to the last one reported is not
     * sent again.
     */
    public interface onPageChangeListener {
        void onPageChange(int index);
    }

    /**
     * NULL stands for a missing layout manager or one that scrolls neither way; then flings are
     * left to the RecyclerView and no page turn is made.
     */
    private enum Orientation {
        HORIZONTAL, VERTICAL, NULL
    }

    /** Fling speed (px/s) from which a fling turns the page. */
    private static final int FLING_THRESHOLD = 1000;

    private RecyclerView mRecyclerView;
    private onPageChangeListener mOnPageChangeListener;
    /**
     * Horizontal only until updateLayoutManger, which setUpRecycleView calls, reads the real
     * direction from the layout manager.
     */
    private Orientation mOrientation = Orientation.HORIZONTAL;
    private ValueAnimator mAnimator;
    /**
     * Running sum of dx since setup or the last updateLayoutManger, taking the list to be at
     * offset 0 then; all page maths reads it as the current scroll position.
     */
    private int offsetX = 0;
    private int offsetY = 0;
    /** Scroll offset when the current drag began. */
    private int startX = 0;
    private int startY = 0;
    /**
     * True between an idle state and the next drag, so only the first DRAGGING report of a gesture
     * records the start offset.
     */
    private boolean firstTouch = true;
    /**
     * Last page passed to the listener; -1 means none yet, so the next notifyPage reports whatever
     * page it gets.
     */
    private int lastPage = -1;

    private final RecyclerView.OnFlingListener mOnFlingListener = new RecyclerView.OnFlingListener() {
        @Override
        public boolean onFling(int velocityX, int velocityY) {
            // Returning false lets the RecyclerView fling normally when paging cannot work.
            if (mOrientation == Orientation.NULL || mRecyclerView == null) {
                return false;
            }
            // Counted from where the drag began, not where the finger let go, so a fling turns
            // exactly one page: with 1000 px pages and a drag begun at 1000, a fling at 1500 px/s
            // goes to page 2.
            int page = startPage();
            // A positive velocity moves toward later pages.
            int velocity = mOrientation == Orientation.VERTICAL ? velocityY : velocityX;
            if (velocity > FLING_THRESHOLD) {
                page++;
            } else if (velocity < -FLING_THRESHOLD) {
                page--;
            } else {
                // A slow fling is treated like a release: the page that shows most wins.
                page = nearestPage();
            }
            scrollToPage(page);
            // Returning true consumes the fling, so the RecyclerView does not scroll on by itself.
            return true;
        }
    };

    private final RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING && firstTouch) {
                firstTouch = false;
                startX = offsetX;
                startY = offsetY;
            } else if (newState == RecyclerView.SCROLL_STATE_IDLE && mOrientation != Orientation.NULL) {
                firstTouch = true;
                // While a page animation runs, that animation finishes the turn itself, so idle
                // must not start a second one.
                if (mAnimator == null || !mAnimator.isRunning()) {
                    // A drag let go without a fling: settle on the page that shows most.
                    int target = nearestPage();
                    // Already on a page edge: only report the page, e.g. idle at offset 2000 with
                    // 1000 px pages reports page 2 without animating.
                    if (pageStart(target) != currentOffset()) {
                        scrollToPage(target);
                    } else {
                        notifyPage(target);
                    }
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Every scroll, from the finger or from the animator's scrollBy, passes through here
            // and keeps the offsets true.
            offsetY += dy;
            offsetX += dx;
        }
    };

    /**
     * Takes over the paging of recyclerView; call after its layout manager is set.
     */
    public void setUpRecycleView(RecyclerView recyclerView) {
        if (recyclerView == null) {
            throw new IllegalArgumentException("recyclerView must not be null");
        }
        // Detaches from a previous RecyclerView so it no longer pages or feeds this helper's
        // offsets.
        if (mRecyclerView != null) {
            mRecyclerView.removeOnScrollListener(mOnScrollListener);
            mRecyclerView.setOnFlingListener(null);
        }
        mRecyclerView = recyclerView;
        offsetX = 0;
        offsetY = 0;
        recyclerView.setOnFlingListener(mOnFlingListener);
        recyclerView.addOnScrollListener(mOnScrollListener);
        // Also resets the offsets and last page, so the new view is taken to be scrolled to its
        // start.
        updateLayoutManger();
    }

    public void setOnPageChangeListener(onPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    /**
     * Reads the scrolling direction from the RecyclerView's current layout manager; call again
     * after changing it.
     */
    public void updateLayoutManger() {
        if (mRecyclerView == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager == null) {
            mOrientation = Orientation.NULL;
        } else if (layoutManager.canScrollVertically()) {
            mOrientation = Orientation.VERTICAL;
        } else if (layoutManager.canScrollHorizontally()) {
            mOrientation = Orientation.HORIZONTAL;
        } else {
            mOrientation = Orientation.NULL;
        }
        // A running animation would keep scrolling by offsets that are now reset.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        startX = 0;
        startY = 0;
        offsetX = 0;
        offsetY = 0;
        lastPage = -1;
    }

    /**
     * Turns to page index (0-based), animating from where the list is.
     */
    public void scrollToPosition(int index) {
        scrollToPage(index);
    }

    /**
     * Returns 0 before the view is laid out; callers then fall back to page 0 or a single page.
     */
    private int pageSize() {
        if (mRecyclerView == null) {
            return 0;
        }
        return mOrientation == Orientation.VERTICAL ? mRecyclerView.getHeight() : mRecyclerView.getWidth();
    }

    private int currentOffset() {
        return mOrientation == Orientation.VERTICAL ? offsetY : offsetX;
    }

    private int pageStart(int page) {
        return page * pageSize();
    }

    private int pageCount() {
        int size = pageSize();
        if (size <= 0 || mRecyclerView == null) {
            return 1;
        }
        int range = mOrientation == Orientation.VERTICAL ? mRecyclerView.computeVerticalScrollRange()
                : mRecyclerView.computeHorizontalScrollRange();
        // Rounded up so a partial last page counts: a range of 2500 with 1000 px pages gives (2500
        // + 999) / 1000 = 3.
        return Math.max(1, (range + size - 1) / size);
    }

    private int startPage() {
        int size = pageSize();
        if (size <= 0) {
            return 0;
        }
        int start = mOrientation == Orientation.VERTICAL ? startY : startX;
        // Rounds to the nearest page: a start of 1400 with 1000 px pages gives page 1, 1600 gives
        // page 2.
        return Math.round((float) start / size);
    }

    private int nearestPage() {
        int size = pageSize();
        if (size <= 0) {
            return 0;
        }
        return Math.round((float) currentOffset() / size);
    }

    private void scrollToPage(int page) {
        if (mRecyclerView == null || mOrientation == Orientation.NULL) {
            return;
        }
        // Clamps into 0..pageCount-1: -1 becomes 0, and 5 becomes 2 when there are 3 pages.
        final int target = Math.max(0, Math.min(page, pageCount() - 1));
        int from = currentOffset();
        int to = pageStart(target);
        // Stops an earlier turn; its cancel flag keeps it from reporting its page.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Nothing to animate, because the list is already there or has no size yet: report the
        // page at once.
        if (from == to || pageSize() <= 0) {
            notifyPage(target);
            return;
        }
        mAnimator = ValueAnimator.ofInt(from, to);
        mAnimator.setDuration(300);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated value is a target offset; scrolling by its gap from the tracked
                // offset rather than from the previous frame lets each step make up any shortfall,
                // e.g. at a list edge.
                int value = (Integer) animation.getAnimatedValue();
                if (mOrientation == Orientation.VERTICAL) {
                    mRecyclerView.scrollBy(0, value - offsetY);
                } else {
                    mRecyclerView.scrollBy(value - offsetX, 0);
                }
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            // A cancel also fires onAnimationEnd, so this flag keeps a cancelled turn from
            // reporting or moving the drag start.
            private boolean canceled = false;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled) {
                    // The settled offset becomes the start for a fling that comes without a fresh
                    // drag.
                    startX = offsetX;
                    startY = offsetY;
                    notifyPage(target);
                }
            }
        });
        mAnimator.start();
    }

    private void notifyPage(int page) {
        // Suppresses repeats, e.g. when a drag settles back onto the page already shown.
        if (page != lastPage) {
            lastPage = page;
            if (mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageChange(page);
            }
        }
    }
}
