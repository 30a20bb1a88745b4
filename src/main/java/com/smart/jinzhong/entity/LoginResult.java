/*
 * Parses a JSON object with the keys groupid, sid, zyz, fpr and bfpr into a LoginResult through
 * Gson, matching keys to field names.
 */
package com.smart.jinzhong.entity;

import com.google.gson.Gson;

public class LoginResult {

    /**
     * Each int here reads as 0 when its key is missing or JSON null, which cannot be told apart
     * from an explicit 0 in the payload.
     */
    private int groupid;
    /**
     * Null when the key is absent, so check for null before passing it on.
     */
    private String sid;
    private int zyz;
    private int fpr;
    private int bfpr;

    public static LoginResult objectFromData(String str){

        return new Gson().fromJson(str, LoginResult.class);
    }

    public int getGroupid() {
        return groupid;
    }

    public void setGroupid(int groupid) {
        this.groupid = groupid;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public int getZyz() {
        return zyz;
    }

    public void setZyz(int zyz) {
        this.zyz = zyz;
    }

    public int getFpr() {
        return fpr;
    }

    public void setFpr(int fpr) {
        this.fpr = fpr;
    }

    public int getBfpr() {
        return bfpr;
    }

    public void setBfpr(int bfpr) {
        this.bfpr = bfpr;
    }
}
