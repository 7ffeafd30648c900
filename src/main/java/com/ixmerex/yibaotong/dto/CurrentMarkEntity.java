/*
 * Holds one record of string values, from name and certificate number through issue, check and
 * validity dates to a remark, with a getter and setter per field. Dates are stored as text exactly
 * as given, so the caller must parse them to order or compare them.
 */
package com.ixmerex.yibaotong.dto;

public class CurrentMarkEntity {

	private String Name;
	private String CertNo;
	/**
	 * A field named Class obscures the type java.lang.Class inside this class. An expression such
	 * as Class.forName written here would refer to this String.
	 */
	private String Class;
	private String CurrentMarks;
	private String Address;
	private String ArchiveNo;
	private String IssueDate;		//'核发日期'
	private String AnnualDate;		//检查日期'
	private String ValidFrom;	//'有效期始'
	private String ValidFor;
	private String ValidTo;
	private String Mark;		//'备注',
	
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getCertNo() {
		return CertNo;
	}
	public void setCertNo(String certNo) {
		CertNo = certNo;
	}
	/**
	 * Named getClassStr because Object.getClass is final and cannot be redeclared with a String
	 * return type. Accessor-based tools therefore see a property called classStr.
	 */
	public String getClassStr() {
		return Class;
	}
	public void setClassStr(String classStr) {
		Class = classStr;
	}
	public String getCurrentMarks() {
		return CurrentMarks;
	}
	public void setCurrentMarks(String currentMarks) {
		CurrentMarks = currentMarks;
	}
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
	}
	public String getArchiveNo() {
		return ArchiveNo;
	}
	public void setArchiveNo(String archiveNo) {
		ArchiveNo = archiveNo;
	}
	public String getIssueDate() {
		return IssueDate;
	}
	public void setIssueDate(String issueDate) {
		IssueDate = issueDate;
	}
	public String getAnnualDate() {
		return AnnualDate;
	}
	public void setAnnualDate(String annualDate) {
		AnnualDate = annualDate;
	}
	public String getValidFrom() {
		return ValidFrom;
	}
	public void setValidFrom(String validFrom) {
		ValidFrom = validFrom;
	}
	public String getValidFor() {
		return ValidFor;
	}
	public void setValidFor(String validFor) {
		ValidFor = validFor;
	}
	public String getValidTo() {
		return ValidTo;
	}
	public void setValidTo(String validTo) {
		ValidTo = validTo;
	}
	public String getMark() {
		return Mark;
	}
	public void setMark(String mark) {
		Mark = mark;
	}
	
	
	
}
