package com.smart.core.cmsdata.model.oldversion;

/**
 * WeChat's answer to the OAuth code exchange (access_token). No screen reads it yet.
 */
public class WeiXinToken {
}
