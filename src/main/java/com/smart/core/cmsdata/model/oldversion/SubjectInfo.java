package com.smart.core.cmsdata.model.oldversion;

/**
 * Answer of content/getspecialinfo, a special topic. No screen reads it yet.
 */
public class SubjectInfo extends BaseInfo {
}
