package com.smart.core.cmsdata.entitytype;

/**
 * What a banner entry plays. Only video entries are marked (with a play badge); an entry with no
 * media type is a plain article.
 */
public enum MediaType {
    /**
     * The only kind marked; an entry without a media type shows no badge.
     */
    VIDEO
}
