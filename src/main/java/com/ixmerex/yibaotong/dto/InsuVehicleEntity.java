/*
 * Describes the vehicle on an insurance application: its registration and identification numbers,
 * owner, dates, model and capacity, prices, model id and the two policy start dates. Every value
 * is a String stored as given, so the dates and prices are never parsed or compared here.
 */
package com.ixmerex.yibaotong.dto;

public class InsuVehicleEntity {
    /**
     * 车牌号为暗文
     */
    private String PlateNo;

    /**
     * 车主名称
     */
    private String Owner;

    /**
     * 车架号
     */
    private String VIN;

    /**
     * 发动机号
     */
    private String EngineNo;

    /**
     * 注册日期
     */
    private String RegisterDate;

    /**
     * 过户日期
     */
    private String IssueDate;

    /**
     * 是否过户
     */
    private String IsTransferOwnership;

    /**
     * 品牌车型
     */
    private String BrandModel;

    /**
     * 排量
     */
    private String Displacement;

    /**
     * 核定载客
     */
    private String Passengers;

    /**
     * 购买价格
     */
    private String PurchaseValence;

    /**
     * 当前价格
     */
    private String CurrentValence;


    /**
     * The model id carries no rule here; it is stored and returned as text, with no check against
     * BrandModel.
     */
    private String ModelID;
    /**
     * 强险保险起期
     */
    private String StartDateCI;
    /**
     * 商险保险起期
     */
    private String StartDateBI;



    public String getPlateNo() {
        return PlateNo;
    }

    public void setPlateNo(String plateNo) {
        PlateNo = plateNo;
    }

    public String getOwner() {
        return Owner;
    }

    public void setOwner(String owner) {
        Owner = owner;
    }

    public String getVIN() {
        return VIN;
    }

    /**
     * Because the parameter shares the field's exact name, this. is required; otherwise the
     * parameter would be assigned to itself.
     */
    public void setVIN(String VIN) {
        this.VIN = VIN;
    }

    public String getEngineNo() {
        return EngineNo;
    }

    public void setEngineNo(String engineNo) {
        EngineNo = engineNo;
    }

    public String getRegisterDate() {
        return RegisterDate;
    }

    public void setRegisterDate(String registerDate) {
        RegisterDate = registerDate;
    }

    public String getIssueDate() {
        return IssueDate;
    }

    public void setIssueDate(String issueDate) {
        IssueDate = issueDate;
    }

    /**
     * The ownership-transfer flag is free text, and nothing ties it to the transfer date held in
     * IssueDate.
     */
    public String getIsTransferOwnership() {
        return IsTransferOwnership;
    }

    public void setIsTransferOwnership(String isTransferOwnership) {
        IsTransferOwnership = isTransferOwnership;
    }

    public String getBrandModel() {
        return BrandModel;
    }

    public void setBrandModel(String brandModel) {
        BrandModel = brandModel;
    }

    public String getDisplacement() {
        return Displacement;
    }

    public void setDisplacement(String displacement) {
        Displacement = displacement;
    }

    public String getPassengers() {
        return Passengers;
    }

    public void setPassengers(String passengers) {
        Passengers = passengers;
    }

    /**
     * The purchase price and current price are independent strings, and no relation between them
     * is computed or enforced.
     */
    public String getPurchaseValence() {
        return PurchaseValence;
    }

    public void setPurchaseValence(String purchaseValence) {
        PurchaseValence = purchaseValence;
    }

    public String getCurrentValence() {
        return CurrentValence;
    }

    public void setCurrentValence(String currentValence) {
        CurrentValence = currentValence;
    }

    public String getModelID() {
        return ModelID;
    }

    public void setModelID(String modelID) {
        ModelID = modelID;
    }

    /**
     * The two start dates are set separately and can differ; callers that need a single start date
     * must choose which one to use.
     */
    public String getStartDateCI() {
        return StartDateCI;
    }

    public void setStartDateCI(String startDateCI) {
        StartDateCI = startDateCI;
    }

    public String getStartDateBI() {
        return StartDateBI;
    }

    public void setStartDateBI(String startDateBI) {
        StartDateBI = startDateBI;
    }
}
