/*
 * Holds a user profile that Gson reads from JSON, filling each private field whose name matches a
 * key. objectFromData is the way in; the getters and setters only expose or change the stored
 * values. Group id, registration time, integral and the flags are ints and the rest are strings;
 * uid is declared apart from the other fields without any change to how it is parsed.
 */
package com.smart.jinzhong.entity;

import com.google.gson.Gson;

public class UserInfoEntity {

    private int groupid;
    private String groupname;
    private String name;
    private String mail;
    private String mobile;
    private String userface;
    private String homepage;
    private String signtext;
    /**
     * An int, so a JSON value past the int range or with a fraction makes parsing fail instead of
     * being cut down; a missing key reads 0.
     */
    private int regtime;
    private String agent;
    /**
     * Flags are kept as ints exactly as sent; a missing key reads 0, the same as an explicit 0.
     */
    private int is3rdlogin;
    private int haspwd;
    private String nick;
    private int ismailrz;
    private int ismobilerz;
    private String sex;
    private int integral;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Declared after its accessors, but field order has no effect on how Gson matches it to a uid
     * key; it stays null when that key is absent.
     */
    private String uid;


    /**
     * Creates a new Gson per call. It returns null for null or empty input and throws
     * JsonSyntaxException on malformed JSON, so callers need to handle both.
     */
    public static UserInfoEntity objectFromData(String str) {

        return new Gson().fromJson(str, UserInfoEntity.class);
    }

    public int getGroupid() {
        return groupid;
    }

    public void setGroupid(int groupid) {
        this.groupid = groupid;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public int getIsmailrz() {
        return ismailrz;
    }

    public void setIsmailrz(int ismailrz) {
        this.ismailrz = ismailrz;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getIsmobilerz() {
        return ismobilerz;
    }

    public void setIsmobilerz(int ismobilerz) {
        this.ismobilerz = ismobilerz;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getUserface() {
        return userface;
    }

    public void setUserface(String userface) {
        this.userface = userface;
    }

    public String getHomepage() {
        return homepage;
    }

    public void setHomepage(String homepage) {
        this.homepage = homepage;
    }

    public String getSigntext() {
        return signtext;
    }

    public void setSigntext(String signtext) {
        this.signtext = signtext;
    }

    public int getRegtime() {
        return regtime;
    }

    public void setRegtime(int regtime) {
        this.regtime = regtime;
    }

    public String getAgent() {
        return agent;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    /**
     * Reads 0 when the JSON has no integral key.
     */
    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public int getIs3rdlogin() {
        return is3rdlogin;
    }

    public void setIs3rdlogin(int is3rdlogin) {
        this.is3rdlogin = is3rdlogin;
    }

    public int getHaspwd() {
        return haspwd;
    }

    /**
     * Stores the flag only; nothing here ties it to any other field.
     */
    public void setHaspwd(int haspwd) {
        this.haspwd = haspwd;
    }
}
