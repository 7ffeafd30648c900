/*
 * Sends insurance policy and application requests to a backend as asynchronous HTTP POSTs, then
 * turns each reply into one call on the owning screen's IAppCallBack. Every public method builds
 * an AjaxParams set from the same five LoginEntity credentials plus its own filters or IDs. It
 * then defines an AjaxCallBack that parses the string body with JsonUtil into a Response or
 * ResponseList of one entity type and posts to a fixed ServiceUrl endpoint. All methods share one
 * FinalHttp client and one callback target, so results from concurrent calls are told apart only
 * by the string tag passed with each onSuccess or onFailure.
 */
package com.ixmerex.yibaotong.service.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.ixmerex.yibaotong.R;
import com.ixmerex.yibaotong.dto.BIDetailEntity;
import com.ixmerex.yibaotong.dto.InsureDetailEntity;
import com.ixmerex.yibaotong.dto.InsureQueryListEntity;
import com.ixmerex.yibaotong.dto.LoginEntity;
import com.ixmerex.yibaotong.dto.PolicyDetailEntity;
import com.ixmerex.yibaotong.dto.PolicyEntity;
import com.ixmerex.yibaotong.dto.Response;
import com.ixmerex.yibaotong.dto.ResponseList;
import com.ixmerex.yibaotong.dto.VehicleTypeEntity;
import com.ixmerex.yibaotong.service.IAppCallBack;
import com.ixmerex.yibaotong.service.PolicyService;
import com.ixmerex.yibaotong.url.ServiceUrl;
import com.ixmerex.yibaotong.util.JsonUtil;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 保单管理
 */
public class PolicyServiceImpl implements PolicyService {
    /**
     * Used only to look up localized error strings when a request fails.
     */
    private Context mContext;

    /**
     * The same object as mContext, cast once; every outcome of every request is delivered here
     * together with a method tag.
     */
    private IAppCallBack callBack;
    /**
     * One client shared by all requests, so the timeout set in the constructor applies to each of
     * them.
     */
    private FinalHttp fh;

    /**
     * Precondition: the context must also implement IAppCallBack, or the cast below throws
     * ClassCastException and no service object is created.
     */
    public PolicyServiceImpl(Context context) {
        mContext = context;
        callBack = (IAppCallBack) context;

        fh = new FinalHttp();// 初始化
        // 30 * 1000 gives 30000 milliseconds; a request that does not finish within that time ends
        // in onFailure and is reported as connect_failure.
        fh.configTimeout(30 * 1000);
    }

    /**
     * 保单
     */
    @Override
    public void getPolicyList(LoginEntity loginEntity, String subjectID, String plateNo, String owner, String expiredDay, String insuranceType) {
        // loginEntity must be non-null, since its getters are called before any request is made.
        // The five credential keys are repeated in every method, so a change to the credential
        // contract has to be made in all of them.
        AjaxParams params = new AjaxParams();
        params.put("customerID", loginEntity.getCustomerID());
        params.put("token", loginEntity.getToken());
        params.put("userID", loginEntity.getUserID());
        params.put("orgID", loginEntity.getOrgID());
        params.put("businessManID", loginEntity.getBusinessManID());
        params.put("subjectID", subjectID);
        params.put("plateNo", plateNo);
        params.put("owner", owner);
        params.put("expiredDay", expiredDay);
        params.put("insuranceType", insuranceType);


        // A new anonymous callback is made per call, so the tag and the entity type it parses are
        // fixed for that request only.
        AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
            @Override
            public void onStart() {
            }

            // Transport-level failures (timeout, no network, HTTP error) land here, and the
            // throwable, code and message are dropped in favour of the generic connect_failure
            // string.
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                callBack.onFailure(mContext.getString(R.string.connect_failure), "getLoginData");
            }

