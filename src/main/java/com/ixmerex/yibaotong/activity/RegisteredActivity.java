/*
 * Opens the registration screen, registers the app with the WeChat SDK, and wires up the WeChat
 * button and the back image. Pressing the button sends an authorization request and closes this
 * screen when WeChat is installed; otherwise it only shows a toast. No reply is handled here.
 */
package com.ixmerex.yibaotong.activity;

import android.os.Bundle;
import android.view.View;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.ixmerex.yibaotong.R;
import com.ixmerex.yibaotong.base.BaseActivity;

/**
 * 注册: accounts are made through WeChat sign-in, so this sends the same request as the login
 * screen's WeChat row.
 */
public class RegisteredActivity extends BaseActivity {

	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registered);
		initActionBar();
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		api.registerApp("YOUR_WECHAT_APP_ID");
		findViewById(R.id.btn_weixin).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checked first, so a phone without WeChat gets a toast instead of a request
				// nobody can receive; after sending, the screen closes at once.
				if (api.isWXAppInstalled()) {
					SendAuth.Req req = new SendAuth.Req();
					req.scope = "snsapi_userinfo";
					req.state = "yibaotong";
					api.sendReq(req);
					finish();
				} else {
					showToast("请先安装微信");
				}
			}
		});
	}

	private void initActionBar() {
		setActionBar(getResources().getDrawable(R.drawable.back), "", "注册", null);
		getActionbar_left_img().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
