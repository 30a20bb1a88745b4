package com.smart.core.cmsdata.model.oldversion;

/**
 * Answer of user/userinfo, user/updateuinfo and user/updatepwd.
 */
public class User extends BaseInfo {
    private UserInfo data;

    public UserInfo getData() {
        return data;
    }

    /**
     * The account; the app adds the password and session id it logged in with.
     */
    public static class UserInfo {
        private String pwd;
        private String sid;

        /**
         * Not part of the answer: the app sets the password and session id after logging in.
         */
        public void setPwd(String pwd) {
            this.pwd = pwd;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }
    }
}
