package com.smart.core.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.smart.core.listener.SingleTapListener;

/**
 * An image that fits the view and can be zoomed (pinch, or double tap for 2×) and, once zoomed,
 * dragged within its edges. While the user drags a zoomed image the pager holding it is told to
 * leave the touches alone ({@link OnMovingListener#startDrag()}); when the image's edge is
 * reached, or when it is not zoomed, the pager may page again ({@link OnMovingListener#stopDrag()}).
 * A single tap goes to the {@link SingleTapListener}.
 */
public class MatrixImageView extends ImageView {

    /**
     * Kept by the pager the image sits in.
     */
    public interface OnMovingListener {
        /** The image takes the touches: the pager must not page. */
        void startDrag();

        /** The pager may take the touches again. */
        void stopDrag();
    }

    /**
     * The largest zoom is 4 times the fitting size.
     */
    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    /**
     * The base matrix fits the picture to the view. The supp matrix holds the user's zoom and pan.
     * The draw matrix is base followed by supp, and it is the one shown.
     */
    private Matrix mBaseMatrix;
    private Matrix mSuppMatrix;
    private Matrix mDrawMatrix;
    /**
     * Scratch space for reading matrix values without allocating.
     */
    private float[] mValues;
    private RectF mRect;
    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleDetector;
    private OnMovingListener mMovingListener;
    private SingleTapListener mSingleTapListener;
    private float mLastX;
    private float mLastY;

    public MatrixImageView(Context context) {
        this(context, null);
    }

    public MatrixImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBaseMatrix = new Matrix();
        mSuppMatrix = new Matrix();
        mDrawMatrix = new Matrix();
        mValues = new float[9];
        mRect = new RectF();
        // MATRIX scale type makes setImageMatrix decide where the picture sits.
        setScaleType(ScaleType.MATRIX);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mSingleTapListener != null) {
                    mSingleTapListener.singleTap();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // The 1.01 margin absorbs float drift. If the image is zoomed, double tap returns
                // it to the fit; if not, it zooms 2x around the tapped point.
                if (getScale() > 1.01f) {
                    mSuppMatrix.reset();
                } else {
                    mSuppMatrix.postScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                applyMatrix();
                return true;
            }
        });
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                // The total zoom is clamped to 1 to 4. Example: at 3x a factor of 1.5 would give
                // 4.5, so the factor becomes 4/3.
                float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
                factor = target / scale;
                mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        // Before layout the size is 0, so the base matrix stays identity until onSizeChanged.
        updateBaseMatrix();
    }

    /**
     * Sets who is told about drags (the pager) and who hears single taps.
     */
    public void setOnMovingListener(OnMovingListener movingListener, SingleTapListener singleTapListener) {
        mMovingListener = movingListener;
        mSingleTapListener = singleTapListener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Also called from ImageView's constructor, before this class has set up its matrices.
        if (mBaseMatrix != null) {
            // A new picture starts unzoomed and fitted.
            mSuppMatrix.reset();
            updateBaseMatrix();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBaseMatrix();
    }

    /**
     * The zoom the user added, 1 when the image just fits.
     */
    private float getScale() {
        // Only the X scale is read. The supp matrix only ever gets equal X and Y scales plus
        // translations, so this is the user's zoom.
        mSuppMatrix.getValues(mValues);
        return mValues[Matrix.MSCALE_X];
    }

    /**
     * Fits the image's whole picture in the view, centred.
     */
    private void updateBaseMatrix() {
        Drawable d = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        mBaseMatrix.reset();
        // Without a picture size or a view size there is nothing to fit, and the base matrix stays
        // identity.
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0
                && viewWidth > 0 && viewHeight > 0) {
            RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, viewWidth, viewHeight);
            mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    /**
     * The picture's place on screen with the current zoom, or null without a picture.
     */
    private RectF getDisplayRect(Matrix matrix) {
        Drawable d = getDrawable();
        if (d == null) {
            return null;
        }
        // mRect is reused, so the returned rect is overwritten by the next call.
        mRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(mRect);
        return mRect;
    }

    /**
     * Keeps the picture covering the view where it is larger, centred where it is smaller, and
     * shows it.
     */
    private void applyMatrix() {
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        RectF rect = getDisplayRect(mDrawMatrix);
        if (rect != null) {
            int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
            float dx = 0;
            float dy = 0;
            // The same rule applies on each axis. A picture smaller than the view is centred. A
            // larger one has a gap-leaving edge pulled back. Example: view 1000 wide, picture 2000
            // wide with left at 100, gives dx = -100.
            if (rect.width() <= viewWidth) {
                dx = (viewWidth - rect.width()) / 2f - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < viewWidth) {
                dx = viewWidth - rect.right;
            }
            if (rect.height() <= viewHeight) {
                dy = (viewHeight - rect.height()) / 2f - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < viewHeight) {
                dy = viewHeight - rect.bottom;
            }
            // The correction goes into the supp matrix so the next gesture starts from the
            // corrected place.
            mSuppMatrix.postTranslate(dx, dy);
            mDrawMatrix.set(mBaseMatrix);
            mDrawMatrix.postConcat(mSuppMatrix);
        }
        setImageMatrix(mDrawMatrix);
    }

    /**
     * Whether the zoomed picture can still move by dx (finger movement) before its edge.
     */
    private boolean canMoveHorizontally(float dx) {
        RectF rect = getDisplayRect(mDrawMatrix);
        if (rect == null) {
            return false;
        }
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        if (dx > 0) {
            // The 0.5 px slack keeps rounding from counting as room to move. A finger moving right
            // needs the picture's left edge off screen.
            return rect.left < -0.5f;
        } else if (dx < 0) {
            return rect.right > viewWidth + 0.5f;
        }
        // A move with no horizontal part is always allowed.
        return true;
    }

    private void startDrag() {
        if (mMovingListener != null) {
            mMovingListener.startDrag();
        }
    }

    private void stopDrag() {
        if (mMovingListener != null) {
            mMovingListener.stopDrag();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event before the pan logic runs.
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                // Only a zoomed picture claims the touch on down. An unzoomed one leaves the pager
                // free to page.
                if (getScale() > 1.01f) {
                    startDrag();
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Two fingers zoom; the pager must not page meanwhile.
                startDrag();
                break;
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                float y = event.getY();
                float dx = x - mLastX;
                float dy = y - mLastY;
                mLastX = x;
                mLastY = y;
                // Panning uses one finger and only when no pinch is under way.
                if (!mScaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    if (getScale() <= 1.01f) {
                        stopDrag();
                    } else if (Math.abs(dx) > Math.abs(dy) && !canMoveHorizontally(dx)) {
                        // At the edge: the rest of the drag turns the page.
                        stopDrag();
                    } else {
                        mSuppMatrix.postTranslate(dx, dy);
                        applyMatrix();
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The remaining finger goes on from where it is.
                int index = event.getActionIndex() == 0 ? 1 : 0;
                mLastX = event.getX(index);
                mLastY = event.getY(index);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releasing or losing the touch always lets the pager page again.
                stopDrag();
                break;
            default:
                break;
        }
        // Every event is consumed so the whole gesture keeps coming to this view.
        return true;
    }
}
