/*
 * Sends the app's account, team, message and push-binding requests as asynchronous FinalHttp POSTs
 * to endpoints from ServiceUrl, and reports each outcome through the IAppCallBack that the
 * constructing Context implements. Each public method fills AjaxParams, mostly from a LoginEntity
 * produced by getLoginData, builds an anonymous AjaxCallBack, logs the URL and posts. Every reply
 * ends in one of five outcomes: a transport failure, an empty body, unparseable JSON, a null parse
 * or a status other than "true" goes to onFailure; any other reply goes to onSuccess. Every
 * callback carries the calling method's name as a tag, because all requests share one listener.
 */
package com.ixmerex.yibaotong.service.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.ixmerex.yibaotong.R;
import com.ixmerex.yibaotong.dto.CustomerInfo;
import com.ixmerex.yibaotong.dto.LoginEntity;
import com.ixmerex.yibaotong.dto.MyCodeEntity;
import com.ixmerex.yibaotong.dto.NewsDetailEntity;
import com.ixmerex.yibaotong.dto.NewsEntity;
import com.ixmerex.yibaotong.dto.PageInfoEntity;
import com.ixmerex.yibaotong.dto.Response;
import com.ixmerex.yibaotong.dto.ResponseList;
import com.ixmerex.yibaotong.service.IAppCallBack;
import com.ixmerex.yibaotong.service.LoginService;
import com.ixmerex.yibaotong.url.ServiceUrl;
import com.ixmerex.yibaotong.util.JsonUtil;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * One instance holds one FinalHttp client and one listener, so several requests started from it
 * can be in flight at once and their replies arrive in whatever order the server answers. The tag
 * string is the only way the receiver tells them apart.
 */
public class LoginServiceImpl implements LoginService {

	/**
	 * Shared by every request method, so the timeout set in the constructor applies to all of
	 * them.
	 */
	private FinalHttp fh;
	/**
	 * Used only to read localized failure texts from resources when building onFailure messages.
	 */
	private Context mContext;
	/**
	 * The same object as mContext, seen as the listener; every success and failure of every
	 * request is delivered here.
	 */
	private IAppCallBack callBack;

	public LoginServiceImpl(Context context) {
		this.mContext = context;
		// Casting here means a Context that does not implement IAppCallBack fails at construction
		// with ClassCastException, not later when a reply arrives.
		callBack = (IAppCallBack) context;
		fh = new FinalHttp();
		// The timeout is in milliseconds, so 30000 is 30 seconds, and it applies to every post
		// made with fh.
		fh.configTimeout(30000);
	}

	/**
	 * 获取登录信息
	 */
	@Override
	public void getLoginData(String userName, String password, String deviceID,
			String version) {
		// Login is the one authenticated flow that needs no LoginEntity as input. It sends the raw
		// credentials, device ID and version, and the LoginEntity it yields supplies the
		// customerID, token, userID, orgID and businessManID that later methods put in their
		// params.
		AjaxParams ap = new AjaxParams();
		ap.put("userName", userName);
		ap.put("password", password);
		ap.put("deviceID", deviceID);
		ap.put("version", version);
		AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// Any transport-level failure maps to the generic connect_failure text; the
				// Throwable, errorNo and strMsg are dropped, so the listener never sees the cause.
				callBack.onFailure(
						mContext.getString(R.string.connect_failure),
						"getLoginData");

			}

