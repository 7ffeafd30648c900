/*
 * Read-only package holding name, content and description. ID has no getter, so only the other
 * three fields can be read by callers.
 */
package com.ixmerex.yibaotong.dto;

/**
 * One commercial-insurance package; Content is "clauseId|amount*..." or null.
 */
public class BIPackageEntity {
    private String ID;
    private String Name;
    private String Content;
    private String Description;

    public String getName() {
        return Name;
    }

    public String getContent() {
        return Content;
    }

    public String getDescription() {
        return Description;
    }
}
