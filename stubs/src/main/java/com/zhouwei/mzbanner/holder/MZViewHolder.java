// Stand-in for MZBanner's com.zhouwei.mzbanner.holder.MZViewHolder (not served by any registry):
// makes the view of one banner page and binds that page's data to it.
package com.zhouwei.mzbanner.holder;

import android.content.Context;
import android.view.View;

public interface MZViewHolder<T> {

    /**
     * The page's view; called once for each page.
     */
    View createView(Context context);

    /**
     * Shows data, the banner's item at position, in the view made by createView.
     */
    void onBind(Context context, int position, T data);
}
