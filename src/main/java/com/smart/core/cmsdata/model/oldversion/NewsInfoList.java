/*
 * Response bean extending BaseInfo whose data property is a list of NewsInfo items. NewsInfo is a
 * static nested Serializable class reused by ColData, IndexData and BianMingData, so changing its
 * fields affects all of them. Each item mixes text fields, an image string list, a boxed Long time
 * and an int ctype.
 */
package com.smart.core.cmsdata.model.oldversion;

import java.io.Serializable;
import java.util.List;

public class NewsInfoList extends BaseInfo {

	private List<NewsInfo> data;

	public List<NewsInfo> getData() {
		return data;
	}

	public void setData(List<NewsInfo> data) {
		this.data = data;
	}

	public static class NewsInfo implements Serializable {
		private String	col;
		private String	comment;
		private String	copyfrom;
		private String	des;
		private String	head;
		private String	hits;
		private String	hot;
		private int	id;
		/**
		 * img is a list of strings that stays null until set, so callers check for null before
		 * reading its size.
		 */
		private List<String> img;
		private String	model;
		private String	mtype;
		/**
		 * time is a boxed Long, so unboxing it while it is null throws NullPointerException.
		 */
		private Long	time;
		private String	title;
		private String	tj;
		private String	turnurl;

		/**
		 * isMutPic is held as a String despite its is prefix, with plain getIsMutPic and
		 * setIsMutPic accessors.
		 */
		private String isMutPic;
		/**
		 * ctype is a primitive int defaulting to 0, matching the int ctype in BannerInfo, while
		 * mtype is a String in both.
		 */
		private int	ctype;

		public String getCol() {
			return col;
		}

		public String getComment() {
			return comment;
		}

		public String getCopyfrom() {
			return copyfrom;
		}

		public int getCtype() {
			return ctype;
		}

		public String getDes() {
			return des;
		}

		public String getHead() {
			return head;
		}

		public String getHits() {
			return hits;
		}

		public String getHot() {
			return hot;
		}

		public int getId() {
			return id;
		}

		public List<String> getImg() {
			return img;
		}

		public String getIsMutPic() {
			return isMutPic;
		}

		public String getModel() {
			return model;
		}

		public String getMtype() {
			return mtype;
		}

		public Long getTime() {
			return time;
		}

		public String getTitle() {
			return title;
		}

		public String getTj() {
			return tj;
		}

		public String getTurnurl() {
			return turnurl;
		}

		public void setCol(String col) {
			this.col = col;
		}

		public void setComment(String comment) {
			this.comment = comment;
		}

		public void setCopyfrom(String copyfrom) {
			this.copyfrom = copyfrom;
		}

		public void setCtype(int ctype) {
			this.ctype = ctype;
		}

		public void setDes(String des) {
			this.des = des;
		}

		public void setHead(String head) {
			this.head = head;
		}

		public void setHits(String hits) {
			this.hits = hits;
		}

		public void setHot(String hot) {
			this.hot = hot;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setImg(List<String> img) {
			this.img = img;
		}

		public void setIsMutPic(String isMutPic) {
			this.isMutPic = isMutPic;
		}

		public void setModel(String model) {
			this.model = model;
		}

		public void setMtype(String mtype) {
			this.mtype = mtype;
		}

		public void setTime(Long time) {
			this.time = time;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setTj(String tj) {
			this.tj = tj;
		}

		public void setTurnurl(String turnurl) {
			this.turnurl = turnurl;
		}

	}
}
