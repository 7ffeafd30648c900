/*
 * Pairs two string identifiers, UnionID and OrgID, in a holder whose setters store values
 * unchecked and whose getters return null until set.
 */
package com.ixmerex.yibaotong.dto;

public class BindingOrgIDEntity {


    private String UnionID;
    private String OrgID;

    public String getUnionID() {
        return UnionID;
    }

    public void setUnionID(String unionID) {
        UnionID = unionID;
    }

    public String getOrgID() {
        return OrgID;
    }

    public void setOrgID(String orgID) {
        OrgID = orgID;
    }
}
