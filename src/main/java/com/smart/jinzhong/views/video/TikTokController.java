package com.smart.jinzhong.views.video;

import android.content.Context;

import xyz.doikki.videoplayer.controller.BaseVideoController;

/**
 * Controller of the short-video pager's player. It has no layout of its own: each page's
 * {@link TikTokView} is added as a dissociated component and shows the cover and the play button.
 */
public class TikTokController extends BaseVideoController {

    public TikTokController(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        // 0: this controller inflates no layout, and the page's TikTokView carries all the visible
        // parts.
        return 0;
    }

    /**
     * The pager starts each page as it is swiped to and has no component that could ask about
     * mobile data, so a start is never held back by that warning.
     */
    @Override
    public boolean showNetWarning() {
        return false;
    }
}
