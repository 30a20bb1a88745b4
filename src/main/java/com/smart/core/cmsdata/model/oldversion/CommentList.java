/*
 * Response bean extending BaseInfo that keeps its comments in the list property, named getList and
 * setList rather than data as in the sibling beans. Comment is a static nested class carrying the
 * commenter, reply and admin-reply text, and both a text posttime and a numeric time.
 */
package com.smart.core.cmsdata.model.oldversion;

import java.util.List;

/**
 * 新闻评论内容类
 *
 */
public class CommentList extends BaseInfo {

	private List<Comment> list;

	public List<Comment> getList() {
		return list;
	}

	public void setList(List<Comment> list) {
		this.list = list;
	}

	public static class Comment {
		private String	userface;
		private int	uid;
		/**
		 * uid_s and username_s form a second id and name pair beside uid and username; both ids
		 * are primitive ints and read 0 when unset.
		 */
		private int	uid_s;
		private String	adminreplycontent;
		private String	replycontent;
		private String	replyuser;
		/**
		 * replyuserid is a String, unlike uid and uid_s, which are ints.
		 */
		private String	replyuserid;
		private String	username_s;
		private String	from;
		private int	number;
		private String	username;
		/**
		 * posttime is kept as text while time is a boxed Long that may be null; the two are set
		 * separately and nothing keeps them in step.
		 */
		private String	posttime;
		private String	content;
		/**
		 * The img property reads and writes this icon field, which is separate from the userface
		 * field.
		 */
		private String	icon;
		private String	id;
		private Long	time;

		public String getAdminreplycontent() {
			return adminreplycontent;
		}

		public String getContent() {
			return content;
		}

		public String getFrom() {
			return from;
		}

		public String getId() {
			return id;
		}

		public String getImg() {
			return icon;
		}

		public int getNumber() {
			return number;
		}

		public String getPosttime() {
			return posttime;
		}

		public String getReplycontent() {
			return replycontent;
		}

		public String getReplyuser() {
			return replyuser;
		}

		public String getReplyuserid() {
			return replyuserid;
		}

		public Long getTime() {
			return time;
		}

		public int getUid() {
			return uid;
		}

		public int getUid_s() {
			return uid_s;
		}

		public String getUserface() {
			return userface;
		}

		public String getUsername() {
			return username;
		}

		public String getUsername_s() {
			return username_s;
		}

		public void setAdminreplycontent(String adminreplycontent) {
			this.adminreplycontent = adminreplycontent;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public void setFrom(String from) {
			this.from = from;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setImg(String icon) {
			this.icon = icon;
		}

		public void setNumber(int number) {
			this.number = number;
		}

		public void setPosttime(String posttime) {
			this.posttime = posttime;
		}

		public void setReplycontent(String replycontent) {
			this.replycontent = replycontent;
		}

		public void setReplyuser(String replyuser) {
			this.replyuser = replyuser;
		}

		public void setReplyuserid(String replyuserid) {
			this.replyuserid = replyuserid;
		}

		public void setTime(Long time) {
			this.time = time;
		}

		public void setUid(int uid) {
			this.uid = uid;
		}

		public void setUid_s(int uid_s) {
			this.uid_s = uid_s;
		}

		public void setUserface(String userface) {
			this.userface = userface;
		}

		public void setUsername(String username) {
			this.username = username;
		}

		public void setUsername_s(String username_s) {
			this.username_s = username_s;
		}

	}

}
