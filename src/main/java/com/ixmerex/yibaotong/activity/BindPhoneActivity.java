/*
 * Binds a mobile number and a recommendation code to the customer. On open it shows progress and
 * requests the current customer info, which onSuccess uses to prefill both phone fields and the
 * code. The bind button runs its checks in order and, once all pass, sends the first phone number
 * and the code to the login service. Both requests share one callback and are told apart by
 * function name.
 */
package com.ixmerex.yibaotong.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ixmerex.yibaotong.R;
import com.ixmerex.yibaotong.base.BaseActivity;
import com.ixmerex.yibaotong.dto.CustomerInfo;
import com.ixmerex.yibaotong.dto.LoginEntity;
import com.ixmerex.yibaotong.service.IAppCallBack;
import com.ixmerex.yibaotong.service.LoginService;
import com.ixmerex.yibaotong.service.impl.LoginServiceImpl;
import com.ixmerex.yibaotong.util.AppUtil;
import com.ixmerex.yibaotong.util.BaseMethodUtil;

/**
 * 功能：绑定手机
 */
public class BindPhoneActivity extends BaseActivity implements IAppCallBack {
	private LoginEntity loginEntity;
	private LoginService loginService;

	private EditText edit_phone1;
	private EditText edit_phone2;
	private EditText edit_code;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_phone);
		initActionBar();
		// initWidget must run before the request, because it creates the service and loads the
		// login entity used on the next line.
		initWidget();
		myProgressBar.show();
		loginService.GetCustomerInfo(loginEntity);
	}
	private void initActionBar() {
		setActionBar(getResources().getDrawable(R.drawable.back), "", "绑定手机", null);
		getActionbar_left_img().setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initWidget(){
		loginService=new LoginServiceImpl(this);
		loginEntity=AppUtil.loginUserInfo(this);
		edit_phone1=(EditText)findViewById(R.id.edit_phone1);
		edit_phone2=(EditText)findViewById(R.id.edit_phone2);
		edit_code=(EditText)findViewById(R.id.edit_code);
		findViewById(R.id.btn_bind).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The checks run in order and stop at the first failure: phone present, phone
				// valid per isAllMobile, confirmation present, both numbers equal, code present.
				// For example, entering 13800000000 and then 13800000001 passes the first three
				// checks but fails on the match.
				if(TextUtils.isEmpty(edit_phone1.getText().toString())){
					showToast("手机号不能为空");
				}else if(!BaseMethodUtil.isAllMobile(edit_phone1.getText().toString())){
					showToast("手机号格式不正确");
				}else if(TextUtils.isEmpty(edit_phone2.getText().toString())){
					showToast("确认手机号不能为空");
				}else if(!TextUtils.equals(edit_phone1.getText().toString(),edit_phone2.getText().toString())){
					showToast("请输入相同的手机号码");
				}else if(TextUtils.isEmpty(edit_code.getText().toString())){
					showToast("推荐码不能为空");
				}else {
					myProgressBar.show();
					loginService.SetCustomerBinding(loginEntity, edit_phone1.getText().toString(), edit_code.getText().toString());
				}
			}
		});
	}
	@Override
	public void onSuccess(Object data, String funcName) {
		myProgressBar.dismiss();
		if(TextUtils.equals("GetCustomerInfo", funcName)){
			CustomerInfo customerInfo=(CustomerInfo)data;
			// The same number fills both phone fields, so an unedited prefilled form passes the
			// match check.
			edit_phone1.setText(customerInfo.getMobilePhone());
			edit_phone2.setText(customerInfo.getMobilePhone());
			edit_code.setText(customerInfo.getRecommendCode());
		}
		if(TextUtils.equals("SetCustomerBinding", funcName)){
			showToast("绑定成功");
		}
	}

	@Override
	public void onFailure(String errText, String funcName) {
		myProgressBar.dismiss();
		showToast(errText);
	}
}
