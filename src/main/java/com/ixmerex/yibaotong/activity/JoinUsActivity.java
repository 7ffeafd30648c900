/*
 * Lets the logged-in user apply to become a salesperson and shows the review status of an earlier
 * application. onCreate requests the stored customer record at once. The GetCustomerInfo result
 * fills the form and, when a verify state is present, swaps the submit button for a status panel.
 * Submitting validates the name and mobile number and then sends the form through JoinBusiness.
 * Both requests report back through the same onSuccess and onFailure callbacks, told apart by
 * funcName.
 */
package com.ixmerex.yibaotong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

public class JoinUsActivity extends BaseActivity implements IAppCallBack {

	private LoginService loginService;
	private LoginEntity loginEntity;
	private Button btn_commit;
	private EditText eidt_name, edit_certNo, edit_mobilePhone;
	private EditText edit_recommendCode, edit_sysComment; 
	private TextView tv_state, tv_time;
	private LinearLayout linear_show;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_join_us);
		initActionBar();
		initWidget();
		// The form starts empty and is filled only when GetCustomerInfo returns; the progress bar
		// stays up until either callback dismisses it.
		myProgressBar.show();
		loginService.GetCustomerInfo(loginEntity);
	}

	private void initActionBar() {
		setActionBar(getResources().getDrawable(R.drawable.back), "", "申请业务员",
				null);
		getActionbar_left_img().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	private void initWidget() {
		loginService = new LoginServiceImpl(this);
		loginEntity = AppUtil.loginUserInfo(this);
		linear_show = (LinearLayout)findViewById(R.id.linear_show);
		btn_commit = (Button) findViewById(R.id.btn_commit);
		eidt_name = (EditText) findViewById(R.id.eidt_name);
		edit_certNo = (EditText) findViewById(R.id.edit_certNo);
		edit_mobilePhone = (EditText) findViewById(R.id.edit_mobilePhone);
		edit_recommendCode = (EditText) findViewById(R.id.edit_recommendCode);
		edit_sysComment = (EditText) findViewById(R.id.edit_sysComment);
		tv_state = (TextView)findViewById(R.id.tv_state);
		tv_time = (TextView)findViewById(R.id.tv_time);
		
		RelativeLayout relat_photo = (RelativeLayout)findViewById(R.id.relat_photo);
		relat_photo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(JoinUsActivity.this, InsuPhotoSubmitActivity.class)
					.putExtra("photoFlag","3"));
			}
		});
		
		btn_commit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String name = eidt_name.getText().toString();
				String mobilePhone = edit_mobilePhone.getText().toString();
				String recommendCode = edit_recommendCode.getText().toString();
				// Checks stop at the first failure. The empty check on the phone number comes
				// before the format check, so an empty field gets its own message. The ID number,
				// comment and recommend code are sent without any check.
				if (TextUtils.isEmpty(name)){
					showToast("姓名不能为空");
				} else if (TextUtils.isEmpty(mobilePhone)){
					showToast("手机号不能为空");
				} else if (!BaseMethodUtil.isAllMobile(mobilePhone)){
					showToast("请输入正确的号码格式");
				} else {
					myProgressBar.show();
					loginService.JoinBusiness(loginEntity, name, edit_certNo
							.getText().toString(), mobilePhone, edit_sysComment
							.getText().toString(), recommendCode);
				}
			}
		});
	}

	@Override
	public void onSuccess(Object data, String funcName) {
		myProgressBar.dismiss();
		if (TextUtils.equals("GetCustomerInfo", funcName)) {
			CustomerInfo customerInfo = (CustomerInfo)data;
			eidt_name.setText(customerInfo.getName());
			edit_certNo.setText(customerInfo.getCertNo());
			edit_mobilePhone.setText(customerInfo.getMobilePhone());
			edit_recommendCode.setText(customerInfo.getRecommendCode());
			edit_sysComment.setText(customerInfo.getSysComment());
			// Any non-empty verify state means an application already exists, so the status panel
			// is shown and the submit button is hidden, leaving no way to submit again from this
			// screen.
			if (!TextUtils.isEmpty(customerInfo.getVerifyState())) {
				String state = "";
				linear_show.setVisibility(View.VISIBLE);
				btn_commit.setVisibility(View.GONE);
				// Codes 01, 02 and 03 map to pending, approved and rejected; any other non-empty
				// code leaves the status label blank.
				if (TextUtils.equals("01", customerInfo.getVerifyState())){
					state = "待审核";
				}
				if (TextUtils.equals("02", customerInfo.getVerifyState())){
					state = "审核通过";
				}
				if (TextUtils.equals("03", customerInfo.getVerifyState())){
					state = "审核未通过";
				}
				tv_state.setText(state);
				tv_time.setText(BaseMethodUtil.strToShortDate(customerInfo.getVerifyTime()));
			}
		}
		// A successful submission only shows a toast; the status panel is not updated until the
		// screen is opened again and GetCustomerInfo runs.
		if (TextUtils.equals("JoinBusiness", funcName)) {
			showToast("申请提交成功。");
		}
	}

	@Override
	public void onFailure(String errText, String funcName) {
		// Failures from either request end up here, so the message shown is the service's error
		// text.
		myProgressBar.dismiss();
		showToast(errText);
	}
}
