/*
 * Response bean extending BaseInfo whose data property is a single RegistInfo.
 */
package com.smart.core.cmsdata.model.oldversion;

public class Register extends BaseInfo {

	private RegistInfo data;

	public RegistInfo getData() {
		return data;
	}

	public void setData(RegistInfo data) {
		this.data = data;
	}

	public static class RegistInfo {
		/**
		 * groupid, sid and uid are all Strings, unlike the int uid in CommentList.Comment, so
		 * values moved between them need conversion.
		 */
		private String	groupid;
		private String	sid;
		private String	uid;

		public String getGroupid() {
			return groupid;
		}

		public String getSid() {
			return sid;
		}

		public String getUid() {
			return uid;
		}

		public void setGroupid(String groupid) {
			this.groupid = groupid;
		}

		public void setSid(String sid) {
			this.sid = sid;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}

	}
}
