/*
 * Holds one organization's settings as plain strings, filled and read only through its getters and
 * setters. Nothing is parsed, checked or defaulted, so every field stays null until set. Dates,
 * flags such as IsTest and URLs all arrive and leave as text, and their formats are left to
 * whoever fills the object.
 */
package com.ixmerex.yibaotong.dto;

/**
 * Field names start with a capital while the accessors follow bean naming, so field-based binding
 * sees Name but accessor-based binding sees name. ID stays ID under both because its first two
 * letters are capitals. Keep each field and its accessors in step when renaming.
 */
public class OrganizationEntity {

	
	private String ID;
	
	private String Name;
	
	private String ShortName;
	
	private String SecretKey;
	
	private String ExpiryDate;
	
	private String Contacts;
	
	private String Telphone;
	
	/**
	 * IsTest is a string, not a boolean, so callers compare its text, and an unset value reads as
	 * null rather than false.
	 */
	private String IsTest;
	
	private String SystemCode;
	
	private String PaymentNotifyUrl;
	
	private String AppTitle;
	
	private String LogoUrl;
	
	private String DefaultCityCode;
	
	private String DefaultCityName;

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

	public String getSecretKey() {
		return SecretKey;
	}

	public void setSecretKey(String secretKey) {
		SecretKey = secretKey;
	}

	public String getExpiryDate() {
		return ExpiryDate;
	}

	public void setExpiryDate(String expiryDate) {
		ExpiryDate = expiryDate;
	}

	public String getContacts() {
		return Contacts;
	}

	public void setContacts(String contacts) {
		Contacts = contacts;
	}

	public String getTelphone() {
		return Telphone;
	}

	public void setTelphone(String telphone) {
		Telphone = telphone;
	}

	public String getIsTest() {
		return IsTest;
	}

	public void setIsTest(String isTest) {
		IsTest = isTest;
	}

	public String getSystemCode() {
		return SystemCode;
	}

	public void setSystemCode(String systemCode) {
		SystemCode = systemCode;
	}

	public String getPaymentNotifyUrl() {
		return PaymentNotifyUrl;
	}

	public void setPaymentNotifyUrl(String paymentNotifyUrl) {
		PaymentNotifyUrl = paymentNotifyUrl;
	}

	public String getAppTitle() {
		return AppTitle;
	}

	public void setAppTitle(String appTitle) {
		AppTitle = appTitle;
	}

	public String getLogoUrl() {
		return LogoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		LogoUrl = logoUrl;
	}

	public String getDefaultCityCode() {
		return DefaultCityCode;
	}

	public void setDefaultCityCode(String defaultCityCode) {
		DefaultCityCode = defaultCityCode;
	}

	public String getDefaultCityName() {
		return DefaultCityName;
	}

	public void setDefaultCityName(String defaultCityName) {
		DefaultCityName = defaultCityName;
	}
}
