/*
 * Serves as both the parsed sign-in reply and the stored session record. Status and message have
 * only getters. The session fields have both getters and setters, so values from a reply can be
 * copied into a record to store; name has a setter but no getter. The user name and password are
 * stored in the same record as the token.
 */
package com.ixmerex.yibaotong.dto;

/**
 * Sign-in reply and the stored session (FinalDb "login_user").
 */
public class LoginEntity {
    /** FinalDb 主键 */
    private int id;
    private String status;
    private String message;
    private String customerID;
    private String token;
    private String userID;
    private String orgID;
    private String businessManID;
    private String name;
    private String userName;
    /**
     * Kept beside the token in the same record, so any code that reads the stored session can read
     * this as well.
     */
    private String userPwd;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getCustomerID() {
        return customerID;
    }

    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getOrgID() {
        return orgID;
    }

    public void setOrgID(String orgID) {
        this.orgID = orgID;
    }

    public String getBusinessManID() {
        return businessManID;
    }

    public void setBusinessManID(String businessManID) {
        this.businessManID = businessManID;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPwd() {
        return userPwd;
    }

    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }
}
