package com.tencent.mm.sdk.modelbase;

/** Stand-in for the WeChat SDK's BaseResp (the WeChat SDK is not served by any registry we reach; the stand-in also plays the WeChat app). */
public abstract class BaseResp {

	/**
	 * Only two of the SDK's error codes are defined here.
	 */
	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_USER_CANCEL = -2;
	}

	public int errCode;
	public String errStr;
	public String transaction;

	/** One of ConstantsAPI.COMMAND_*. */
	public abstract int getType();
}
