/*
 * Plain data holder for one banner slide. Its public fields hold a value, title, image source,
 * duration, media type and content type; the constructor assigns them as given, and they stay
 * writable afterward.
 */
package com.smart.jinzhong.banner;

import com.smart.core.cmsdata.entitytype.ContentType;
import com.smart.core.cmsdata.entitytype.MediaType;

public class BannerEntity {
    public String value;
    public String title;
    public String img;
    public String duration;
    public MediaType mType;
    public ContentType cType;


    public BannerEntity(String value, String title, String img, String duration, MediaType mType,
                        ContentType cType) {
        this.value = value;
        this.title = title;
        this.img = img;
        this.duration = duration;
        this.mType = mType;
        this.cType = cType;
    }
}
