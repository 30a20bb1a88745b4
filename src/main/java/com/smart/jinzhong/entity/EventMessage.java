package com.smart.jinzhong.entity;

/**
 * EventBus event posted between screens; msg names what happened: "update" (login or profile
 * changed, re-read the sid), "delete" (logged out), "updateLB" (refresh the news broadcast list),
 * "kzkt" (open the sky classroom), "county" and "tv" (play mediaurl), "video" (play news id).
 * Subscribers are sticky, so the last event also reaches screens that register later.
 */
public class EventMessage {

    private String msg;
    /**
     * Cover image of the media to play, for "county" events.
     */
    private String image;
    private String mediaurl;
    /**
     * News id for "video" events; 0 when the event carries none.
     */
    private int id;

    /**
     * Used for events that carry only a name: "update", "delete", "updateLB" and "kzkt".
     */
    public EventMessage(String msg) {
        this.msg = msg;
    }

    /**
     * Used for "county" and "tv"; id stays 0.
     */
    public EventMessage(String msg, String image, String mediaurl) {
        this.msg = msg;
        this.image = image;
        this.mediaurl = mediaurl;
    }

    /**
     * Used for "video"; image and mediaurl stay null.
     */
    public EventMessage(String msg, int id) {
        this.msg = msg;
        this.id = id;
    }

    /**
     * Subscribers tell events apart by this string, so names have to match exactly.
     */
    public String getMsg() {
        return msg;
    }

    public String getImage() {
        return image;
    }

    public String getMediaurl() {
        return mediaurl;
    }

    public int getId() {
        return id;
    }
}
