// Stand-in for flexbox-layout's com.google.android.flexbox.FlexDirection (the support-library
// flexbox is not served by any registry): the direction of the main axis.
package com.google.android.flexbox;

public @interface FlexDirection {

    /** Items are placed in rows, left to right. */
    int ROW = 0;
}
