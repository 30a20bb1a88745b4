package com.smart.core.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A one-line ticker for urgent notices: the text runs across the line when it is longer than
 * the view.
 */
public class EmergencyView extends TextView {

    public EmergencyView(Context context) {
        this(context, null);
    }

    public EmergencyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the scroll without end.
        setMarqueeRepeatLimit(-1);
        // A marquee scrolls only while its view is selected. Selecting it here makes it run
        // without focus.
        setSelected(true);
    }
}
