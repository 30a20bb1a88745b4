/*
 * Response bean extending BaseInfo whose data property is a list of Liveinfor entries. Each entry
 * is Serializable and stores almost every value as a String, with only id and liveid as ints. Each
 * entry also carries an isplaying flag that starts false and changes only through setIsplaying.
 * Liveinfor is a non-static inner class, so creating one directly requires a LiveList instance.
 */
package com.smart.core.cmsdata.model.oldversion;

import java.io.Serializable;
import java.util.List;

public class LiveList extends BaseInfo {
	private List<Liveinfor>	data;

	public List<Liveinfor> getData() {
		return data;
	}

	public void setData(List<Liveinfor> data) {
		this.data = data;
	}

	public class Liveinfor implements Serializable {
		/**
		 * hits, good, bad and the other text fields are Strings, so any numeric use needs parsing,
		 * with null or non-numeric text handled by the caller.
		 */
		private String	bad;
		private String	col;
		private String	commen;
		private String	copyfrom;
		private String	fav;
		private String	good;
		private String	head;
		private String	hits;
		private String	hot;
		private int	id;
		private String	img;
		private String	live;
		/**
		 * liveid is an int separate from id; both read 0 when unset.
		 */
		private int	liveid;
		private String	ltype;
		private String	share;
		private String	tags;
		private String	time;
		private String	title;
		private String	tj;
		/**
		 * Read through isplaying() and written through setIsplaying; the flag starts false, so an
		 * entry counts as not playing until a caller sets it.
		 */
		private boolean	isplaying	= false;

		public String getBad() {
			return bad;
		}

		public String getCol() {
			return col;
		}

		public String getCommen() {
			return commen;
		}

		public String getCopyfrom() {
			return copyfrom;
		}

		public String getFav() {
			return fav;
		}

		public String getGood() {
			return good;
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

		public String getImg() {
			return img;
		}

		public String getLive() {
			return live;
		}

		public int getLiveid() {
			return liveid;
		}

		public String getLtype() {
			return ltype;
		}

		public String getShare() {
			return share;
		}

		public String getTags() {
			return tags;
		}

		public String getTime() {
			return time;
		}

		public String getTitle() {
			return title;
		}

		public String getTj() {
			return tj;
		}

		public boolean isplaying() {
			return isplaying;
		}

		public void setBad(String bad) {
			this.bad = bad;
		}

		public void setCol(String col) {
			this.col = col;
		}

		public void setCommen(String commen) {
			this.commen = commen;
		}

		public void setCopyfrom(String copyfrom) {
			this.copyfrom = copyfrom;
		}

		public void setFav(String fav) {
			this.fav = fav;
		}

		public void setGood(String good) {
			this.good = good;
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

		public void setImg(String img) {
			this.img = img;
		}

		public void setIsplaying(boolean isplaying) {
			this.isplaying = isplaying;
		}

		public void setLive(String live) {
			this.live = live;
		}

		public void setLiveid(int liveid) {
			this.liveid = liveid;
		}

		public void setLtype(String ltype) {
			this.ltype = ltype;
		}

		public void setShare(String share) {
			this.share = share;
		}

		public void setTags(String tags) {
			this.tags = tags;
		}

		public void setTime(String time) {
			this.time = time;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setTj(String tj) {
			this.tj = tj;
		}

	}
}
