package com.smart.jinzhong.entity;

/**
 * Outcome of a verification code request (user/getphonechecknum), filled by hand from the JSON
 * answer: status 1 when the code was sent.
 */
public class RegisteEntity {

    /**
     * Stays 0 when the JSON has no status, which reads as the code not being sent.
     */
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
