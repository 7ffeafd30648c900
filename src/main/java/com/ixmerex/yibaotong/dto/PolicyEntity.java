/*
 * Carries one insurance policy as a flat record of twenty-two string fields, read and written only
 * through matching getters and setters. It has the same fields as PolicyDetailEntity, except that
 * Details here is one undivided string rather than a list of PolicyDetailsEntity, so turning it
 * into rows is up to the caller. Nothing is parsed, validated or defaulted, and each field stays
 * null until its setter runs.
 */
package com.ixmerex.yibaotong.dto;

/**
 * Field names begin with capitals, but accessor-based binding uses bean names such as policyNo
 * from getPolicyNo. GID keeps its upper-case form because its first two letters are capitals.
 */
public class PolicyEntity {

	private String GID;// ID
	private String PolicyNo;//保单号；
	private String InsurerName;//保险公司、
	private String InsurerBrandID;
	private String InsurerBrandName;
	private String InsurerBrandShortName;
	private String CusID;//客户ID；
	/**
	 * StartDate and EndDate are kept as given, with no check of their format or that the start
	 * precedes the end.
	 */
	private String StartDate;
	private String EndDate;
	private String InsuranceType; //险别ID；
	private String InsuranceTypeName;  //险别名称
	private String Comment;//备注；
	private String Status;//状态;
	private String SubjectFlag;//投保标的类型
	private String SubjectID;//投保标的ID：投保主体对应ID；
	private String ReportPhone;//	报案电话；
	/**
	 * Amount, Premium and Tax are text, so arithmetic on them needs parsing first, and a malformed
	 * value is found only by the code that parses it.
	 */
	private String Amount;// 保险金额；
	private String Premium; //保费总和；
	private String Tax;//税费总和；
	/**
	 * Because this is one string, replacing a single row means rebuilding the whole value and
	 * setting it again through setDetails.
	 */
	private String Details; //保单明细集合；
	private String PhotoCount; //附件个数；
	private String EntryTime;//创建时间。

	public String getGID() {
		return GID;
	}

	public void setGID(String gID) {
		GID = gID;
	}

	public String getPolicyNo() {
		return PolicyNo;
	}

	public void setPolicyNo(String policyNo) {
		PolicyNo = policyNo;
	}

	public String getInsurerName() {
		return InsurerName;
	}

	public void setInsurerName(String insurerName) {
		InsurerName = insurerName;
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

	public String getInsurerBrandShortName() {
		return InsurerBrandShortName;
	}

	public void setInsurerBrandShortName(String insurerBrandShortName) {
		InsurerBrandShortName = insurerBrandShortName;
	}

	public String getCusID() {
		return CusID;
	}

	public void setCusID(String cusID) {
		CusID = cusID;
	}

	public String getStartDate() {
		return StartDate;
	}

	public void setStartDate(String startDate) {
		StartDate = startDate;
	}

	public String getEndDate() {
		return EndDate;
	}

	public void setEndDate(String endDate) {
		EndDate = endDate;
	}

	public String getInsuranceType() {
		return InsuranceType;
	}

	public void setInsuranceType(String insuranceType) {
		InsuranceType = insuranceType;
	}

	public String getInsuranceTypeName() {
		return InsuranceTypeName;
	}

	public void setInsuranceTypeName(String insuranceTypeName) {
		InsuranceTypeName = insuranceTypeName;
	}

	public String getComment() {
		return Comment;
	}

	public void setComment(String comment) {
		Comment = comment;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public String getSubjectFlag() {
		return SubjectFlag;
	}

	public void setSubjectFlag(String subjectFlag) {
		SubjectFlag = subjectFlag;
	}

	public String getSubjectID() {
		return SubjectID;
	}

	public void setSubjectID(String subjectID) {
		SubjectID = subjectID;
	}

	public String getReportPhone() {
		return ReportPhone;
	}

	public void setReportPhone(String reportPhone) {
		ReportPhone = reportPhone;
	}

	public String getAmount() {
		return Amount;
	}

	public void setAmount(String amount) {
		Amount = amount;
	}

	public String getPremium() {
		return Premium;
	}

	public void setPremium(String premium) {
		Premium = premium;
	}

	public String getTax() {
		return Tax;
	}

	public void setTax(String tax) {
		Tax = tax;
	}

	public String getDetails() {
		return Details;
	}

	public void setDetails(String details) {
		Details = details;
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
