package com.smart.utils;

import android.content.Context;

/**
 * Device facts for the oldest screens.
 */
public class DeviceUtil {

    private DeviceUtil() {
    }

    /**
     * 屏幕宽度（像素）
     */
    public static int getScreenWidth(Context context) {
        // The current width in pixels. It follows the orientation, so it is read each time rather
        // than cached.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
