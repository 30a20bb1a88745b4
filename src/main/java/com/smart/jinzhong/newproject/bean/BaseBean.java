package com.smart.jinzhong.newproject.bean;

/**
 * Answer of smsapi.php (the SMS verification code request). Nothing in it is read by the app; the
 * code itself reaches the user by SMS.
 */
public class BaseBean {
}
