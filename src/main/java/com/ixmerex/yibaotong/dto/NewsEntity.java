/*
 * Row data of one message. Serializable, so it can be put into an Intent or Bundle. Content and
 * LinkID are held but have no getters here.
 */
package com.ixmerex.yibaotong.dto;

import java.io.Serializable;

/**
 * One row of the message list.
 */
public class NewsEntity implements Serializable {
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

    public String getEntryTime() {
        return EntryTime;
    }

    public String getIsRead() {
        return IsRead;
    }
}
