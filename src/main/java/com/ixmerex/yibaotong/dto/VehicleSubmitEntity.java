/*
 * Holds a vehicle submission's identifiers, status and message, two prices and two insurance start
 * dates as Strings in a mutable bean with no logic. Here purchaseValence is text, while
 * VehicleModelDetailsEntity stores a field of that name as an int. Copying between them therefore
 * needs Integer.parseInt in one direction and String.valueOf in the other, so 0 becomes "0".
 */
package com.ixmerex.yibaotong.dto;

import java.io.Serializable;

public class VehicleSubmitEntity implements Serializable {
    private String id;
    private String status;
    private String message;
    private String applicationID;
    private String vehicleID;
    private String purchaseValence;
    private String vehicleValanceCurrent;
    /**
     * The two start dates are separate fields, so the commercial and compulsory policies can each
     * carry their own date. Nothing here checks their format or their order relative to each
     * other.
     */
    private String startDateB;//起保日期 商业险
    private String startDateC;//起保日期 交强险

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStartDateB() {
        return startDateB;
    }

    public void setStartDateB(String startDateB) {
        this.startDateB = startDateB;
    }

    public String getStartDateC() {
        return startDateC;
    }

    public void setStartDateC(String startDateC) {
        this.startDateC = startDateC;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getApplicationID() {
        return applicationID;
    }

    public void setApplicationID(String applicationID) {
        this.applicationID = applicationID;
    }

    public String getVehicleID() {
        return vehicleID;
    }

    public void setVehicleID(String vehicleID) {
        this.vehicleID = vehicleID;
    }

    public String getPurchaseValence() {
        return purchaseValence;
    }

    public void setPurchaseValence(String purchaseValence) {
        this.purchaseValence = purchaseValence;
    }

    public String getVehicleValanceCurrent() {
        return vehicleValanceCurrent;
    }

    public void setVehicleValanceCurrent(String vehicleValanceCurrent) {
        this.vehicleValanceCurrent = vehicleValanceCurrent;
    }
}
