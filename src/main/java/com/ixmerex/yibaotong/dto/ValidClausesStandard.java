/*
 * Describes one clause with text attributes and a boolean selection flag, and marks Name as the
 * key column for afinal's SQLite mapping. Apart from that flag, every value, including the sort
 * key and purchase rate, is unparsed text that starts as null.
 */
package com.ixmerex.yibaotong.dto;

import net.tsz.afinal.annotation.sqlite.Id;

public class ValidClausesStandard {

	/**
	 * Name, not ID, is the key column, so two clauses sharing a Name map to the same stored row,
	 * while clauses with equal IDs but different Names stay separate.
	 */
	@Id(column = "Name")
	private String Name;
	
	private String ID;
	
	private String ShortName;
	
	private String MainClauseID;
	
	private String IsDeductibleItem;
	
	private String Description;
	
	private String AmountEnabled;
	
	/**
	 * SortFlag is text, so ordering by it compares characters, where "10" sorts before "9", unless
	 * the caller parses it first.
	 */
	private String SortFlag;
	
	private String DescriptionUrl;
	
	private String PurchaseRate;

	/**
	 * The only non-String field; its setter is setCheckFlag, so bean-based binding names the
	 * property checkFlag.
	 */
	private boolean isCheckFlag;//是否被选中默认为false
	
	private String IsDanger;
	
	private String MaxUsedYears;//使用年限

	public String getMaxUsedYears() {
		return MaxUsedYears;
	}

	public void setMaxUsedYears(String maxUsedYears) {
		MaxUsedYears = maxUsedYears;
	}

	public String getIsDanger() {
		return IsDanger;
	}

	public void setIsDanger(String isDanger) {
		IsDanger = isDanger;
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

	public String getMainClauseID() {
		return MainClauseID;
	}

	public void setMainClauseID(String mainClauseID) {
		MainClauseID = mainClauseID;
	}

	public String getIsDeductibleItem() {
		return IsDeductibleItem;
	}

	public void setIsDeductibleItem(String isDeductibleItem) {
		IsDeductibleItem = isDeductibleItem;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public String getAmountEnabled() {
		return AmountEnabled;
	}

	public void setAmountEnabled(String amountEnabled) {
		AmountEnabled = amountEnabled;
	}

	public String getSortFlag() {
		return SortFlag;
	}

	public void setSortFlag(String sortFlag) {
		SortFlag = sortFlag;
	}

	public String getDescriptionUrl() {
		return DescriptionUrl;
	}

	public void setDescriptionUrl(String descriptionUrl) {
		DescriptionUrl = descriptionUrl;
	}

	public String getPurchaseRate() {
		return PurchaseRate;
	}

	public void setPurchaseRate(String purchaseRate) {
		PurchaseRate = purchaseRate;
	}
	
	
}
