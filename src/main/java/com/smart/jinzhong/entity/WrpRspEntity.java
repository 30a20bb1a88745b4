package com.smart.jinzhong.entity;

/**
 * Envelope of every CMS API answer: status 1 means success, any other value a failure whose
 * reason is in message (for example "用户无效" for a missing or expired sid, "无数据" when a list
 * has nothing more). data holds the payload; Gson fills it with the right type only when it is
 * given a full type token such as new TypeToken&lt;WrpRspEntity&lt;NewsEntity&gt;&gt;(){}.
 */
public class WrpRspEntity<T> {

    /**
     * 0 when the key is missing, which counts as failure.
     */
    private int status;
    private String message;
    /**
     * Null when the answer carries no payload, as failures usually do.
     */
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Given only the raw class, Gson fills this with a map or list instead of T, and the cast
     * fails where it is used.
     */
    public T getData() {
        return data;
    }
}
