package com.smart.jinzhong.newproject.bean;

/**
 * Answer of the account requests (login.php, reg.php, app_qq_login.php, member.php,
 * memberinfo.php).
 */
public class UserResultBean {
    private int status;
    /**
     * The server's message, shown when status is not 1.
     */
    private String msg;
    /**
     * Read it only when status is 1; otherwise show msg.
     */
    private User user;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public User getUser() {
        return user;
    }

    /**
     * An account as the app keeps it while logged in. The password is never sent by the server: the
     * app stores the one the user typed.
     */
    public static class User {
        private String uid;
        private String username;
        private String password;
        /**
         * Session id of the login.
         */
        private String sid;
        /**
         * Avatar address.
         */
        private String icon;
        private String email;
        /**
         * The nickname shown to others.
         */
        private String truename;
        /**
         * 0 not given, 1 male, 2 female.
         */
        private int sex;
        /**
         * "1" once a mobile number has been verified.
         */
        private String mob_yz;

        public String getUid() {
            return uid;
        }

        public String getUsername() {
            return username;
        }

        /**
         * Null until setPassword stores the typed password, as the server answer never carries
         * one.
         */
        public String getPassword() {
            return password;
        }

        /**
         * uid, username, sid and mob_yz have no setters, so only a new answer replaces them.
         */
        public void setPassword(String password) {
            this.password = password;
        }

        public String getSid() {
            return sid;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getTruename() {
            return truename;
        }

        public void setTruename(String truename) {
            this.truename = truename;
        }

        /**
         * An absent sex reads as 0, not given.
         */
        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        /**
         * Compare as text: only "1" means verified.
         */
        public String getMob_yz() {
            return mob_yz;
        }
    }
}
