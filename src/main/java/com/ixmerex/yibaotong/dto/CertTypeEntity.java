/*
 * Read-only certificate type: its code, its display name, and whether it is the default choice.
 * There are no setters.
 */
package com.ixmerex.yibaotong.dto;

/**
 * One certificate type.
 */
public class CertTypeEntity {
    private String Code;
    private String Name;
    private boolean IsDefault;

    public String getCode() {
        return Code;
    }

    public String getName() {
        return Name;
    }

    public boolean isIsDefault() {
        return IsDefault;
    }
}
