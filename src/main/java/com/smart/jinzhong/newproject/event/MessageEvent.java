/*
 * Holds one Integer as an event payload, which the constructor sets and getMessage and setMessage
 * read and replace.
 */
package com.smart.jinzhong.newproject.event;

/**
 * eventbus事件总线
 */

public class MessageEvent {
    private Integer integer;

    public MessageEvent(Integer integer) {
        this.integer = integer;
    }

    public Integer getMessage() {
        return integer;
    }

    public void setMessage(Integer integer) {
        this.integer = integer;
    }
}
