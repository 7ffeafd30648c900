/*
 * Holds one clause's quoted values as text, plus a display flag, all set and read through paired
 * accessors.
 */
package com.ixmerex.yibaotong.dto;

public class QuoteStr {
	private String clauseId ;
	private String premium ;
	private String noClauseMoney ;
	/**
	 * The only capitalized field, so field-based binding names it MainClauseID while
	 * accessor-based binding names it mainClauseID.
	 */
	private String MainClauseID;
	private String clauseName;
	/**
	 * The getter is isShowFlag and the setter is setShowFlag, so bean-based binding sees a
	 * property named showFlag, not isShowFlag. It defaults to false.
	 */
	private boolean isShowFlag;

	public boolean isShowFlag() {
		return isShowFlag;
	}

	public void setShowFlag(boolean isShowFlag) {
		this.isShowFlag = isShowFlag;
	}

	public String getClauseName() {
		return clauseName;
	}

	public void setClauseName(String clauseName) {
		this.clauseName = clauseName;
	}

	public String getMainClauseID() {
		return MainClauseID;
	}

	public void setMainClauseID(String mainClauseID) {
		MainClauseID = mainClauseID;
	}

	public String getClauseId() {
		return clauseId;
	}

	public void setClauseId(String clauseId) {
		this.clauseId = clauseId;
	}

	public String getPremium() {
		return premium;
	}

	public void setPremium(String premium) {
		this.premium = premium;
	}

	public String getNoClauseMoney() {
		return noClauseMoney;
	}

	public void setNoClauseMoney(String noClauseMoney) {
		this.noClauseMoney = noClauseMoney;
	}
	
}
