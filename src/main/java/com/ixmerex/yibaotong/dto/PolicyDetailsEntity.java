/*
 * Describes one clause line of a policy and is the element type of PolicyDetailEntity's Details
 * list. Every value is held as unparsed text that starts as null.
 */
package com.ixmerex.yibaotong.dto;

public class PolicyDetailsEntity {

	private String GID;
	/**
	 * Stored as given; nothing here checks that it matches the GID of the PolicyDetailEntity whose
	 * list holds this row.
	 */
	private String PolicyID;
	private String ClauseID;
	private String ClauseName;
	private String ClauseShortName;
	private String Amount;
	private String Premium;
	/**
	 * A string, not a boolean, so callers compare its text and treat null as unset.
	 */
	private String IsContainDeductible;

	public String getGID() {
		return GID;
	}

	public void setGID(String gID) {
		GID = gID;
	}

	public String getPolicyID() {
		return PolicyID;
	}

	public void setPolicyID(String policyID) {
		PolicyID = policyID;
	}

	public String getClauseID() {
		return ClauseID;
	}

	public void setClauseID(String clauseID) {
		ClauseID = clauseID;
	}

	public String getClauseName() {
		return ClauseName;
	}

	public void setClauseName(String clauseName) {
		ClauseName = clauseName;
	}

	public String getClauseShortName() {
		return ClauseShortName;
	}

	public void setClauseShortName(String clauseShortName) {
		ClauseShortName = clauseShortName;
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

	public String getIsContainDeductible() {
		return IsContainDeductible;
	}

	public void setIsContainDeductible(String isContainDeductible) {
		IsContainDeductible = isContainDeductible;
	}

}
