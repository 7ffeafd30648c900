package com.tencent.mm.sdk.constants;

/** Stand-in for the WeChat SDK's ConstantsAPI (the WeChat SDK is not served by any registry we reach; the stand-in also plays the WeChat app): request/response types. */
public final class ConstantsAPI {

	public static final int COMMAND_SENDAUTH = 1;
	public static final int COMMAND_SENDMESSAGE_TO_WX = 2;
	public static final int COMMAND_PAY_BY_WX = 5;

	private ConstantsAPI() {
	}
}
