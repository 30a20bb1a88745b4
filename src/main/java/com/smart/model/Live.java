package com.smart.model;

import java.io.Serializable;

/**
 * A live channel of livelist.php. Serializable, as the player screen gets it in its intent.
 */
public class Live implements Serializable {
    /**
     * Every field must stay Serializable, since the whole object travels in the intent.
     */
    private int id;
    private String title;
    private String picurl;
    /**
     * The live stream.
     */
    private String liveurl;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPicurl() {
        return picurl;
    }

    public String getLiveurl() {
        return liveurl;
    }
}
