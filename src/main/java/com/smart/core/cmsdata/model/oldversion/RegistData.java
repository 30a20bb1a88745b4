/*
 * Pairs a User.UserInfo with a Register.RegistInfo in one object; both start null, and the
 * m-prefixed accessors set and read each one on its own with nothing linking the two.
 */
package com.smart.core.cmsdata.model.oldversion;

import com.smart.core.cmsdata.model.oldversion.Register.RegistInfo;
import com.smart.core.cmsdata.model.oldversion.User.UserInfo;

public class RegistData {
	private UserInfo	mUserInfo;
	private RegistInfo	mRegistInfo;

	public RegistInfo getmRegistInfo() {
		return mRegistInfo;
	}

	public UserInfo getmUserInfo() {
		return mUserInfo;
	}

	public void setmRegistInfo(RegistInfo mRegistInfo) {
		this.mRegistInfo = mRegistInfo;
	}

	public void setmUserInfo(UserInfo mUserInfo) {
		this.mUserInfo = mUserInfo;
	}

}
