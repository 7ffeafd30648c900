/*
 * Holds one vehicle maintenance record: the planned and actual date and mileage, the oil used, the
 * service organisation, the owner and vehicle details, and the figures used for planning, namely
 * daily distance, maximum interval in kilometres and months, and the day difference between plan
 * and now. It also keeps the previous maintenance date and mileage. Every value is a String stored
 * as given. No field is derived from another here: the plan, the status and the day difference all
 * arrive already computed, and setting one does not update the others.
 */
package com.ixmerex.yibaotong.dto;

public class MaintainDetailEntity {
    /**
     * 车辆GID 
     */
    private String GID;     
    /**
     * VehicleID 
     */
    private String VehicleID;     
    /**
     * 下次预计保养时间 
     */
    private String PlanDate;     
    /**
     * 下次预计保养里程
     */
    private String PlanMileage;     
    /**
     * 保养状态（0-正常，1-到期，2-过期，3-临近保养） 
     */
    private String Status;     
    /**
     * 实际保养时间 
     */
    private String RealDate;     
    /**
     * 实际保养里程 
     */
    private String RealMileage;     
    /**
     * 所用油品品牌 
     */
    private String OilBrand;     
    /**
     * 所用油品型号 
     */
    private String OilModel;     
    /**
     * 保养机构 
     */
    private String ServiceOrg;     
    /**
     * 备注 
     */
    private String Comment;     
    /**
     * 车主  
     */
    private String CusID;     
    /**
     * 车牌号（暗文）  
     */
    private String PlateNo;     
    /**
     * 品牌车系 
     */
    private String BrandModel;    
    /**
     * 平均每天行驶公里数 
     */
    private String AverageKMDay;     
    /**
     * 最大保养里程间隔（公里） 
     */
    private String MaxMaintainKM;     
    /**
     * 最大保养月份 
     */
    private String MaxMaintainMonth;    
    /**
     * 计划保养时间和现在时间的天数差 
     */
    private String PlanAndNowDateDiff;
    /**
     * 本次保养的上次保养日期 
     */
    private String LastRealDate;     
    /**
     * 本次保养的上次保养里程 
     */
    private String LastRealMileage; 

    /**
     * The parameter has the same name as the field, so this. is required for the assignment to
     * reach the field.
     */
    public String getGID() {
        return GID;
    }

    public void setGID(String GID) {
        this.GID = GID;
    }

    public String getVehicleID() {
        return VehicleID;
    }

    public void setVehicleID(String vehicleID) {
        VehicleID = vehicleID;
    }

    public String getPlanDate() {
        return PlanDate;
    }

    public void setPlanDate(String planDate) {
        PlanDate = planDate;
    }

    public String getPlanMileage() {
        return PlanMileage;
    }

    public void setPlanMileage(String planMileage) {
        PlanMileage = planMileage;
    }

    /**
     * The status is a raw code string, and nothing here checks that it is one of 0 to 3 or that it
     * matches PlanDate.
     */
    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getRealDate() {
        return RealDate;
    }

    public void setRealDate(String realDate) {
        RealDate = realDate;
    }

    public String getRealMileage() {
        return RealMileage;
    }

    public void setRealMileage(String realMileage) {
        RealMileage = realMileage;
    }

    public String getOilBrand() {
        return OilBrand;
    }

    public void setOilBrand(String oilBrand) {
        OilBrand = oilBrand;
    }

    public String getOilModel() {
        return OilModel;
    }

    public void setOilModel(String oilModel) {
        OilModel = oilModel;
    }

    public String getServiceOrg() {
        return ServiceOrg;
    }

    public void setServiceOrg(String serviceOrg) {
        ServiceOrg = serviceOrg;
    }

    public String getComment() {
        return Comment;
    }

    public void setComment(String comment) {
        Comment = comment;
    }

    public String getCusID() {
        return CusID;
    }

    public void setCusID(String cusID) {
        CusID = cusID;
    }

    public String getPlateNo() {
        return PlateNo;
    }

    public void setPlateNo(String plateNo) {
        PlateNo = plateNo;
    }

    public String getBrandModel() {
        return BrandModel;
    }

    public void setBrandModel(String brandModel) {
        BrandModel = brandModel;
    }

    /**
     * The daily distance and the two maximum intervals are stored only as inputs; nothing here
     * recomputes PlanDate or PlanMileage when they change.
     */
    public String getAverageKMDay() {
        return AverageKMDay;
    }

    public void setAverageKMDay(String averageKMDay) {
        AverageKMDay = averageKMDay;
    }

    public String getMaxMaintainKM() {
        return MaxMaintainKM;
    }

    public void setMaxMaintainKM(String maxMaintainKM) {
        MaxMaintainKM = maxMaintainKM;
    }

    public String getMaxMaintainMonth() {
        return MaxMaintainMonth;
    }

    public void setMaxMaintainMonth(String maxMaintainMonth) {
        MaxMaintainMonth = maxMaintainMonth;
    }

    /**
     * The day difference is stored, not computed, so it reflects the moment it was set and grows
     * stale as days pass unless it is set again.
     */
    public String getPlanAndNowDateDiff() {
        return PlanAndNowDateDiff;
    }

    public void setPlanAndNowDateDiff(String planAndNowDateDiff) {
        PlanAndNowDateDiff = planAndNowDateDiff;
    }

    /**
     * The previous date and mileage are independent of RealDate and RealMileage; nothing here
     * checks that the previous values come earlier or are lower.
     */
    public String getLastRealDate() {
        return LastRealDate;
    }

    public void setLastRealDate(String lastRealDate) {
        LastRealDate = lastRealDate;
    }

    public String getLastRealMileage() {
        return LastRealMileage;
    }

    public void setLastRealMileage(String lastRealMileage) {
        LastRealMileage = lastRealMileage;
    }
}
