package com.ixmerex.yibaotong.dto;

import java.util.List;

/**
 * Server reply wrapper whose data is a list.
 */
public class ResponseList<T> {
    private String status;
    private String message;
    /**
     * List counterpart of Response, without the top-level id fields.
     */
    private List<T> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<T> getData() {
        return data;
    }
}
