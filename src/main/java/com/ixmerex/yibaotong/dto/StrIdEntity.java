/*
 * Mutable id/text pair, Serializable so it can travel in an Intent or Bundle. The no-argument
 * constructor leaves both fields null until the setters run.
 */
package com.ixmerex.yibaotong.dto;

import java.io.Serializable;

/**
 * An id with its text.
 */
public class StrIdEntity implements Serializable {
    private String id;
    private String str;

    public StrIdEntity() {
    }

    public StrIdEntity(String id, String str) {
        this.id = id;
        this.str = str;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }
}
