package com.smart.core.cmsdata.model.oldversion;

/**
 * WeChat's user profile answer (userinfo). No screen reads it yet.
 */
public class WeiXinUserinfor {
}
