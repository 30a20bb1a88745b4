// Stand-in for RichText's com.zzhoujay.richtext.callback.OnUrlClickListener: told of a tapped
// link.
package com.zzhoujay.richtext.callback;

public interface OnUrlClickListener {

    /** Return true when the app handled the link; false lets RichText open it. */
    boolean urlClicked(String url);
}
