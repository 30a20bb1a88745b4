package com.smart.jinzhong.entity;

/**
 * Payload of a successful user/login: the session id every later user request sends as "sid".
 */
public class LoginEntity {

    private String sid;

    /**
     * Keep this value: user requests without a valid sid fail with message "用户无效".
     */
    public String getSid() {
        return sid;
    }
}
