/*
 * Response bean extending BaseInfo whose data property is a list of BianMing groups. Each group
 * has descriptive fields plus its own list of NewsInfo entries taken from NewsInfoList, so one
 * group nests a whole news list.
 */
package com.smart.core.cmsdata.model.oldversion;

import com.smart.core.cmsdata.model.oldversion.NewsInfoList.NewsInfo;

import java.util.List;

public class BianMingData extends BaseInfo {

	private List<BianMing> data;

	public List<BianMing> getData() {
		return data;
	}

	public void setData(List<BianMing> data) {
		this.data = data;
	}

	public static class BianMing {
		private String	des;
		/**
		 * id is a primitive int and reads 0 when never set.
		 */
		private int	id;
		private String	img;
		/**
		 * Reuses NewsInfoList.NewsInfo, so changing that class changes what each group item can
		 * carry.
		 */
		private List<NewsInfo>	items;
		private String	name;
		private String	turnurl;
		private String	type;

		public String getDes() {
			return des;
		}

		public int getId() {
			return id;
		}

		public String getImg() {
			return img;
		}

		public List<NewsInfo> getItems() {
			return items;
		}

		public String getName() {
			return name;
		}

		public String getTurnurl() {
			return turnurl;
		}

		public String getType() {
			return type;
		}

		public void setDes(String des) {
			this.des = des;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setImg(String img) {
			this.img = img;
		}

		public void setItems(List<NewsInfo> items) {
			this.items = items;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setTurnurl(String turnurl) {
			this.turnurl = turnurl;
		}

		public void setType(String type) {
			this.type = type;
		}

	}

}
