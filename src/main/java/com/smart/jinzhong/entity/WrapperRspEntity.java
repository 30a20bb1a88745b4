package com.smart.jinzhong.entity;

/**
 * Envelope read when only the outcome of a request matters (status 1 success, anything else
 * failure), such as saving a verified phone number.
 */
public class WrapperRspEntity {

    /**
     * 0 when the key is missing, which counts as failure.
     */
    private int status;

    public int getStatus() {
        return status;
    }
}
