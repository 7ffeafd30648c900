/*
 * Shows the result screen for a WeChat payment. onCreate builds the action bar and widgets first,
 * then passes the intent to the API, so onResp can write the success or failure text and icon into
 * views that already exist. The back-home button returns to the main screen on its home tab, and
 * the action-bar arrow simply closes this screen.
 */
package com.ixmerex.yibaotong.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.ixmerex.yibaotong.R;
import com.ixmerex.yibaotong.activity.MainActivity;
import com.ixmerex.yibaotong.base.BaseActivity;
import com.ixmerex.yibaotong.model.StaticInfo;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

	private IWXAPI api;
	private TextView tv_title;
	private ImageView img_weixin;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weixin_success);
		initActionBar();
		// Must run before handleIntent, because onResp writes into tv_title and img_weixin.
		initWidget();

		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		api.handleIntent(getIntent(), this);
	}

	private void initWidget() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		img_weixin = (ImageView) findViewById(R.id.img_weixin);

		findViewById(R.id.btn_backHome).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Points the shared tab state at the home tab and clears the current fragment tag
				// before the main screen is shown.
				StaticInfo.mCurClickFragmentTag = getString(R.string.tab_home);
				StaticInfo.mCurFragmentTag = null;
				Intent intent = new Intent();
				intent.setClass(WXPayEntryActivity.this, MainActivity.class);
				// If MainActivity is already in the task, this reuses it and closes the activities
				// above it.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
		});
	}

	private void initActionBar() {
		setActionBar(getResources().getDrawable(R.drawable.back), "", "微信支付", null);
		this.getActionbar_left_img().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				WXPayEntryActivity.this.finish();
			}
		});
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq arg0) {

	}

	@Override
	public void onResp(BaseResp resp) {
		// Only payment responses change the screen; any other type leaves the layout as it is.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			Log.d("tao", "errCode-->" + resp.errCode);
			Log.d("tao", "errStr-->" + resp.errStr);
			// 0 means success (BaseResp.ErrCode.ERR_OK); every nonzero code, cancellation
			// included, shows the failure text and icon.
			if (resp.errCode == 0) {
				tv_title.setText("微信支付成功");
				img_weixin.setImageDrawable(this.getResources().getDrawable(R.drawable.icon_success));
			} else {
				tv_title.setText("微信支付失败");
				img_weixin.setImageDrawable(this.getResources().getDrawable(R.drawable.icon_no));
			}
		}
	}
}
