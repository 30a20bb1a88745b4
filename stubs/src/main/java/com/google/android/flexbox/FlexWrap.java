// Stand-in for flexbox-layout's com.google.android.flexbox.FlexWrap (the support-library flexbox
// is not served by any registry): whether items that do not fit go on to a new line.
package com.google.android.flexbox;

public @interface FlexWrap {

    /** Items that do not fit start a new line. */
    int WRAP = 1;
}
