/*
 * Sends attachment list, delete and upload requests as form POSTs and reports each outcome to the
 * IAppCallBack that the constructing Context must implement. Each method puts the same five
 * session fields from LoginEntity plus its own arguments into AjaxParams, posts to the matching
 * ServiceUrl, and reads the reply in an AjaxCallBack. All three handle replies alike: an empty
 * body, unparseable JSON, a null parse result or a status other than the string "true" become
 * onFailure, and only "true" passes getData to onSuccess. The funcName passed back is the method's
 * own name, so one callback can tell the requests apart.
 */
package com.ixmerex.yibaotong.service.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.ixmerex.yibaotong.R;
import com.ixmerex.yibaotong.dto.AttachImgEntity;
import com.ixmerex.yibaotong.dto.LoginEntity;
import com.ixmerex.yibaotong.dto.Response;
import com.ixmerex.yibaotong.dto.ResponseList;
import com.ixmerex.yibaotong.service.AttachService;
import com.ixmerex.yibaotong.service.IAppCallBack;
import com.ixmerex.yibaotong.url.ServiceUrl;
import com.ixmerex.yibaotong.util.Base64Utils;
import com.ixmerex.yibaotong.util.JsonUtil;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 描述：附件相关接口实现
 */
public class AttachServiceImpl implements AttachService {

	/**
	 * Cast from the constructor's Context, so that Context must implement IAppCallBack or
	 * construction throws ClassCastException.
	 */
	private IAppCallBack callBack;
	/**
	 * One FinalHttp client serves all three request types, and its timeout is set once in the
	 * constructor.
	 */
	private FinalHttp fh;
	private Context mContext;
	
	public AttachServiceImpl(Context mContext) {
		super();
		this.mContext = mContext;
		this.callBack = (IAppCallBack) mContext;
		fh = new FinalHttp();
		// 30 * 1000 gives 30000, the timeout in milliseconds, which is 30 seconds.
		fh.configTimeout(30 * 1000);
	}

	@Override
	public void GetAttachmentsList(LoginEntity loginEntity, String linkID) {
		AjaxParams params = new AjaxParams();
		// customerID, token, userID, orgID and businessManID identify the session. loginEntity
		// must not be null, since each getter is called on it here.
		params.put("customerID", loginEntity.getCustomerID());
		params.put("token", loginEntity.getToken());
		params.put("userID", loginEntity.getUserID());
		params.put("orgID", loginEntity.getOrgID());
		params.put("businessManID", loginEntity.getBusinessManID());
		params.put("linkID", linkID);
		
		AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
			public void onStart() {
			};

			@Override
			public void onSuccess(String s) {
				if (!TextUtils.isEmpty(s)) {
					try {
						ResponseList<AttachImgEntity> response = JsonUtil.responseListFromJson(s, AttachImgEntity.class);
						// Status is compared as a string, so only exactly "true" counts as
						// success. A null response reports data_error; otherwise the server's own
						// message is passed on.
						if (response == null || !"true".equals(response.getStatus())) {
							callBack.onFailure(response == null ? mContext.getResources().getString(R.string.data_error)
									: response.getMessage(), "GetAttachmentsList");
						} else {
							callBack.onSuccess(response.getData(), "GetAttachmentsList");
						}
					} catch (JsonSyntaxException e) {
						// Malformed JSON is reported as data_error instead of being thrown to the
						// HTTP library.
						callBack.onFailure(mContext.getResources().getString(R.string.data_error), "GetAttachmentsList");
					}
				} else {
					// An empty or null body is its own failure, connect_failure1, separate from a
					// transport error.
					callBack.onFailure(mContext.getResources().getString(R.string.connect_failure1), "GetAttachmentsList");
				}
			};

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// Transport-level failures ignore the Throwable, errorNo and strMsg and report
				// only connect_failure.
				callBack.onFailure(mContext.getString(R.string.connect_failure), "GetAttachmentsList");
			}
		};
		Log.d("tao","--->"+ServiceUrl.GetAttachmentsList);
		fh.post(ServiceUrl.GetAttachmentsList, params, ajaxCallBack);
	}


	@Override
	public void deleteAttachment(LoginEntity loginEntity, String attachmentID) {
		AjaxParams params = new AjaxParams();
		params.put("customerID", loginEntity.getCustomerID());
		params.put("token", loginEntity.getToken());
		params.put("userID", loginEntity.getUserID());
		params.put("orgID", loginEntity.getOrgID());
		params.put("businessManID", loginEntity.getBusinessManID());
		params.put("attachmentID", attachmentID);
		
		AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
			public void onStart() {
			};

			@Override
			public void onSuccess(String s) {
				if (!TextUtils.isEmpty(s)) {
					try {
						// The delete reply is parsed as a plain Response with no typed list, so
						// onSuccess gets whatever getData returns from it.
						Response response = JsonUtil.responseNoDataFromJson(s);
						if (response == null || !"true".equals(response.getStatus())) {
							callBack.onFailure(response == null ? mContext.getResources().getString(R.string.data_error)
									: response.getMessage(), "deleteAttachment");
						} else {
							callBack.onSuccess(response.getData(), "deleteAttachment");
						}
					} catch (JsonSyntaxException e) {
						callBack.onFailure(mContext.getResources().getString(R.string.data_error), "deleteAttachment");
					}
				} else {
					callBack.onFailure(mContext.getResources().getString(R.string.connect_failure1), "deleteAttachment");
				}
			};

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				callBack.onFailure(mContext.getString(R.string.connect_failure), "deleteAttachment");
			}
		};
		Log.d("tao","--->"+ServiceUrl.deleteAttachment);
		fh.post(ServiceUrl.deleteAttachment, params, ajaxCallBack);
	}

	@Override
	public void uploadAttachments(LoginEntity loginEntity, String linkID,
			String fileName, String content) {
		AjaxParams params = new AjaxParams();
		params.put("customerID", loginEntity.getCustomerID());
		params.put("token", loginEntity.getToken());
		params.put("userID", loginEntity.getUserID());
		params.put("orgID", loginEntity.getOrgID());
		params.put("businessManID", loginEntity.getBusinessManID());
		params.put("linkID", linkID);
		params.put("fileName", fileName);
		// Only the content is passed through Base64Utils.StringToEncode; linkID and fileName are
		// sent as given.
		params.put("content", Base64Utils.StringToEncode(content));
		
		AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
			public void onStart() {
			};

			@Override
			public void onSuccess(String s) {
				if (!TextUtils.isEmpty(s)) {
					try {
						Response response = JsonUtil.responseNoDataFromJson(s);
						if (response == null || !"true".equals(response.getStatus())) {
							callBack.onFailure(response == null ? mContext.getResources().getString(R.string.data_error)
									: response.getMessage(), "uploadAttachments");
						} else {
							callBack.onSuccess(response.getData(), "uploadAttachments");
						}
					} catch (JsonSyntaxException e) {
						callBack.onFailure(mContext.getResources().getString(R.string.data_error), "uploadAttachments");
					}
				} else {
					callBack.onFailure(mContext.getResources().getString(R.string.connect_failure1), "uploadAttachments");
				}
			};

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				callBack.onFailure(mContext.getString(R.string.connect_failure), "uploadAttachments");
			}
		};
		Log.d("tao","--->"+ServiceUrl.uploadAttachments);
		fh.post(ServiceUrl.uploadAttachments, params, ajaxCallBack);
	}

	
}
