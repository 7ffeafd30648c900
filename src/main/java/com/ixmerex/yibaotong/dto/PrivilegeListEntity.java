/*
 * Pairs two privilege values as plain strings, each null until set and returned exactly as stored.
 */
package com.ixmerex.yibaotong.dto;

public class PrivilegeListEntity {

	private String PRIVILEGE1;

	private String PRIVILEGE2;

	public String getPRIVILEGE1() {
		return PRIVILEGE1;
	}

	public void setPRIVILEGE1(String pRIVILEGE1) {
		PRIVILEGE1 = pRIVILEGE1;
	}

	public String getPRIVILEGE2() {
		return PRIVILEGE2;
	}

	public void setPRIVILEGE2(String pRIVILEGE2) {
		PRIVILEGE2 = pRIVILEGE2;
	}

	
}
