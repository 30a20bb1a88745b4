/*
 * Paints a semi-transparent white filled circle once into an offscreen bitmap, then copies it to
 * the view's top-left corner on each draw. isSpreadFlag is only stored and returned by its
 * accessors.
 */
package com.smart.jinzhong.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Only the five-argument constructor creates the bitmap; the other constructors leave it null, and
 * onDraw then draws nothing.
 */
public class ClickCircleView extends View {
    private Bitmap bitmap;
    private Canvas canvas;
    private boolean isSpreadFlag = false;
    private Paint paint;

    public ClickCircleView(Context context) {
        this(context, null);
    }

    public ClickCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClickCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ClickCircleView(Context context, int width, int height, int centerX, int centerY) {
        super(context);
        // The bitmap is centerX by centerY, and the circle is centered at half of each, e.g. 200
        // and 100 give a 200x100 bitmap centered at 100,50. createBitmap throws if either value is
        // zero or negative.
        this.bitmap = Bitmap.createBitmap(centerX, centerY, Bitmap.Config.ARGB_8888);
        this.canvas = new Canvas();
        this.canvas.setBitmap(this.bitmap);
        this.paint = new Paint(4);
        this.paint.setAntiAlias(true);
        // -1 as ARGB is opaque white; setAlpha(50) then lowers the alpha to 50 of 255.
        this.paint.setColor(-1);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setAlpha(50);
        // Radius is half the width plus 10 in integer math, e.g. width 61 gives 30 + 10 = 40.
        this.canvas.drawCircle((float) (centerX / 2), (float) (centerY / 2), (float) ((width / 2) + 10), this.paint);
        invalidate();
    }

    public boolean isSpreadFlag() {
        return this.isSpreadFlag;
    }

    public void setIsSpreadFlag(boolean SpreadFlag) {
        this.isSpreadFlag = SpreadFlag;
    }

    protected void onDraw(Canvas canvas2) {
        if (this.bitmap != null) {
            canvas2.drawBitmap(this.bitmap, 0.0f, 0.0f, (Paint) null);
        }
    }
}
