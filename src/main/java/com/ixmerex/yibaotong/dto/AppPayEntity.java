/*
 * Holds the fields of a payment-order reply as read-only strings. No setter or constructor assigns
 * them, so their values come only from whatever fills the object when the reply is parsed.
 */
package com.ixmerex.yibaotong.dto;

/**
 * Reply of the pay host (WeChat unified order).
 */
public class AppPayEntity {
    /**
     * The return code and message describe the call's outcome; the fields after them carry the
     * order details.
     */
    private String return_code;
    private String return_msg;
    private String appid;
    private String mch_id;
    private String prepay_id;
    private String nonce_str;
    private String timeStamp;
    private String sign;

    public String getReturn_code() {
        return return_code;
    }

    public String getReturn_msg() {
        return return_msg;
    }

    public String getAppid() {
        return appid;
    }

    public String getMch_id() {
        return mch_id;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getSign() {
        return sign;
    }
}
