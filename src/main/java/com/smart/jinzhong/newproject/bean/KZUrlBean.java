package com.smart.jinzhong.newproject.bean;

/**
 * Answer of get_url.php: the address of the sky classroom, to which the app appends the session id.
 */
public class KZUrlBean {
    private int status;
    /**
     * Stays null if the answer omits it; check status first.
     */
    private String url;

    public int getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }
}
