package com.smart.jinzhong.newproject.bean;

/**
 * Answer of update.php, the newest app version. No screen reads it yet.
 */
public class UpdateBean {
}
