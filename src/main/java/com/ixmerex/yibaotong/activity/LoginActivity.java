/*
 * Handles sign-in with a user name and password, links to registration, and starts a WeChat
 * authorization request. initWidget registers the WeChat API, fills the fields from the locally
 * stored LoginEntity and wires up the buttons. The login button and the Enter key on the password
 * field both call doLogin, which validates the input and sends the MD5 hash of the password. A
 * successful login replaces the stored LoginEntity with the returned one, then opens the main
 * screen and closes this one.
 */
package com.ixmerex.yibaotong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.ixmerex.yibaotong.R;
import com.ixmerex.yibaotong.base.BaseActivity;
import com.ixmerex.yibaotong.dto.LoginEntity;
import com.ixmerex.yibaotong.service.IAppCallBack;
import com.ixmerex.yibaotong.service.LoginService;
import com.ixmerex.yibaotong.service.impl.LoginServiceImpl;
import com.ixmerex.yibaotong.util.AppUtil;
import com.ixmerex.yibaotong.util.MD5Util;

import net.tsz.afinal.FinalDb;

public class LoginActivity extends BaseActivity implements IAppCallBack,View.OnClickListener{

	/**
	 * Static reference to the most recently created instance, set at the end of onCreate; it keeps
	 * that activity reachable even after it finishes, until another instance replaces it.
	 */
	public static LoginActivity loginActivity;
	private EditText editUser,editPwd;
	private ImageView imgClear,imgPwdCb;
	private boolean imgPwdFlag = false;  //false：隐藏，true：显示
	private IWXAPI api;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		getActionBar().hide();
		initWidget();
		loginActivity = this;
	}

	private void initWidget(){
		// The WeChat API is registered with the app ID here, before the WeChat button can send any
		// SendAuth request.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		api.registerApp("YOUR_WECHAT_APP_ID");
		
		String userName = "";
		String userPwd = "";
		LoginEntity entity = AppUtil.loginUserInfo(this);
		if(entity != null){
			userName = entity.getUserName();
			userPwd = entity.getUserPwd();
		}
		
		findViewById(R.id.login_btn).setOnClickListener(this);
		findViewById(R.id.user_register).setOnClickListener(this);
		findViewById(R.id.linear_weixin).setOnClickListener(this);
		
		editUser = (EditText)findViewById(R.id.edit_user);
		editPwd = (EditText)findViewById(R.id.edit_pwd);
		
		// Both fields are filled only when a stored user name exists; with no stored entity, both
		// strings stay empty and the fields keep their layout defaults.
		if(!TextUtils.isEmpty(userName)){
			editUser.setText(userName);
			editPwd.setText(userPwd);
		}
		
		editPwd.setOnKeyListener(new PasswordOnKeyListener());
		
		imgClear = (ImageView)findViewById(R.id.img_clear);
		imgClear.setOnClickListener(this);
		imgPwdCb = (ImageView)findViewById(R.id.img_pwd_cb);
		imgPwdCb.setOnClickListener(this);
	}
	
	private class PasswordOnKeyListener implements View.OnKeyListener{
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Reacting only to the key-up event runs the login once per Enter press; returning
			// false lets the field also handle the key in its usual way.
			if(keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP){
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				doLogin();
			}			
			return false;
		}		
	}
	
	private void doLogin(){
		if(TextUtils.isEmpty(editUser.getText().toString())){
			showToast("账号不能为空");
			return;
		}
		if(TextUtils.isEmpty(editPwd.getText().toString())){
			showToast("密码不能为空");
			return;
		}
		myProgressBar.show();
		LoginService loginService = new LoginServiceImpl(this);
		// Only the MD5 hash of the typed password is sent, and the same literal is passed for both
		// device parameters.
		loginService.getLoginData(editUser.getText().toString(), MD5Util.getMD5Str(editPwd.getText().toString()), "deviceID", "deviceID");
	}
	
	@Override
	public void onClick(View v){
		Intent intent;
		switch (v.getId()) {
		case R.id.img_clear:
			editUser.getText().clear();
			break;
		case R.id.img_pwd_cb:
			// imgPwdFlag flips on each tap: when the password is hidden, plain text input reveals
			// it; when it is shown, the password variation masks it again.
			if(!imgPwdFlag){
				imgPwdFlag = true;
				editPwd.setInputType(InputType.TYPE_CLASS_TEXT);
				imgPwdCb.setImageDrawable(getResources().getDrawable(R.drawable.login_pwd_close));
			}else{
				imgPwdFlag = false;
				editPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				imgPwdCb.setImageDrawable(getResources().getDrawable(R.drawable.login_pwd_show));
			}
			break;
		case R.id.login_btn:
			doLogin();
			break;
		case R.id.user_register:
			intent = new Intent(LoginActivity.this,RegisteredActivity.class);
			startActivity(intent);					
			break;
		case R.id.linear_weixin:
			// The request is sent only when WeChat is installed; the scope asks for user info, and
			// WeChat returns the state value unchanged with its response.
			if (api.isWXAppInstalled()) {
				SendAuth.Req req = new SendAuth.Req();
				req.scope = "snsapi_userinfo";
				req.state = "yibaotong";
				api.sendReq(req);
			} else {
				showToast("请先安装微信");
			}
			break;
		default:
			break;
		}
	}
		
	@Override
	public void onSuccess(Object data, String funcName) {
		myProgressBar.dismiss();
		// Null data leaves the user on this screen with the progress bar dismissed.
		if(data != null){			
			FinalDb finalDb=FinalDb.create(LoginActivity.this, "login_user");
			// Deleting every stored LoginEntity before saving keeps at most one logged-in user in
			// the login_user database.
			finalDb.deleteAll(LoginEntity.class);
			LoginEntity loginEntity = (LoginEntity)data;
			loginEntity.setUserName(editUser.getText().toString());
			loginEntity.setUserPwd(null); // the clear-text password is not stored
			finalDb.save(loginEntity);
			
			Intent intent = new Intent(LoginActivity.this,MainActivity.class);			
			startActivity(intent);
			// Finishing removes the login screen, so pressing back on the main screen does not
			// return here.
			finish();
		}
	}

	@Override
	public void onFailure(String errText, String funcName) {
		myProgressBar.dismiss();
		showToast(errText);
	}
	
}