            // A body that arrives has one of four outcomes: empty gives connect_failure1,
            // malformed JSON or a null parse gives data_error, status "true" gives onSuccess with
            // the payload, and any other status gives the server's own message.
            @Override
            public void onSuccess(String results) {
                // TextUtils.isEmpty is true for both null and "", so neither reaches the parser.
                if (!TextUtils.isEmpty(results)) {// 一定要判断是否为空判断
                    try {
                        // The list form of the parser is used because this endpoint returns an
                        // array of PolicyEntity under the data field.
                        ResponseList response = JsonUtil.responseListFromJson(results, PolicyEntity.class);
                        // The literal comes first so a missing status compares false instead of
                        // throwing. The match is exact and case-sensitive, for example "True" or
                        // "1" is treated as failure.
                        if (response != null && "true".equals(response.getStatus())) {
                            // Results from this method are tagged "getLoginData", so the receiving
                            // screen must match on that string to recognise the policy list.
                            callBack.onSuccess(response.getData(), "getLoginData");
                        } else {
                            // A null parse result (for example a body that parses to nothing)
                            // falls back to data_error, because there is no message to show.
                            callBack.onFailure(response == null ? mContext.getResources().getString(R.string.data_error) : response.getMessage(), "getLoginData");
                        }
                    } catch (JsonSyntaxException e) {
                        // Only JsonSyntaxException is turned into a failure callback; any other
                        // exception thrown while parsing or in the callback propagates out of
                        // onSuccess.
                        callBack.onFailure(mContext.getResources().getString(R.string.data_error), "getLoginData");
                    }
                    // 请求返回为空的情况，主要考虑后台
                } else {
                    // An empty but successful HTTP reply is reported with connect_failure1, which
                    // keeps it distinct from a transport failure (connect_failure).
                    callBack.onFailure(mContext.getResources().getString(R.string.connect_failure1), "getLoginData");
                }
            }
        };

        Log.d("tao", "--->" + ServiceUrl.POLICY_LIST);
        // post returns at once, and the outcome arrives later through ajaxCallBack, so callers
        // must not expect data when this method returns.
        fh.post(ServiceUrl.POLICY_LIST, params, ajaxCallBack);
    }

    /**
     * Fetches one policy by ID; the reply is a single PolicyDetailEntity object rather than a
     * list.
     */
    @Override
    public void getPolicyDetail(LoginEntity loginEntity, String policyID) {
        AjaxParams params = new AjaxParams();
        params.put("customerID", loginEntity.getCustomerID());
        params.put("token", loginEntity.getToken());
        params.put("userID", loginEntity.getUserID());
        params.put("orgID", loginEntity.getOrgID());
        params.put("businessManID", loginEntity.getBusinessManID());
        params.put("policyID", policyID);

        AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                callBack.onFailure(mContext.getString(R.string.connect_failure), "getPolicyDetail");
            }

            @Override
            public void onSuccess(String results) {
                if (!TextUtils.isEmpty(results)) {// 一定要判断是否为空判断
                    try {
                        // The single-object parser is used here, so the payload given to onSuccess
                        // is one PolicyDetailEntity.
                        Response response = JsonUtil.responseFromJson(results, PolicyDetailEntity.class);
                        if (response != null && "true".equals(response.getStatus())) {
                            callBack.onSuccess(response.getData(), "getPolicyDetail");
                        } else {
                            callBack.onFailure(response == null ? mContext.getResources().getString(R.string.data_error) : response.getMessage(), "getPolicyDetail");
                        }
                    } catch (JsonSyntaxException e) {
                        callBack.onFailure(mContext.getResources().getString(R.string.data_error), "getPolicyDetail");
                    }
                    // 请求返回为空的情况，主要考虑后台
                } else {
                    callBack.onFailure(mContext.getResources().getString(R.string.connect_failure1), "getPolicyDetail");
                }
            }
        };

        Log.d("tao", "--->" + ServiceUrl.policyDetail);
        fh.post(ServiceUrl.policyDetail, params, ajaxCallBack);
    }

    /**
     * Takes only the login credentials with no filter. The reply is parsed as a list of
     * VehicleTypeEntity and delivered under the tag "GetStatusCode".
     */
    @Override
    public void GetStatusCode(LoginEntity loginEntity) {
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
                callBack.onFailure(mContext.getString(R.string.connect_failure), "GetStatusCode");
            }

            @Override
            public void onSuccess(String results) {
                if (!TextUtils.isEmpty(results)) {// 一定要判断是否为空判断
                    try {
                        // The entity class given here decides how each array element is mapped, so
                        // it must match the shape of this endpoint's data items.
                        ResponseList response = JsonUtil.responseListFromJson(results, VehicleTypeEntity.class);
                        if (response != null && "true".equals(response.getStatus())) {
                            callBack.onSuccess(response.getData(), "GetStatusCode");
                        } else {
                            callBack.onFailure(response == null ? mContext.getResources().getString(R.string.data_error) : response.getMessage(), "GetStatusCode");
                        }
                    } catch (JsonSyntaxException e) {
                        callBack.onFailure(mContext.getResources().getString(R.string.data_error), "GetStatusCode");
                    }
                    // 请求返回为空的情况，主要考虑后台
                } else {
                    callBack.onFailure(mContext.getResources().getString(R.string.connect_failure1), "GetStatusCode");
                }
            }
        };

        Log.d("tao", "--->" + ServiceUrl.GetStatusCode);
        fh.post(ServiceUrl.GetStatusCode, params, ajaxCallBack);
    }

    /**
     * A paged search of insurance applications; all filters and the paging values are passed to
     * the server as strings, unchanged.
     */
    @Override
    public void QueryList(LoginEntity loginEntity, String days, String insuranedName, String certNo, String statusCode, String pageRows, String currentPageIndex) {
        AjaxParams params = new AjaxParams();
        params.put("customerID", loginEntity.getCustomerID());
        params.put("token", loginEntity.getToken());
        params.put("userID", loginEntity.getUserID());
        params.put("orgID", loginEntity.getOrgID());
        params.put("businessManID", loginEntity.getBusinessManID());
        // Values are forwarded as given; if a filter such as an empty name is left out or not,
        // that is handled on the server side.
        params.put("days", days);
        params.put("insuranedName", insuranedName);
        params.put("certNo", certNo);
        params.put("statusCode", statusCode);
        // pageRows and currentPageIndex are sent as given, and the response holds only the
        // requested page of InsureQueryListEntity items.
        params.put("pageRows", pageRows);
        params.put("currentPageIndex", currentPageIndex);

        AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                callBack.onFailure(mContext.getString(R.string.connect_failure), "QueryList");
            }

            @Override
            public void onSuccess(String results) {
                if (!TextUtils.isEmpty(results)) {// 一定要判断是否为空判断
                    try {
                        // Each array element is mapped to InsureQueryListEntity, and the list
                        // given to onSuccess is that single page.
                        ResponseList response = JsonUtil.responseListFromJson(results, InsureQueryListEntity.class);
                        if (response != null && "true".equals(response.getStatus())) {
                            callBack.onSuccess(response.getData(), "QueryList");
                        } else {
                            callBack.onFailure(response == null ? mContext.getResources().getString(R.string.data_error) : response.getMessage(), "QueryList");
                        }
                    } catch (JsonSyntaxException e) {
                        callBack.onFailure(mContext.getResources().getString(R.string.data_error), "QueryList");
                    }
                    // 请求返回为空的情况，主要考虑后台
                } else {
                    callBack.onFailure(mContext.getResources().getString(R.string.connect_failure1), "QueryList");
                }
            }
        };

        Log.d("tao", "--->" + ServiceUrl.QueryList);
        fh.post(ServiceUrl.QueryList, params, ajaxCallBack);
    }

    /**
     * Loads one application, parsed as a single InsureDetailEntity and tagged
     * "QueryApplicationDetails".
     */
    @Override
    public void QueryApplicationDetails(LoginEntity loginEntity, String applicationID) {
        AjaxParams params = new AjaxParams();
        params.put("customerID", loginEntity.getCustomerID());
        params.put("token", loginEntity.getToken());
        params.put("userID", loginEntity.getUserID());
        params.put("orgID", loginEntity.getOrgID());
        params.put("businessManID", loginEntity.getBusinessManID());
        // This key is written with a capital A, while DeleteApplication and ApplicationPay send
        // "applicationID"; the server receives exactly the spelling written here.
        params.put("ApplicationID", applicationID);

        AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                callBack.onFailure(mContext.getString(R.string.connect_failure), "QueryApplicationDetails");
            }

            @Override
            public void onSuccess(String results) {
                if (!TextUtils.isEmpty(results)) {// 一定要判断是否为空判断
                    try {
                        // The single-object parser is used, so onSuccess receives one
                        // InsureDetailEntity.
                        Response response = JsonUtil.responseFromJson(results, InsureDetailEntity.class);
                        if (response != null && "true".equals(response.getStatus())) {
                            callBack.onSuccess(response.getData(), "QueryApplicationDetails");
                        } else {
                            callBack.onFailure(response == null ? mContext.getResources().getString(R.string.data_error) : response.getMessage(), "QueryApplicationDetails");
                        }
                    } catch (JsonSyntaxException e) {
                        callBack.onFailure(mContext.getResources().getString(R.string.data_error), "QueryApplicationDetails");
                    }
                    // 请求返回为空的情况，主要考虑后台
                } else {
                    callBack.onFailure(mContext.getResources().getString(R.string.connect_failure1), "QueryApplicationDetails");
                }
            }
        };

        Log.d("tao", "--->" + ServiceUrl.QueryApplicationDetails);
        fh.post(ServiceUrl.QueryApplicationDetails, params, ajaxCallBack);
    }

    /**
     * Takes one contentBIID but parses the reply as a list of BIDetailEntity, so onSuccess
     * receives a list even when one record comes back.
     */
    @Override
    public void QueryContentBIDetails(LoginEntity loginEntity, String contentBIID) {
        AjaxParams params = new AjaxParams();
        params.put("customerID", loginEntity.getCustomerID());
        params.put("token", loginEntity.getToken());
        params.put("userID", loginEntity.getUserID());
        params.put("orgID", loginEntity.getOrgID());
        params.put("businessManID", loginEntity.getBusinessManID());
        params.put("contentBIID", contentBIID);

        AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                callBack.onFailure(mContext.getString(R.string.connect_failure), "QueryContentBIDetails");
            }

            @Override
            public void onSuccess(String results) {
                if (!TextUtils.isEmpty(results)) {// 一定要判断是否为空判断
                    try {
                        // The list parser is used even though only one ID is sent, so the endpoint
                        // is expected to return an array.
                        ResponseList response = JsonUtil.responseListFromJson(results, BIDetailEntity.class);
                        if (response != null && "true".equals(response.getStatus())) {
                            callBack.onSuccess(response.getData(), "QueryContentBIDetails");
                        } else {
                            callBack.onFailure(response == null ? mContext.getResources().getString(R.string.data_error) : response.getMessage(), "QueryContentBIDetails");
                        }
                    } catch (JsonSyntaxException e) {
                        callBack.onFailure(mContext.getResources().getString(R.string.data_error), "QueryContentBIDetails");
                    }
                    // 请求返回为空的情况，主要考虑后台
                } else {
                    callBack.onFailure(mContext.getResources().getString(R.string.connect_failure1), "QueryContentBIDetails");
                }
            }
        };

        Log.d("tao", "--->" + ServiceUrl.QueryContentBIDetails);
        fh.post(ServiceUrl.QueryContentBIDetails, params, ajaxCallBack);
    }

    /**
     * Asks the server to delete one application. Success is judged from the status field alone,
     * because no typed payload is parsed.
     */
    @Override
    public void DeleteApplication(LoginEntity loginEntity, String applicationID) {
        AjaxParams params = new AjaxParams();
        params.put("customerID", loginEntity.getCustomerID());
        params.put("token", loginEntity.getToken());
        params.put("userID", loginEntity.getUserID());
        params.put("orgID", loginEntity.getOrgID());
        params.put("businessManID", loginEntity.getBusinessManID());
        params.put("applicationID", applicationID);

        AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                callBack.onFailure(mContext.getString(R.string.connect_failure), "DeleteApplication");
            }

            @Override
            public void onSuccess(String results) {
                if (!TextUtils.isEmpty(results)) {// 一定要判断是否为空判断
                    try {
                        // This parser takes no entity class, so only status and message are read
                        // from the reply.
                        Response response = JsonUtil.responseNoDataFromJson(results);
                        if (response != null && "true".equals(response.getStatus())) {
                            // Whatever getData returns is forwarded; receivers of
                            // "DeleteApplication" should rely on the tag, not on the payload.
                            callBack.onSuccess(response.getData(), "DeleteApplication");
                        } else {
                            callBack.onFailure(response == null ? mContext.getResources().getString(R.string.data_error) : response.getMessage(), "DeleteApplication");
                        }
                    } catch (JsonSyntaxException e) {
                        callBack.onFailure(mContext.getResources().getString(R.string.data_error), "DeleteApplication");
                    }
                    // 请求返回为空的情况，主要考虑后台
                } else {
                    callBack.onFailure(mContext.getResources().getString(R.string.connect_failure1), "DeleteApplication");
                }
            }
        };

        Log.d("tao", "--->" + ServiceUrl.DeleteApplication);
        fh.post(ServiceUrl.DeleteApplication, params, ajaxCallBack);
    }

    /**
     * Sends one application ID to the pay endpoint. Its reply is handled the same way as
     * DeleteApplication, with only the status and message read.
     */
    @Override
    public void ApplicationPay(LoginEntity loginEntity, String applicationID) {
        AjaxParams params = new AjaxParams();
        params.put("customerID", loginEntity.getCustomerID());
        params.put("token", loginEntity.getToken());
        params.put("userID", loginEntity.getUserID());
        params.put("orgID", loginEntity.getOrgID());
        params.put("businessManID", loginEntity.getBusinessManID());
        // The lowercase "applicationID" key here matches the one used by DeleteApplication.
        params.put("applicationID", applicationID);

        AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                callBack.onFailure(mContext.getString(R.string.connect_failure), "ApplicationPay");
            }

            @Override
            public void onSuccess(String results) {
                if (!TextUtils.isEmpty(results)) {// 一定要判断是否为空判断
                    try {
                        // No entity class is given, so a successful pay reply carries only status
                        // and message to the callback.
                        Response response = JsonUtil.responseNoDataFromJson(results);
                        if (response != null && "true".equals(response.getStatus())) {
                            callBack.onSuccess(response.getData(), "ApplicationPay");
                        } else {
                            callBack.onFailure(response == null ? mContext.getResources().getString(R.string.data_error) : response.getMessage(), "ApplicationPay");
                        }
                    } catch (JsonSyntaxException e) {
                        callBack.onFailure(mContext.getResources().getString(R.string.data_error), "ApplicationPay");
                    }
                    // 请求返回为空的情况，主要考虑后台
                } else {
                    callBack.onFailure(mContext.getResources().getString(R.string.connect_failure1), "ApplicationPay");
                }
            }
        };

        Log.d("tao", "--->" + ServiceUrl.ApplicationPay);
        // As with every method here, the result arrives later through ajaxCallBack and is tagged
        // "ApplicationPay".
        fh.post(ServiceUrl.ApplicationPay, params, ajaxCallBack);
    }
}
