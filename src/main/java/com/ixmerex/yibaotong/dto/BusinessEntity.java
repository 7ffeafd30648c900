/*
 * Holds one record of twelve strings, among them organisation, distribution and insurer brand
 * identifiers, an effective date, a business class, two after-tax ratios and a comment. Besides
 * plain getters and setters it implements Parcelable. writeToParcel emits the fields in a fixed
 * order, and CREATOR reads them back in that same order into a new instance. This lets the object
 * travel between Android components, for instance inside an Intent or Bundle.
 */
package com.ixmerex.yibaotong.dto;

import android.os.Parcel;
import android.os.Parcelable;

public class BusinessEntity implements Parcelable {


    private String ID;
    private String OrgID;
    private String DistributeID;
    private String EffectiveDate;
    private String InsurerBrandID;
    private String InsurerBrandName;
    private String BusinessClass;
    private String ClassDescription;
    private String InsurerBrandLogoUrl;
    /**
     * Both ratios are strings, so any calculation with them must parse them first.
     */
    private String RatioAfterTaxBI;
    private String RatioAfterTaxCI;
    private String Comment;

    public String getID() {
        return ID;
    }

    public void setID(String iD) {
        ID = iD;
    }

    public String getOrgID() {
        return OrgID;
    }

    public void setOrgID(String orgID) {
        OrgID = orgID;
    }

    public String getDistributeID() {
        return DistributeID;
    }

    public void setDistributeID(String distributeID) {
        DistributeID = distributeID;
    }

    public String getEffectiveDate() {
        return EffectiveDate;
    }

    public void setEffectiveDate(String effectiveDate) {
        EffectiveDate = effectiveDate;
    }

    public String getInsurerBrandID() {
        return InsurerBrandID;
    }

    public void setInsurerBrandID(String insurerBrandID) {
        InsurerBrandID = insurerBrandID;
    }

    public String getInsurerBrandName() {
        return InsurerBrandName;
    }

    public void setInsurerBrandName(String insurerBrandName) {
        InsurerBrandName = insurerBrandName;
    }

    public String getBusinessClass() {
        return BusinessClass;
    }

    public void setBusinessClass(String businessClass) {
        BusinessClass = businessClass;
    }

    public String getClassDescription() {
        return ClassDescription;
    }

    public void setClassDescription(String classDescription) {
        ClassDescription = classDescription;
    }

    public String getInsurerBrandLogoUrl() {
        return InsurerBrandLogoUrl;
    }

    public void setInsurerBrandLogoUrl(String insurerBrandLogoUrl) {
        InsurerBrandLogoUrl = insurerBrandLogoUrl;
    }

    public String getRatioAfterTaxBI() {
        return RatioAfterTaxBI;
    }

    public void setRatioAfterTaxBI(String ratioAfterTaxBI) {
        RatioAfterTaxBI = ratioAfterTaxBI;
    }

    public String getRatioAfterTaxCI() {
        return RatioAfterTaxCI;
    }

    public void setRatioAfterTaxCI(String ratioAfterTaxCI) {
        RatioAfterTaxCI = ratioAfterTaxCI;
    }

    public String getComment() {
        return Comment;
    }

    public void setComment(String comment) {
        Comment = comment;
    }


    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all twelve fields with writeString. Null values survive the trip and come back as
     * null from readString.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Adding, removing or reordering a field here needs the same change in createFromParcel. A
        // mismatch shifts every later value into the wrong field: for example, dropping OrgID here
        // would put DistributeID's value into OrgID on reading.
        parcel.writeString(this.ID);
        parcel.writeString(this.OrgID);
        parcel.writeString(this.DistributeID);
        parcel.writeString(this.EffectiveDate);
        parcel.writeString(this.InsurerBrandID);
        parcel.writeString(this.InsurerBrandName);
        parcel.writeString(this.BusinessClass);
        parcel.writeString(this.ClassDescription);
        parcel.writeString(this.InsurerBrandLogoUrl);
        parcel.writeString(this.RatioAfterTaxBI);
        parcel.writeString(this.RatioAfterTaxCI);
        parcel.writeString(this.Comment);
    }

    /**
     * The platform looks up this field by name to rebuild instances, so it must stay public,
     * static, final and named CREATOR.
     */
    public static final Parcelable.Creator<BusinessEntity> CREATOR = new Parcelable.Creator<BusinessEntity>() {
        public BusinessEntity createFromParcel(Parcel source) {
            // Uses the implicit no-argument constructor and assigns fields directly, bypassing the
            // setters.
            BusinessEntity entity = new BusinessEntity();
            entity.ID = source.readString();
            entity.OrgID = source.readString();
            entity.DistributeID = source.readString();
            entity.EffectiveDate = source.readString();
            entity.InsurerBrandID = source.readString();
            entity.InsurerBrandName = source.readString();
            entity.BusinessClass = source.readString();
            entity.ClassDescription = source.readString();
            entity.InsurerBrandLogoUrl = source.readString();
            entity.RatioAfterTaxBI = source.readString();
            entity.RatioAfterTaxCI = source.readString();
            entity.Comment = source.readString();
            return entity;
        }
        // Used when an array of these objects is unparcelled; the new array starts filled with
        // nulls.
        public BusinessEntity[] newArray (int size) {
            return new BusinessEntity[size];
        }
    };

}
