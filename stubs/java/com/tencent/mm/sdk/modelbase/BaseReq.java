package com.tencent.mm.sdk.modelbase;

/** Stand-in for the WeChat SDK's BaseReq (the WeChat SDK is not served by any registry we reach; the stand-in also plays the WeChat app). */
public abstract class BaseReq {

	public String transaction;

	/** One of ConstantsAPI.COMMAND_*. */
	public abstract int getType();
}
