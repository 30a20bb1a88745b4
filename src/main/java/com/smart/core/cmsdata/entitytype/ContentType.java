package com.smart.core.cmsdata.entitytype;

/**
 * The kind of content a banner entry opens. Banner entries carry it, but no screen tells kinds
 * apart yet, so there are no values.
 */
public enum ContentType {
}
