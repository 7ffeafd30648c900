/*
 * Read-only access token and openid from the WeChat token reply; there are no setters.
 */
package com.ixmerex.yibaotong.dto;

/**
 * WeChat access-token reply.
 */
public class WeixinEntity {
    private String access_token;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }
}
