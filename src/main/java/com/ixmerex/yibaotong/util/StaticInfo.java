package com.ixmerex.yibaotong.util;

import android.os.Environment;

/**
 * Values the screens hand to one another while the app runs (not stored).
 */
public class StaticInfo {

    /** 当前投保单ID */
    public static String applicationID;

    /** 投保单详情：投保单ID、厂牌型号、车主、车牌号、商业险/交强险起保日期 */
    public static String insu_detail_applicationID;
    /**
     * All these fields are static and held only in memory, so they are null (or 0) again after the
     * process restarts.
     */
    public static String insu_detail_brandModel;
    public static String insu_detail_owner;
    public static String insu_detail_plateNo;
    public static String insu_detail_startDateB;
    public static String insu_detail_startDateC;

    /** 所选交强险、商业险起保日期 */
    public static String jq_date;
    public static String sy_date;

    /** 当前用户手机号 */
    public static String mobilePhone;

    /** 照片保存目录（以 / 结尾） */
    public static String transFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/yibaotong/";

    /** 1：正在微信分享 */
    public static int weixin_share;
}
