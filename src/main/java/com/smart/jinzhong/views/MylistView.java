package com.smart.jinzhong.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView that is as tall as all its rows, for lists inside a ScrollView (the comment list under
 * an article), where a normal ListView would show only one row.
 */
public class MylistView extends ListView {

    public MylistView(Context context) {
        super(context);
    }

    public MylistView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MylistView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // the largest size a measure spec can carry, in AT_MOST mode: every row is measured
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Every row is measured and laid out, so rows are not recycled. This suits short lists
        // only.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
