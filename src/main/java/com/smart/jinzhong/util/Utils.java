package com.smart.jinzhong.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * View helpers for the short-video pager.
 */
public class Utils {

    private Utils() {
    }

    /**
     * Takes a view out of the layout it is in, so it can be added to another one (the single
     * player view moves from page to page). A view without a parent is left alone.
     */
    public static void removeViewFormParent(View v) {
        if (v == null) {
            return;
        }
        ViewParent parent = v.getParent();
        // A view can have only one parent, and adding one that still has a parent throws. Parents
        // that are not ViewGroups are left alone.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(v);
        }
    }
}
