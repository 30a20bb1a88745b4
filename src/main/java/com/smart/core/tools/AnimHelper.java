package com.smart.core.tools;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * Animations of list rows.
 */
public class AnimHelper {

    /** Length of one row's animation. */
    private static final long ANIMATION_DURATION_MILLIS = 300;
    /** Gap between the starts of rows that appear together. */
    private static final long ANIMATION_DELAY_MILLIS = 100;

    private AnimHelper() {
    }

    /**
     * The animation of a list row that appears for the first time: it slides up from below the
     * list and fades in. Rows that appear together on the first screen are staggered by their
     * distance from the first animated row, counted from animationStartMillis (-1: from now); a
     * row reached later by scrolling starts at once.
     *
     * @param parent                the list the row belongs to
     * @param listView              the same list, for its visible positions
     * @param view                  the row
     * @param animationStartMillis  when the first row started, or -1
     * @param lastAnimatedPosition  the last row animated before this one
     * @param firstAnimatedPosition the first row ever animated
     */
    public static Animator buildShowAnimatorList(ViewGroup parent, ListView listView, View view,
                                                 long animationStartMillis, int lastAnimatedPosition,
                                                 int firstAnimatedPosition) {
        // The row to animate is the one after the last animated row, not the row's own adapter
        // position.
        int position = lastAnimatedPosition + 1;
        // Hidden now, so the row does not show at its final place before its delayed start.
        view.setAlpha(0f);
        // Starts half the list's height below its place.
        ObjectAnimator slide = ObjectAnimator.ofFloat(view, "translationY", parent.getHeight() / 2f, 0f);
        ObjectAnimator fade = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(slide, fade);
        set.setDuration(ANIMATION_DURATION_MILLIS);
        set.setStartDelay(delayFor(listView, position, animationStartMillis, firstAnimatedPosition));
        return set;
    }

    private static long delayFor(ListView listView, int position, long animationStartMillis,
                                 int firstAnimatedPosition) {
        int first = firstAnimatedPosition < 0 ? position : firstAnimatedPosition;
        int onScreen = listView == null ? 0
                : listView.getLastVisiblePosition() - listView.getFirstVisiblePosition();
        int animatedSoFar = position - first;
        // With first row 0 and 8 rows on screen, row 3 waits until 300 ms after the start, and row
        // 9 starts at once. Without a list, onScreen is 0 and every row is staggered.
        if (onScreen > 0 && animatedSoFar > onScreen) {
            // Reached by scrolling: no wait.
            return 0;
        }
        long start = animationStartMillis < 0 ? System.currentTimeMillis() : animationStartMillis;
        long due = start + Math.max(0, animatedSoFar) * ANIMATION_DELAY_MILLIS;
        // A row whose due time has passed starts at once instead of getting a negative delay.
        return Math.max(0, due - System.currentTimeMillis());
    }
}
