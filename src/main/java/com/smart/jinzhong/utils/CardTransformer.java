package com.smart.jinzhong.utils;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Page transformer for the theme cards: the centred card is full size, its neighbours (visible
 * beside it because the pager does not clip its children) are smaller and paler.
 */
public class CardTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.6f;

    @Override
    public void transformPage(View page, float position) {
        // position: 0 = centred, -1/1 = one page to the left/right
        float offset = Math.min(1f, Math.abs(position));
        float scale = 1f - (1f - MIN_SCALE) * offset;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - (1f - MIN_ALPHA) * offset);
    }
}
