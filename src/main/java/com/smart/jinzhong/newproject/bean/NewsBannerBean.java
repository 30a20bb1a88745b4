package com.smart.jinzhong.newproject.bean;

/**
 * Banner of a news column (xwimg.php). No screen reads it yet.
 */
public class NewsBannerBean {
}
