/*
 * Holds one record as plain string properties: policy holder, insured and beneficiary details,
 * brand, a quote count, the last quote reference, status, organisation and a comment. Every getter
 * returns its field as stored and every setter overwrites it with no check, so unset fields read
 * as null. Nothing here converts types. Counts, flags and codes all stay strings for the caller to
 * interpret.
 */
package com.ixmerex.yibaotong.dto;

public class ApplicationEntity {



    /**
     * Field names start with a capital letter, while the accessors use bean casing. Code that
     * reads fields by name therefore sees ApplicationID, and code that reads properties sees
     * applicationID.
     */
    private String ApplicationID;
    private String PolicyHolderName;
    private String PolicyHolderCertType;
    private String PolicyHolderCertNo;
    private String MobilePhone;
    private String BrandID;
    private String BrandName;
    private String BrandShortName;
    private String InsuredName;
    private String InsuredCertType;
    private String InsuredCertNo;
    private String InsuredAddress;
    private String BeneficiaryName;
    private String BeneficiaryCertType;
    private String BeneficiaryCertNo;
    /**
     * IsOnlyC, IsInsuredSameAs and IsVehicleOwnerSameAs are stored as strings rather than
     * booleans, so callers must compare their text; null means the value was never set.
     */
    private String IsOnlyC;
    private String IsInsuredSameAs;
    private String IsVehicleOwnerSameAs;
    /**
     * The count is kept as text, so a caller that needs a number must parse it and handle null or
     * non-numeric values itself.
     */
    private String QuoteCount;
    private String BusinessManName;
    /**
     * StatusName and Status are separate fields with no link kept between them, so setting one
     * leaves the other unchanged.
     */
    private String StatusName;
    private String OrgName;
    private String Comment;
    /**
     * Holds a single identifier; setting it replaces the previous value rather than adding to any
     * history.
     */
    private String LastQuoteID;
    private String Status;

    /**
     * Getters return the stored reference unchanged, or null if the matching setter was never
     * called.
     */
    public String getApplicationID() {
        return ApplicationID;
    }

    /**
     * Setters accept any value, including null or an empty string, with no trimming or validation.
     */
    public void setApplicationID(String applicationID) {
        ApplicationID = applicationID;
    }

    public String getPolicyHolderName() {
        return PolicyHolderName;
    }

    public void setPolicyHolderName(String policyHolderName) {
        PolicyHolderName = policyHolderName;
    }

    public String getPolicyHolderCertType() {
        return PolicyHolderCertType;
    }

    public void setPolicyHolderCertType(String policyHolderCertType) {
        PolicyHolderCertType = policyHolderCertType;
    }

    public String getPolicyHolderCertNo() {
        return PolicyHolderCertNo;
    }

    public void setPolicyHolderCertNo(String policyHolderCertNo) {
        PolicyHolderCertNo = policyHolderCertNo;
    }

    public String getMobilePhone() {
        return MobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        MobilePhone = mobilePhone;
    }

    public String getBrandID() {
        return BrandID;
    }

    public void setBrandID(String brandID) {
        BrandID = brandID;
    }

    public String getBrandName() {
        return BrandName;
    }

    public void setBrandName(String brandName) {
        BrandName = brandName;
    }

    public String getBrandShortName() {
        return BrandShortName;
    }

    public void setBrandShortName(String brandShortName) {
        BrandShortName = brandShortName;
    }

    public String getInsuredName() {
        return InsuredName;
    }

    public void setInsuredName(String insuredName) {
        InsuredName = insuredName;
    }

    public String getInsuredCertType() {
        return InsuredCertType;
    }

    public void setInsuredCertType(String insuredCertType) {
        InsuredCertType = insuredCertType;
    }

    public String getInsuredCertNo() {
        return InsuredCertNo;
    }

    public void setInsuredCertNo(String insuredCertNo) {
        InsuredCertNo = insuredCertNo;
    }

    public String getInsuredAddress() {
        return InsuredAddress;
    }

    public void setInsuredAddress(String insuredAddress) {
        InsuredAddress = insuredAddress;
    }

    public String getBeneficiaryName() {
        return BeneficiaryName;
    }

    public void setBeneficiaryName(String beneficiaryName) {
        BeneficiaryName = beneficiaryName;
    }

    public String getBeneficiaryCertType() {
        return BeneficiaryCertType;
    }

    public void setBeneficiaryCertType(String beneficiaryCertType) {
        BeneficiaryCertType = beneficiaryCertType;
    }

    public String getBeneficiaryCertNo() {
        return BeneficiaryCertNo;
    }

    public void setBeneficiaryCertNo(String beneficiaryCertNo) {
        BeneficiaryCertNo = beneficiaryCertNo;
    }

    public String getIsOnlyC() {
        return IsOnlyC;
    }

    public void setIsOnlyC(String isOnlyC) {
        IsOnlyC = isOnlyC;
    }

    public String getIsInsuredSameAs() {
        return IsInsuredSameAs;
    }

    public void setIsInsuredSameAs(String isInsuredSameAs) {
        IsInsuredSameAs = isInsuredSameAs;
    }

    public String getIsVehicleOwnerSameAs() {
        return IsVehicleOwnerSameAs;
    }

    public void setIsVehicleOwnerSameAs(String isVehicleOwnerSameAs) {
        IsVehicleOwnerSameAs = isVehicleOwnerSameAs;
    }

    public String getQuoteCount() {
        return QuoteCount;
    }

    public void setQuoteCount(String quoteCount) {
        QuoteCount = quoteCount;
    }

    public String getBusinessManName() {
        return BusinessManName;
    }

    public void setBusinessManName(String businessManName) {
        BusinessManName = businessManName;
    }

    public String getStatusName() {
        return StatusName;
    }

    public void setStatusName(String statusName) {
        StatusName = statusName;
    }

    public String getOrgName() {
        return OrgName;
    }

    public void setOrgName(String orgName) {
        OrgName = orgName;
    }

    public String getComment() {
        return Comment;
    }

    public void setComment(String comment) {
        Comment = comment;
    }

    public String getLastQuoteID() {
        return LastQuoteID;
    }

    public void setLastQuoteID(String lastQuoteID) {
        LastQuoteID = lastQuoteID;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }
}
