/*
 * Holds three lists for one screen of data: banner entries and two NewsInfo lists, hots and items.
 * The accessors keep the m prefix of the fields, as in getmBaners, and all three lists start null.
 */
package com.smart.core.cmsdata.model.oldversion;

import com.smart.core.cmsdata.model.oldversion.BannerInfoList.BannerInfo;
import com.smart.core.cmsdata.model.oldversion.NewsInfoList.NewsInfo;

import java.util.List;

public class IndexData {

	private List<BannerInfo>	mBaners;
	private List<NewsInfo>	mHots;
	private List<NewsInfo>	mItems;

	public List<BannerInfo> getmBaners() {
		return mBaners;
	}

	public List<NewsInfo> getmHots() {
		return mHots;
	}

	public List<NewsInfo> getmItems() {
		return mItems;
	}

	public void setmBaners(List<BannerInfo> mBaners) {
		this.mBaners = mBaners;
	}

	public void setmHots(List<NewsInfo> mHots) {
		this.mHots = mHots;
	}

	public void setmItems(List<NewsInfo> mItems) {
		this.mItems = mItems;
	}

}
