/*
 * Sends a vehicle's maintenance requests to remote endpoints by HTTP POST and reports each outcome
 * to the hosting Context, which is cast to IAppCallBack. Each public method builds form parameters
 * from the LoginEntity (customerID, token, userID, orgID, businessManID) plus its own fields. It
 * then posts them through one FinalHttp client shared by the instance. The asynchronous callback
 * parses the reply with JsonUtil and calls callBack.onSuccess with the response data, or
 * callBack.onFailure with a message. Each call is tagged with the method's own name so the
 * receiver can tell which request finished.
 */
package com.ixmerex.yibaotong.service.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.ixmerex.yibaotong.R;
import com.ixmerex.yibaotong.dto.LoginEntity;
import com.ixmerex.yibaotong.dto.MaintainDetailEntity;
import com.ixmerex.yibaotong.dto.Response;
import com.ixmerex.yibaotong.dto.ResponseList;
import com.ixmerex.yibaotong.dto.VehicleTypeEntity;
import com.ixmerex.yibaotong.service.IAppCallBack;
import com.ixmerex.yibaotong.service.MaintainService;
import com.ixmerex.yibaotong.url.ServiceUrl;
import com.ixmerex.yibaotong.util.JsonUtil;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class MaintainServiceImpl implements MaintainService{
	/**
	 * Used only to look up the localized failure strings (connect_failure, connect_failure1,
	 * data_error).
	 */
	private Context mContext;
	/**
	 * A single client reused by every request from this instance, so the timeout set in the
	 * constructor applies to all of them.
	 */
	private FinalHttp fh;
	/**
	 * Points at the same object as mContext; every result of every request is delivered here.
	 */
	private IAppCallBack callBack;

	/**
	 * The Context must implement IAppCallBack, or the cast throws ClassCastException before any
	 * request can be made.
	 */
	public MaintainServiceImpl(Context cx) {
		this.mContext = cx;
		this.callBack = (IAppCallBack) this.mContext;
		fh = new FinalHttp();
		// 30000 milliseconds, so a request with no reply within 30 seconds ends in onFailure.
		fh.configTimeout(30000);
	}

	/**
	 * Posts the vehicle ID and three maintenance-interval settings exactly as the caller passes
	 * them, with no parsing or validation here.
	 */
	@Override
	public void saveVehicleMaintain(LoginEntity loginEntity, String vehicleID,
			String averageKMDay, String maxMaintainKM, String maxMaintainMonth) {
		AjaxParams params = new AjaxParams();
		params.put("customerID", loginEntity.getCustomerID());
		params.put("token", loginEntity.getToken());
		params.put("userID", loginEntity.getUserID());
		params.put("orgID", loginEntity.getOrgID());
		params.put("businessManID", loginEntity.getBusinessManID());
		params.put("vehicleID", vehicleID);
		params.put("averageKMDay", averageKMDay);
		params.put("maxMaintainKM", maxMaintainKM);
		params.put("maxMaintainMonth", maxMaintainMonth);

		AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {

			@Override
			public void onStart() {

			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// Transport-level failure: the Throwable, errorNo and strMsg are dropped, and the
				// receiver gets only the generic connect_failure text.
				callBack.onFailure(mContext.getString(R.string.connect_failure),
						"saveVehicleMaintain");
			}

			@Override
			public void onSuccess(String s) {
				// Three failure texts are kept apart: connect_failure for transport errors,
				// connect_failure1 for an empty or null body, and data_error for a body that
				// cannot be parsed.
				if (!TextUtils.isEmpty(s)) {
					try {
						// Parsed with no data class, so whatever getData holds for such a reply is
						// what onSuccess receives.
						Response response = JsonUtil.responseNoDataFromJson(s);
						// A null response or a null status falls into the else branch, and a null
						// response reports data_error. Only the exact string "true" counts as success.
						if (response != null
								&& "true".equals(response.getStatus())) {
							callBack.onSuccess(
									response.getData(),
									"saveVehicleMaintain");
						} else {
							callBack.onFailure(
									response == null ? mContext.getResources().getString(R.string.data_error) : response.getMessage(),
									"saveVehicleMaintain");
						}
					} catch (JsonSyntaxException e) {
						// Only JsonSyntaxException is caught here; any other runtime exception
						// thrown during parsing or in the receiver escapes the callback.
						callBack.onFailure(mContext.getResources().getString(
								R.string.data_error), "saveVehicleMaintain");
					}
				} else {
					callBack.onFailure(mContext.getResources().getString(
							R.string.connect_failure1),
							"saveVehicleMaintain");
				}
			}
		};
		// Debug log of the endpoint being called, under the tag "tao".
		Log.d("tao", "--->" + ServiceUrl.saveVehicleMaintain);
		// The call returns immediately; the result arrives later through ajaxCallBack, so callers
		// must wait for IAppCallBack rather than a return value.
		fh.post(ServiceUrl.saveVehicleMaintain, params, ajaxCallBack);
	}

	/**
	 * Sends only the login fields; the reply is expected to be a list.
	 */
	@Override
	public void getMaintainOil(LoginEntity loginEntity) {
		AjaxParams params = new AjaxParams();
		params.put("customerID", loginEntity.getCustomerID());
		params.put("token", loginEntity.getToken());
		params.put("userID", loginEntity.getUserID());
		params.put("orgID", loginEntity.getOrgID());
		params.put("businessManID", loginEntity.getBusinessManID());

		AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {

			@Override
			public void onStart() {

			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				callBack.onFailure(mContext.getString(R.string.connect_failure),
						"getMaintainOil");
			}

			@Override
			public void onSuccess(String s) {
				if (!TextUtils.isEmpty(s)) {
					try {
						// Each list element is parsed as VehicleTypeEntity, so onSuccess receives
						// that list as the data.
						ResponseList response = JsonUtil.responseListFromJson(
								s, VehicleTypeEntity.class);
						// Same status rule as saveVehicleMaintain: only "true" succeeds, and a
						// null response reports data_error.
						if (response != null
								&& "true".equals(response.getStatus())) {
							callBack.onSuccess(
									response.getData(),
									"getMaintainOil");
						} else {
							callBack.onFailure(
									response == null ? mContext.getResources().getString(R.string.data_error) : response.getMessage(),
									"getMaintainOil");
						}
					} catch (JsonSyntaxException e) {
						callBack.onFailure(mContext.getResources().getString(
								R.string.data_error), "getMaintainOil");
					}
				} else {
					callBack.onFailure(mContext.getResources().getString(
							R.string.connect_failure1),
							"getMaintainOil");
				}
			}
		};
		Log.d("tao", "--->" + ServiceUrl.getMaintainOil);
		fh.post(ServiceUrl.getMaintainOil, params, ajaxCallBack);
	}

	/**
	 * Updates one maintenance record, named by maintainID, for the given vehicle with the actual
	 * date, mileage, oil, service organisation and comment.
	 */
	@Override
	public void editMaintain(LoginEntity loginEntity, String maintainID,
			String vehicleID, String realDate, String realMileage,
			String oilBrand, String oilModel, String serviceOrg, String comment) {
		AjaxParams params = new AjaxParams();
		params.put("customerID", loginEntity.getCustomerID());
		params.put("token", loginEntity.getToken());
		params.put("userID", loginEntity.getUserID());
		params.put("orgID", loginEntity.getOrgID());
		params.put("businessManID", loginEntity.getBusinessManID());
		params.put("maintainID", maintainID);
		params.put("vehicleID", vehicleID);
		params.put("realDate", realDate);
		params.put("realMileage", realMileage);
		params.put("oilBrand", oilBrand);
		params.put("oilModel", oilModel);
		params.put("serviceOrg", serviceOrg);
		params.put("comment", comment);

		AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {

			@Override
			public void onStart() {

			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				callBack.onFailure(mContext.getString(R.string.connect_failure),
						"editMaintain");
			}

			@Override
			public void onSuccess(String s) {
				if (!TextUtils.isEmpty(s)) {
					try {
						// Parsed with no data class, as in saveVehicleMaintain, since the caller
						// is only told whether the edit succeeded.
						Response response = JsonUtil.responseNoDataFromJson(s);
						// The match is case-sensitive: a reply with status "TRUE" or "1" goes to
						// the else branch and reports response.getMessage() as a failure.
						if (response != null
								&& "true".equals(response.getStatus())) {
							callBack.onSuccess(
									response.getData(),
									"editMaintain");
						} else {
							callBack.onFailure(
									response == null ? mContext.getResources().getString(R.string.data_error) : response.getMessage(),
									"editMaintain");
						}
					} catch (JsonSyntaxException e) {
						callBack.onFailure(mContext.getResources().getString(
								R.string.data_error), "editMaintain");
					}
				} else {
					callBack.onFailure(mContext.getResources().getString(
							R.string.connect_failure1),
							"editMaintain");
				}
			}
		};
		Log.d("tao", "--->" + ServiceUrl.editMaintain);
		fh.post(ServiceUrl.editMaintain, params, ajaxCallBack);
	}

	/**
	 * Fetches a single maintenance record for one vehicle, unlike getMaintainList, which returns
	 * several.
	 */
	@Override
	public void getMaintainDetail(LoginEntity loginEntity, String vehicleID) {
		AjaxParams params = new AjaxParams();
		params.put("customerID", loginEntity.getCustomerID());
		params.put("token", loginEntity.getToken());
		params.put("userID", loginEntity.getUserID());
		params.put("orgID", loginEntity.getOrgID());
		params.put("businessManID", loginEntity.getBusinessManID());
		params.put("vehicleID", vehicleID);

		AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {

			@Override
			public void onStart() {

			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				callBack.onFailure(mContext.getString(R.string.connect_failure),
						"getMaintainDetail");
			}

			@Override
			public void onSuccess(String s) {
				if (!TextUtils.isEmpty(s)) {
					try {
						// Uses responseFromJson with MaintainDetailEntity, so the data passed to
						// onSuccess is one parsed object rather than a list.
						Response response = JsonUtil.responseFromJson(s,
								MaintainDetailEntity.class);
						if (response != null
								&& "true".equals(response.getStatus())) {
							callBack.onSuccess(
									response.getData(),
									"getMaintainDetail");
						} else {
							callBack.onFailure(
									response == null ? mContext.getResources().getString(R.string.data_error) : response.getMessage(),
									"getMaintainDetail");
						}
					} catch (JsonSyntaxException e) {
						callBack.onFailure(mContext.getResources().getString(
								R.string.data_error), "getMaintainDetail");
					}
				} else {
					callBack.onFailure(mContext.getResources().getString(
							R.string.connect_failure1),
							"getMaintainDetail");
				}
			}
		};
		Log.d("tao", "--->" + ServiceUrl.getMaintainDetail);
		fh.post(ServiceUrl.getMaintainDetail, params, ajaxCallBack);
	}

	/**
	 * Fetches every maintenance record the server returns for the vehicle, each parsed with the
	 * same entity class as getMaintainDetail.
	 */
	@Override
	public void getMaintainList(LoginEntity loginEntity, String vehicleID) {
		AjaxParams params = new AjaxParams();
		params.put("customerID", loginEntity.getCustomerID());
		params.put("token", loginEntity.getToken());
		params.put("userID", loginEntity.getUserID());
		params.put("orgID", loginEntity.getOrgID());
		params.put("businessManID", loginEntity.getBusinessManID());
		params.put("vehicleID", vehicleID);

		AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {

			@Override
			public void onStart() {

			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				callBack.onFailure(mContext.getString(R.string.connect_failure),
						"getMaintainList");
			}

			@Override
			public void onSuccess(String s) {
				if (!TextUtils.isEmpty(s)) {
					try {
						// A list of MaintainDetailEntity; an empty list with status "true" still
						// counts as success and is passed on unchanged.
						ResponseList response = JsonUtil.responseListFromJson(
								s, MaintainDetailEntity.class);
						if (response != null
								&& "true".equals(response.getStatus())) {
							callBack.onSuccess(
									response.getData(),
									"getMaintainList");
						} else {
							callBack.onFailure(
									response == null ? mContext.getResources().getString(R.string.data_error) : response.getMessage(),
									"getMaintainList");
						}
					} catch (JsonSyntaxException e) {
						callBack.onFailure(mContext.getResources().getString(
								R.string.data_error), "getMaintainList");
					}
				} else {
					callBack.onFailure(mContext.getResources().getString(
							R.string.connect_failure1),
							"getMaintainList");
				}
			}
		};
		Log.d("tao", "--->" + ServiceUrl.getMaintainList);
		// As with the other methods, the tag "getMaintainList" on both success and failure is how
		// the receiver routes this result.
		fh.post(ServiceUrl.getMaintainList, params, ajaxCallBack);
	}

}
