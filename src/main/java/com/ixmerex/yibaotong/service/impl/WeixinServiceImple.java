/*
 * Wraps the requests of a third-party login flow. They exchange an authorization code for an
 * access token, fetch the user profile, look up, list and bind an organization, and log the
 * customer in with the third-party identity. Each method fills AjaxParams with its arguments and
 * posts them through one shared FinalHttp client. An anonymous AjaxCallBack parses the reply with
 * JsonUtil and forwards the result, tagged with the method's name, to the hosting Context cast to
 * IAppCallBack. The token and user-info replies go to onSuccess without a status check, while the
 * other four require status "true". Nothing here chains the calls; the caller supplies
 * access_token, openid, unionid and the IDs each request needs.
 */
package com.ixmerex.yibaotong.service.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.ixmerex.yibaotong.R;
import com.ixmerex.yibaotong.dto.BindingOrgIDEntity;
import com.ixmerex.yibaotong.dto.CustomerLoginEntity;
import com.ixmerex.yibaotong.dto.OrganizationEntity;
import com.ixmerex.yibaotong.dto.Response;
import com.ixmerex.yibaotong.dto.ResponseList;
import com.ixmerex.yibaotong.dto.WeixinEntity;
import com.ixmerex.yibaotong.dto.WeixinUserInfo;
import com.ixmerex.yibaotong.service.IAppCallBack;
import com.ixmerex.yibaotong.service.WeixinService;
import com.ixmerex.yibaotong.url.ServiceUrl;
import com.ixmerex.yibaotong.util.JsonUtil;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 微信网络请求实现类
 * */
public class WeixinServiceImple implements WeixinService {
	/**
	 * Used to resolve the localized error strings sent to onFailure.
	 */
	private Context mContext;
	/**
	 * Receives every result; it is the same object as mContext, so one listener gets replies from
	 * all six requests and must tell them apart by the tag.
	 */
	private IAppCallBack callBack;
	/**
	 * Shared client, so the thirty-second timeout applies to every request of this class.
	 */
	private FinalHttp fh;

	/**
	 * Throws ClassCastException if the context does not implement IAppCallBack.
	 */
	public WeixinServiceImple(Context context) {
		this.mContext = context;
		callBack = (IAppCallBack) context;
		fh = new FinalHttp();
		fh.configTimeout(30000); // 超时设置半分钟
	}

