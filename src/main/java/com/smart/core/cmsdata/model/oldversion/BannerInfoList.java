/*
 * Holds banner entries under the data property, whose getter and setter read and write the private
 * field named list, and inherits whatever BaseInfo declares. BannerInfo is a static nested bean,
 * so it can be built without an outer instance.
 */
package com.smart.core.cmsdata.model.oldversion;

import java.util.List;

public class BannerInfoList extends BaseInfo {

	private List<BannerInfo> list;

	public List<BannerInfo> getData() {
		return list;
	}

	public void setData(List<BannerInfo> list) {
		this.list = list;
	}

	public static class BannerInfo {
		/**
		 * title starts as an empty string rather than null, as do turnurl and mtype, so their
		 * getters return non-null text until a setter passes null; pic, vodid and id start null.
		 */
		private String	title	= "";
		private List<String>	pic;
		private String	vodid;
		private int	ctype;
		private String	turnurl	= "";
		private String	mtype	= "";
		private String	id;

		public int getCtype() {
			return ctype;
		}

		public String getId() {
			return id;
		}

		public String getMtype() {
			return mtype;
		}

		public List<String> getPic() {
			return pic;
		}

		public String getTitle() {
			return title;
		}

		public String getTurnurl() {
			return turnurl;
		}

		public String getVodid() {
			return vodid;
		}

		public void setCtype(int ctype) {
			this.ctype = ctype;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setMtype(String mtype) {
			this.mtype = mtype;
		}

		public void setPic(List<String> pic) {
			this.pic = pic;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setTurnurl(String turnurl) {
			this.turnurl = turnurl;
		}

		public void setVodid(String vodid) {
			this.vodid = vodid;
		}

	}
}
