// Stand-in for MZBanner's com.zhouwei.mzbanner.holder.MZHolderCreator (not served by any
// registry): gives MZBannerView a new MZViewHolder for each page.
package com.zhouwei.mzbanner.holder;

public interface MZHolderCreator<VH extends MZViewHolder> {

    VH createViewHolder();
}