	/**
	 * Posts the app credentials together with the authorization code and grant type, and parses
	 * the reply as a WeixinEntity.
	 */
	@Override
	public void getAccessToken(String appid, String secret, String code,
			String grant_type) {
		AjaxParams param = new AjaxParams();
		param.put("appid", appid);
		param.put("secret", secret);
		param.put("code", code);
		param.put("grant_type", grant_type);
		AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(String result) {
				if (!TextUtils.isEmpty(result)) {
					try {
						// No status field is checked here. Whatever weixinEntityFromJson returns
						// is handed to onSuccess, so any error content in the reply must be
						// detected by the listener.
						WeixinEntity weixinEntity = JsonUtil
								.weixinEntityFromJson(result, WeixinEntity.class);
						callBack.onSuccess(weixinEntity, "getAccessToken");
					} catch (JsonSyntaxException e) {
						callBack.onFailure(mContext.getResources().getString(
								R.string.data_error), "getAccessToken");// 数据解析异常
					}
				} else {
					// An empty body is treated as a data problem (connect_failure1), distinct from
					// a transport error.
					callBack.onFailure(mContext.getResources().getString(
							R.string.connect_failure1), "getAccessToken");// 数据异常
				}
			}

			// Transport errors always map to connect_failure; the error code and message are not
			// passed on.
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				callBack.onFailure(
						mContext.getString(R.string.connect_failure),
						"getAccessToken");// 网络异常
			}
		};
		Log.d("tao", "--->" + ServiceUrl.GET_ACCESS_TOKEN);
		fh.post(ServiceUrl.GET_ACCESS_TOKEN, param, ajaxCallBack);
	}

	/**
	 * Posts the access token and openid and parses the reply as WeixinUserInfo.
	 */
	@Override
	public void getUserInfoWeixin(String access_token, String openid) {
		AjaxParams param = new AjaxParams();
		param.put("access_token", access_token);
		param.put("openid", openid);
		AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(String result) {
				// Logs the raw body before the emptiness check, so empty replies appear in the log
				// as well.
				Log.d("tao", "s-->" + result);
				if (!TextUtils.isEmpty(result)) {
					try {
						WeixinUserInfo weixinUserInfo = JsonUtil
								.weixinUserInfoFromJson(result, WeixinUserInfo.class);
						// As with getAccessToken, the parsed object goes straight to onSuccess
						// without a status test.
						callBack.onSuccess(weixinUserInfo, "getUserInfoWeixin");
					} catch (JsonSyntaxException e) {
						callBack.onFailure(mContext.getResources().getString(
								R.string.data_error), "getUserInfoWeixin");// 数据解析异常
					}
				} else {
					callBack.onFailure(mContext.getResources().getString(
							R.string.connect_failure1), "getUserInfoWeixin");// 数据异常
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				callBack.onFailure(
						mContext.getString(R.string.connect_failure),
						"getUserInfoWeixin");// 网络异常
			}
		};
		Log.d("tao", "--->" + ServiceUrl.GET_USERINFO_WEIXIN);
		fh.post(ServiceUrl.GET_USERINFO_WEIXIN, param, ajaxCallBack);
	}

	/**
	 * Looks up by unionid. Unlike the list requests, it parses a single Response wrapping one
	 * BindingOrgIDEntity, and only the wrapped data is passed on.
	 */
	@Override
	public void GetBindingOrgID(String unionid) {
		AjaxParams param = new AjaxParams();
		param.put("unionid", unionid);
		AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(String result) {
				if (!TextUtils.isEmpty(result)) {
					try {
						Response<BindingOrgIDEntity> response = JsonUtil
								.responseFromJson(result, BindingOrgIDEntity.class);
						// "true".equals makes a missing status count as failure.
						if (response != null
								&& "true".equals(response.getStatus())) {
							callBack.onSuccess(response.getData(),
									"GetBindingOrgID");
						} else {
							// A null parse result falls back to data_error; otherwise the server's
							// message is forwarded.
							callBack.onFailure(response == null ? mContext.getResources().getString(R.string.data_error) : response.getMessage(),
									"GetBindingOrgID");
						}
					} catch (JsonSyntaxException e) {
						callBack.onFailure(mContext.getResources().getString(
								R.string.data_error), "GetBindingOrgID");// 数据解析异常
					}
				} else {
					callBack.onFailure(mContext.getResources().getString(
							R.string.connect_failure1), "GetBindingOrgID");// 数据异常
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				callBack.onFailure(
						mContext.getString(R.string.connect_failure),
						"GetBindingOrgID");// 网络异常
			}
		};
		Log.d("tao", "--->" + ServiceUrl.GetBindingOrgID + param);
		fh.post(ServiceUrl.GetBindingOrgID, param, ajaxCallBack);
	}

	/**
	 * Sends an empty parameter set, so the reply does not depend on any caller input.
	 */
	@Override
	public void GetOrganization() {
		AjaxParams param = new AjaxParams();
		AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(String result) {
				if (!TextUtils.isEmpty(result)) {
					try {
						// The reply is read as a list, and only getData reaches onSuccess when the
						// status is "true".
						ResponseList<OrganizationEntity> response = JsonUtil
								.responseListFromJson(result,
										OrganizationEntity.class);
						if (response != null
								&& "true".equals(response.getStatus())) {
							callBack.onSuccess(response.getData(),
									"GetOrganization");
						} else {
							callBack.onFailure(response == null ? mContext.getResources().getString(R.string.data_error) : response.getMessage(),
									"GetOrganization");
						}
					} catch (JsonSyntaxException e) {
						callBack.onFailure(mContext.getResources().getString(
								R.string.data_error), "GetOrganization");// 数据解析异常
					}
				} else {
					callBack.onFailure(mContext.getResources().getString(
							R.string.connect_failure1), "GetOrganization");// 数据异常
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				callBack.onFailure(
						mContext.getString(R.string.connect_failure),
						"GetOrganization");// 网络异常
			}
		};
		Log.d("tao", "--->" + ServiceUrl.GetOrganization + param);
		fh.post(ServiceUrl.GetOrganization, param, ajaxCallBack);
	}

	/**
	 * Posts the customer, the chosen real organization, the current orgID and the token to bind
	 * them together.
	 */
	@Override
	public void RealOrgIDBinding(String customerID, String realOrgID,
			String orgID, String token) {
		AjaxParams param = new AjaxParams();
		param.put("customerID", customerID);
		param.put("realOrgID", realOrgID);
		param.put("orgID", orgID);
		param.put("token", token);

		AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(String result) {
				if (!TextUtils.isEmpty(result)) {
					try {
						// The reply has no typed payload, so the untyped Response mainly supplies
						// status and message; onSuccess still receives whatever getData returns.
						Response response = JsonUtil.responseNoDataFromJson(result);
						if (response != null
								&& "true".equals(response.getStatus())) {
							callBack.onSuccess(response.getData(),
									"RealOrgIDBinding");
						} else {
							callBack.onFailure(response == null ? mContext.getResources().getString(R.string.data_error) : response.getMessage(),
									"RealOrgIDBinding");
						}
					} catch (JsonSyntaxException e) {
						callBack.onFailure(mContext.getResources().getString(
								R.string.data_error), "RealOrgIDBinding");// 数据解析异常
					}
				} else {
					callBack.onFailure(mContext.getResources().getString(
							R.string.connect_failure1), "RealOrgIDBinding");// 数据异常
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				callBack.onFailure(
						mContext.getString(R.string.connect_failure),
						"RealOrgIDBinding");// 网络异常
			}
		};
		Log.d("tao", "--->" + ServiceUrl.RealOrgIDBinding);
		fh.post(ServiceUrl.RealOrgIDBinding, param, ajaxCallBack);
	}

	/**
	 * Posts the third-party identity, the account type, the device ID and the orgID to log the
	 * customer in.
	 */
	@Override
	public void CustomerLoginThird(String openid, String unionid,
			String accessToken, String accountType, String deviceID,
			String orgID) {
		AjaxParams param = new AjaxParams();
		param.put("openid", openid);
		param.put("unionid", unionid);
		param.put("accessToken", accessToken);
		param.put("accountType", accountType);
		param.put("deviceID", deviceID);
		param.put("orgID", orgID);
		AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(String result) {
				if (!TextUtils.isEmpty(result)) {
					try {
						// The login reply is parsed straight into CustomerLoginEntity, which
						// carries status and message itself instead of a Response wrapper.
						CustomerLoginEntity response = JsonUtil
								.CustomerLoginEntityFromJson(result,
										CustomerLoginEntity.class);
						if (response != null
								&& "true".equals(response.getStatus())) {// 登陆成功
							// The whole CustomerLoginEntity goes to the listener, not a data field
							// extracted from it.
							callBack.onSuccess(response, "CustomerLoginThird");
						} else {
							// A failed login forwards the server's message; a null parse result
							// falls back to data_error.
							callBack.onFailure(response == null ? mContext.getResources().getString(R.string.data_error) : response.getMessage(),
									"CustomerLoginThird");// 登陆失败
						}
					} catch (JsonSyntaxException e) {
						callBack.onFailure(mContext.getResources().getString(
								R.string.data_error), "CustomerLoginThird");// 数据解析异常
					}
				} else {
					callBack.onFailure(mContext.getResources().getString(
							R.string.connect_failure1), "CustomerLoginThird");// 数据异常
				}
			}

			// Network failure reports only the generic connect_failure string, so the listener
			// cannot tell a timeout from other transport errors.
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				callBack.onFailure(
						mContext.getString(R.string.connect_failure),
						"CustomerLoginThird");// 网络异常
			}
		};
		Log.d("tao", "--->" + ServiceUrl.CustomerLoginThird);
		fh.post(ServiceUrl.CustomerLoginThird, param, ajaxCallBack);
	}

}
