/*
 * Holds four string values, id, insuTitle, insuMoney and insuID, with plain accessors. insuMoney
 * is text, so any sum or comparison must parse it, and unset fields read as null.
 */
package com.ixmerex.yibaotong.dto;

public class ClauseEntity {
	private String id;
	private String insuTitle;
	private String insuMoney;

	private String insuID;

	public String getInsuID() {
		return insuID;
	}

	public void setInsuID(String insuID) {
		this.insuID = insuID;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getInsuTitle() {
		return insuTitle;
	}

	public void setInsuTitle(String insuTitle) {
		this.insuTitle = insuTitle;
	}

	public String getInsuMoney() {
		return insuMoney;
	}

	public void setInsuMoney(String insuMoney) {
		this.insuMoney = insuMoney;
	}

}
