/*
 * Read-only record of one content line of an application: id, coverage dates, policy number,
 * premium, tax and comment. All are strings, so any arithmetic or date handling is left to the
 * caller.
 */
package com.ixmerex.yibaotong.dto;

/**
 * One insurance content (CI or BI) of an application.
 */
public class ContentEntity {
    private String GID;
    private String StartDate;
    private String EndDate;
    private String PolicyNo;
    private String Premium;
    private String Tax;
    private String Comment;

    public String getGID() {
        return GID;
    }

    public String getStartDate() {
        return StartDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public String getPolicyNo() {
        return PolicyNo;
    }

    public String getPremium() {
        return Premium;
    }

    public String getTax() {
        return Tax;
    }

    public String getComment() {
        return Comment;
    }
}
