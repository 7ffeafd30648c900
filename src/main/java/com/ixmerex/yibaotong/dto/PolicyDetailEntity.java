/*
 * Carries one insurance policy with its detail rows attached as typed objects. It has the same
 * twenty-two fields as PolicyEntity, except that Details is a list of PolicyDetailsEntity instead
 * of a string. Every other value, including dates, money and counts, is kept as unparsed text and
 * starts as null. The class only stores and returns what it is given, so any link between the
 * header totals and the list is left to the code that fills it.
 */
package com.ixmerex.yibaotong.dto;

import java.util.List;

public class PolicyDetailEntity {

	private String GID;
	private String PolicyNo;
	private String InsurerName;
	private String InsurerBrandID;
	private String InsurerBrandName;
	private String InsurerBrandShortName;
	private String CusID;
	/**
	 * StartDate and EndDate are stored as given, with no check of their format or that the start
	 * comes before the end.
	 */
	private String StartDate;
	private String EndDate;
	private String InsuranceType;
	private String InsuranceTypeName;
	private String Comment;
	private String Status;
	private String SubjectFlag;
	private String SubjectID;
	private String ReportPhone;
	/**
	 * Amount, Premium and Tax are strings, so sums across policies or against the detail rows need
	 * parsing first. Nothing here keeps Premium equal to the total of the rows' premiums.
	 */
	private String Amount;
	private String Premium;
	private String Tax;
	/**
	 * Null until setDetails is called, so callers must check for null as well as for an empty list
	 * before iterating.
	 */
	private List<PolicyDetailsEntity> Details;
	private String PhotoCount;
	private String EntryTime;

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

	/**
	 * Returns the stored list itself, so adding or removing rows through the result changes this
	 * object too.
	 */
	public List<PolicyDetailsEntity> getDetails() {
		return Details;
	}

	/**
	 * Keeps the caller's list by reference, so later changes the caller makes to that list show up
	 * here.
	 */
	public void setDetails(List<PolicyDetailsEntity> details) {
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
