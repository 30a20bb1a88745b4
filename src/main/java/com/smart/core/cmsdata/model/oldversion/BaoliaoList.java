/*
 * Serializable response bean that extends BaseInfo and exposes its entries as the data property.
 * Each Items entry carries posting data, a list of Files attachments and a list of user_digg
 * records. Items, user_digg and Files are non-static inner classes, so constructing one directly
 * needs an enclosing BaoliaoList instance. Several Items accessors use property names that differ
 * from the fields behind them.
 */
package com.smart.core.cmsdata.model.oldversion;

import java.io.Serializable;
import java.util.List;

public class BaoliaoList extends BaseInfo implements Serializable {
	/**
	 * The field is named list but is reached only through getData and setData.
	 */
	private List<Items>	list;

	public List<Items> getData() {
		return list;
	}

	public void setData(List<Items> data) {
		this.list = data;
	}

	public class Items implements Serializable {
		private int	id;
		private String	userid;
		private String	vodid;
		/**
		 * hits is held as a String, while diggs and comment are ints that read 0 when unset.
		 */
		private String	hits;
		private String	title;
		private String	description;
		private int	diggs;
		private int	comment;
		private List<String> picurl;
		private String	icon;
		private List<user_digg> user_digg;
		private Long	posttime;
		private List<Files> files;
		private String	type;
		private String number;

		public int getComment() {
			return comment;
		}

		/**
		 * The content property is backed by the description field, so getContent and setContent
		 * read and write the same value as description.
		 */
		public String getContent() {
			return description;
		}

		public int getDiggs() {
			return diggs;
		}

		public List<Files> getFiles() {
			return files;
		}

		public String getHits() {
			return hits;
		}

		public int getId() {
			return id;
		}

		public String getNumber() {
			return number;
		}

		public List<String> getPicurl() {
			return picurl;
		}

		/**
		 * The time property reads and writes the posttime field, a boxed Long that stays null
		 * until set.
		 */
		public Long getTime() {
			return posttime;
		}

		public String getType() {
			return type;
		}

		public List<user_digg> getUser_digg() {
			return user_digg;
		}

		/**
		 * The userface property maps to the icon field, and the username property further down
		 * maps to the title field.
		 */
		public String getUserface() {
			return icon;
		}

		public String getUserid() {
			return userid;
		}

		public String getUsername() {
			return title;
		}

		public String getVodid() {
			return vodid;
		}

		public void setComment(int comment) {
			this.comment = comment;
		}

		public void setContent(String description) {
			this.description = description;
		}

		public void setDiggs(int diggs) {
			this.diggs = diggs;
		}

		public void setFiles(List<Files> files) {
			this.files = files;
		}

		public void setHits(String hits) {
			this.hits = hits;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setNumber(String number) {
			this.number = number;
		}

		public void setPicurl(List<String> picurl) {
			this.picurl = picurl;
		}

		public void setTime(Long posttime) {
			this.posttime = posttime;
		}

		public void setType(String type) {
			this.type = type;
		}

		public void setUser_digg(List<user_digg> user_digg) {
			this.user_digg = user_digg;
		}

		public void setUserface(String icon) {
			this.icon = icon;
		}

		public void setUserid(String userid) {
			this.userid = userid;
		}

		public void setUsername(String title) {
			this.title = title;
		}

		public void setVodid(String vodid) {
			this.vodid = vodid;
		}
	}

	public class user_digg implements Serializable {
		private String	username;

		public String getUsername() {
			return username;
		}

		public void setUsername(String username) {
			this.username = username;
		}
	}

	public class Files implements Serializable {
		private String	file;
		private String	ftype;

		public String getFile() {
			return file;
		}

		public String getFtype() {
			return ftype;
		}

		public void setFile(String file) {
			this.file = file;
		}

		public void setFtype(String ftype) {
			this.ftype = ftype;
		}
	}
}
