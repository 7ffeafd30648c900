/*
 * Collects the inputs of a vehicle lookup as a mutable bean. Every field is a String with a getter
 * and setter, starts as null, and is never checked, converted or related to another field. Owner
 * identity appears twice: as OwnerCertType with OwnerCertNo, and as documentType with documentNum.
 * The class keeps the two pairs apart, so filling one leaves the other null unless the caller sets
 * both.
 */
package com.ixmerex.yibaotong.dto;

import java.io.Serializable;

/**
* @ClassName: VehicleQueryEntity
* @Description: 车辆查询类
*/
public class VehicleQueryEntity implements Serializable {
    private String id;
    /**
     * newCar and saveCar are Strings rather than booleans. Any text, or null, can be stored, and
     * the reader decides how to interpret it.
     */
    private String newCar;
    private String saveCar;
    private String VehicleType;
    private String UseCharacter;
    private String Address;
    private String PlateNo;
    private String VIN;
    private String RegisterDate;
    private String EngineNo;
    private String Owner;
    private String BrandModel;
    private String OwnerCertNo;
    /**
     * IsTransferOwnership is also text, so a yes/no answer is carried as whatever string the
     * caller chose, with no default.
     */
    private String IsTransferOwnership;
    private String IssueDate;
    private String OwnerCertType;
    /**
     * seatingNum is a String like every other field here, so a seat count must be parsed by
     * whoever reads it, handling null and non-numeric input.
     */
    private String seatingNum;

    public String getOwnerCertType() {
        return OwnerCertType;
    }

    public void setOwnerCertType(String ownerCertType) {
        OwnerCertType = ownerCertType;
    }

    public String getSeatingNum() {
        return seatingNum;
    }

    public void setSeatingNum(String seatingNum) {
        this.seatingNum = seatingNum;
    }

    /**
     * Declared after some accessors. This does not change the bean's properties, which follow from
     * the getDocumentType and getDocumentNum pairs below.
     */
    private String documentType;//证件类型
    private String documentNum;//证件号码

    public String getDocumentType() {
        return documentType;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    public String getDocumentNum() {
        return documentNum;
    }

    public void setDocumentNum(String documentNum) {
        this.documentNum = documentNum;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNewCar() {
        return newCar;
    }

    public void setNewCar(String newCar) {
        this.newCar = newCar;
    }

    public String getSaveCar() {
        return saveCar;
    }

    public void setSaveCar(String saveCar) {
        this.saveCar = saveCar;
    }

    public String getVehicleType() {
        return VehicleType;
    }

    public void setVehicleType(String vehicleType) {
        VehicleType = vehicleType;
    }

    public String getUseCharacter() {
        return UseCharacter;
    }

    public void setUseCharacter(String useCharacter) {
        UseCharacter = useCharacter;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getPlateNo() {
        return PlateNo;
    }

    public void setPlateNo(String plateNo) {
        PlateNo = plateNo;
    }

    public String getVIN() {
        return VIN;
    }

    /**
     * this.VIN is needed because the parameter shadows the field of the same name.
     */
    public void setVIN(String VIN) {
        this.VIN = VIN;
    }

    public String getRegisterDate() {
        return RegisterDate;
    }

    public void setRegisterDate(String registerDate) {
        RegisterDate = registerDate;
    }

    public String getEngineNo() {
        return EngineNo;
    }

    public void setEngineNo(String engineNo) {
        EngineNo = engineNo;
    }

    public String getOwner() {
        return Owner;
    }

    public void setOwner(String owner) {
        Owner = owner;
    }

    public String getBrandModel() {
        return BrandModel;
    }

    public void setBrandModel(String brandModel) {
        BrandModel = brandModel;
    }

    public String getOwnerCertNo() {
        return OwnerCertNo;
    }

    public void setOwnerCertNo(String ownerCertNo) {
        OwnerCertNo = ownerCertNo;
    }

    public String getIsTransferOwnership() {
        return IsTransferOwnership;
    }

    public void setIsTransferOwnership(String isTransferOwnership) {
        IsTransferOwnership = isTransferOwnership;
    }

    public String getIssueDate() {
        return IssueDate;
    }

    public void setIssueDate(String issueDate) {
        IssueDate = issueDate;
    }
}