			// Nothing happens when the request starts; any progress display has to be driven by
			// the caller.
			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(String result) {
				// An empty or null body is reported as connect_failure1, a different text from the
				// connect_failure used for transport errors, so a reply with no content can be
				// told apart from one that never arrived.
				if (!TextUtils.isEmpty(result)) {

					try {
						// Unlike the other methods, the body is parsed straight into a LoginEntity
						// rather than a Response wrapper, so status and message are read from the
						// entity itself.
						LoginEntity loginEntity = JsonUtil.loginEntityFromJson(
								result, LoginEntity.class);
						// The comparison is case-sensitive, with "true" on the left so a null
						// status never throws; "TRUE", "false" or a missing status all take the
						// failure branch.
						if (loginEntity != null
								&& "true".equals(loginEntity.getStatus())) {

							// The whole entity is passed on, not a data field. The listener has to
							// keep it, because every later method except GetMainPageInfo takes it
							// as input.
							callBack.onSuccess(loginEntity, "getLoginData");
						} else {
							// Example: a parsed entity whose status is "false" sends its own
							// message, which may be null if the server gave none; only a null
							// entity falls back to data_error.
							callBack.onFailure(loginEntity == null ? mContext.getResources().getString(R.string.data_error) : loginEntity.getMessage(),
									"getLoginData");
						}
					} catch (JsonSyntaxException e) {
						// Only JsonSyntaxException is caught here, and it shares the data_error
						// text with the null-entity case.
						callBack.onFailure(mContext.getResources().getString(
								R.string.data_error), "getLoginData");
					}
				} else {
					callBack.onFailure(mContext.getResources().getString(
							R.string.connect_failure1), "getLoginData");

				}

			}
		};
		// Logs the endpoint only; unlike most methods here, the params are not appended.
		Log.i("tao", "--->" + ServiceUrl.GET_LOGIN);
		// post returns at once and the outcome arrives later through ajaxCallBack, so nothing
		// after this line can rely on the login result.
		fh.post(ServiceUrl.GET_LOGIN, ap, ajaxCallBack);
	}

	/**
	 * Fetches the signed-in customer's details by sending the five identity fields of loginEntity.
	 * A null loginEntity throws NullPointerException at the first getter, before any request is
	 * made.
	 */
	@Override
	public void GetCustomerInfo(LoginEntity loginEntity) {
		AjaxParams params = new AjaxParams();
		params.put("customerID", loginEntity.getCustomerID());
		params.put("token", loginEntity.getToken());
		params.put("userID", loginEntity.getUserID());
		params.put("orgID", loginEntity.getOrgID());
		params.put("businessManID", loginEntity.getBusinessManID());

		AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				callBack.onFailure(
						mContext.getString(R.string.connect_failure),
						"GetCustomerInfo");

			}

			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(String result) {
				if (!TextUtils.isEmpty(result)) {

					try {
						// The single-object parser is told to read the data part as CustomerInfo;
						// the Response wrapper keeps status and message beside it.
						Response response = JsonUtil.responseFromJson(result,
								CustomerInfo.class);
						if (response != null
								&& "true".equals(response.getStatus())) {

							// The listener receives only the data part, not the Response with its
							// status and message.
							callBack.onSuccess(response.getData(),
									"GetCustomerInfo");
						} else {
							callBack.onFailure(response == null ? mContext.getResources().getString(R.string.data_error) : response.getMessage(),
									"GetCustomerInfo");
						}
					} catch (JsonSyntaxException e) {
						callBack.onFailure(mContext.getResources().getString(
								R.string.data_error), "GetCustomerInfo");
					}
				} else {
					callBack.onFailure(mContext.getResources().getString(
							R.string.connect_failure1), "GetCustomerInfo");

				}

			}
		};
		Log.d("tao", "--->" + ServiceUrl.GetCustomerInfo + params);
		fh.post(ServiceUrl.GetCustomerInfo, params, ajaxCallBack);
	}

	/**
	 * Requests the customer's code entity. Unlike the other calls that take a LoginEntity, it
	 * sends only customerID and orgID, without token, userID or businessManID.
	 */
	@Override
	public void getCode(LoginEntity loginEntity) {
		AjaxParams params = new AjaxParams();
		params.put("customerID", loginEntity.getCustomerID());
		params.put("orgID", loginEntity.getOrgID());

		AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				callBack.onFailure(
						mContext.getString(R.string.connect_failure), "getCode");

			}

			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(String result) {

				// The raw body is logged before the empty check, so even an empty reply leaves a
				// log entry.
				Log.d("tao", "s--" + result);
				if (!TextUtils.isEmpty(result)) {
					try {
						// The data part is read as MyCodeEntity and handed to the listener under
						// the tag "getCode".
						Response response = JsonUtil.responseFromJson(result,
								MyCodeEntity.class);
						if (response != null
								&& "true".equals(response.getStatus())) {

							callBack.onSuccess(response.getData(), "getCode");
						} else {
							callBack.onFailure(response == null ? mContext.getResources().getString(R.string.data_error) : response.getMessage(), "getCode");
						}
					} catch (JsonSyntaxException e) {
						callBack.onFailure(mContext.getResources().getString(
								R.string.data_error), "getCode");
					}

				} else {
					callBack.onFailure(mContext.getResources().getString(
							R.string.connect_failure1), "getCode");

				}

			}
		};
		Log.d("tao", "--->" + ServiceUrl.getCode + params);
		fh.post(ServiceUrl.getCode, params, ajaxCallBack);
	}

	/**
	 * Lists the customer's team members with the same five identity fields as GetCustomerInfo, but
	 * the reply goes through the list parser.
	 */
	@Override
	public void GetTeamMembersList(LoginEntity loginEntity) {

		AjaxParams params = new AjaxParams();
		params.put("customerID", loginEntity.getCustomerID());
		params.put("token", loginEntity.getToken());
		params.put("userID", loginEntity.getUserID());
		params.put("orgID", loginEntity.getOrgID());
		params.put("businessManID", loginEntity.getBusinessManID());

		AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				callBack.onFailure(
						mContext.getString(R.string.connect_failure),
						"GetTeamMembersList");

			}

			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(String result) {
				if (!TextUtils.isEmpty(result)) {

					try {
						// Uses the list parser with CustomerInfo as element type, while
						// GetCustomerInfo and GetTeamCustomerInfo use the single-object parser
						// with the same class.
						ResponseList response = JsonUtil.responseListFromJson(
								result, CustomerInfo.class);
						if (response != null
								&& "true".equals(response.getStatus())) {

							callBack.onSuccess(response.getData(),
									"GetTeamMembersList");
						} else {
							callBack.onFailure(response == null ? mContext.getResources().getString(R.string.data_error) : response.getMessage(),
									"GetTeamMembersList");
						}
					} catch (JsonSyntaxException e) {
						callBack.onFailure(mContext.getResources().getString(
								R.string.data_error), "GetTeamMembersList");
					}
				} else {
					callBack.onFailure(mContext.getResources().getString(
							R.string.connect_failure1), "GetTeamMembersList");

				}

			}
		};
		Log.i("tao", "--->" + ServiceUrl.GetTeamMembersList + params);
		fh.post(ServiceUrl.GetTeamMembersList, params, ajaxCallBack);
	}

	/**
	 * 首页面信息
	 */
	@Override
	public void GetMainPageInfo() {

		// No identity fields are sent, because the params stay empty, so this call needs no
		// LoginEntity. The reply goes through the list parser with PageInfoEntity as element type.
		AjaxParams params = new AjaxParams();

		AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				callBack.onFailure(
						mContext.getString(R.string.connect_failure),
						"GetMainPageInfo");

			}

			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(String result) {
				if (!TextUtils.isEmpty(result)) {
					try {
						ResponseList response = JsonUtil.responseListFromJson(
								result, PageInfoEntity.class);
						if (response != null
								&& "true".equals(response.getStatus())) {

							callBack.onSuccess(response.getData(),
									"GetMainPageInfo");
						} else {
							callBack.onFailure(response == null ? mContext.getResources().getString(R.string.data_error) : response.getMessage(),
									"GetMainPageInfo");
						}
					} catch (JsonSyntaxException e) {
						callBack.onFailure(mContext.getResources().getString(
								R.string.data_error), "GetMainPageInfo");
					}
				} else {
					callBack.onFailure(mContext.getResources().getString(
							R.string.connect_failure1), "GetMainPageInfo");

				}

			}
		};
		Log.d("tao", "--->" + ServiceUrl.GetMainPageInfo + params);
		fh.post(ServiceUrl.GetMainPageInfo, params, ajaxCallBack);
	}

	/**
	 * 获取伙伴详情
	 */
	@Override
	public void GetTeamCustomerInfo(LoginEntity loginEntity, String teamCustomerID) {
		// Sends the five identity fields plus teamCustomerID, which picks the team member. The
		// reply is parsed as a single CustomerInfo, as in GetCustomerInfo, but under its own tag
		// so the listener can tell the two replies apart.
		AjaxParams params = new AjaxParams();
		params.put("customerID", loginEntity.getCustomerID());
		params.put("token", loginEntity.getToken());
		params.put("userID", loginEntity.getUserID());
		params.put("orgID", loginEntity.getOrgID());
		params.put("businessManID", loginEntity.getBusinessManID());
		params.put("teamCustomerID", teamCustomerID);

		AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				callBack.onFailure(
						mContext.getString(R.string.connect_failure),
						"GetTeamCustomerInfo");

			}

			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(String result) {
				if (!TextUtils.isEmpty(result)) {

					try {
						Response response = JsonUtil.responseFromJson(result,
								CustomerInfo.class);
						if (response != null
								&& "true".equals(response.getStatus())) {

							callBack.onSuccess(response.getData(),
									"GetTeamCustomerInfo");
						} else {
							callBack.onFailure(response == null ? mContext.getResources().getString(R.string.data_error) : response.getMessage(),
									"GetTeamCustomerInfo");
						}
					} catch (JsonSyntaxException e) {
						callBack.onFailure(mContext.getResources().getString(
								R.string.data_error), "GetTeamCustomerInfo");
					}
				} else {
					callBack.onFailure(mContext.getResources().getString(
							R.string.connect_failure1), "GetTeamCustomerInfo");

				}

			}
		};
		Log.d("tao", "--->" + ServiceUrl.GetTeamCustomerInfo + params);
		fh.post(ServiceUrl.GetTeamCustomerInfo, params, ajaxCallBack);
	}

	/**
	 * 提交备注
	 */
	@Override
	public void SetCustomerComment(LoginEntity loginEntity, String comment,
			String teamCustomerID) {
		// Posts comment for the member named by teamCustomerID on top of the five identity fields;
		// the reply has no typed payload.
		AjaxParams params = new AjaxParams();
		params.put("customerID", loginEntity.getCustomerID());
		params.put("token", loginEntity.getToken());
		params.put("userID", loginEntity.getUserID());
		params.put("orgID", loginEntity.getOrgID());
		params.put("businessManID", loginEntity.getBusinessManID());
		params.put("comment", comment);
		params.put("teamCustomerID", teamCustomerID);

		AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				callBack.onFailure(
						mContext.getString(R.string.connect_failure),
						"SetCustomerComment");

			}

			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(String result) {
				if (!TextUtils.isEmpty(result)) {

					try {
						// responseNoDataFromJson takes no class, so only status and message are
						// interpreted. getData() is still passed to onSuccess, and the tag is what
						// tells the listener the write succeeded.
						Response response = JsonUtil
								.responseNoDataFromJson(result);
						if (response != null
								&& "true".equals(response.getStatus())) {

							callBack.onSuccess(response.getData(),
									"SetCustomerComment");
						} else {
							callBack.onFailure(response == null ? mContext.getResources().getString(R.string.data_error) : response.getMessage(),
									"SetCustomerComment");
						}
					} catch (JsonSyntaxException e) {
						callBack.onFailure(mContext.getResources().getString(
								R.string.data_error), "SetCustomerComment");
					}
				} else {
					callBack.onFailure(mContext.getResources().getString(
							R.string.connect_failure1), "SetCustomerComment");

				}

			}
		};
		Log.d("tao", "--->" + ServiceUrl.SetCustomerComment + params);
		fh.post(ServiceUrl.SetCustomerComment, params, ajaxCallBack);

	}

	/**
	 * 绑定帐号
	 */
	@Override
	public void SetUserBinding(LoginEntity loginEntity, String userName,
			String password) {
		// Binds the account given by userName and password to the signed-in identity, using the
		// no-data parser like the other write calls.
		AjaxParams params = new AjaxParams();
		params.put("customerID", loginEntity.getCustomerID());
		params.put("token", loginEntity.getToken());
		params.put("userID", loginEntity.getUserID());
		params.put("orgID", loginEntity.getOrgID());
		params.put("businessManID", loginEntity.getBusinessManID());
		params.put("userName", userName);
		params.put("password", password);

		AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				callBack.onFailure(
						mContext.getString(R.string.connect_failure),
						"SetUserBinding");

			}

			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(String result) {
				if (!TextUtils.isEmpty(result)) {

					try {
						Response response = JsonUtil
								.responseNoDataFromJson(result);
						if (response != null
								&& "true".equals(response.getStatus())) {

							callBack.onSuccess(response.getData(),
									"SetUserBinding");
						} else {
							callBack.onFailure(response == null ? mContext.getResources().getString(R.string.data_error) : response.getMessage(),
									"SetUserBinding");
						}
					} catch (JsonSyntaxException e) {
						callBack.onFailure(mContext.getResources().getString(
								R.string.data_error), "SetUserBinding");
					}
				} else {
					callBack.onFailure(mContext.getResources().getString(
							R.string.connect_failure1), "SetUserBinding");

				}

			}
		};
		// Only the URL is logged for this call, without the params.
		Log.d("tao", "--->" + ServiceUrl.SetUserBinding);
		fh.post(ServiceUrl.SetUserBinding, params, ajaxCallBack);
	}

	/**
	 * 绑定推荐人
	 */
	@Override
	public void SetCustomerBinding(LoginEntity loginEntity,
			String mobilePhone, String recommendedCode) {
		// Binds a recommender by mobilePhone and recommendedCode on top of the five identity
		// fields. A status other than "true" sends the server's own message to onFailure.
		AjaxParams params = new AjaxParams();
		params.put("customerID", loginEntity.getCustomerID());
		params.put("token", loginEntity.getToken());
		params.put("userID", loginEntity.getUserID());
		params.put("orgID", loginEntity.getOrgID());
		params.put("businessManID", loginEntity.getBusinessManID());
		params.put("mobilePhone", mobilePhone);
		params.put("recommendedCode", recommendedCode);

		AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				callBack.onFailure(
						mContext.getString(R.string.connect_failure),
						"SetCustomerBinding");

			}

			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(String result) {
				if (!TextUtils.isEmpty(result)) {

					try {
						Response response = JsonUtil
								.responseNoDataFromJson(result);
						if (response != null
								&& "true".equals(response.getStatus())) {

							callBack.onSuccess(response.getData(),
									"SetCustomerBinding");
						} else {
							callBack.onFailure(response == null ? mContext.getResources().getString(R.string.data_error) : response.getMessage(),
									"SetCustomerBinding");
						}
					} catch (JsonSyntaxException e) {
						callBack.onFailure(mContext.getResources().getString(
								R.string.data_error), "SetCustomerBinding");
					}
				} else {
					callBack.onFailure(mContext.getResources().getString(
							R.string.connect_failure1), "SetCustomerBinding");

				}

			}
		};
		Log.d("tao", "--->" + ServiceUrl.SetCustomerBinding + params);
		fh.post(ServiceUrl.SetCustomerBinding, params, ajaxCallBack);
	}

	/**
	 * 加入业务
	 */
	@Override
	public void JoinBusiness(LoginEntity loginEntity, String name,
			String certNo, String mobilePhone, String sysComment,
			String recommendedCode) {
		// Sends the largest param set: the five identity fields plus name, certNo, mobilePhone,
		// sysComment and recommendedCode. Each value goes under the exact key the server reads, so
		// renaming a key changes the request.
		AjaxParams params = new AjaxParams();
		params.put("customerID", loginEntity.getCustomerID());
		params.put("token", loginEntity.getToken());
		params.put("userID", loginEntity.getUserID());
		params.put("orgID", loginEntity.getOrgID());
		params.put("businessManID", loginEntity.getBusinessManID());
		params.put("name", name);
		params.put("certNo", certNo);
		params.put("mobilePhone", mobilePhone);
		params.put("sysComment", sysComment);
		params.put("recommendedCode", recommendedCode);

		AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				callBack.onFailure(
						mContext.getString(R.string.connect_failure),
						"JoinBusiness");

			}

			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(String result) {
				if (!TextUtils.isEmpty(result)) {

					try {
						Response response = JsonUtil
								.responseNoDataFromJson(result);
						if (response != null
								&& "true".equals(response.getStatus())) {

							callBack.onSuccess(response.getData(),
									"JoinBusiness");
						} else {
							callBack.onFailure(response == null ? mContext.getResources().getString(R.string.data_error) : response.getMessage(),
									"JoinBusiness");
						}
					} catch (JsonSyntaxException e) {
						callBack.onFailure(mContext.getResources().getString(
								R.string.data_error), "JoinBusiness");
					}
				} else {
					callBack.onFailure(mContext.getResources().getString(
							R.string.connect_failure1), "JoinBusiness");

				}

			}
		};
		// As in SetUserBinding, only the URL is logged.
		Log.d("tao", "--->" + ServiceUrl.JoinBusiness);
		fh.post(ServiceUrl.JoinBusiness, params, ajaxCallBack);
	}

	/**
	 * 消息列表
	 */
	@Override
	public void GetMessageList(LoginEntity loginEntity, String pageRows,
			String currentPageIndex) {

		// Pages through messages. pageRows and currentPageIndex are passed through as strings
		// unchanged, so their range, and whether the first page is 0 or 1, are set by the caller
		// and the server, not here.
		AjaxParams params = new AjaxParams();
		params.put("customerID", loginEntity.getCustomerID());
		params.put("token", loginEntity.getToken());
		params.put("userID", loginEntity.getUserID());
		params.put("orgID", loginEntity.getOrgID());
		params.put("businessManID", loginEntity.getBusinessManID());
		params.put("pageRows", pageRows);
		params.put("currentPageIndex", currentPageIndex);

		AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				callBack.onFailure(
						mContext.getString(R.string.connect_failure),
						"GetMessageList");

			}

			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(String result) {
				if (!TextUtils.isEmpty(result)) {

					try {
						// Read with the list parser and NewsEntity as element type. Each page
						// arrives as a separate onSuccess under the same tag, so appending pages
						// is left to the listener.
						ResponseList response = JsonUtil.responseListFromJson(
								result, NewsEntity.class);
						if (response != null
								&& "true".equals(response.getStatus())) {

							callBack.onSuccess(response.getData(),
									"GetMessageList");
						} else {
							callBack.onFailure(response == null ? mContext.getResources().getString(R.string.data_error) : response.getMessage(),
									"GetMessageList");
						}
					} catch (JsonSyntaxException e) {
						callBack.onFailure(mContext.getResources().getString(
								R.string.data_error), "GetMessageList");
					}
				} else {
					callBack.onFailure(mContext.getResources().getString(
							R.string.connect_failure1), "GetMessageList");

				}

			}
		};
		Log.d("tao", "--->" + ServiceUrl.GetMessageList + params);
		fh.post(ServiceUrl.GetMessageList, params, ajaxCallBack);
	}

	/**
	 * 删除消息
	 */
	@Override
	public void DeleteMessage(LoginEntity loginEntity, String messageID) {

		// Deletes the message named by messageID. Because the no-data parser is used, success is
		// signalled by the tag alone.
		AjaxParams params = new AjaxParams();
		params.put("customerID", loginEntity.getCustomerID());
		params.put("token", loginEntity.getToken());
		params.put("userID", loginEntity.getUserID());
		params.put("orgID", loginEntity.getOrgID());
		params.put("businessManID", loginEntity.getBusinessManID());
		params.put("messageID", messageID);

		AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				callBack.onFailure(
						mContext.getString(R.string.connect_failure),
						"DeleteMessage");

			}

			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(String result) {
				if (!TextUtils.isEmpty(result)) {

					try {
						Response response = JsonUtil
								.responseNoDataFromJson(result);
						if (response != null
								&& "true".equals(response.getStatus())) {

							callBack.onSuccess(response.getData(),
									"DeleteMessage");
						} else {
							callBack.onFailure(response == null ? mContext.getResources().getString(R.string.data_error) : response.getMessage(),
									"DeleteMessage");
						}
					} catch (JsonSyntaxException e) {
						callBack.onFailure(mContext.getResources().getString(
								R.string.data_error), "DeleteMessage");
					}
				} else {
					callBack.onFailure(mContext.getResources().getString(
							R.string.connect_failure1), "DeleteMessage");

				}

			}
		};
		Log.d("tao", "--->" + ServiceUrl.DeleteMessage + params);
		fh.post(ServiceUrl.DeleteMessage, params, ajaxCallBack);

	}

	/**
	 * 消息详情
	 */
	@Override
	public void GetMessageDetail(LoginEntity loginEntity, String messageID) {

		// Takes the same params as DeleteMessage but reads the data part as NewsDetailEntity, so
		// the two calls differ only in endpoint, parser and tag.
		AjaxParams params = new AjaxParams();
		params.put("customerID", loginEntity.getCustomerID());
		params.put("token", loginEntity.getToken());
		params.put("userID", loginEntity.getUserID());
		params.put("orgID", loginEntity.getOrgID());
		params.put("businessManID", loginEntity.getBusinessManID());
		params.put("messageID", messageID);

		AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				callBack.onFailure(
						mContext.getString(R.string.connect_failure),
						"GetMessageDetail");

			}

			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(String result) {
				if (!TextUtils.isEmpty(result)) {

					try {
						Response response = JsonUtil.responseFromJson(result,
								NewsDetailEntity.class);
						if (response != null
								&& "true".equals(response.getStatus())) {

							callBack.onSuccess(response.getData(),
									"GetMessageDetail");
						} else {
							callBack.onFailure(response == null ? mContext.getResources().getString(R.string.data_error) : response.getMessage(),
									"GetMessageDetail");
						}
					} catch (JsonSyntaxException e) {
						callBack.onFailure(mContext.getResources().getString(
								R.string.data_error), "GetMessageDetail");
					}
				} else {
					callBack.onFailure(mContext.getResources().getString(
							R.string.connect_failure1), "GetMessageDetail");

				}

			}
		};
		Log.d("tao", "--->" + ServiceUrl.GetMessageDetail + params);
		fh.post(ServiceUrl.GetMessageDetail, params, ajaxCallBack);
	}

	/**
	 * Registers a push registrationID with pushType and deviceType. It sends only userID and token
	 * from loginEntity, unlike the calls that send all five identity fields.
	 */
	@Override
	public void SetPushBinding2(LoginEntity loginEntity, String registrationID,
			String pushType, String deviceType) {
		AjaxParams params = new AjaxParams();
		params.put("userID", loginEntity.getUserID());
		params.put("token", loginEntity.getToken());
		params.put("registrationID", registrationID);
		params.put("pushType", pushType);
		params.put("deviceType", deviceType);

		AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				callBack.onFailure(
						mContext.getString(R.string.connect_failure),
						"SetPushBinding2");

			}

			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(String result) {
				if (!TextUtils.isEmpty(result)) {

					try {
						Response response = JsonUtil
								.responseNoDataFromJson(result);
						if (response != null
								&& "true".equals(response.getStatus())) {

							callBack.onSuccess(response.getData(),
									"SetPushBinding2");
						} else {
							callBack.onFailure(response == null ? mContext.getResources().getString(R.string.data_error) : response.getMessage(),
									"SetPushBinding2");
						}
					} catch (JsonSyntaxException e) {
						callBack.onFailure(mContext.getResources().getString(
								R.string.data_error), "SetPushBinding2");
					}
				} else {
					callBack.onFailure(mContext.getResources().getString(
							R.string.connect_failure1), "SetPushBinding2");

				}

			}
		};
		// As in every method here, the tag passed to the listener is the method's own name,
		// "SetPushBinding2", in both the success and the failure paths.
		Log.d("tao", "--->" + ServiceUrl.SetPushBinding2 + params);
		fh.post(ServiceUrl.SetPushBinding2, params, ajaxCallBack);

	}

}
