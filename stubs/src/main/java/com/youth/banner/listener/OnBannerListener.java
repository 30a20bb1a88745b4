// Stand-in for youth banner's com.youth.banner.listener.OnBannerListener (not served by any
// registry): told when a banner page is tapped.
package com.youth.banner.listener;

public interface OnBannerListener {

    /**
     * The page showing image position (an index into the list given to setImages) was tapped.
     */
    void OnBannerClick(int position);
}
