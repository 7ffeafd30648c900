/*
 * Holds one brand's properties as strings, including names, a provision code, several URLs, a
 * report phone, a discount and an IsOnlyC value, with a getter and setter for each. Alongside them
 * it carries a boolean flag, a linked QuoteEntity, a quote status and a message string, which
 * callers set independently of the brand fields. As a Serializable class, an instance can pass
 * through Java serialization whole, nested quote included.
 */
package com.ixmerex.yibaotong.dto;

import java.io.Serializable;

public class BrandEntity implements Serializable{

	private String ID;
	private String Name;
	private String ShortName;
	private String ProvisionCode;
	private String Description;
	/**
	 * IsDisabled is a string rather than a boolean, so a check must compare its text; null means
	 * unset.
	 */
	private String IsDisabled;
	private String LogoUrl;
	private String DescriptionUrl;
	private String ServiceDescription;
	private String ClauseUrlVI;
	private String ReportPhone;
	private String PlatformName;
	/**
	 * The discount is held as text, so any arithmetic with it needs parsing first.
	 */
	private String Discount;
	private String OffersDescription;
	private String OutUrl;
	private String IsOnlyC;
	private String PosterUrl;
	
	/**
	 * Starts false. As a primitive it never reads as null, unlike the string fields.
	 */
	private boolean isCheckFlag;

    /**
     * Because the class is Serializable, writing an instance with this field set requires
     * QuoteEntity to be serializable too. Otherwise ObjectOutputStream throws
     * NotSerializableException.
     */
    private QuoteEntity quoteEntity;

    /**
     * quoteStatus and messageStr are independent of quoteEntity. Setting a new quote does not
     * update them, so callers must keep the three consistent.
     */
    private String quoteStatus;/*报价状态*/
    private String messageStr;

    public String getMessageStr() {
        return messageStr;
    }

    public void setMessageStr(String messageStr) {
        this.messageStr = messageStr;
    }

    public String getQuoteStatus() {
        return quoteStatus;
    }

    public void setQuoteStatus(String quoteStatus) {
        this.quoteStatus = quoteStatus;
    }

    public QuoteEntity getQuoteEntity() {
        return quoteEntity;
    }

    public void setQuoteEntity(QuoteEntity quoteEntity) {
        this.quoteEntity = quoteEntity;
    }

    public boolean isCheckFlag() {
		return isCheckFlag;
	}

	public void setCheckFlag(boolean isCheckFlag) {
		this.isCheckFlag = isCheckFlag;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getShortName() {
		return ShortName;
	}

	public void setShortName(String shortName) {
		ShortName = shortName;
	}

	public String getProvisionCode() {
		return ProvisionCode;
	}

	public void setProvisionCode(String provisionCode) {
		ProvisionCode = provisionCode;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public String getIsDisabled() {
		return IsDisabled;
	}

	public void setIsDisabled(String isDisabled) {
		IsDisabled = isDisabled;
	}

	public String getLogoUrl() {
		return LogoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		LogoUrl = logoUrl;
	}

	public String getDescriptionUrl() {
		return DescriptionUrl;
	}

	public void setDescriptionUrl(String descriptionUrl) {
		DescriptionUrl = descriptionUrl;
	}

	public String getServiceDescription() {
		return ServiceDescription;
	}

	public void setServiceDescription(String serviceDescription) {
		ServiceDescription = serviceDescription;
	}

	public String getClauseUrlVI() {
		return ClauseUrlVI;
	}

	public void setClauseUrlVI(String clauseUrlVI) {
		ClauseUrlVI = clauseUrlVI;
	}

	public String getReportPhone() {
		return ReportPhone;
	}

	public void setReportPhone(String reportPhone) {
		ReportPhone = reportPhone;
	}

	public String getPlatformName() {
		return PlatformName;
	}

	public void setPlatformName(String platformName) {
		PlatformName = platformName;
	}

	public String getDiscount() {
		return Discount;
	}

	public void setDiscount(String discount) {
		Discount = discount;
	}

	public String getOffersDescription() {
		return OffersDescription;
	}

	public void setOffersDescription(String offersDescription) {
		OffersDescription = offersDescription;
	}

	public String getOutUrl() {
		return OutUrl;
	}

	public void setOutUrl(String outUrl) {
		OutUrl = outUrl;
	}

	public String getIsOnlyC() {
		return IsOnlyC;
	}

	public void setIsOnlyC(String isOnlyC) {
		IsOnlyC = isOnlyC;
	}

	public String getPosterUrl() {
		return PosterUrl;
	}

	public void setPosterUrl(String posterUrl) {
		PosterUrl = posterUrl;
	}
	
}
