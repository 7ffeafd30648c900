/*
 * Lets the logged-in user link a platform account by entering an account name and a password. The
 * bind button checks that both fields are filled, shows progress and calls the login service with
 * the stored login info. The outcome returns through onSuccess or onFailure. Both hide the
 * progress bar and show a toast.
 */
package com.ixmerex.yibaotong.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ixmerex.yibaotong.R;
import com.ixmerex.yibaotong.base.BaseActivity;
import com.ixmerex.yibaotong.dto.LoginEntity;
import com.ixmerex.yibaotong.service.IAppCallBack;
import com.ixmerex.yibaotong.service.LoginService;
import com.ixmerex.yibaotong.service.impl.LoginServiceImpl;
import com.ixmerex.yibaotong.util.AppUtil;

/**
 * 功能：绑定平台账号
 */
public class BindAccountActivity extends BaseActivity implements IAppCallBack{
	private LoginEntity loginEntity;
	private LoginService loginService;

	private EditText edit_account;
	private EditText edit_pwd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_account);
		initActionBar();
		loginService=new LoginServiceImpl(this);
		loginEntity=AppUtil.loginUserInfo(this);
		edit_pwd=(EditText)findViewById(R.id.edit_pwd);
		edit_account=(EditText)findViewById(R.id.edit_account);
		findViewById(R.id.btn_bindding).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The checks stop at the first empty field, so only one message shows. The account
				// is checked before the password, and the service is called only when both hold
				// text.
				if(TextUtils.isEmpty(edit_account.getText().toString())){
					showToast("账号信息不能为空");
				}else if(TextUtils.isEmpty(edit_pwd.getText().toString())){
					showToast("密码不能为空");
				}else {
					myProgressBar.show();
					loginService.SetUserBinding(loginEntity, edit_account.getText().toString(), edit_pwd.getText().toString());
				}
			}
		});
	}
	private void initActionBar(){
		setActionBar(getResources().getDrawable(R.drawable.back), "", "绑定平台账号", null);
		getActionbar_left_img().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});		
	}
	@Override
	public void onSuccess(Object data, String funcName) {
		myProgressBar.dismiss();
		// Only the SetUserBinding reply shows the success message, and the screen stays open
		// afterwards.
		if(TextUtils.equals("SetUserBinding", funcName)){
			showToast("绑定成功");
		}
	}
	@Override
	public void onFailure(String errText, String funcName) {
		myProgressBar.dismiss();
		showToast(errText);
	}

}
