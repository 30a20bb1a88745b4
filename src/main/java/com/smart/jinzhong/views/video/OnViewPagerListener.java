package com.smart.jinzhong.views.video;

/**
 * Page events of {@link ViewPagerLayoutManager}: the first page laid out, a page that has left the
 * screen, and the page the pager has settled on.
 */
public interface OnViewPagerListener {

    /**
     * The first layout with pages is done; the page at the top is the one showing.
     */
    void onInitComplete();

    /**
     * A page was scrolled off the screen.
     *
     * @param isNext   true when the pager was moving towards later positions
     * @param position adapter position of the page that left
     */
    void onPageRelease(boolean isNext, int position);

    /**
     * The pager settled on a page other than the one selected before.
     *
     * @param position adapter position of the page now showing
     * @param isNext   true when it lies after the page selected before
     */
    void onPageSelected(int position, boolean isNext);
}
