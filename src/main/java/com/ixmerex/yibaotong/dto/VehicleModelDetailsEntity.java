/*
 * Carries the details of one vehicle model as a mutable bean of getter and setter pairs, with no
 * logic between fields. Most values are Strings that start as null. PurchaseValence and
 * PurchaseValenceTaxInclude are ints that start at 0, so an unset price cannot be told apart from
 * a real price of zero. The Comparison prices with matching names are Strings, so comparing them
 * with the int prices needs parsing first.
 */
package com.ixmerex.yibaotong.dto;

import java.io.Serializable;

/**
* @ClassName: VehicleModelDetailsEntity
* @Description: 车型详情类
*/
public class VehicleModelDetailsEntity implements Serializable {

    /**
     * The lowercase id sits beside ModelID. They are independent fields, and no code here keeps
     * them in step or fills one from the other.
     */
    private String id;
    private String ModelID;
    private String BrandModel;
    private String VehicleType;
    private String OtherName;
    private String TypeAB;
    private String Displacement;
    private String Passengers;
    private String LoadQuality;
    /**
     * A primitive int cannot hold null and tops out at Integer.MAX_VALUE, 2147483647. A caller
     * parsing a larger figure, or one with a fractional part such as "12.5", gets an exception
     * from Integer.parseInt rather than a stored value.
     */
    private int PurchaseValence;
    private int PurchaseValenceTaxInclude;
    /**
     * Held as text, unlike the int prices above, so a value with decimals or with no value at all
     * (null) can be stored here even though neither fits the int fields.
     */
    private String ComparisonPurchaseValence;
    private String ComparisonPurchaseValenceTaxInclude;
    private String SaleBeginTime;
    private String RiskNote;
    private String Comment;
    private String Description;
    /**
     * TaxRate is text as well. Nothing here derives PurchaseValenceTaxInclude from PurchaseValence
     * and TaxRate; each of the three is set separately, and callers must keep them consistent.
     */
    private String TaxRate;
    private String BrandName;
    /**
     * IsRecommended and ViewFlag are free text. The class enforces no allowed set of values, so
     * any string, including null, is accepted and returned as is.
     */
    private String IsRecommended;
    private String ViewFlag;

    /**
     * These accessors come before those of the fields declared earlier. Source order has no
     * effect, since bean properties come from getter and setter names alone.
     */
    public String getViewFlag() {
        return ViewFlag;
    }

    public void setViewFlag(String viewFlag) {
        ViewFlag = viewFlag;
    }

    public String getIsRecommended() {
        return IsRecommended;
    }

    public void setIsRecommended(String isRecommended) {
        IsRecommended = isRecommended;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getModelID() {
        return ModelID;
    }

    public void setModelID(String modelID) {
        ModelID = modelID;
    }

    public String getBrandModel() {
        return BrandModel;
    }

    public void setBrandModel(String brandModel) {
        BrandModel = brandModel;
    }

    public String getVehicleType() {
        return VehicleType;
    }

    public void setVehicleType(String vehicleType) {
        VehicleType = vehicleType;
    }

    public String getOtherName() {
        return OtherName;
    }

    public void setOtherName(String otherName) {
        OtherName = otherName;
    }

    public String getTypeAB() {
        return TypeAB;
    }

    public void setTypeAB(String typeAB) {
        TypeAB = typeAB;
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

    public String getLoadQuality() {
        return LoadQuality;
    }

    public void setLoadQuality(String loadQuality) {
        LoadQuality = loadQuality;
    }

    public int getPurchaseValence() {
        return PurchaseValence;
    }

    public void setPurchaseValence(int purchaseValence) {
        PurchaseValence = purchaseValence;
    }

    public int getPurchaseValenceTaxInclude() {
        return PurchaseValenceTaxInclude;
    }

    public void setPurchaseValenceTaxInclude(int purchaseValenceTaxInclude) {
        PurchaseValenceTaxInclude = purchaseValenceTaxInclude;
    }

    public String getComparisonPurchaseValence() {
        return ComparisonPurchaseValence;
    }

    public void setComparisonPurchaseValence(String comparisonPurchaseValence) {
        ComparisonPurchaseValence = comparisonPurchaseValence;
    }

    public String getComparisonPurchaseValenceTaxInclude() {
        return ComparisonPurchaseValenceTaxInclude;
    }

    public void setComparisonPurchaseValenceTaxInclude(String comparisonPurchaseValenceTaxInclude) {
        ComparisonPurchaseValenceTaxInclude = comparisonPurchaseValenceTaxInclude;
    }

    public String getSaleBeginTime() {
        return SaleBeginTime;
    }

    public void setSaleBeginTime(String saleBeginTime) {
        SaleBeginTime = saleBeginTime;
    }

    public String getRiskNote() {
        return RiskNote;
    }

    public void setRiskNote(String riskNote) {
        RiskNote = riskNote;
    }

    public String getComment() {
        return Comment;
    }

    public void setComment(String comment) {
        Comment = comment;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getTaxRate() {
        return TaxRate;
    }

    public void setTaxRate(String taxRate) {
        TaxRate = taxRate;
    }

    public String getBrandName() {
        return BrandName;
    }

    public void setBrandName(String brandName) {
        BrandName = brandName;
    }



}
