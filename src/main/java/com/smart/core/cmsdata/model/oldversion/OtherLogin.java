/*
 * Holds an openid, nickname, icon and type, filled either through the four-argument constructor or
 * through the setters after the no-argument one.
 */
package com.smart.core.cmsdata.model.oldversion;

public class OtherLogin {
	String	openid;
	String	nickname;
	String	icon;
	String	type;

	public OtherLogin() {
		super();
	}

	public OtherLogin(String openid, String nickname, String icon, String type) {
		super();
		this.openid = openid;
		this.nickname = nickname;
		this.icon = icon;
		this.type = type;
	}

	/**
	 * The icon accessors are spelled getIocn and setIocn, so code that looks the property up by
	 * name must use iocn.
	 */
	public String getIocn() {
		return icon;
	}

	public String getNickname() {
		return nickname;
	}

	public String getOpenid() {
		return openid;
	}

	public String getType() {
		return type;
	}

	public void setIocn(String icon) {
		this.icon = icon;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public void setType(String type) {
		this.type = type;
	}

}
