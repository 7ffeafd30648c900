/*
 * Read-only plate-check reply: status and message, plus a check-flag code and its display name.
 */
package com.ixmerex.yibaotong.dto;

/**
 * Reply of the plate-number check.
 */
public class VehicleExistingEntity {
    private String status;
    private String message;
    private String checkFlag;
    private String checkFlagName;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getCheckFlag() {
        return checkFlag;
    }

    public String getCheckFlagName() {
        return checkFlagName;
    }
}
