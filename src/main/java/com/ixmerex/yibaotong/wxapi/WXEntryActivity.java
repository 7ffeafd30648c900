/*
 * Handles WeChat callbacks for both sharing and login. A share result shows a toast on success and
 * closes the screen. A login result starts a chain of service calls: each call's result comes back
 * through onSuccess or onFailure, tagged with funcName, and that result starts the next call
 * (access token, then user info, then binding lookup, then third-party login, and possibly
 * organization binding). Later steps read weixinEntity, userInfo and customerLoginEntity, which
 * earlier steps set, so the calls must stay in this order. The list dialog's choice re-enters the
 * chain through portInter, and dialogFlag decides which call the choice makes.
 */
package com.ixmerex.yibaotong.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.ixmerex.yibaotong.R;
import com.ixmerex.yibaotong.activity.LoginActivity;
import com.ixmerex.yibaotong.activity.MainActivity;
import com.ixmerex.yibaotong.base.BaseActivity;
import com.ixmerex.yibaotong.dto.BindingOrgIDEntity;
import com.ixmerex.yibaotong.dto.CustomerLoginEntity;
import com.ixmerex.yibaotong.dto.LoginEntity;
import com.ixmerex.yibaotong.dto.OrganizationEntity;
import com.ixmerex.yibaotong.dto.StrIdEntity;
import com.ixmerex.yibaotong.dto.SubOrgListEntity;
import com.ixmerex.yibaotong.dto.WeixinEntity;
import com.ixmerex.yibaotong.dto.WeixinUserInfo;
import com.ixmerex.yibaotong.service.IAppCallBack;
import com.ixmerex.yibaotong.service.WeixinService;
import com.ixmerex.yibaotong.service.impl.WeixinServiceImple;
import com.ixmerex.yibaotong.util.StaticInfo;
import com.ixmerex.yibaotong.view.MyInter;
import com.ixmerex.yibaotong.view.MyListDialog;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler, IAppCallBack {

	private IWXAPI api;
	private WeixinService service;
	private String szImei;
	private WeixinEntity weixinEntity;
	private WeixinUserInfo userInfo;
	private CustomerLoginEntity customerLoginEntity;
	/**
	 * Set to 1 only just before the sub-organization dialog is shown, so the organization dialog
	 * leaves it at 0 and portInter retries the login.
	 */
	private int dialogFlag = 0;// 0机构弹框 1子机构弹框
	/**
	 * Set to 1 only when GetBindingOrgID succeeds. After login, 1 skips the sub-organization
	 * choice and the RealOrgIDBinding call.
	 */
	private int bindFlag = 0;//0 没绑定 1已绑定

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);

		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		// Passes the launching intent to the API so that a WeChat response reaches onResp.
		api.handleIntent(getIntent(), this);// 处理微信发来的请求
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stores the new intent so getIntent returns the latest one instead of the one that
		// started the activity.
		setIntent(intent);
		api.handleIntent(intent, this);// 处理微信传递过来的参数
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// A global flag tells a share response apart from a login response. It is cleared here so
		// the next response is treated as a login.
		if (1 == StaticInfo.weixin_share) {
			StaticInfo.weixin_share = 0;
			if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
				Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
			}
			// Closes the screen whether the share succeeded or not; only success shows a toast.
			finish();
		} else {
			TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
			// Read now because CustomerLoginThird sends this value later in the chain.
			szImei = telephonyManager.getDeviceId();
			if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
				// Any response that is not a share is cast as an auth response.
				SendAuth.Resp authResp = (SendAuth.Resp) resp;
				myProgressBar.show();
				// The service is created with this activity, and the later steps reuse this same
				// instance.
				service = new WeixinServiceImple(this);
				service.getAccessToken("YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET", authResp.code, "authorization_code");
			} else {
				finish();
			}
		}
	}

	@Override
	public void onSuccess(Object data, String funcName) {
		// 微信登录
		if (TextUtils.equals("getAccessToken", funcName)) {
			weixinEntity = (WeixinEntity) data;
			service.getUserInfoWeixin(weixinEntity.getAccess_token(), weixinEntity.getOpenid());
		}
		// Uses the access token and openid saved from the previous step.
		if (TextUtils.equals("getUserInfoWeixin", funcName)) {
			userInfo = (WeixinUserInfo) data;
			Log.d("tao", "userInfo-->" + userInfo.getUnionid());
			// The unionid is the key for the binding lookup. If the lookup fails, onFailure
			// switches to the organization list.
			service.GetBindingOrgID(userInfo.getUnionid());
		}
		if (TextUtils.equals("GetBindingOrgID", funcName)) {
			BindingOrgIDEntity orgIDEntity = (BindingOrgIDEntity) data;
			bindFlag = 1;
			// An existing binding logs in directly with the bound organization ID, taking the
			// openid from userInfo and the unionid from the binding result.
			service.CustomerLoginThird(userInfo.getOpenid(), orgIDEntity.getUnionID(), weixinEntity.getAccess_token(),
					"02", szImei, orgIDEntity.getOrgID());
		}

		if (TextUtils.equals("GetOrganization", funcName)) {
			myProgressBar.dismiss();
			List<OrganizationEntity> organizationEntities = (List) data;
			List<StrIdEntity> list = new ArrayList<StrIdEntity>();
			for (OrganizationEntity organizationEntity : organizationEntities) {
				StrIdEntity strIdEntity = new StrIdEntity();
				strIdEntity.setId(organizationEntity.getID());
				strIdEntity.setStr(organizationEntity.getName());
				list.add(strIdEntity);
			}
			// dialogFlag is still 0 here, so the chosen ID is sent to CustomerLoginThird as the
			// organization.
			initListDialog("请选择机构", list);
		}

		if (TextUtils.equals("RealOrgIDBinding", funcName)) {
			showToast("绑定成功");
			startActivity(new Intent(this, MainActivity.class));
			// Also closes the login screen through its static reference, so Back does not return
			// to it.
			LoginActivity.loginActivity.finish();
			finish();
		}
		// 第三方登录
		if (TextUtils.equals("CustomerLoginThird", funcName)) {
			myProgressBar.dismiss();
			customerLoginEntity = (CustomerLoginEntity) data;
			FinalDb db = FinalDb.create(this, "login_user");
			// Clears all rows before saving, so the table holds only the latest login.
			db.deleteAll(LoginEntity.class);
			LoginEntity loginEntity = new LoginEntity();
			loginEntity.setToken(customerLoginEntity.getToken());
			loginEntity.setUserID(customerLoginEntity.getUserID());
			loginEntity.setBusinessManID(customerLoginEntity.getBusinessManID());
			loginEntity.setName(customerLoginEntity.getName());
			loginEntity.setCustomerID(customerLoginEntity.getCustomerID());
			loginEntity.setOrgID(customerLoginEntity.getOrgID());
			db.save(loginEntity);
			
			if(1 == bindFlag){
				startActivity(new Intent(this, MainActivity.class));
				LoginActivity.loginActivity.finish();
				finish();
			}else {
			
				// With no bound ID, a non-empty sub-organization list leads to a choice and an
				// empty one goes straight to the main screen. With a bound ID, binding runs
				// without asking the user.
				if (TextUtils.isEmpty(customerLoginEntity.getRealOrgID())) {
					if (customerLoginEntity.getSubOrgList().size() > 0) {
						List<StrIdEntity> list = new ArrayList<StrIdEntity>();
						for (SubOrgListEntity subOrgListEntity : customerLoginEntity.getSubOrgList()) {
							StrIdEntity strIdEntity = new StrIdEntity();
							strIdEntity.setId(subOrgListEntity.getID());
							strIdEntity.setStr(subOrgListEntity.getName());
							list.add(strIdEntity);
						}
						dialogFlag = 1;
						initListDialog("请选择子机构", list);
					} else {
						startActivity(new Intent(this, MainActivity.class));
						LoginActivity.loginActivity.finish();
						finish();
					}
				} else {
					myProgressBar.show();
					service.RealOrgIDBinding(customerLoginEntity.getCustomerID(), customerLoginEntity.getRealOrgID(),
							customerLoginEntity.getOrgID(), customerLoginEntity.getToken());
				}
			}
		}
	}

	@Override
	public void onFailure(String errText, String funcName) {
		// A failed binding lookup is not fatal: it falls back to the organization list, and the
		// progress bar stays up until that list arrives.
		if (TextUtils.equals("GetBindingOrgID", funcName)) {
			service.GetOrganization();
		} else {
			// Any other failure closes the screen, which ends the login.
			myProgressBar.dismiss();
			this.showToast(errText);
			finish();
		}

	}
	
	MyInter portInter = new MyInter() {
		
		// code is forwarded as the organization ID. The progress bar is shown again because the
		// earlier success branch dismissed it before the dialog opened.
		@Override
		public void getData(String code, String name) {
			if(1==dialogFlag){
				myProgressBar.show();
				service.RealOrgIDBinding(customerLoginEntity.getCustomerID(), code,
						customerLoginEntity.getOrgID(), customerLoginEntity.getToken());
			}else{
				myProgressBar.show();
				// With no binding entity, the unionid comes from the user info instead.
				service.CustomerLoginThird(userInfo.getOpenid(), userInfo.getUnionid(),
						weixinEntity.getAccess_token(), "02", szImei, code);
			}
		}
	};
	/**
	 * Builds and shows a list dialog whose selection is delivered to portInter.
	 */
	private void initListDialog(String title, List<StrIdEntity> list) {
		MyListDialog myListDialog = new MyListDialog(this, portInter);
		myListDialog.setTitle(title);
		myListDialog.setListData(list);
		myListDialog.show();
	}
	
}
