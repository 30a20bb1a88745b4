/*
 * Response bean extending BaseInfo whose data property lists StartImgInfo entries, each with an
 * int id and type, an img string and a turnurl string.
 */
package com.smart.core.cmsdata.model.oldversion;

import java.util.List;

public class StartImgList extends BaseInfo {

	private List<StartImgInfo> data;

	public List<StartImgInfo> getData() {
		return data;
	}

	public void setData(List<StartImgInfo> data) {
		this.data = data;
	}

	public static class StartImgInfo {
		private int	id;
		private String	img;
		private String	turnurl;
		/**
		 * type is an int here, while the other type fields in this package are Strings.
		 */
		private int	type;

		public int getId() {
			return id;
		}

		public String getImg() {
			return img;
		}

		public String getTurnurl() {
			return turnurl;
		}

		public int getType() {
			return type;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setImg(String img) {
			this.img = img;
		}

		public void setTurnurl(String turnurl) {
			this.turnurl = turnurl;
		}

		public void setType(int type) {
			this.type = type;
		}

	}
}
