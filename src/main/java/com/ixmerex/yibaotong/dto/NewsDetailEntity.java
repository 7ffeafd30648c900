/*
 * Read-only full message: id, title, body, entry time, read flag and link id. There are no
 * setters. IsRead is a string rather than a boolean.
 */
package com.ixmerex.yibaotong.dto;

/**
 * One message in full.
 */
public class NewsDetailEntity {
    private String MessageID;
    private String Title;
    private String Content;
    private String EntryTime;
    private String IsRead;
    private String LinkID;

    public String getMessageID() {
        return MessageID;
    }

    public String getTitle() {
        return Title;
    }

    public String getContent() {
        return Content;
    }

    public String getEntryTime() {
        return EntryTime;
    }

    public String getIsRead() {
        return IsRead;
    }

    public String getLinkID() {
        return LinkID;
    }
}
