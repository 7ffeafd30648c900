package com.ixmerex.yibaotong.dto;

/**
 * Server reply wrapper: status is "true" on success, message explains a failure, data holds the
 * payload; some calls also return ids and values at the top level.
 */
public class Response<T> {
    /**
     * status is text; compare it with "true" rather than parsing it as a boolean.
     */
    private String status;
    private String message;
    private T data;
    /**
     * Filled only by calls that return them; read them after checking status.
     */
    private String applicationID;
    private String vehicleID;
    private String vehicleValanceCurrent;
    private String policyEndDate;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public String getApplicationID() {
        return applicationID;
    }

    public String getVehicleID() {
        return vehicleID;
    }

    public String getVehicleValanceCurrent() {
        return vehicleValanceCurrent;
    }

    public String getPolicyEndDate() {
        return policyEndDate;
    }
}
