/*
 * Represents one row of an application listing: the row index, plate number, owner, status name,
 * total amount, brand model, entry time, application id and the action code. Every value is a
 * String with a plain getter and setter and no check.
 */
package com.ixmerex.yibaotong.dto;

public class InsureQueryListEntity {
    /**
     * The row index is text, so sorting rows by this field puts "10" before "2"; it must be parsed
     * before any numeric ordering.
     */
    private String RowIndex;
    private String PlateNo;
    private String VehicleOwner;
    private String StatusName;
    /**
     * The total is kept as text exactly as supplied, so formatting and parsing are left to the
     * caller.
     */
    private String TotalAmount;
    private String BrandModel;
    private String EntryTime;
    private String ApplicationID;
    /**
     * ActionType  0-查看详情，1-支付，2-核保
     */
    private String ActionType;

    public String getRowIndex() {
        return RowIndex;
    }

    public void setRowIndex(String rowIndex) {
        RowIndex = rowIndex;
    }

    public String getPlateNo() {
        return PlateNo;
    }

    public void setPlateNo(String plateNo) {
        PlateNo = plateNo;
    }

    public String getVehicleOwner() {
        return VehicleOwner;
    }

    public void setVehicleOwner(String vehicleOwner) {
        VehicleOwner = vehicleOwner;
    }

    public String getStatusName() {
        return StatusName;
    }

    public void setStatusName(String statusName) {
        StatusName = statusName;
    }

    public String getTotalAmount() {
        return TotalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        TotalAmount = totalAmount;
    }

    public String getBrandModel() {
        return BrandModel;
    }

    public void setBrandModel(String brandModel) {
        BrandModel = brandModel;
    }

    public String getEntryTime() {
        return EntryTime;
    }

    public void setEntryTime(String entryTime) {
        EntryTime = entryTime;
    }

    public String getApplicationID() {
        return ApplicationID;
    }

    public void setApplicationID(String applicationID) {
        ApplicationID = applicationID;
    }

    /**
     * Returns the raw code, and nothing here checks that it is one of 0, 1 or 2; any other string,
     * or null, passes through.
     */
    public String getActionType() {
        return ActionType;
    }

    public void setActionType(String actionType) {
        ActionType = actionType;
    }
}
