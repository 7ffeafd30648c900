package com.ixmerex.yibaotong.model;

/**
 * 描述：数据模型
 */
public class StaticInfo {

	/** 当前Fragment的标识 */
	public static String mCurFragmentTag;

	/** 当前标题栏未点击时的Fragment的标识 */
	public static String mCurClickFragmentTag;

	/** 微信应用ID */
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";

}
