package com.smart.jinzhong.entity;

/**
 * The published app version from app/getappversion: versioncode compared with the installed one,
 * versionname shown, file the APK download address.
 */
public class UpdateEntity {

    /**
     * An update is due only when this is greater than the installed code, e.g. 12 against 11.
     */
    private int versioncode;
    private String versionname;
    private String file;

    public int getVersioncode() {
        return versioncode;
    }

    public String getVersionname() {
        return versionname;
    }

    public String getFile() {
        return file;
    }
}
