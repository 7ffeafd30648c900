/*
 * Sends three session-authenticated POST requests, one for a province's city list and two for
 * traffic violation records, and reports each outcome to the hosting Context through IAppCallBack.
 * Every public method copies the five session fields of a LoginEntity plus its own arguments into
 * AjaxParams, then posts them with one shared FinalHttp client. Each request has its own anonymous
 * AjaxCallBack, which parses the reply with JsonUtil into a ResponseList. It then calls
 * callBack.onSuccess with the list data or callBack.onFailure with a message, tagged with the
 * request's method name so one listener can tell replies apart. The methods return void, so
 * results arrive only through the callback.
 */
package com.ixmerex.yibaotong.service.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.ixmerex.yibaotong.R;
import com.ixmerex.yibaotong.dto.IllegalEntity;
import com.ixmerex.yibaotong.dto.LoginEntity;
import com.ixmerex.yibaotong.dto.ResponseList;
import com.ixmerex.yibaotong.dto.VehicleTypeEntity;
import com.ixmerex.yibaotong.service.IAppCallBack;
import com.ixmerex.yibaotong.service.TrafficViolationsService;
import com.ixmerex.yibaotong.url.ServiceUrl;
import com.ixmerex.yibaotong.util.JsonUtil;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class TrafficViolationsServiceImpl implements TrafficViolationsService {
	/**
	 * Used to look up the localized error strings passed to onFailure.
	 */
	private Context mContext;
	/**
	 * The listener every request reports to; it is the same object as mContext, cast in the
	 * constructor.
	 */
	private IAppCallBack callBack;
	/**
	 * One HTTP client shared by all three requests, so the timeout set in the constructor applies
	 * to each of them.
	 */
	private FinalHttp fh;

	/**
	 * The context must implement IAppCallBack, otherwise the cast throws ClassCastException and no
	 * service is created.
	 */
	public TrafficViolationsServiceImpl(Context context) {
		this.mContext = context;
		callBack = (IAppCallBack) context;
		fh = new FinalHttp();
		// The value is in milliseconds, so 30000 is thirty seconds.
		fh.configTimeout(30000);
	}

	/**
	 * Asks for the cities of a province and parses the reply as a list of VehicleTypeEntity;
	 * serviceCode is passed through unchanged. loginEntity must not be null, since its getters are
	 * called before anything is sent.
	 */
	@Override
	public void GetCityList(LoginEntity loginEntity, String provinceCode,
			String serviceCode) {
		AjaxParams param = new AjaxParams();
		param.put("customerID", loginEntity.getCustomerID());
		param.put("token", loginEntity.getToken());
		param.put("userID", loginEntity.getUserID());
		param.put("orgID", loginEntity.getOrgID());
		param.put("businessManID", loginEntity.getBusinessManID());
		param.put("provinceCode", provinceCode);
		param.put("serviceCode", serviceCode);
		// onStart is left empty, so this class does nothing visible while the request is in
		// flight.
		AjaxCallBack<String> ajb = new AjaxCallBack<String>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(String s) {
				// A null or empty body is reported with connect_failure1 and never reaches the
				// parser.
				if (!TextUtils.isEmpty(s)) {
					try {
						ResponseList<VehicleTypeEntity> response = JsonUtil
								.responseListFromJson(s,
										VehicleTypeEntity.class);
						// Success depends on the status field: "true".equals also treats a missing
						// status as failure. Only the list inside getData reaches onSuccess, not
						// the wrapper.
						if (response != null
								&& "true".equals(response.getStatus())) {
							callBack.onSuccess(response.getData(),
									"GetCityList");
						} else {
							// A parsed reply with any other status passes on the server's own
							// message, and a null parse result falls back to data_error.
							callBack.onFailure(response == null ? mContext.getResources().getString(R.string.data_error) : response.getMessage(),
									"GetCityList");
						}
					} catch (JsonSyntaxException e) {
						// A body that is not valid JSON for this shape ends here with data_error
						// rather than crashing the callback.
						callBack.onFailure(mContext.getResources().getString(
								R.string.data_error), "GetCityList");// 数据解析异常
					}
				} else {
					callBack.onFailure(mContext.getResources().getString(
							R.string.connect_failure1), "GetCityList");// 数据异常
				}
			}

			// Transport errors ignore the throwable, error code and message and always report the
			// generic connect_failure string.
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				callBack.onFailure(
						mContext.getString(R.string.connect_failure),
						"GetCityList");// 网络异常
			}
		};
		Log.d("tao", "--->" + ServiceUrl.GetCityList);
		fh.post(ServiceUrl.GetCityList, param, ajb);
	}

	/**
	 * Follows the same flow as GetCityList. It posts the plate number, checkValue and vehicle type
	 * and parses the reply list as IllegalEntity records.
	 */
	@Override
	public void QueryTrafficViolations(LoginEntity loginEntity, String plateNo,
			String checkValue, String vehicleType) {
		AjaxParams param = new AjaxParams();
		param.put("customerID", loginEntity.getCustomerID());
		param.put("token", loginEntity.getToken());
		param.put("userID", loginEntity.getUserID());
		param.put("orgID", loginEntity.getOrgID());
		param.put("businessManID", loginEntity.getBusinessManID());
		param.put("plateNo", plateNo);
		param.put("checkValue", checkValue);
		param.put("vehicleType", vehicleType);
		AjaxCallBack<String> ajb = new AjaxCallBack<String>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(String s) {
				if (!TextUtils.isEmpty(s)) {
					try {
						ResponseList<IllegalEntity> response = JsonUtil
								.responseListFromJson(s, IllegalEntity.class);
						if (response != null
								&& "true".equals(response.getStatus())) {
							callBack.onSuccess(response.getData(),
									"QueryTrafficViolations");
						} else {
							callBack.onFailure(response == null ? mContext.getResources().getString(R.string.data_error) : response.getMessage(),
									"QueryTrafficViolations");
						}
					} catch (JsonSyntaxException e) {
						callBack.onFailure(mContext.getResources().getString(
								R.string.data_error),
								"QueryTrafficViolations");// 数据解析异常
					}
				} else {
					callBack.onFailure(mContext.getResources().getString(
							R.string.connect_failure1),
							"QueryTrafficViolations");// 数据异常
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				callBack.onFailure(
						mContext.getString(R.string.connect_failure),
						"QueryTrafficViolations");// 网络异常
			}
		};
		Log.d("tao", "--->" + ServiceUrl.QueryTrafficViolations);
		fh.post(ServiceUrl.QueryTrafficViolations, param, ajb);
	}

	/**
	 * Follows the same flow, identifying the vehicle by vehicleID alone. The reply is parsed into
	 * IllegalEntity records as in QueryTrafficViolations, but tagged "RefreshTrafficViolations" so
	 * the listener can tell the two apart.
	 */
	@Override
	public void RefreshTrafficViolations(LoginEntity loginEntity,
			String vehicleID) {
		AjaxParams param = new AjaxParams();
		param.put("customerID", loginEntity.getCustomerID());
		param.put("token", loginEntity.getToken());
		param.put("userID", loginEntity.getUserID());
		param.put("orgID", loginEntity.getOrgID());
		param.put("businessManID", loginEntity.getBusinessManID());
		param.put("vehicleID", vehicleID);
		AjaxCallBack<String> ajb = new AjaxCallBack<String>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(String s) {
				if (!TextUtils.isEmpty(s)) {
					try {
						ResponseList<IllegalEntity> response = JsonUtil
								.responseListFromJson(s, IllegalEntity.class);
						if (response != null
								&& "true".equals(response.getStatus())) {
							callBack.onSuccess(response.getData(),
									"RefreshTrafficViolations");
						} else {
							callBack.onFailure(response == null ? mContext.getResources().getString(R.string.data_error) : response.getMessage(),
									"RefreshTrafficViolations");
						}
					} catch (JsonSyntaxException e) {
						callBack.onFailure(mContext.getResources().getString(
								R.string.data_error),
								"RefreshTrafficViolations");// 数据解析异常
					}
				} else {
					callBack.onFailure(mContext.getResources().getString(
							R.string.connect_failure1),
							"RefreshTrafficViolations");// 数据异常
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				callBack.onFailure(
						mContext.getString(R.string.connect_failure),
						"RefreshTrafficViolations");// 网络异常
			}
		};
		Log.d("tao", "--->" + ServiceUrl.RefreshTrafficViolations);
		fh.post(ServiceUrl.RefreshTrafficViolations, param, ajb);
	}
}
