/*
 * Shows one team customer's profile and lets the user save a remark for that customer. onCreate
 * sets up the action bar, then initWidget reads the "GID" extra, starts the profile request and
 * wires the save button to send a remark for the same ID. Both requests report back through
 * onSuccess and onFailure, which share the progress bar and tell the replies apart by funcName.
 */
package com.ixmerex.yibaotong.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixmerex.yibaotong.R;
import com.ixmerex.yibaotong.base.BaseActivity;
import com.ixmerex.yibaotong.dto.CustomerInfo;
import com.ixmerex.yibaotong.dto.LoginEntity;
import com.ixmerex.yibaotong.service.IAppCallBack;
import com.ixmerex.yibaotong.service.LoginService;
import com.ixmerex.yibaotong.service.impl.LoginServiceImpl;
import com.ixmerex.yibaotong.util.AppUtil;
import com.ixmerex.yibaotong.util.BaseMethodUtil;
import com.ixmerex.yibaotong.view.CircularImage;

import net.tsz.afinal.FinalBitmap;

public class TeamDetailActivity extends BaseActivity implements IAppCallBack {
	private CircularImage user_head;
	private TextView tv_name, tv_time, tv_mobilePhone, tv_bindUser;
	private EditText edit_content;

	private LoginService loginService;
	private LoginEntity loginEntity;
	/**
	 * Loads the customer's head image URL into the circular image view.
	 */
	private FinalBitmap fb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_team_detail);
		initActionBar();
		initWidget();
	}

	private void initActionBar() {
		setActionBar(getResources().getDrawable(R.drawable.back), "", "用户中心", null);
		getActionbar_left_img().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initWidget() {
		loginService = new LoginServiceImpl(this);
		loginEntity = AppUtil.loginUserInfo(this);
		fb = FinalBitmap.create(this);

		// Declared final so the save listener can capture it, which means the fetch and every
		// later save use the same customer ID.
		final String teamCustomerID = getIntent().getStringExtra("GID");

		// The progress bar shown here is dismissed in onSuccess or onFailure, whichever reply
		// comes back.
		myProgressBar.show();
		loginService.GetTeamCustomerInfo(loginEntity, teamCustomerID);

		user_head = (CircularImage) findViewById(R.id.user_head);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_mobilePhone = (TextView) findViewById(R.id.tv_mobilePhone);
		tv_bindUser = (TextView) findViewById(R.id.tv_bindUser);
		edit_content = (EditText) findViewById(R.id.edit_content);

		findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// TextUtils.isEmpty only rejects null or zero-length text, so a remark of spaces
				// is still sent.
				if (!TextUtils.isEmpty(edit_content.getText().toString())) {
					myProgressBar.show();
					loginService.SetCustomerComment(loginEntity, edit_content
							.getText().toString(), teamCustomerID);
				}else {
					showToast("请输入备注信息");
				}
			}
		});
	}

	@Override
	public void onSuccess(Object data, String funcName) {
		myProgressBar.dismiss();
		// Only the two known funcNames change the screen; any other reply just dismisses the
		// progress bar.
		if (TextUtils.equals("GetTeamCustomerInfo", funcName)) {
			CustomerInfo customerInfo = (CustomerInfo) data;
			fb.display(user_head, customerInfo.getHeadimgurl());
			tv_name.setText(customerInfo.getNickname());
			tv_time.setText("加入日期  "
					+ BaseMethodUtil.strToShortDate(customerInfo
							.getSubscribeTime()));
			// Phone and binding name are written only when non-empty, so the layout's own text
			// stays for customers without them.
			if (!TextUtils.isEmpty(customerInfo.getMobilePhone())) {
				tv_mobilePhone.setText(customerInfo.getMobilePhone());
			}
			if (!TextUtils.isEmpty(customerInfo.getBindingName())) {
				tv_bindUser.setText(customerInfo.getBindingName());
			}
			// Set without a check, so any previously saved remark pre-fills the box and is what
			// the save button sends back unless edited.
			edit_content.setText(customerInfo.getComment());
		}
		if (TextUtils.equals("SetCustomerComment", funcName)) {
		    showToast("保存成功");
		}
	}

	@Override
	public void onFailure(String errText, String funcName) {
		// Failures of the profile fetch and the remark save are handled the same way, by showing
		// the error text.
		myProgressBar.dismiss();
		showToast(errText);
	}

}
