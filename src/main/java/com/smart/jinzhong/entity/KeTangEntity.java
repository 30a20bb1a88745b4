package com.smart.jinzhong.entity;

/**
 * Answer of Ketang: status 1 with the sky classroom address for the logged-in user, any other
 * status when the sid is not valid.
 */
public class KeTangEntity {

    private int status;
    /**
     * Read only when status is 1.
     */
    private String url;

    public int getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }
}
