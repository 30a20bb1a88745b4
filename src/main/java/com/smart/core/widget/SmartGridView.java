package com.smart.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that measures to the height of all its rows instead of scrolling, for grids placed
 * inside a list item or a scrolling page.
 */
public class SmartGridView extends GridView {

    public SmartGridView(Context context) {
        super(context);
    }

    public SmartGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only the height spec is replaced; the width spec passes through. Integer.MAX_VALUE >> 2
     * (0x1FFFFFFF) fits in the 30 size bits; the top two bits carry the mode.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The largest size a MeasureSpec can carry, AT_MOST: the grid takes the height of all rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
