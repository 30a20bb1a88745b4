package com.smart.core.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Page turning like a stack of photos: the page being left slides away over the next one, which
 * stays in place underneath, slightly smaller and dimmed until it is uncovered.
 */
public class StackTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        // Position 0 is the page in place, negative values lie to its left, values between 0 and 1
        // belong to the page being uncovered.
        if (position <= 0f || position >= 1f) {
            // The current page and the one leaving move normally.
            page.setTranslationX(0f);
            page.setScaleX(1f);
            page.setScaleY(1f);
            // Pages more than one width away are hidden.
            page.setAlpha(position < -1f || position > 1f ? 0f : 1f);
        } else {
            // The next page: held under the current one as it slides off.
            page.setTranslationX(-page.getWidth() * position);
            // From 0.85 at position 1 up to 1 at position 0; at 0.5 the scale is 0.925 and the
            // alpha 0.5.
            float scale = MIN_SCALE + (1f - MIN_SCALE) * (1f - position);
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setAlpha(1f - position);
        }
    }
}
