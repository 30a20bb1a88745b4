package com.smart.jinzhong.newproject.bean;

import com.smart.core.cmsdata.model.oldversion.BaseInfo;

/**
 * Answer of smsapi.php (the SMS verification code request): the status and message of BaseInfo,
 * status 1 when the code was sent. The code itself reaches the user by SMS.
 */
public class BaseBean extends BaseInfo {
}
