package com.smart.jinzhong.entity;

/**
 * A video of a player list: title, length in milliseconds, cover image and stream URL.
 */
public class Video {

    private String title;
    /**
     * Milliseconds, unlike the second-based times of the news entities, e.g. 90000 is 1:30.
     */
    private long length;
    private String imageUrl;
    private String videoUrl;

    public String getTitle() {
        return title;
    }

    public long getLength() {
        return length;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
