package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.util.UUID;

/**
 * Stand-in for the WeChat SDK's WXAPIFactory (the WeChat SDK is not served by any registry we
 * reach). The IWXAPI it makes also plays the WeChat app: sign-in answers ERR_OK with the code
 * "<system property wechat.user, default wxuser>:<nonce>", share answers ERR_OK, and pay answers
 * "unpaid" unless a test set another result with setPayResultForTest.
 */
public final class WXAPIFactory {

	private static final String EXTRA_TYPE = "standin.wx.type";
	private static final String EXTRA_ERR_CODE = "standin.wx.errCode";
	private static final String EXTRA_ERR_STR = "standin.wx.errStr";
	private static final String EXTRA_TRANSACTION = "standin.wx.transaction";
	private static final String EXTRA_CODE = "standin.wx.code";

	private static int payResult = BaseResp.ErrCode.ERR_USER_CANCEL;

	private WXAPIFactory() {
	}

	/**
	 * The appId and checkSignature arguments are ignored here, while the WeChat SDK registers and
	 * checks requests against the app id.
	 */
	public static IWXAPI createWXAPI(Context context, String appId) {
		return new StandInApi(context);
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new StandInApi(context);
	}

	/** The errCode the next payments answer with (ERR_OK = paid). */
	public static void setPayResultForTest(int errCode) {
		payResult = errCode;
	}

	private static final class StandInApi implements IWXAPI {

		private final Context context;

		StandInApi(Context context) {
			this.context = context;
		}

		@Override
		public boolean registerApp(String appId) {
			return true;
		}

		@Override
		public boolean isWXAppInstalled() {
			// Always true in this stub, even with no WeChat app on the device; the WeChat SDK's
			// isWXAppInstalled answers false when WeChat is not installed.
			return true;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			int type = req.getType();
			Intent intent = new Intent();
			intent.putExtra(EXTRA_TYPE, type);
			intent.putExtra(EXTRA_TRANSACTION, req.transaction);
			String entry = ".wxapi.WXEntryActivity";
			if (type == ConstantsAPI.COMMAND_PAY_BY_WX) {
				entry = ".wxapi.WXPayEntryActivity";
				intent.putExtra(EXTRA_ERR_CODE, payResult);
				if (payResult != BaseResp.ErrCode.ERR_OK) {
					intent.putExtra(EXTRA_ERR_STR, "未支付");
				}
			} else if (type == ConstantsAPI.COMMAND_SENDAUTH) {
				intent.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
				intent.putExtra(EXTRA_CODE, System.getProperty("wechat.user", "wxuser") + ":"
						+ UUID.randomUUID().toString().replace("-", ""));
			} else {
				intent.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
			}
			intent.setClassName(context, context.getPackageName() + entry);
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			// The stub never opens WeChat: it starts the calling app's own entry activity with a
			// made-up response already in the extras.
			context.startActivity(intent);
			return true;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			BaseResp resp;
			switch (intent.getIntExtra(EXTRA_TYPE, 0)) {
			case ConstantsAPI.COMMAND_SENDAUTH:
				SendAuth.Resp auth = new SendAuth.Resp();
				auth.code = intent.getStringExtra(EXTRA_CODE);
				resp = auth;
				break;
			case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
				resp = new SendMessageToWX.Resp();
				break;
			case ConstantsAPI.COMMAND_PAY_BY_WX:
				resp = new PayResp();
				break;
			default:
				return false;
			}
			resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
			resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
			resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
			handler.onResp(resp);
			return true;
		}
	}
}
