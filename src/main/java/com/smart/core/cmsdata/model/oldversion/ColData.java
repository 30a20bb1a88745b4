/*
 * Groups a banner list and a news item list in one object, which LminfoList carries as its data
 * property. Neither list is initialised, so both getters return null until set.
 */
package com.smart.core.cmsdata.model.oldversion;

import com.smart.core.cmsdata.model.oldversion.BannerInfoList.BannerInfo;
import com.smart.core.cmsdata.model.oldversion.NewsInfoList.NewsInfo;

import java.util.List;

public class ColData {
	private List<BannerInfo>	banner;
	private List<NewsInfo>	items;

	public List<BannerInfo> getBanner() {
		return banner;
	}

	public List<NewsInfo> getItems() {
		return items;
	}

	public void setBanner(List<BannerInfo> banner) {
		this.banner = banner;
	}

	public void setItems(List<NewsInfo> items) {
		this.items = items;
	}

}
