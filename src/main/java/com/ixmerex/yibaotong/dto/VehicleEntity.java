/*
 * Holds one vehicle record as a flat, mutable bean. Each property is a String with a plain getter
 * and setter. No method validates, converts or links values, so whatever a caller sets is read
 * back unchanged. Counts, amounts and dates such as Passengers, Fine, PhotoCount and RegisterDate
 * are all kept as text. Any arithmetic or date comparison therefore needs parsing by the caller,
 * which must also cope with null and with text that does not parse.
 */
package com.ixmerex.yibaotong.dto;

import java.io.Serializable;

/**
 * Implements Serializable so instances can pass through Java object streams. Every field is a
 * String, which is itself serializable, so the whole record can be written.
 */
public class VehicleEntity implements Serializable {
    /**
     * Fields keep capitalised names and start as null until a setter runs. The only constructor is
     * the implicit no-argument one, so a freshly created instance has every property null.
     */
    private String OrgID;
    private String GID;
    private String PlateNo;
    private String VehicleType;
    private String Owner;
    private String OwnerCertNo;
    private String OwnerCertType;
    private String Address;
    private String BrandModel;
    private String EngineNo;
    private String VIN;
    private String RegisterDate;
    private String IssueDate;
    private String Passengers;
    private String Displacement;
    private String CusID;
    /**
     * NewMessageCount, Marks, Violations and Fine are stored as text like the rest. A reader
     * needing a number, for example turning "3" into 3 with Integer.parseInt, gets a
     * NumberFormatException on null or on non-digit text.
     */
    private String NewMessageCount;
    private String Marks;
    private String Violations;
    private String Fine;
    private String AnnualDate;
    private String UseCharacter;
    private String InsuranceEndDate;
    /**
     * AverageKMDay, MaxMaintainKM and MaxMaintainMonth sit beside NextMaintainDate and PlanDate,
     * but nothing here computes any of them from the others. Each is stored exactly as set.
     */
    private String AverageKMDay;
    private String MaxMaintainKM;
    private String MaxMaintainMonth;
    private String NextMaintainDate;
    private String PlanDate;
    private String PhotoCount;
    private String EntryTime;

    public String getOrgID() {
        return OrgID;
    }

    public void setOrgID(String orgID) {
        OrgID = orgID;
    }

    /**
     * JavaBeans introspection names properties from the accessor, not the field. getPlateNo yields
     * plateNo, but getGID, getOrgID and getVIN keep their capitals because their first two letters
     * are upper case. Introspection-based tools therefore see both naming styles on this class.
     */
    public String getGID() {
        return GID;
    }

    /**
     * The this qualifier is needed because the parameter has the same name as the field. Without
     * it the assignment would set the parameter to itself and leave GID unchanged.
     */
    public void setGID(String GID) {
        this.GID = GID;
    }

    public String getPlateNo() {
        return PlateNo;
    }

    public void setPlateNo(String plateNo) {
        PlateNo = plateNo;
    }

    public String getVehicleType() {
        return VehicleType;
    }

    public void setVehicleType(String vehicleType) {
        VehicleType = vehicleType;
    }

    public String getOwner() {
        return Owner;
    }

    public void setOwner(String owner) {
        Owner = owner;
    }

    public String getOwnerCertNo() {
        return OwnerCertNo;
    }

    public void setOwnerCertNo(String ownerCertNo) {
        OwnerCertNo = ownerCertNo;
    }

    public String getOwnerCertType() {
        return OwnerCertType;
    }

    public void setOwnerCertType(String ownerCertType) {
        OwnerCertType = ownerCertType;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getBrandModel() {
        return BrandModel;
    }

    public void setBrandModel(String brandModel) {
        BrandModel = brandModel;
    }

    public String getEngineNo() {
        return EngineNo;
    }

    public void setEngineNo(String engineNo) {
        EngineNo = engineNo;
    }

    public String getVIN() {
        return VIN;
    }

    /**
     * As with setGID, this.VIN is required because the parameter shadows the field of the same
     * name.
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

    public String getIssueDate() {
        return IssueDate;
    }

    public void setIssueDate(String issueDate) {
        IssueDate = issueDate;
    }

    public String getPassengers() {
        return Passengers;
    }

    public void setPassengers(String passengers) {
        Passengers = passengers;
    }

    public String getDisplacement() {
        return Displacement;
    }

    public void setDisplacement(String displacement) {
        Displacement = displacement;
    }

    public String getCusID() {
        return CusID;
    }

    public void setCusID(String cusID) {
        CusID = cusID;
    }

    public String getNewMessageCount() {
        return NewMessageCount;
    }

    public void setNewMessageCount(String newMessageCount) {
        NewMessageCount = newMessageCount;
    }

    public String getMarks() {
        return Marks;
    }

    public void setMarks(String marks) {
        Marks = marks;
    }

    public String getViolations() {
        return Violations;
    }

    public void setViolations(String violations) {
        Violations = violations;
    }

    public String getFine() {
        return Fine;
    }

    public void setFine(String fine) {
        Fine = fine;
    }

    public String getAnnualDate() {
        return AnnualDate;
    }

    public void setAnnualDate(String annualDate) {
        AnnualDate = annualDate;
    }

    public String getUseCharacter() {
        return UseCharacter;
    }

    public void setUseCharacter(String useCharacter) {
        UseCharacter = useCharacter;
    }

    public String getInsuranceEndDate() {
        return InsuranceEndDate;
    }

    public void setInsuranceEndDate(String insuranceEndDate) {
        InsuranceEndDate = insuranceEndDate;
    }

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

    public String getNextMaintainDate() {
        return NextMaintainDate;
    }

    public void setNextMaintainDate(String nextMaintainDate) {
        NextMaintainDate = nextMaintainDate;
    }

    public String getPlanDate() {
        return PlanDate;
    }

    public void setPlanDate(String planDate) {
        PlanDate = planDate;
    }

    public String getPhotoCount() {
        return PhotoCount;
    }

    public void setPhotoCount(String photoCount) {
        PhotoCount = photoCount;
    }

    public String getEntryTime() {
        return EntryTime;
    }

    public void setEntryTime(String entryTime) {
        EntryTime = entryTime;
    }
}
