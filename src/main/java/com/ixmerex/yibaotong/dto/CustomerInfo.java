/*
 * Holds one customer's profile as plain string properties: organisation links, account type, login
 * identifiers, contact details, referral codes, the bound staff member and salesperson with their
 * names, and verification details. Every value is a String, including flags, times and counts, so
 * callers parse or compare the text themselves. Each property has a getter that returns the field
 * as it is and a setter that stores the argument with no check, so null and empty values pass
 * through unchanged. Implementing Serializable lets instances be written with standard Java
 * serialization, which works here because every field is a String.
 */
package com.ixmerex.yibaotong.dto;

import java.io.Serializable;

public class CustomerInfo implements Serializable{

    /**
     * 关联组织机构ID 
     */
    private String RealOrgID;
     /**
     * 客户ID
     */
    private String GID;
    /**
     * 账号类型：1、E网车到，2、车主APP
     */
    private String AccountType;
    /**
     * 用户姓名 
     */
    private String Name;
     /**
     * 所属组织ID 
     */
    private String OrgID;

     /**
     * 用户OpenId （可空）
     */
    private String Openid;
     /**
     * 用户昵称（可空） 
     */
    private String Nickname;
   
    /**
     * 绑定ID（绑定的E维保人员ID） 
     */
    private String BindingUserID;

    /**
     * 绑定业务员ID 
     */
    private String BusinessManID;
    private String Headimgurl;
    /**
     * The flag is kept as a String, not a boolean, so its accessors are getIsDisabled and
     * setIsDisabled and bean introspection reports a property named isDisabled; the code attaches
     * no meaning to any particular value.
     */
    private String IsDisabled;
    private String MobilePhone;
    /**
     * Both times are stored as raw text and never parsed, so comparing them as strings is only
     * correct if callers keep one fixed, zero-padded format.
     */
    private String EntryTime;
    private String SubscribeTime;
       /**
     * 来源推荐码
     */
    private String RecommendCode;
    /**
     * 我的推荐码
     */
    private String MyRecommendCode;
    private String City;
    private String Province;

    /**
     * Getters return the field directly; a property that was never set reads as null.
     */
    public String getRealOrgID() {
        return RealOrgID;
    }

    /**
     * No this. prefix is needed because Java names are case-sensitive: the parameter realOrgID and
     * the field RealOrgID are different names.
     */
    public void setRealOrgID(String realOrgID) {
        RealOrgID = realOrgID;
    }

    public String getGID() {
        return GID;
    }

    /**
     * The parameter has exactly the field's name, so this. is required; without it the parameter
     * would be assigned to itself and the field would stay null.
     */
    public void setGID(String GID) {
        this.GID = GID;
    }

    public String getAccountType() {
        return AccountType;
    }

    public void setAccountType(String accountType) {
        AccountType = accountType;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getOrgID() {
        return OrgID;
    }

    public void setOrgID(String orgID) {
        OrgID = orgID;
    }

    public String getOpenid() {
        return Openid;
    }

    public void setOpenid(String openid) {
        Openid = openid;
    }

    public String getNickname() {
        return Nickname;
    }

    public void setNickname(String nickname) {
        Nickname = nickname;
    }

    public String getBindingUserID() {
        return BindingUserID;
    }

    public void setBindingUserID(String bindingUserID) {
        BindingUserID = bindingUserID;
    }

    public String getBusinessManID() {
        return BusinessManID;
    }

    public void setBusinessManID(String businessManID) {
        BusinessManID = businessManID;
    }

    public String getHeadimgurl() {
        return Headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        Headimgurl = headimgurl;
    }

    public String getIsDisabled() {
        return IsDisabled;
    }

    public void setIsDisabled(String isDisabled) {
        IsDisabled = isDisabled;
    }

    public String getMobilePhone() {
        return MobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        MobilePhone = mobilePhone;
    }

    public String getEntryTime() {
        return EntryTime;
    }

    public void setEntryTime(String entryTime) {
        EntryTime = entryTime;
    }

    public String getSubscribeTime() {
        return SubscribeTime;
    }

    public void setSubscribeTime(String subscribeTime) {
        SubscribeTime = subscribeTime;
    }

    public String getRecommendCode() {
        return RecommendCode;
    }

    public void setRecommendCode(String recommendCode) {
        RecommendCode = recommendCode;
    }

    public String getMyRecommendCode() {
        return MyRecommendCode;
    }

    public void setMyRecommendCode(String myRecommendCode) {
        MyRecommendCode = myRecommendCode;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getProvince() {
        return Province;
    }

    public void setProvince(String province) {
        Province = province;
    }

    /**
     * Sex and the fields read by the accessors below are declared after the methods, which Java
     * allows because a field is in scope throughout its whole class body.
     */
    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public String getSubscribe() {
        return Subscribe;
    }

    public void setSubscribe(String subscribe) {
        Subscribe = subscribe;
    }

    public String getRecommendID() {
        return RecommendID;
    }

    public void setRecommendID(String recommendID) {
        RecommendID = recommendID;
    }

    public String getBindingName() {
        return BindingName;
    }

    public void setBindingName(String bindingName) {
        BindingName = bindingName;
    }

    public String getBusinessManName() {
        return BusinessManName;
    }

    public void setBusinessManName(String businessManName) {
        BusinessManName = businessManName;
    }

    public String getComment() {
        return Comment;
    }

    public void setComment(String comment) {
        Comment = comment;
    }

    public String getUnionid() {
        return Unionid;
    }

    public void setUnionid(String unionid) {
        Unionid = unionid;
    }

    public String getSysComment() {
        return SysComment;
    }

    public void setSysComment(String sysComment) {
        SysComment = sysComment;
    }

    public String getVerifyUserName() {
        return VerifyUserName;
    }

    public void setVerifyUserName(String verifyUserName) {
        VerifyUserName = verifyUserName;
    }

    public String getVerifyTime() {
        return VerifyTime;
    }

    public void setVerifyTime(String verifyTime) {
        VerifyTime = verifyTime;
    }

    public String getVerifyState() {
        return VerifyState;
    }

    public void setVerifyState(String verifyState) {
        VerifyState = verifyState;
    }

  

    public String getCertNo() {
        return CertNo;
    }

    public void setCertNo(String certNo) {
        CertNo = certNo;
    }

    /**
     * The count is text, so a caller must parse it before doing arithmetic, and must handle null
     * when it was never set.
     */
    public String getPhotoCount() {
        return PhotoCount;
    }

    public void setPhotoCount(String photoCount) {
        PhotoCount = photoCount;
    }

    public String getOrgPhone() {
        return OrgPhone;
    }

    public void setOrgPhone(String orgPhone) {
        OrgPhone = orgPhone;
    }

    /**
     * 性别 
     */
    private String Sex;

    /**
     * 是否关注公众号  
     */
    private String Subscribe;
    /**
     * 介绍下线 
     */
    private String RecommendID;
   
    /**
     * 绑定E网车到人员姓名 
     */
    private String BindingName;
     /**
     * 业务员名字
     */
    private String BusinessManName;
     /**
     * 客户备注 
     */
    private String Comment;
    private String Unionid;
    private String SysComment;
    /**
     * The verifier name, verification time and verification state are set independently, and
     * nothing here keeps the three consistent with one another.
     */
    private String VerifyUserName;
    private String VerifyTime;
    private String VerifyState;
    private String CertNo;
    private String PhotoCount;
    private String OrgPhone;
 
}
