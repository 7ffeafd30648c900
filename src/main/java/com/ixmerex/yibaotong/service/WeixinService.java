package com.ixmerex.yibaotong.service;

/**
 * getAccessToken takes a code and yields the token and openid that getUserInfoWeixin then needs;
 * CustomerLoginThird uses the unionid it returns.
 */
public interface WeixinService {

    /** 获取微信中用户的基本信息（特别是unionid）
     * @param accessToken
     * @param openid
     */
    void getUserInfoWeixin( String accessToken, String openid);

    /** 通过code获取access_token
     * @param appid
     * @param secret
     * @param code
     * @param grantType
     */
    void getAccessToken(String appid, String secret, String code, String grantType);

    /** 客户首次进入后台登陆方法
     * @param openid
     * @param unionid
     * @param accessToken
     * @param accountType
     * @param deviceID
     * @param orgID
     */
    void CustomerLoginThird(String openid, String unionid, String accessToken, String accountType, String deviceID, String orgID);

    /** 获取组织机构信息
     */
    void GetOrganization();

    /** 通过组织机构识别码绑定组织机构
     * @param customerID
     * @param realOrgID 组织机构识别码
     * @param orgID
     * @param token
     */
    void RealOrgIDBinding(String customerID, String realOrgID, String orgID, String token);

    /**
     * 通过客户识别码获取绑定组织机构做人识别码
     * @param unionid    微信用户的unionid
     */
    void GetBindingOrgID(String unionid);
}
