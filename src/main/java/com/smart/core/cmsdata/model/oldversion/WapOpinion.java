package com.smart.core.cmsdata.model.oldversion;

import java.io.Serializable;

/**
 * What the web page screen (ShowWapActivity) is to show, passed in its intent: the page, whether
 * the page needs the user's session id, whether it may be shared, and the title, address and
 * picture used for sharing.
 */
public class WapOpinion implements Serializable {
    /**
     * When true, the session id of a logged-in user is appended to wapUrl.
     */
    private boolean islogin;
    /**
     * When true, the screen shows its share button.
     */
    private boolean isshare;
    /**
     * Serializable so the whole object can travel as an intent extra; any field added must be
     * serializable too, or writing it into the intent fails.
     */
    private String wapUrl;
    private String shareUrl;
    private String imgUrl;
    private String title;

    /**
     * Arguments come in field order: the two flags first, then page, share link, picture and
     * title.
     */
    public WapOpinion(boolean islogin, boolean isshare, String wapUrl, String shareUrl, String imgUrl, String title) {
        this.islogin = islogin;
        this.isshare = isshare;
        this.wapUrl = wapUrl;
        this.shareUrl = shareUrl;
        this.imgUrl = imgUrl;
        this.title = title;
    }

    public boolean islogin() {
        return islogin;
    }

    public boolean isshare() {
        return isshare;
    }

    public String getWapUrl() {
        return wapUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getTitle() {
        return title;
    }
}
