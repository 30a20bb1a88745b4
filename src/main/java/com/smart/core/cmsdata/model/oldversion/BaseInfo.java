package com.smart.core.cmsdata.model.oldversion;

/**
 * Status and message that every answer of the media portal carries: status 1 when the request
 * succeeded, 0 otherwise, and message the text to show, for a failure its reason.
 */
public class BaseInfo {
    private int status;
    private String message;

    /**
     * 1 on success, 0 otherwise; check it before reading a subclass's data.
     */
    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
