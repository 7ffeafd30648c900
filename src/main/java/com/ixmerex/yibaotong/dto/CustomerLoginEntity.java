/*
 * Read-only login reply carrying status and message, the session token, and the ids of the user,
 * business man, customer and organization. It keeps both orgID and realOrgID, plus a list of
 * sub-organizations. There are no setters, so every value comes from parsing the reply.
 */
package com.ixmerex.yibaotong.dto;

import java.util.List;

/**
 * CustomerLoginThird reply.
 */
public class CustomerLoginEntity {
    private String status;
    private String message;
    private String token;
    private String userID;
    private String businessManID;
    private String name;
    private String customerID;
    private String orgID;
    private String realOrgID;
    private List<SubOrgListEntity> subOrgList;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getToken() {
        return token;
    }

    public String getUserID() {
        return userID;
    }

    public String getBusinessManID() {
        return businessManID;
    }

    public String getName() {
        return name;
    }

    public String getCustomerID() {
        return customerID;
    }

    public String getOrgID() {
        return orgID;
    }

    public String getRealOrgID() {
        return realOrgID;
    }

    public List<SubOrgListEntity> getSubOrgList() {
        return subOrgList;
    }
}
