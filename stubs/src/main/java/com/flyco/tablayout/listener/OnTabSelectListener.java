// Stand-in for FlycoTabLayout's com.flyco.tablayout.listener.OnTabSelectListener (not served by
// any registry): told when the user taps a tab.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {

    /**
     * The user tapped tab position, which was not the current one; it is current now.
     */
    void onTabSelect(int position);

    /**
     * The user tapped the tab that was already current.
     */
    void onTabReselect(int position);
}
