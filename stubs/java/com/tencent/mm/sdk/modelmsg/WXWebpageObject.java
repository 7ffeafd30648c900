package com.tencent.mm.sdk.modelmsg;

/** Stand-in for the WeChat SDK's WXWebpageObject (the WeChat SDK is not served by any registry we reach; the stand-in also plays the WeChat app): a shared link. */
public class WXWebpageObject {

	public String webpageUrl;
}
