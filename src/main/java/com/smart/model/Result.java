package com.smart.model;

import java.util.List;

/**
 * The list answer of the media portal read by the older screens: a status (1 success) and the
 * entries.
 */
public class Result<T> {
    /**
     * Only the value 1 means success; any other value is a failure.
     */
    private int status;
    private List<T> list;

    public int getStatus() {
        return status;
    }

    public List<T> getList() {
        return list;
    }
}
