/*
 * Parses a JSON object with the string keys share, upload, rmtlist and rmtupload into an Interface
 * through Gson, matching keys to field names. A key missing from the payload leaves its getter
 * returning null, so check for null before using the value.
 */
package com.smart.jinzhong.entity;

import com.google.gson.Gson;

public class Interface {

    private String share;
    private String upload;
    private String rmtlist;
    private String rmtupload;

    public static Interface objectFromData(String str){

        return new Gson().fromJson(str, Interface.class);
    }

    public String getShare() {
        return share;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public String getUpload() {
        return upload;
    }

    public void setUpload(String upload) {
        this.upload = upload;
    }

    public String getRmtlist() {
        return rmtlist;
    }

    public void setRmtlist(String rmtlist) {
        this.rmtlist = rmtlist;
    }

    public String getRmtupload() {
        return rmtupload;
    }

    public void setRmtupload(String rmtupload) {
        this.rmtupload = rmtupload;
    }
}
