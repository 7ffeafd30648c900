/*
 * Read-only openid and unionid from the WeChat user-info reply; no other fields are held.
 */
package com.ixmerex.yibaotong.dto;

/**
 * WeChat user-info reply.
 */
public class WeixinUserInfo {
    private String openid;
    private String unionid;

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }
}
