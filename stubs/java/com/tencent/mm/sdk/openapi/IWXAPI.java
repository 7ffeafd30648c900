package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

/** Stand-in for the WeChat SDK's IWXAPI (the WeChat SDK is not served by any registry we reach; the stand-in also plays the WeChat app). */
public interface IWXAPI {

	boolean registerApp(String appId);

	boolean isWXAppInstalled();

	/** Answers by starting the app's wxapi.WXEntryActivity (sign-in, share) or wxapi.WXPayEntryActivity (pay). */
	boolean sendReq(BaseReq req);

	/** Hands the response carried by the intent to handler.onResp; false when the intent carries none. */
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
