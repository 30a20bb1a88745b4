package com.smart.core.cmsdata.model.oldversion;

/**
 * Answer of a citizen report's picture upload (ApiUps/burst). No screen reads it yet.
 */
public class UploadImgs extends BaseInfo {
}
