package com.ixmerex.yibaotong.service;

/**
 * getAccessToken takes a code and yields the token and openid that getUserInfoWeixin then needs;
 * CustomerLoginThird uses the unionid it returns.
 */
public interface WeixinService {

    /** 获取微信中用户的基本信息（特别是unionid）
     * @param at
     * @param openid
     */
    void getUserInfoWeixin( String at, String openid);

    /** 通过code获取access_token
     * @param appid
     * @param secret
     * @param code
     * @param grantType
     */
    void getAccessToken(String appid, String secret, String code, String grantType);

    /** 客户首次进入后台登陆方法
     * @param openId
     * @param unionID
     * @param nickname
     * @param headimgurl
     * @param sex
     * @param country
     */
    void CustomerLoginThird(String openId, String unionID, String nickname, String headimgurl, String sex, String country);

    /** 获取组织机构信息
     */
    void GetOrganization();

    /** 通过组织机构识别码绑定组织机构
     * @param orgID 组织机构识别码
     * @param customerID
     * @param realName
     * @param mobilePhone
     */
    void RealOrgIDBinding(String orgID, String customerID, String realName, String mobilePhone);

    /**
     * 通过客户识别码获取绑定组织机构做人识别码
     * @param customerID    客户识别码
     */
    void GetBindingOrgID(String customerID);
}
