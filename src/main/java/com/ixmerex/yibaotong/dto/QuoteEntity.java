/*
 * Gathers the result of one quote: status and message text, a saved-data string, and two parallel
 * groups of fields marked B and C, each with an identifier and start and end dates. Only premiumB,
 * premiumC and tax are numeric; everything else is unparsed text. Objects are filled through the
 * setters and read back unchanged.
 */
package com.ixmerex.yibaotong.dto;

public class QuoteEntity {

	private String saveData;

	private String status;
	private String message;
	private String messageID;
	/**
	 * The numeric fields default to 0.0, so an unset premium or tax cannot be told apart from a
	 * quoted zero. Callers that sum or show them must round, since for example 0.1 + 0.2 yields
	 * 0.30000000000000004.
	 */
	private double premiumB;
	private double tax;
	
	// 报价结果
	private String bid;

	private String startDateB;// 投保日期
	private String endDateB;// 结束日期
	/**
	 * Only the B group has a details string; the C group carries just its id and dates.
	 */
	private String quoteDetailsB;
	private String cid;
	private String startDateC;
	private String endDateC;

	private String saveMessage;
	private String isAccurate;
	private String discountStandBI;
	private String comment;

	public double getPremiumB() {
		return premiumB;
	}

	public void setPremiumB(double premiumB) {
		this.premiumB = premiumB;
	}

	public double getPremiumC() {
		return premiumC;
	}

	public void setPremiumC(double premiumC) {
		this.premiumC = premiumC;
	}

	public double getTax() {
		return tax;
	}

	public void setTax(double tax) {
		this.tax = tax;
	}

	/**
	 * Declared after the accessors that use it, which Java allows because the order of fields in a
	 * class has no effect on access.
	 */
	private double premiumC;

	public String getBid() {
		return bid;
	}

	public void setBid(String bid) {
		this.bid = bid;
	}

	public String getStartDateB() {
		return startDateB;
	}

	public void setStartDateB(String startDateB) {
		this.startDateB = startDateB;
	}

	public String getEndDateB() {
		return endDateB;
	}

	public void setEndDateB(String endDateB) {
		this.endDateB = endDateB;
	}

	public String getQuoteDetailsB() {
		return quoteDetailsB;
	}

	public void setQuoteDetailsB(String quoteDetailsB) {
		this.quoteDetailsB = quoteDetailsB;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getStartDateC() {
		return startDateC;
	}

	public void setStartDateC(String startDateC) {
		this.startDateC = startDateC;
	}

	public String getEndDateC() {
		return endDateC;
	}

	public void setEndDateC(String endDateC) {
		this.endDateC = endDateC;
	}

	public String getSaveData() {
		return saveData;
	}

	public void setSaveData(String saveData) {
		this.saveData = saveData;
	}

	public String getSaveMessage() {
		return saveMessage;
	}

	public void setSaveMessage(String saveMessage) {
		this.saveMessage = saveMessage;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getIsAccurate() {
		return isAccurate;
	}

	public void setIsAccurate(String isAccurate) {
		this.isAccurate = isAccurate;
	}

	public String getMessageID() {
		return messageID;
	}

	public void setMessageID(String messageID) {
		this.messageID = messageID;
	}

	public String getDiscountStandBI() {
		return discountStandBI;
	}

	public void setDiscountStandBI(String discountStandBI) {
		this.discountStandBI = discountStandBI;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

}
