/*
 * Wraps each backend call of the vehicle, driver, quote, policy and payment screens in an
 * asynchronous form POST and hands the parsed result back to the hosting screen. Each public
 * method builds its own AjaxParams. All but appPay start with the five session fields read from
 * LoginEntity. The method then attaches a new anonymous AjaxCallBack and posts through the one
 * shared FinalHttp client. When the reply arrives, the callback turns the body into a DTO through
 * JsonUtil, checks its success flag and calls onSuccess or onFailure on the IAppCallBack, passing
 * the method's own name as a tag. That tag is the only thing that tells the receiver which request
 * finished, because every reply goes to the same listener.
 */
package com.ixmerex.yibaotong.service.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.ixmerex.yibaotong.R;
import com.ixmerex.yibaotong.dto.AppPayEntity;
import com.ixmerex.yibaotong.dto.BIPackageEntity;
import com.ixmerex.yibaotong.dto.BrandEntity;
import com.ixmerex.yibaotong.dto.BusinessEntity;
import com.ixmerex.yibaotong.dto.CertTypeEntity;
import com.ixmerex.yibaotong.dto.CurrentMarkEntity;
import com.ixmerex.yibaotong.dto.CustomerInfo;
import com.ixmerex.yibaotong.dto.DriverEntity;
import com.ixmerex.yibaotong.dto.LoginEntity;
import com.ixmerex.yibaotong.dto.QuoteEntity;
import com.ixmerex.yibaotong.dto.Response;
import com.ixmerex.yibaotong.dto.ResponseList;
import com.ixmerex.yibaotong.dto.ValidClausesStandard;
import com.ixmerex.yibaotong.dto.VehicleEntity;
import com.ixmerex.yibaotong.dto.VehicleExistingEntity;
import com.ixmerex.yibaotong.dto.VehicleModelDetailsEntity;
import com.ixmerex.yibaotong.dto.VehicleQueryEntity;
import com.ixmerex.yibaotong.dto.VehicleSubmitEntity;
import com.ixmerex.yibaotong.dto.VehicleTypeEntity;
import com.ixmerex.yibaotong.service.IAppCallBack;
import com.ixmerex.yibaotong.service.VehicleService;
import com.ixmerex.yibaotong.url.ServiceUrl;
import com.ixmerex.yibaotong.util.JsonUtil;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * Keeps no per-request state: each method creates its own params and callback, so several requests
 * can be in flight at once, and the only shared objects are the three fields below.
 */
public class VehicleServiceImpl implements VehicleService{
    /**
     * One FinalHttp instance is reused by every request in this class, so the timeout set in the
     * constructor applies to all of them.
     */
    private FinalHttp fh; //网络框架
    /**
     * The single receiver for every success and failure raised here; it is the Context itself,
     * cast in the constructor.
     */
    private IAppCallBack callBack;
    /**
     * Used to look up the localized error texts connect_failure, connect_failure1 and data_error,
     * and as the object cast to the callback.
     */
    private Context mContext;

    /**
     * Precondition: the Context passed in must also implement IAppCallBack, because the cast below
     * throws ClassCastException otherwise, at construction time rather than at the first reply.
     */
    public VehicleServiceImpl(Context context){
        this.mContext = context;
        callBack = (IAppCallBack) mContext;
        fh = new FinalHttp();
        // The value is in milliseconds, so 30000 gives each request 30 seconds; a request that
        // times out is reported through the onFailure branch of its callback.
        fh.configTimeout(30000);
    }

    /**
     * Fetches the customer's vehicles, narrowed by one text that may hold a plate number or an
     * owner name, and delivers the data part of a ResponseList of VehicleEntity under the tag
     * "getVehicleList".
     */
    @Override
    public void getVehicleList(LoginEntity entity,String plateNoOrVehicleOwner) {
        // The same five session fields are copied into the start of every method except appPay, so
        // adding a session field means changing each of those methods.
        AjaxParams params = new AjaxParams();
        params.put("customerID", entity.getCustomerID());
        params.put("token",entity.getToken());
        params.put("userID",entity.getUserID());
        params.put("orgID",entity.getOrgID());
        params.put("businessManID",entity.getBusinessManID());
        // The filter is sent exactly as given; this method does no trimming or validation of it.
        params.put("plateNoOrVehicleOwner",plateNoOrVehicleOwner);

        // A new callback is built per call, so it captures this method's tag. onStart is empty, so
        // no busy state is raised here, and a screen that wants a progress indicator has to show
        // it itself before calling.
        AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // Every failure reported by FinalHttp ends here. The Throwable, the error number
                // and the server text are dropped, so the screen only ever sees the generic
                // connect_failure string for this tag.
                callBack.onFailure(mContext.getString(R.string.connect_failure),"getVehicleList");
            }

            @Override
            public void onSuccess(String strMsg) {
                // An empty or null body counts as a connection problem, not a data problem, so it
                // is reported with connect_failure1 below rather than data_error.
                if(!TextUtils.isEmpty(strMsg)){
                    try {
                        // JsonUtil maps the body to a ResponseList whose items are typed by
                        // VehicleEntity.class; a body that is not valid JSON throws
                        // JsonSyntaxException, handled by the catch below.
                        ResponseList<VehicleEntity> responseEntity = JsonUtil.responseListFromJson(strMsg, VehicleEntity.class);
                        // Success requires the status to be exactly the string "true". The
                        // comparison is case-sensitive and null-safe, so "TRUE", "1" or a missing
                        // status all take the failure path.
                        if(responseEntity == null || !"true".equals(responseEntity.getStatus())){
                            // A null parse result falls back to the local data_error text;
                            // otherwise the server's own message is passed through unchanged. The
                            // return matters, because without it onSuccess would fire as well
                            // after onFailure.
                            callBack.onFailure(responseEntity == null ? mContext.getResources().getString(R.string.data_error) : responseEntity.getMessage(),"getVehicleList");
                            return;
                        }
                        // Only the data part is handed on, not the wrapper, so the receiver must
                        // treat the payload for this tag as the list data itself.
                        callBack.onSuccess(responseEntity.getData(),"getVehicleList");
                    } catch (JsonSyntaxException e) {
                        // Only JsonSyntaxException is caught here, and it maps to the data_error
                        // text, the same text used for a null parse result.
                        callBack.onFailure(mContext.getResources().getString(R.string.data_error),"getVehicleList");
                    }
                }else{
                    callBack.onFailure(mContext.getResources().getString(R.string.connect_failure1),"getVehicleList");
                }
            }
        };
        // Logs the endpoint at debug level under the tag "tao"; the post below returns at once,
        // and the reply arrives later through ajaxCallBack.
        Log.d("tao","--->" + ServiceUrl.GET_VEHICLE_LIST);
        fh.post(ServiceUrl.GET_VEHICLE_LIST, params, ajaxCallBack);
    }

    /**
     * Loads one vehicle by its ID and delivers a single VehicleEntity under "getVehicleDetail". It
     * differs from getVehicleList only in the ID parameter, the endpoint and the use of
     * responseFromJson for one object instead of a list.
     */
    @Override
    public void getVehicleDetail(LoginEntity entity, String vehicleId) {
        AjaxParams params = new AjaxParams();
        params.put("customerID", entity.getCustomerID());
        params.put("token",entity.getToken());
        params.put("userID",entity.getUserID());
        params.put("orgID",entity.getOrgID());
        params.put("businessManID",entity.getBusinessManID());
        // The form key is "vehicleID" with a capital ID, while the Java parameter is vehicleId;
        // only the key string reaches the server.
        params.put("vehicleID",vehicleId);

        AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                callBack.onFailure(mContext.getString(R.string.connect_failure),"getVehicleDetail");
            }

            @Override
            public void onSuccess(String strMsg) {
                if(!TextUtils.isEmpty(strMsg)){
                    try {
                        // The data part is read as one VehicleEntity object rather than a list, so
                        // this parser and getVehicleList's parser are not interchangeable.
                        Response<VehicleEntity> responseEntity = JsonUtil.responseFromJson(strMsg, VehicleEntity.class);
                        if(responseEntity == null || !"true".equals(responseEntity.getStatus())){
                            callBack.onFailure(responseEntity == null ? mContext.getResources().getString(R.string.data_error) : responseEntity.getMessage(),"getVehicleDetail");
                            return;
                        }
                        // The receiver for "getVehicleDetail" gets the bare VehicleEntity, not the
                        // Response wrapper with status and message.
                        callBack.onSuccess(responseEntity.getData(),"getVehicleDetail");
                    } catch (JsonSyntaxException e) {
                        callBack.onFailure(mContext.getResources().getString(R.string.data_error),"getVehicleDetail");
                    }
                }else{
                    // An empty body again maps to connect_failure1, keeping the same three-way
                    // split as the other methods: transport failure, empty body and unparsable
                    // data.
                    callBack.onFailure(mContext.getResources().getString(R.string.connect_failure1),"getVehicleDetail");
                }
            }
        };
        Log.d("tao","--->" + ServiceUrl.GET_VEHICLE_DETAIL);
        fh.post(ServiceUrl.GET_VEHICLE_DETAIL, params, ajaxCallBack);
    }

    /**
     * Sends the full vehicle form and stores it either as an edit or as a new vehicle. The same
     * parameter set, including vehicleID, goes to both endpoints, and only Title decides which
     * endpoint is used.
     */
    @Override
    public void vehicleSaveOrAdd(LoginEntity entity,final String Title, String vehicleID, String vehicleType, String plateNo, String vin, String engineNo,
                                 String registerDate, String issueDate, String brandModel, String owner, String useCharacter, String ownerCertNo, String ownerCertType) {
        AjaxParams params = new AjaxParams();
        params.put("customerID", entity.getCustomerID());
        params.put("token",entity.getToken());
        params.put("userID",entity.getUserID());
        params.put("orgID",entity.getOrgID());
        params.put("businessManID",entity.getBusinessManID());
        // vehicleID is put into the form on both branches, so the add endpoint receives it as well
        // as the edit endpoint.
        params.put("vehicleID",vehicleID);
        params.put("vehicleType",vehicleType);
        params.put("plateNo",plateNo);
        params.put("vin",vin);
        params.put("engineNo",engineNo);
        params.put("registerDate",registerDate);
        params.put("issueDate",issueDate);
        params.put("brandModel",brandModel);
        params.put("owner",owner);
        params.put("useCharacter",useCharacter);
        params.put("ownerCertNo",ownerCertNo);
        // The key spellings here start in lower case, for example "ownerCertType"; VehicleSubmit
        // sends the same field as "OwnerCertType", so the two forms do not share key names
        // exactly.
        params.put("ownerCertType",ownerCertType);

        AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                callBack.onFailure(mContext.getString(R.string.connect_failure),"vehicleSaveOrAdd");
            }

            @Override
            public void onSuccess(String strMsg) {
                if(!TextUtils.isEmpty(strMsg)){
                    try {
                        // responseNoDataFromJson parses the reply without a typed data part; only
                        // the status and message are needed for the check below.
                        Response responseEntity = JsonUtil.responseNoDataFromJson(strMsg);
                        if(responseEntity == null || !"true".equals(responseEntity.getStatus())){
                            callBack.onFailure(responseEntity == null ? mContext.getResources().getString(R.string.data_error) : responseEntity.getMessage(),"vehicleSaveOrAdd");
                            return;
                        }
                        // Unlike most methods here, the whole Response wrapper is delivered rather
                        // than getData(), so the receiver of "vehicleSaveOrAdd" gets the status
                        // and message too.
                        callBack.onSuccess(responseEntity, "vehicleSaveOrAdd");
                    } catch (JsonSyntaxException e) {
                        callBack.onFailure(mContext.getResources().getString(R.string.data_error),"vehicleSaveOrAdd");
                    }
                }else{
                    callBack.onFailure(mContext.getResources().getString(R.string.connect_failure1),"vehicleSaveOrAdd");
                }
            }
        };
        // TextUtils.equals is null-safe, so a null Title simply takes the add branch. Only a Title
        // exactly equal to "车辆详情" posts to the edit endpoint; any other text, including a changed
        // spelling of that title, posts to the add endpoint instead.
        if(TextUtils.equals("车辆详情", Title)){
            //检查车辆信息编辑
            Log.d("tao", "--->" + ServiceUrl.VEHICLE_Edit);
            // Both branches report under the same tag "vehicleSaveOrAdd", so the receiver cannot
            // tell from the tag alone whether an edit or an add finished.
            fh.post(ServiceUrl.VEHICLE_Edit, params, ajaxCallBack);
        }else{
            //检查车辆信息新增
            Log.d("tao", "--->" + ServiceUrl.VEHICLE_ADD);
            fh.post(ServiceUrl.VEHICLE_ADD, params, ajaxCallBack);
        }
    }

    /**
     * Posts a single plate number to the plate-check endpoint and delivers the parsed
     * VehicleExistingEntity under "getVehicleCheckPlateNo".
     */
    @Override
    public void getVehicleCheckPlateNo(LoginEntity entity,String plateNo) {
        AjaxParams params = new AjaxParams();
        params.put("customerID", entity.getCustomerID());
        params.put("token", entity.getToken());
        params.put("userID", entity.getUserID());
        params.put("orgID", entity.getOrgID());
        params.put("businessManID", entity.getBusinessManID());
        params.put("plateNo",plateNo);

        AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                callBack.onFailure(mContext.getString(R.string.connect_failure),"getVehicleCheckPlateNo");
            }

            @Override
            public void onSuccess(String strMsg) {
                if(!TextUtils.isEmpty(strMsg)){
                    try {
                        // VehicleExistingFromJson returns a top-level entity that carries status
                        // and message itself, so the check below reads them directly from it
                        // instead of from a Response wrapper.
                        VehicleExistingEntity responseEntity = JsonUtil.VehicleExistingFromJson(strMsg,VehicleExistingEntity.class);
                        if(responseEntity == null || !"true".equals(responseEntity.getStatus())){
                            callBack.onFailure(responseEntity == null ? mContext.getResources().getString(R.string.data_error) : responseEntity.getMessage(),"getVehicleCheckPlateNo");
                            return;
                        }
                        // The whole entity is delivered, not a data field, so the receiver reads
                        // whatever VehicleExistingEntity holds besides the status.
                        callBack.onSuccess(responseEntity,"getVehicleCheckPlateNo");
                    } catch (JsonSyntaxException e) {
                        callBack.onFailure(mContext.getResources().getString(R.string.data_error), "getVehicleCheckPlateNo");
                    }
                }else{
                    callBack.onFailure(mContext.getResources().getString(R.string.connect_failure1), "getVehicleCheckPlateNo");
                }
            }
        };
        Log.d("tao", "--->" + ServiceUrl.VEHICLE_check_PLATENO);
        fh.post(ServiceUrl.VEHICLE_check_PLATENO, params, ajaxCallBack);
    }

    /**
     * Looks a vehicle up by plate number with two extra fields, checkFlag and value, and delivers
     * the data part as a VehicleQueryEntity under "getVehicleByPlateNo".
     */
    @Override
    public void getVehicleByPlateNo(LoginEntity entity, String plateNo,
                                    String checkFlag, String value) {
        AjaxParams params = new AjaxParams();
        params.put("customerID", entity.getCustomerID());
        params.put("token", entity.getToken());
        params.put("userID", entity.getUserID());
        params.put("orgID", entity.getOrgID());
        params.put("businessManID", entity.getBusinessManID());
        params.put("plateNo",plateNo);
        // checkFlag and value are passed through unchanged; this method neither checks nor
        // interprets them.
        params.put("checkFlag",checkFlag);
        params.put("value",value);
        AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                callBack.onFailure(mContext.getString(R.string.connect_failure),"getVehicleByPlateNo");
            }

            @Override
            public void onSuccess(String strMsg) {
                if(!TextUtils.isEmpty(strMsg)){
                    try {
                        // The data part is read as one VehicleQueryEntity, which is a different
                        // type from the VehicleEntity that getVehicleDetail returns.
                        Response<VehicleQueryEntity> responseEntity = JsonUtil.responseFromJson(strMsg, VehicleQueryEntity.class);
                        if(responseEntity == null || !"true".equals(responseEntity.getStatus())){
                            callBack.onFailure(responseEntity == null ? mContext.getResources().getString(R.string.data_error) : responseEntity.getMessage(),"getVehicleByPlateNo");
                            return;
                        }
                        // The receiver for this tag gets only the VehicleQueryEntity, without the
                        // status and message of the wrapper.
                        callBack.onSuccess(responseEntity.getData(),"getVehicleByPlateNo");
                    } catch (JsonSyntaxException e) {
                        callBack.onFailure(mContext.getResources().getString(R.string.data_error), "getVehicleByPlateNo");
                    }
                }else{
                    callBack.onFailure(mContext.getResources().getString(R.string.connect_failure1), "getVehicleByPlateNo");
                }
            }
        };
        Log.d("tao", "--->" + ServiceUrl.VEHICLE_GET_BY_PLATENO);
        fh.post(ServiceUrl.VEHICLE_GET_BY_PLATENO, params, ajaxCallBack);

    }

    /**
     * Deletes one vehicle by ID and reports the outcome under "vehicleDelete". The reply carries
     * no typed data, so reaching onSuccess with this tag is the signal that the server accepted
     * the delete.
     */
    @Override
    public void vehicleDelete(LoginEntity entity,String vehicleID) {
        AjaxParams params = new AjaxParams();
        params.put("customerID", entity.getCustomerID());
        params.put("token", entity.getToken());
        params.put("userID", entity.getUserID());
        params.put("orgID", entity.getOrgID());
        params.put("businessManID", entity.getBusinessManID());
        params.put("vehicleID",vehicleID);

        AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                callBack.onFailure(mContext.getString(R.string.connect_failure),"vehicleDelete");
            }

            @Override
            public void onSuccess(String strMsg) {
                if(!TextUtils.isEmpty(strMsg)){
                    try {
                        // Uses the untyped parser, since only status and message are checked.
                        Response responseEntity = JsonUtil.responseNoDataFromJson(strMsg);
                        if(responseEntity == null || !"true".equals(responseEntity.getStatus())){
                            callBack.onFailure(responseEntity == null ? mContext.getResources().getString(R.string.data_error) : responseEntity.getMessage(),"vehicleDelete");
                            return;
                        }
                        // The payload is the data part of an untyped Response, and its content
                        // depends on the server reply; the tag arriving at onSuccess is what tells
                        // the receiver the delete went through.
                        callBack.onSuccess(responseEntity.getData(),"vehicleDelete");
                    } catch (JsonSyntaxException e) {
                        callBack.onFailure(mContext.getResources().getString(R.string.data_error), "vehicleDelete");
                    }
                }else{
                    callBack.onFailure(mContext.getResources().getString(R.string.connect_failure1), "vehicleDelete");
                }
            }
        };
        Log.d("tao", "--->" + ServiceUrl.VEHICLE_DELETE);
        fh.post(ServiceUrl.VEHICLE_DELETE, params, ajaxCallBack);

    }

    /**
     * Fetches the list of vehicle types using only the session fields, and delivers the data part
     * of a ResponseList of VehicleTypeEntity under "GetVehicleType".
     */
    @Override
    public void GetVehicleType(LoginEntity entity) {
        // No parameter beyond the session block is sent, so the request body is the same on every
        // call for the same login.
        AjaxParams params = new AjaxParams();
        params.put("customerID", entity.getCustomerID());
        params.put("token", entity.getToken());
        params.put("userID", entity.getUserID());
        params.put("orgID", entity.getOrgID());
        params.put("businessManID", entity.getBusinessManID());

        AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                callBack.onFailure(mContext.getString(R.string.connect_failure),"GetVehicleType");

            }

            @Override
            public void onSuccess(String strMsg) {
                if(!TextUtils.isEmpty(strMsg)){
                    try {
                        // The items are typed as VehicleTypeEntity; GetVehicleUseCharacter parses
                        // into the same class.
                        ResponseList<VehicleTypeEntity> responseEntity = JsonUtil.responseListFromJson(strMsg, VehicleTypeEntity.class);
                        if(responseEntity == null || !"true".equals(responseEntity.getStatus())){
                            callBack.onFailure(responseEntity == null ? mContext.getResources().getString(R.string.data_error) : responseEntity.getMessage(),"GetVehicleType");
                            return;
                        }
                        // Two methods deliver VehicleTypeEntity data, so the tag "GetVehicleType"
                        // is the only way for the receiver to tell this list from the
                        // use-character list.
                        callBack.onSuccess(responseEntity.getData(),"GetVehicleType");
                    } catch (JsonSyntaxException e) {
                        callBack.onFailure(mContext.getResources().getString(R.string.data_error), "GetVehicleType");
                    }
                }else{
                    callBack.onFailure(mContext.getResources().getString(R.string.connect_failure1), "GetVehicleType");
                }
            }
        };
        Log.d("tao", "--->" + ServiceUrl.GetVehicleType);
        fh.post(ServiceUrl.GetVehicleType, params, ajaxCallBack);
    }

    /**
     * Fetches the list of use-character values with only the session fields and delivers it under
     * "GetVehicleUseCharacter".
     */
    @Override
    public void GetVehicleUseCharacter(LoginEntity entity) {
        AjaxParams params = new AjaxParams();
        params.put("customerID", entity.getCustomerID());
        params.put("token", entity.getToken());
        params.put("userID", entity.getUserID());
        params.put("orgID", entity.getOrgID());
        params.put("businessManID", entity.getBusinessManID());

        AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                callBack.onFailure(mContext.getString(R.string.connect_failure),"GetVehicleUseCharacter");
            }

            @Override
            public void onSuccess(String strMsg) {
                if(!TextUtils.isEmpty(strMsg)){
                    try {
                        // Parses into VehicleTypeEntity, the same class as GetVehicleType, so both
                        // lists share one item shape and differ only in endpoint and tag.
                        ResponseList<VehicleTypeEntity> responseEntity = JsonUtil.responseListFromJson(strMsg,VehicleTypeEntity.class );
                        if(responseEntity == null || !"true".equals(responseEntity.getStatus())){
                            callBack.onFailure(responseEntity == null ? mContext.getResources().getString(R.string.data_error) : responseEntity.getMessage(),"GetVehicleUseCharacter");
                            return;
                        }
                        callBack.onSuccess(responseEntity.getData(),"GetVehicleUseCharacter");
                    } catch (JsonSyntaxException e) {
                        callBack.onFailure(mContext.getResources().getString(R.string.data_error), "GetVehicleUseCharacter");
                    }
                }else{
                    callBack.onFailure(mContext.getResources().getString(R.string.connect_failure1), "GetVehicleUseCharacter");
                }
            }
        };
        Log.d("tao", "--->" + ServiceUrl.GetVehicleUseCharacter);
        fh.post(ServiceUrl.GetVehicleUseCharacter, params, ajaxCallBack);
    }

    /**
     * Sends brand model, VIN and register date to the model-details endpoint and delivers a list
     * of VehicleModelDetailsEntity under "GetVehicleModelDetails".
     */
    @Override
    public void GetVehicleModelDetails(LoginEntity entity, String brandModel,
                                       String vin, String registerDate) {
        AjaxParams params = new AjaxParams();
        params.put("customerID", entity.getCustomerID());
        params.put("token", entity.getToken());
        params.put("userID", entity.getUserID());
        params.put("orgID", entity.getOrgID());
        params.put("businessManID", entity.getBusinessManID());
        params.put("brandModel",brandModel);
        params.put("vin",vin);
        // All three lookup fields are sent as given; this method does not check whether any of
        // them is empty before posting.
        params.put("registerDate",registerDate);

        AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                callBack.onFailure(mContext.getString(R.string.connect_failure),"GetVehicleModelDetails");

            }

            @Override
            public void onSuccess(String strMsg) {
                if(!TextUtils.isEmpty(strMsg)){
                    try {
                        // The reply is read as a list, so the receiver gets all the model entries
                        // the server returns for these inputs, not just a single match.
                        ResponseList<VehicleModelDetailsEntity> responseEntity = JsonUtil.responseListFromJson(strMsg,VehicleModelDetailsEntity.class);
                        if(responseEntity == null || !"true".equals(responseEntity.getStatus())){
                            callBack.onFailure(responseEntity == null ? mContext.getResources().getString(R.string.data_error) : responseEntity.getMessage(),"GetVehicleModelDetails");
                            return;
                        }
                        // The receiver for this tag gets the list data only; any choice among
                        // several entries is left to the screen.
                        callBack.onSuccess(responseEntity.getData(),"GetVehicleModelDetails");
                    } catch (JsonSyntaxException e) {
                        callBack.onFailure(mContext.getResources().getString(R.string.data_error), "GetVehicleModelDetails");
                    }
                }else{
                    callBack.onFailure(mContext.getResources().getString(R.string.connect_failure1), "GetVehicleModelDetails");
                }
            }
        };
        Log.d("tao", "--->" + ServiceUrl.GetVehicleModelDetails);
        fh.post(ServiceUrl.GetVehicleModelDetails, params, ajaxCallBack);
    }

    /**
     * Submits the full vehicle and owner form as one request and delivers the parsed
     * VehicleSubmitEntity under "VehicleSubmit". The session block is followed by twenty-one form
     * fields, each posted under a fixed key.
     */
    @Override
    public void VehicleSubmit(LoginEntity entity, String plateNo, String vin,
                              String engineNo, String brandModel, String registerDate,
                              String isTransferOwnership, String issueDate, String useCharacter,
                              String vehicleType, String owner, String ownerCertNo,
                              String OwnerCertType, String mobilePhone, String applicationID,
                              String passengers, String modelID, String purchaseValence,
                              String displacement, String description, String isInProvince,String isSaveMYVehicle) {
        AjaxParams params = new AjaxParams();
        params.put("customerID", entity.getCustomerID());
        params.put("token", entity.getToken());
        params.put("userID", entity.getUserID());
        params.put("orgID", entity.getOrgID());
        params.put("businessManID", entity.getBusinessManID());

        params.put("plateNo",plateNo);
        params.put("vin",vin);
        params.put("engineNo",engineNo);
        params.put("brandModel",brandModel);
        params.put("registerDate",registerDate);
        params.put("isTransferOwnership",isTransferOwnership);
        params.put("issueDate",issueDate);
        params.put("useCharacter",useCharacter);
        params.put("vehicleType",vehicleType);
        params.put("owner",owner);
        params.put("ownerCertNo",ownerCertNo);
        // The key here is "OwnerCertType" with a capital O, unlike the "ownerCertType" key in
        // vehicleSaveOrAdd; each key string is sent exactly as written.
        params.put("OwnerCertType",OwnerCertType);
        params.put("mobilePhone",mobilePhone);
        params.put("applicationID",applicationID);
        params.put("passengers",passengers);
        params.put("modelID",modelID);
        params.put("purchaseValence",purchaseValence);
        params.put("displacement",displacement);
        params.put("description",description);
        params.put("isInProvince",isInProvince);
        // The key is "isSaveMyVehicle", while the Java parameter is spelled isSaveMYVehicle; only
        // the key reaches the server.
        params.put("isSaveMyVehicle",isSaveMYVehicle);

        AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                callBack.onFailure(mContext.getString(R.string.connect_failure),"VehicleSubmit");
            }

            @Override
            public void onSuccess(String strMsg) {
                if(!TextUtils.isEmpty(strMsg)){
                    try {
                        // VehicleSubmitFromJson returns its own top-level entity with status and
                        // message, so the check reads them from that entity directly.
                        VehicleSubmitEntity responseEntity = JsonUtil.VehicleSubmitFromJson(strMsg,VehicleSubmitEntity.class);
                        if(responseEntity == null || !"true".equals(responseEntity.getStatus())){
                            callBack.onFailure(responseEntity == null ? mContext.getResources().getString(R.string.data_error) : responseEntity.getMessage(),"VehicleSubmit");
                            return;
                        }
                        // The whole VehicleSubmitEntity is delivered, so the receiver can read any
                        // fields the submit reply carries besides the status.
                        callBack.onSuccess(responseEntity,"VehicleSubmit");
                    } catch (JsonSyntaxException e) {
                        callBack.onFailure(mContext.getResources().getString(R.string.data_error), "VehicleSubmit");
                    }
                }else{
                    callBack.onFailure(mContext.getResources().getString(R.string.connect_failure1), "VehicleSubmit");
                }
            }
        };
        Log.d("tao", "--->" + ServiceUrl.VehicleSubmit);
        fh.post(ServiceUrl.VehicleSubmit, params, ajaxCallBack);
    }

    /**
     * Fetches the logged-in customer's information with only the session fields and delivers one
     * CustomerInfo under "getCustomeInfo".
     */
    @Override
    public void getCustomeInfo(LoginEntity entity) {
        AjaxParams params = new AjaxParams();
        params.put("customerID", entity.getCustomerID());
        params.put("token", entity.getToken());
        params.put("userID", entity.getUserID());
        params.put("orgID", entity.getOrgID());
        params.put("businessManID", entity.getBusinessManID());

        AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                callBack.onFailure(mContext.getString(R.string.connect_failure),"getCustomeInfo");
            }

            @Override
            public void onSuccess(String strMsg) {
                if(!TextUtils.isEmpty(strMsg)){
                    try {
                        // The data part is read as one CustomerInfo object, not a list.
                        Response<CustomerInfo> responseEntity = JsonUtil.responseFromJson(strMsg,CustomerInfo.class);
                        if(responseEntity == null || !"true".equals(responseEntity.getStatus())){
                            callBack.onFailure(responseEntity == null ? mContext.getResources().getString(R.string.data_error) : responseEntity.getMessage(),"getCustomeInfo");
                            return;
                        }
                        // The tag keeps the spelling "getCustomeInfo", and the receiver must match
                        // that exact string.
                        callBack.onSuccess(responseEntity.getData(),"getCustomeInfo");
                    } catch (JsonSyntaxException e) {
                        callBack.onFailure(mContext.getResources().getString(R.string.data_error), "getCustomeInfo");
                    }
                }else{
                    callBack.onFailure(mContext.getResources().getString(R.string.connect_failure1), "getCustomeInfo");
                }
            }
        };
        Log.d("tao", "--->" + ServiceUrl.getCustomeInfo);
        fh.post(ServiceUrl.getCustomeInfo, params, ajaxCallBack);
    }

    /**
     * Requests the clause list for a provision code, a vehicle register date, an insurance start
     * date and a VIN, and delivers a list of ValidClausesStandard under "GetValidClausesStandard".
     */
    @Override
    public void GetValidClausesStandard(LoginEntity entity, String provisionCode, String vehicleRegisterDate, String insuranceStartDate, String vin) {
        AjaxParams params = new AjaxParams();
        params.put("customerID", entity.getCustomerID());
        params.put("token", entity.getToken());
        params.put("userID", entity.getUserID());
        params.put("orgID", entity.getOrgID());
        params.put("businessManID", entity.getBusinessManID());

        params.put("provisionCode",provisionCode);
        params.put("vehicleRegisterDate",vehicleRegisterDate);
        params.put("insuranceStartDate",insuranceStartDate);
        // The two dates are sent as strings in whatever format the caller supplies; no date
        // parsing or checking happens here.
        params.put("vin",vin);

        AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                callBack.onFailure(mContext.getString(R.string.connect_failure),"GetValidClausesStandard");
            }

            @Override
            public void onSuccess(String strMsg) {
                if(!TextUtils.isEmpty(strMsg)){
                    try {
                        // The reply is parsed as a list, so several clauses can come back for one
                        // set of inputs.
                        ResponseList<ValidClausesStandard> responseEntity = JsonUtil.responseListFromJson(strMsg,ValidClausesStandard.class);
                        if(responseEntity == null || !"true".equals(responseEntity.getStatus())){
                            callBack.onFailure(responseEntity == null ? mContext.getResources().getString(R.string.data_error) : responseEntity.getMessage(),"GetValidClausesStandard");
                            return;
                        }
                        callBack.onSuccess(responseEntity.getData(),"GetValidClausesStandard");
                    } catch (JsonSyntaxException e) {
                        callBack.onFailure(mContext.getResources().getString(R.string.data_error), "GetValidClausesStandard");
                    }
                }else{
                    callBack.onFailure(mContext.getResources().getString(R.string.connect_failure1), "GetValidClausesStandard");
                }
            }
        };
        Log.d("tao", "--->" + ServiceUrl.GetValidClausesStandard);
        fh.post(ServiceUrl.GetValidClausesStandard, params, ajaxCallBack);
    }

    /**
     * Requests the packages for a category and an application ID and delivers a list of
     * BIPackageEntity under "GetBIPackage".
     */
    @Override
    public void GetBIPackage(LoginEntity entity, String category, String applicationID) {
        AjaxParams params = new AjaxParams();
        params.put("customerID", entity.getCustomerID());
        params.put("token", entity.getToken());
        params.put("userID", entity.getUserID());
        params.put("orgID", entity.getOrgID());
        params.put("businessManID", entity.getBusinessManID());

        params.put("category", category);
        // applicationID ties this request to an application that other calls here, such as Quote
        // and InsuranceRelatedSubmit, also send, so the caller must pass the same ID across those
        // steps.
        params.put("applicationID", applicationID);

        AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                callBack.onFailure(mContext.getString(R.string.connect_failure),"GetBIPackage");
            }

            @Override
            public void onSuccess(String strMsg) {
                if(!TextUtils.isEmpty(strMsg)){
                    try {
                        // Items are typed as BIPackageEntity; a reply whose status is not "true"
                        // yields the server message instead of a list.
                        ResponseList<BIPackageEntity> responseEntity = JsonUtil.responseListFromJson(strMsg,BIPackageEntity.class);
                        if(responseEntity == null || !"true".equals(responseEntity.getStatus())){
                            callBack.onFailure(responseEntity == null ? mContext.getResources().getString(R.string.data_error) : responseEntity.getMessage(),"GetBIPackage");
                            return;
                        }
                        callBack.onSuccess(responseEntity.getData(),"GetBIPackage");
                    } catch (JsonSyntaxException e) {
                        callBack.onFailure(mContext.getResources().getString(R.string.data_error), "GetBIPackage");
                    }
                }else{
                    callBack.onFailure(mContext.getResources().getString(R.string.connect_failure1), "GetBIPackage");
                }
            }
        };
        Log.d("tao", "--->" + ServiceUrl.GetBIPackage);
        fh.post(ServiceUrl.GetBIPackage, params, ajaxCallBack);
    }

    /**
     * Fetches the brand list using only the session fields and delivers the list of BrandEntity
     * under "GetInsuerBrand".
     */
    @Override
    public void GetInsuerBrand(LoginEntity entity) {
        AjaxParams params = new AjaxParams();
        params.put("customerID", entity.getCustomerID());
        params.put("token", entity.getToken());
        params.put("userID", entity.getUserID());
        params.put("orgID", entity.getOrgID());
        params.put("businessManID", entity.getBusinessManID());

        AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                callBack.onFailure(mContext.getString(R.string.connect_failure),"GetInsuerBrand");
            }

            @Override
            public void onSuccess(String strMsg) {
                if(!TextUtils.isEmpty(strMsg)){
                    try {
                        // Items are typed as BrandEntity; the tag keeps the spelling
                        // "GetInsuerBrand", which the receiver must match exactly.
                        ResponseList<BrandEntity> responseEntity = JsonUtil.responseListFromJson(strMsg,BrandEntity.class);
                        if(responseEntity == null || !"true".equals(responseEntity.getStatus())){
                            callBack.onFailure(responseEntity == null ? mContext.getResources().getString(R.string.data_error) : responseEntity.getMessage(),"GetInsuerBrand");
                            return;
                        }
                        callBack.onSuccess(responseEntity.getData(), "GetInsuerBrand");
                    } catch (JsonSyntaxException e) {
                        callBack.onFailure(mContext.getResources().getString(R.string.data_error),"GetInsuerBrand");
                    }
                }else{
                    callBack.onFailure(mContext.getResources().getString(R.string.connect_failure1),"GetInsuerBrand");
                }
            }
        };
        Log.d("tao", "--->" + ServiceUrl.GetInsuerBrand);
        fh.post(ServiceUrl.GetInsuerBrand, params, ajaxCallBack);
    }

    /**
     * Requests a quote for an application with a provision code, two start dates, a brand ID, the
     * selected clause items and a quote ID, and delivers the parsed QuoteEntity under "Quote".
     */
    @Override
    public void Quote(LoginEntity entity, String provisionCode,
                      String startDateB, String startDateC, String applicationID,
                      String insuerBrandID, String clauseItems, String quoteID) {
        AjaxParams params = new AjaxParams();
        params.put("customerID", entity.getCustomerID());
        params.put("token", entity.getToken());
        params.put("userID", entity.getUserID());
        params.put("orgID", entity.getOrgID());
        params.put("businessManID", entity.getBusinessManID());

        params.put("provisionCode",provisionCode);
        params.put("startDateB",startDateB);
        params.put("startDateC",startDateC);
        params.put("applicationID",applicationID);
        params.put("insuerBrandID",insuerBrandID);
        // clauseItems is one pre-built string; this method does not assemble or check its
        // contents.
        params.put("clauseItems",clauseItems);
        // quoteID is sent on every call, and QuoteCommit later sends a quoteID together with the
        // same applicationID and brand ID.
        params.put("quoteID",quoteID);

        AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                callBack.onFailure(mContext.getString(R.string.connect_failure),"Quote");

            }

            @Override
            public void onSuccess(String strMsg) {
                if(!TextUtils.isEmpty(strMsg)){
                    try {
                        // quoteFromJson returns a top-level QuoteEntity carrying status and
                        // message itself, so the check reads them from that entity.
                        QuoteEntity responseEntity = JsonUtil.quoteFromJson(strMsg,QuoteEntity.class);
                        if(responseEntity == null || !"true".equals(responseEntity.getStatus())){
                            callBack.onFailure(responseEntity == null ? mContext.getResources().getString(R.string.data_error) : responseEntity.getMessage(),"Quote");
                            return;
                        }
                        // The whole QuoteEntity is delivered, so the receiver has every quote
                        // field from the reply, not just a data part.
                        callBack.onSuccess(responseEntity, "Quote");
                    } catch (JsonSyntaxException e) {
                        callBack.onFailure(mContext.getResources().getString(R.string.data_error), "Quote");
                    }
                }else{
                    callBack.onFailure(mContext.getResources().getString(R.string.connect_failure1), "Quote");
                }
            }
        };
        Log.d("tao", "--->" + ServiceUrl.Quote);
        fh.post(ServiceUrl.Quote, params, ajaxCallBack);
    }

    /**
     * Fetches the certificate types valid for one application and delivers a list of
     * CertTypeEntity under "GetCertTypeList".
     */
    @Override
    public void GetCertTypeList(LoginEntity entity, String applicationID) {
        AjaxParams params = new AjaxParams();
        params.put("customerID", entity.getCustomerID());
        params.put("token", entity.getToken());
        params.put("userID", entity.getUserID());
        params.put("orgID", entity.getOrgID());
        params.put("businessManID", entity.getBusinessManID());

        // Only applicationID is added to the session block; the list returned therefore depends on
        // the application as well as the login.
        params.put("applicationID",applicationID);

        AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                callBack.onFailure(mContext.getString(R.string.connect_failure),"GetCertTypeList");

            }

            @Override
            public void onSuccess(String strMsg) {
                if(!TextUtils.isEmpty(strMsg)){
                    try {
                        // Items are typed as CertTypeEntity; this list can supply the cert-type
                        // values that InsuranceRelatedSubmit sends.
                        ResponseList<CertTypeEntity> responseEntity = JsonUtil.responseListFromJson(strMsg,CertTypeEntity.class);
                        if(responseEntity == null || !"true".equals(responseEntity.getStatus())){
                            callBack.onFailure(responseEntity == null ? mContext.getResources().getString(R.string.data_error) : responseEntity.getMessage(),"GetCertTypeList");
                            return;
                        }
                        callBack.onSuccess(responseEntity.getData(),"GetCertTypeList");
                    } catch (JsonSyntaxException e) {
                        callBack.onFailure(mContext.getResources().getString(R.string.data_error), "GetCertTypeList");
                    }
                }else{
                    callBack.onFailure(mContext.getResources().getString(R.string.connect_failure1), "GetCertTypeList");
                }
            }
        };
        Log.d("tao", "--->" + ServiceUrl.GetCertTypeList);
        fh.post(ServiceUrl.GetCertTypeList, params, ajaxCallBack);
    }

    /**
     * Submits the policy holder, insured person and vehicle owner details for one application,
     * along with taxpayer, phone and e-mail, and reports the outcome under
     * "InsuranceRelatedSubmit".
     */
    @Override
    public void InsuranceRelatedSubmit(LoginEntity entity,
                                       String applicationID, String policyHolderName,
                                       String policyHolderCertType, String policyHolderCertNo,
                                       String isInsuredSameAs, String insuredName,
                                       String insuredCertType, String insuredCertNo,
                                       String isVehicleOwnerSameAs, String vehicleOwnerName,
                                       String vehicleOwnerCertType, String vehicleOwnerCertNo,
                                       String taxpayer,  String mobilePhone, String email) {
        AjaxParams params = new AjaxParams();
        params.put("customerID", entity.getCustomerID());
        params.put("token", entity.getToken());
        params.put("userID", entity.getUserID());
        params.put("orgID", entity.getOrgID());
        params.put("businessManID", entity.getBusinessManID());

        params.put("applicationID",applicationID);
        params.put("policyHolderName",policyHolderName);
        params.put("policyHolderCertType",policyHolderCertType);
        params.put("policyHolderCertNo",policyHolderCertNo);
        // isInsuredSameAs is passed as a string flag next to the insured fields; this method sends
        // both the flag and the fields without relating them.
        params.put("isInsuredSameAs",isInsuredSameAs);
        params.put("insuredName",insuredName);
        params.put("insuredCertType",insuredCertType);
        params.put("insuredCertNo",insuredCertNo);
        // isVehicleOwnerSameAs is handled the same way: the flag and the owner name, cert type and
        // number are all posted as given.
        params.put("isVehicleOwnerSameAs",isVehicleOwnerSameAs);
        params.put("vehicleOwnerName",vehicleOwnerName);
        params.put("vehicleOwnerCertType",vehicleOwnerCertType);
        params.put("vehicleOwnerCertNo",vehicleOwnerCertNo);
        params.put("taxpayer",taxpayer);
        params.put("mobilePhone",mobilePhone);
        params.put("email",email);

        AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                callBack.onFailure(mContext.getString(R.string.connect_failure),"InsuranceRelatedSubmit");

            }

            @Override
            public void onSuccess(String strMsg) {
                if(!TextUtils.isEmpty(strMsg)){
                    try {
                        // The reply is parsed without typed data, since only the status and
                        // message decide the outcome.
                        Response responseEntity = JsonUtil.responseNoDataFromJson(strMsg);
                        if(responseEntity == null || !"true".equals(responseEntity.getStatus())){
                            callBack.onFailure(responseEntity == null ? mContext.getResources().getString(R.string.data_error) : responseEntity.getMessage(),"InsuranceRelatedSubmit");
                            return;
                        }
                        // The payload is the data part of an untyped Response; the tag reaching
                        // onSuccess marks the submit as accepted.
                        callBack.onSuccess(responseEntity.getData(),"InsuranceRelatedSubmit");
                    } catch (JsonSyntaxException e) {
                        callBack.onFailure(mContext.getResources().getString(R.string.data_error), "InsuranceRelatedSubmit");
                    }
                }else{
                    callBack.onFailure(mContext.getResources().getString(R.string.connect_failure1), "InsuranceRelatedSubmit");
                }
            }
        };
        Log.d("tao", "--->" + ServiceUrl.InsuranceRelatedSubmit);
        fh.post(ServiceUrl.InsuranceRelatedSubmit, params, ajaxCallBack);
    }

    /**
     * Commits a chosen quote by sending the application ID, brand ID, quote ID and total amount,
     * and reports under "QuoteCommit".
     */
    @Override
    public void QuoteCommit(LoginEntity entity, String applicationID, String insuerBrandID,
                            String quoteID, String totalAmount) {
        AjaxParams params = new AjaxParams();
        params.put("customerID", entity.getCustomerID());
        params.put("token", entity.getToken());
        params.put("userID", entity.getUserID());
        params.put("orgID", entity.getOrgID());
        params.put("businessManID", entity.getBusinessManID());

        params.put("applicationID",applicationID);
        params.put("insuerBrandID",insuerBrandID);
        params.put("quoteID",quoteID);
        // totalAmount is a string and is passed through unchanged, with no number parsing or
        // rounding here.
        params.put("totalAmount",totalAmount);

        AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                callBack.onFailure(mContext.getString(R.string.connect_failure),"QuoteCommit");

            }

            @Override
            public void onSuccess(String strMsg) {
                if(!TextUtils.isEmpty(strMsg)){
                    try {
                        // Only status and message are needed, so the untyped parser is used.
                        Response responseEntity = JsonUtil.responseNoDataFromJson(strMsg);
                        if(responseEntity == null || !"true".equals(responseEntity.getStatus())){
                            callBack.onFailure(responseEntity == null ? mContext.getResources().getString(R.string.data_error) : responseEntity.getMessage(),"QuoteCommit");
                            return;
                        }
                        callBack.onSuccess(responseEntity.getData(),"QuoteCommit");
                    } catch (JsonSyntaxException e) {
                        callBack.onFailure(mContext.getResources().getString(R.string.data_error), "QuoteCommit");
                    }
                }else{
                    callBack.onFailure(mContext.getResources().getString(R.string.connect_failure1), "QuoteCommit");
                }
            }
        };
        Log.d("tao", "--->" + ServiceUrl.QuoteCommit);
        fh.post(ServiceUrl.QuoteCommit, params, ajaxCallBack);
    }

    /**
     * Submits how the policy is to be delivered for one application, with the delivery type and
     * the consignee's name, address and phone, and reports under "PolicyDeliverySubmit".
     */
    @Override
    public void PolicyDeliverySubmit(LoginEntity entity,
                                     String applicationID, String deliveryType,
                                     String addressee, String consigneeAddress,
                                     String consigneePhone) {
        AjaxParams params = new AjaxParams();
        params.put("customerID", entity.getCustomerID());
        params.put("token", entity.getToken());
        params.put("userID", entity.getUserID());
        params.put("orgID", entity.getOrgID());
        params.put("businessManID", entity.getBusinessManID());
        params.put("applicationID",applicationID);
        params.put("deliveryType",deliveryType);
        params.put("addressee",addressee);
        params.put("consigneeAddress",consigneeAddress);
        // All delivery fields are sent as given; any check that they are filled in for a given
        // delivery type happens outside this method.
        params.put("consigneePhone",consigneePhone);

        AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                callBack.onFailure(mContext.getString(R.string.connect_failure),"PolicyDeliverySubmit");
            }

            @Override
            public void onSuccess(String strMsg) {
                if(!TextUtils.isEmpty(strMsg)){
                    try {
                        // Uses the untyped parser; success means only that the status was exactly
                        // "true".
                        Response responseEntity = JsonUtil.responseNoDataFromJson(strMsg);
                        if(responseEntity == null || !"true".equals(responseEntity.getStatus())){
                            callBack.onFailure(responseEntity == null ? mContext.getResources().getString(R.string.data_error) : responseEntity.getMessage(),"PolicyDeliverySubmit");
                            return;
                        }
                        callBack.onSuccess(responseEntity.getData(),"PolicyDeliverySubmit");
                    } catch (JsonSyntaxException e) {
                        callBack.onFailure(mContext.getResources().getString(R.string.data_error), "PolicyDeliverySubmit");
                    }
                }else{
                    callBack.onFailure(mContext.getResources().getString(R.string.connect_failure1), "PolicyDeliverySubmit");
                }
            }
        };
        Log.d("tao", "--->" + ServiceUrl.PolicyDeliverySubmit);
        fh.post(ServiceUrl.PolicyDeliverySubmit, params, ajaxCallBack);
    }

    /**
     * Submits one application by its ID and reports under "ApplicationSubmit"; the request carries
     * nothing but the session block and that ID.
     */
    @Override
    public void ApplicationSubmit(LoginEntity entity,String applicationID) {
        AjaxParams params = new AjaxParams();
        params.put("customerID", entity.getCustomerID());
        params.put("token", entity.getToken());
        params.put("userID", entity.getUserID());
        params.put("orgID", entity.getOrgID());
        params.put("businessManID", entity.getBusinessManID());
        params.put("applicationID", applicationID);

        AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                callBack.onFailure(mContext.getString(R.string.connect_failure),"ApplicationSubmit");
            }

            @Override
            public void onSuccess(String strMsg) {
                if(!TextUtils.isEmpty(strMsg)){
                    try {
                        // Only status and message are checked, so the untyped parser is enough.
                        Response responseEntity = JsonUtil.responseNoDataFromJson(strMsg);
                        if(responseEntity == null || !"true".equals(responseEntity.getStatus())){
                            callBack.onFailure(responseEntity == null ? mContext.getResources().getString(R.string.data_error) : responseEntity.getMessage(),"ApplicationSubmit");
                            return;
                        }
                        callBack.onSuccess(responseEntity.getData(),"ApplicationSubmit");
                    } catch (JsonSyntaxException e) {
                        callBack.onFailure(mContext.getResources().getString(R.string.data_error), "ApplicationSubmit");
                    }
                }else{
                    callBack.onFailure(mContext.getResources().getString(R.string.connect_failure1), "ApplicationSubmit");
                }
            }
        };
        Log.d("tao", "--->" + ServiceUrl.ApplicationSubmit);
        fh.post(ServiceUrl.ApplicationSubmit, params, ajaxCallBack);
    }

    /**
     * Requests payment data for an order and delivers the parsed AppPayEntity under "appPay". It
     * sends no session fields and uses its own reply format, so it follows a different success
     * rule from the other methods.
     */
    @Override
    public void appPay(String openid,String out_trade_no,String total_fee,String body,String attach) {
        // Only the five payment fields are sent; no LoginEntity is involved, and the keys use
        // underscore names such as "out_trade_no" and "total_fee".
        AjaxParams params = new AjaxParams();
        params.put("openid",openid);
        params.put("out_trade_no",out_trade_no);
        params.put("total_fee",total_fee);
        params.put("body",body);
        // total_fee is passed as the string the caller supplies; its unit and format are not
        // converted here.
        params.put("attach",attach);

        AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                callBack.onFailure(mContext.getString(R.string.connect_failure),"appPay");
            }

            @Override
            public void onSuccess(String strMsg) {
                if(!TextUtils.isEmpty(strMsg)){
                    try {
                        // responseAppPayNoDataFromJson returns an AppPayEntity that is read
                        // through return_code and return_msg, not through the status and message
                        // used elsewhere.
                        AppPayEntity responseEntity = JsonUtil.responseAppPayNoDataFromJson(strMsg);
                        // Success here means return_code equals "SUCCESS" exactly, including case,
                        // rather than a status of "true".
                        if(responseEntity == null || !responseEntity.getReturn_code().equals("SUCCESS")){
                            // For a parsed reply whose code is not "SUCCESS", the reply's
                            // return_msg is the failure text, not a local string.
                            callBack.onFailure(responseEntity.getReturn_msg(),"appPay");
                            return;
                        }
                        // The whole AppPayEntity is delivered, so the receiver has every field of
                        // the payment reply.
                        callBack.onSuccess(responseEntity,"appPay");
                    } catch (JsonSyntaxException e) {
                        callBack.onFailure(mContext.getResources().getString(R.string.data_error), "appPay");
                    }
                }else{
                    callBack.onFailure(mContext.getResources().getString(R.string.connect_failure1), "appPay");
                }
            }
        };
        // Unlike the other methods, this log line appends the string form of params, so the
        // payment fields are written to the debug log along with the URL.
        Log.d("tao", "--->" + ServiceUrl.appPay + params);
        fh.post(ServiceUrl.appPay, params, ajaxCallBack);
    }

    /**
     * Sends a plate number, phone, brand ID and comment to the express-application endpoint and,
     * on success, delivers the application ID from the reply under "ApplicationExpress".
     */
    @Override
    public void ApplicationExpress(LoginEntity entity, String plateNo,
                                   String mobilePhone, String insuerBrandID, String comment) {
        AjaxParams params = new AjaxParams();
        params.put("customerID", entity.getCustomerID());
        params.put("token", entity.getToken());
        params.put("userID", entity.getUserID());
        params.put("orgID", entity.getOrgID());
        params.put("businessManID", entity.getBusinessManID());

        params.put("plateNo",plateNo);
        params.put("mobilePhone",mobilePhone);
        params.put("insuerBrandID",insuerBrandID);
        // comment is sent as free text exactly as given.
        params.put("comment",comment);

        AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                callBack.onFailure(mContext.getString(R.string.connect_failure),"ApplicationExpress");

            }

            @Override
            public void onSuccess(String strMsg) {
                if(!TextUtils.isEmpty(strMsg)){
                    try {
                        // The untyped Response still exposes getApplicationID(), which is the only
                        // value used from a successful reply here.
                        Response responseEntity = JsonUtil.responseNoDataFromJson(strMsg);
                        if(responseEntity == null || !"true".equals(responseEntity.getStatus())){
                            callBack.onFailure(responseEntity == null ? mContext.getResources().getString(R.string.data_error) : responseEntity.getMessage(),"ApplicationExpress");
                            return;
                        }
                        // The payload is the application ID alone, not the wrapper or a data part,
                        // so the receiver for this tag gets that value directly.
                        callBack.onSuccess(responseEntity.getApplicationID(),"ApplicationExpress");
                    } catch (JsonSyntaxException e) {
                        callBack.onFailure(mContext.getResources().getString(R.string.data_error), "ApplicationExpress");
                    }
                }else{
                    callBack.onFailure(mContext.getResources().getString(R.string.connect_failure1), "ApplicationExpress");
                }
            }
        };
        Log.d("tao", "--->" + ServiceUrl.ApplicationExpress);
        fh.post(ServiceUrl.ApplicationExpress, params, ajaxCallBack);
    }

    /**
     * Commits the selected clauses for an application and, on success, delivers the application ID
     * from the reply under "ContentCommit".
     */
    @Override
    public void ContentCommit(LoginEntity entity,String applicationID,String ischeckClauseJson) {
        AjaxParams params = new AjaxParams();
        params.put("customerID", entity.getCustomerID());
        params.put("token", entity.getToken());
        params.put("userID", entity.getUserID());
        params.put("orgID", entity.getOrgID());
        params.put("businessManID", entity.getBusinessManID());

        params.put("applicationID",applicationID);
        // The Java parameter ischeckClauseJson is posted under the key "clausesSelected", as one
        // pre-built string that is not parsed or checked here.
        params.put("clausesSelected",ischeckClauseJson);

        AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                callBack.onFailure(mContext.getString(R.string.connect_failure),"ContentCommit");
            }

            @Override
            public void onSuccess(String strMsg) {
                if(!TextUtils.isEmpty(strMsg)){
                    try {
                        Response responseEntity = JsonUtil.responseNoDataFromJson(strMsg);
                        if(responseEntity == null || !"true".equals(responseEntity.getStatus())){
                            callBack.onFailure(responseEntity == null ? mContext.getResources().getString(R.string.data_error) : responseEntity.getMessage(),"ContentCommit");
                            return;
                        }
                        // As in ApplicationExpress, the payload is the application ID read from
                        // the reply rather than a data part.
                        callBack.onSuccess(responseEntity.getApplicationID(),"ContentCommit");
                    } catch (JsonSyntaxException e) {
                        callBack.onFailure(mContext.getResources().getString(R.string.data_error), "ContentCommit");
                    }
                }else{
                    callBack.onFailure(mContext.getResources().getString(R.string.connect_failure1), "ContentCommit");
                }
            }
        };
        Log.d("tao", "--->" + ServiceUrl.ContentCommit);
        fh.post(ServiceUrl.ContentCommit, params, ajaxCallBack);
    }

    /**
     * Fetches the driver list using only the session fields and delivers the list of DriverEntity
     * under "GetDriverList".
     */
    @Override
    public void GetDriverList(LoginEntity entity) {
        AjaxParams params = new AjaxParams();
        params.put("customerID", entity.getCustomerID());
        params.put("token", entity.getToken());
        params.put("userID", entity.getUserID());
        params.put("orgID", entity.getOrgID());
        params.put("businessManID", entity.getBusinessManID());

        AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
               callBack.onFailure(mContext.getString(R.string.connect_failure),"GetDriverList");
            }

            @Override
            public void onSuccess(String strMsg) {
                if(!TextUtils.isEmpty(strMsg)){
                    try {
                        // Items are typed as DriverEntity, the same class that GetDriverDetails
                        // returns for a single driver.
                        ResponseList<DriverEntity> responseEntity = JsonUtil.responseListFromJson(strMsg,DriverEntity.class);
                        if(responseEntity == null || !"true".equals(responseEntity.getStatus())){
                            callBack.onFailure(responseEntity == null ? mContext.getResources().getString(R.string.data_error) : responseEntity.getMessage(),"GetDriverList");
                            return;
                        }
                        callBack.onSuccess(responseEntity.getData(),"GetDriverList");
                    } catch (JsonSyntaxException e) {
                        callBack.onFailure(mContext.getResources().getString(R.string.data_error), "GetDriverList");
                    }
                }else{
                    callBack.onFailure(mContext.getResources().getString(R.string.connect_failure1), "GetDriverList");
                }
            }
        };
        Log.d("tao", "--->" + ServiceUrl.GetDriverList);
        fh.post(ServiceUrl.GetDriverList, params, ajaxCallBack);
    }

    /**
     * Loads one driver by ID and delivers a single DriverEntity under "GetDriverDetails".
     */
    @Override
    public void GetDriverDetails(LoginEntity entity, String driverID) {
        AjaxParams params = new AjaxParams();
        params.put("customerID", entity.getCustomerID());
        params.put("token", entity.getToken());
        params.put("userID", entity.getUserID());
        params.put("orgID", entity.getOrgID());
        params.put("businessManID", entity.getBusinessManID());
        // driverID is the only field added to the session block.
        params.put("driverID",driverID);

        AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                callBack.onFailure(mContext.getString(R.string.connect_failure),"GetDriverDetails");
            }

            @Override
            public void onSuccess(String strMsg) {
                if(!TextUtils.isEmpty(strMsg)){
                    try {
                        // The data part is read as one DriverEntity object, not a list.
                        Response<DriverEntity> responseEntity = JsonUtil.responseFromJson(strMsg,DriverEntity.class);
                        if(responseEntity == null || !"true".equals(responseEntity.getStatus())){
                            callBack.onFailure(responseEntity == null ? mContext.getResources().getString(R.string.data_error) : responseEntity.getMessage(),"GetDriverDetails");
                            return;
                        }
                        callBack.onSuccess(responseEntity.getData(),"GetDriverDetails");
                    } catch (JsonSyntaxException e) {
                        callBack.onFailure(mContext.getResources().getString(R.string.data_error), "GetDriverDetails");
                    }
                }else{
                    callBack.onFailure(mContext.getResources().getString(R.string.connect_failure1), "GetDriverDetails");
                }
            }
        };
        Log.d("tao", "--->" + ServiceUrl.GetDriverDetails);
        fh.post(ServiceUrl.GetDriverDetails, params, ajaxCallBack);
    }

    /**
     * Deletes one driver by ID and reports under "DriverDelete"; reaching onSuccess with this tag
     * is the signal that the delete was accepted.
     */
    @Override
    public void DriverDelete(LoginEntity entity, String driverID) {
        AjaxParams params = new AjaxParams();
        params.put("customerID", entity.getCustomerID());
        params.put("token", entity.getToken());
        params.put("userID", entity.getUserID());
        params.put("orgID", entity.getOrgID());
        params.put("businessManID", entity.getBusinessManID());
        params.put("driverID",driverID);
        AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                callBack.onFailure(mContext.getString(R.string.connect_failure),"DriverDelete");
            }

            @Override
            public void onSuccess(String strMsg) {
                if(!TextUtils.isEmpty(strMsg)){
                    try {
                        Response responseEntity = JsonUtil.responseNoDataFromJson(strMsg);
                        if(responseEntity == null || !"true".equals(responseEntity.getStatus())){
                            callBack.onFailure(responseEntity == null ? mContext.getResources().getString(R.string.data_error) : responseEntity.getMessage(),"DriverDelete");
                            return;
                        }
                        // The payload is the data part of an untyped Response, and its content
                        // depends on the server reply.
                        callBack.onSuccess(responseEntity.getData(),"DriverDelete");
                    } catch (JsonSyntaxException e) {
                        callBack.onFailure(mContext.getResources().getString(R.string.data_error), "DriverDelete");
                    }
                }else{
                    callBack.onFailure(mContext.getResources().getString(R.string.connect_failure1), "DriverDelete");
                }
            }
        };
        Log.d("tao", "--->" + ServiceUrl.DriverDelete);
        fh.post(ServiceUrl.DriverDelete, params, ajaxCallBack);
    }

    /**
     * Sends a new driver's licence details and reports under "DriverAdd". The parameter list and
     * keys match DriverEdit exactly; only the endpoint and tag differ.
     */
    @Override
    public void DriverAdd(LoginEntity entity, String driverID, String name,
                          String certNo, String licClass, String issueDate,
                          String validFrom, String validFor, String validTo,
                          String currentMarks, String annualDate) {
        AjaxParams params = new AjaxParams();
        params.put("customerID", entity.getCustomerID());
        params.put("token", entity.getToken());
        params.put("userID", entity.getUserID());
        params.put("orgID", entity.getOrgID());
        params.put("businessManID", entity.getBusinessManID());
        // driverID is posted on add as well as on edit, so both endpoints receive the same key
        // set.
        params.put("driverID",driverID);
        params.put("name",name);
        params.put("certNo",certNo);
        params.put("licClass",licClass);
        params.put("issueDate",issueDate);
        params.put("validFrom",validFrom);
        params.put("validFor",validFor);
        params.put("validTo",validTo);
        params.put("currentMarks",currentMarks);
        // All ten driver fields are strings passed through unchanged; dates and marks are not
        // parsed or range-checked here.
        params.put("annualDate",annualDate);
        AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                callBack.onFailure(mContext.getString(R.string.connect_failure),"DriverAdd");
            }

            @Override
            public void onSuccess(String strMsg) {
                if(!TextUtils.isEmpty(strMsg)){
                    try {
                        // Only status and message decide the outcome, so the untyped parser is
                        // used.
                        Response responseEntity = JsonUtil.responseNoDataFromJson(strMsg);
                        if(responseEntity == null || !"true".equals(responseEntity.getStatus())){
                            callBack.onFailure(responseEntity == null ? mContext.getResources().getString(R.string.data_error) : responseEntity.getMessage(),"DriverAdd");
                            return;
                        }
                        callBack.onSuccess(responseEntity.getData(),"DriverAdd");
                    } catch (JsonSyntaxException e) {
                        callBack.onFailure(mContext.getResources().getString(R.string.data_error), "DriverAdd");
                    }
                }else{
                    callBack.onFailure(mContext.getResources().getString(R.string.connect_failure1), "DriverAdd");
                }
            }
        };
        Log.d("tao", "--->" + ServiceUrl.DriverAdd);
        fh.post(ServiceUrl.DriverAdd, params, ajaxCallBack);
    }

    /**
     * Sends edited driver details to the edit endpoint and reports under "DriverEdit"; its form
     * matches DriverAdd key for key.
     */
    @Override
    public void DriverEdit(LoginEntity entity, String driverID, String name,
                           String certNo, String licClass, String issueDate,
                           String validFrom, String validFor, String validTo,
                           String currentMarks, String annualDate) {
        AjaxParams params = new AjaxParams();
        params.put("customerID", entity.getCustomerID());
        params.put("token", entity.getToken());
        params.put("userID", entity.getUserID());
        params.put("orgID", entity.getOrgID());
        params.put("businessManID", entity.getBusinessManID());
        // driverID identifies which driver the edit applies to, and the other nine fields are sent
        // in full, not as a partial update from this side.
        params.put("driverID",driverID);
        params.put("name",name);
        params.put("certNo",certNo);
        params.put("licClass",licClass);
        params.put("issueDate",issueDate);
        params.put("validFrom",validFrom);
        params.put("validFor",validFor);
        params.put("validTo",validTo);
        params.put("currentMarks",currentMarks);
        params.put("annualDate",annualDate);
        AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                callBack.onFailure(mContext.getString(R.string.connect_failure),"DriverEdit");
            }

            @Override
            public void onSuccess(String strMsg) {
                if(!TextUtils.isEmpty(strMsg)){
                    try {
                        // Uses the untyped parser; the tag "DriverEdit" is what separates this
                        // reply from a DriverAdd reply.
                        Response responseEntity = JsonUtil.responseNoDataFromJson(strMsg);
                        if(responseEntity == null || !"true".equals(responseEntity.getStatus())){
                            callBack.onFailure(responseEntity == null ? mContext.getResources().getString(R.string.data_error) : responseEntity.getMessage(),"DriverEdit");
                            return;
                        }
                        callBack.onSuccess(responseEntity.getData(),"DriverEdit");
                    } catch (JsonSyntaxException e) {
                        callBack.onFailure(mContext.getResources().getString(R.string.data_error), "DriverEdit");
                    }
                }else{
                    callBack.onFailure(mContext.getResources().getString(R.string.connect_failure1), "DriverEdit");
                }
            }
        };
        Log.d("tao", "--->" + ServiceUrl.DriverEdit);
        fh.post(ServiceUrl.DriverEdit, params, ajaxCallBack);
    }

    /**
     * Looks up a driver's current marks by name, cert number and driver ID and delivers one
     * CurrentMarkEntity under "GetDriverInfo".
     */
    @Override
    public void GetDriverInfo(LoginEntity entity, String name, String certNo, String driverID) {
        AjaxParams params = new AjaxParams();
        params.put("customerID", entity.getCustomerID());
        params.put("token", entity.getToken());
        params.put("userID", entity.getUserID());
        params.put("orgID", entity.getOrgID());
        params.put("businessManID", entity.getBusinessManID());
        params.put("name",name);
        params.put("certNo",certNo);
        // All three lookup fields are sent together, each as given; none is required by this
        // method.
        params.put("driverID",driverID);
        AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                callBack.onFailure(mContext.getString(R.string.connect_failure),"GetDriverInfo");
            }

            @Override
            public void onSuccess(String strMsg) {
                if(!TextUtils.isEmpty(strMsg)){
                    try {
                        // The data part is read as one CurrentMarkEntity, not as a DriverEntity.
                        Response<CurrentMarkEntity> responseEntity = JsonUtil.responseFromJson(strMsg,CurrentMarkEntity.class);
                        if(responseEntity == null || !"true".equals(responseEntity.getStatus())){
                            callBack.onFailure(responseEntity == null ? mContext.getResources().getString(R.string.data_error) : responseEntity.getMessage(),"GetDriverInfo");
                            return;
                        }
                        callBack.onSuccess(responseEntity.getData(),"GetDriverInfo");
                    } catch (JsonSyntaxException e) {
                        callBack.onFailure(mContext.getResources().getString(R.string.data_error), "GetDriverInfo");
                    }
                }else{
                    callBack.onFailure(mContext.getResources().getString(R.string.connect_failure1), "GetDriverInfo");
                }
            }
        };
        Log.d("tao", "--->" + ServiceUrl.GetDriverInfo);
        fh.post(ServiceUrl.GetDriverInfo, params, ajaxCallBack);
    }

    /**
     * Fetches a list of BusinessEntity using only the session fields and delivers it under
     * "GetBrokerageVI".
     */
    @Override
    public void GetBrokerageVI(LoginEntity entity) {
        AjaxParams params = new AjaxParams();
        params.put("customerID", entity.getCustomerID());
        params.put("token", entity.getToken());
        params.put("userID", entity.getUserID());
        params.put("orgID", entity.getOrgID());
        params.put("businessManID", entity.getBusinessManID());

        AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                callBack.onFailure(mContext.getString(R.string.connect_failure),"GetBrokerageVI");
            }

            @Override
            public void onSuccess(String strMsg) {
                if(!TextUtils.isEmpty(strMsg)){
                    try {
                        ResponseList<BusinessEntity> responseEntity = JsonUtil.responseListFromJson(strMsg,BusinessEntity.class);
                        if(responseEntity == null || !"true".equals(responseEntity.getStatus())){
                            callBack.onFailure(responseEntity == null ? mContext.getResources().getString(R.string.data_error) : responseEntity.getMessage(),"GetBrokerageVI");
                            return;
                        }
                        callBack.onSuccess(responseEntity.getData(),"GetBrokerageVI");
                    } catch (JsonSyntaxException e) {
                        callBack.onFailure(mContext.getResources().getString(R.string.data_error), "GetBrokerageVI");
                    }
                }else{
                    callBack.onFailure(mContext.getResources().getString(R.string.connect_failure1), "GetBrokerageVI");
                }
            }
        };
        // Logs at info level instead of debug, unlike most methods here; the post itself works the
        // same way.
        Log.i("tao", "--->" + ServiceUrl.GetBrokerageVI);
        fh.post(ServiceUrl.GetBrokerageVI, params, ajaxCallBack);
    }

    /**
     * Sends the two strings reserved and customers to the distribution endpoint and delivers the
     * reply's list of BusinessEntity under "BrokerageDistributeVI".
     */
    @Override
    public void BrokerageDistributeVI(LoginEntity entity, String reserved, String customers) {
        AjaxParams params = new AjaxParams();
        params.put("customerID", entity.getCustomerID());
        params.put("token", entity.getToken());
        params.put("userID", entity.getUserID());
        params.put("orgID", entity.getOrgID());
        params.put("businessManID", entity.getBusinessManID());
        params.put("reserved", reserved);
        // Both values are single pre-built strings passed through unchanged.
        params.put("customers",customers);
        AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                callBack.onFailure(mContext.getString(R.string.connect_failure),"BrokerageDistributeVI");
            }

            @Override
            public void onSuccess(String strMsg) {
                if(!TextUtils.isEmpty(strMsg)){
                    try {
                        // The reply uses the same BusinessEntity list shape as GetBrokerageVI, so
                        // the tag is what tells the receiver which call answered.
                        ResponseList<BusinessEntity> responseEntity = JsonUtil.responseListFromJson(strMsg,BusinessEntity.class);
                        if(responseEntity == null || !"true".equals(responseEntity.getStatus())){
                            callBack.onFailure(responseEntity == null ? mContext.getResources().getString(R.string.data_error) : responseEntity.getMessage(),"BrokerageDistributeVI");
                            return;
                        }
                        callBack.onSuccess(responseEntity.getData(),"BrokerageDistributeVI");
                    } catch (JsonSyntaxException e) {
                        callBack.onFailure(mContext.getResources().getString(R.string.data_error), "BrokerageDistributeVI");
                    }
                }else{
                    callBack.onFailure(mContext.getResources().getString(R.string.connect_failure1), "BrokerageDistributeVI");
                }
            }
        };
        Log.i("tao", "--->" + ServiceUrl.BrokerageDistributeVI);
        fh.post(ServiceUrl.BrokerageDistributeVI, params, ajaxCallBack);
    }

    /**
     * Submits the policy holder, insured and vehicle owner names and cert details for one
     * application, plus a phone, without the same-as flags, taxpayer or e-mail that
     * InsuranceRelatedSubmit sends.
     */
    @Override
    public void InsuranceRelatedSubmit2(LoginEntity entity,
                                        String applicationID, String policyHolderName,
                                        String policyHolderCertType,
                                        String policyHolderCertNo, String mobilePhone,
                                        String insuredName, String insuredCertType,
                                        String insuredCertNo, String vehicleOwnerName,
                                        String vehicleOwnerCertType, String vehicleOwnerCertNo) {
        AjaxParams params = new AjaxParams();
        params.put("customerID", entity.getCustomerID());
        params.put("token", entity.getToken());
        params.put("userID", entity.getUserID());
        params.put("orgID", entity.getOrgID());
        params.put("businessManID", entity.getBusinessManID());
        params.put("applicationID",applicationID);
        params.put("policyHolderName", policyHolderName);
        params.put("policyHolderCertType", policyHolderCertType);
        params.put("policyHolderCertNo",policyHolderCertNo);
        // The key here is "MobilePhone" with a capital M, while InsuranceRelatedSubmit sends
        // "mobilePhone"; each key string is posted exactly as written.
        params.put("MobilePhone",mobilePhone);

        params.put("insuredName", insuredName);
        params.put("insuredCertType", insuredCertType);
        params.put("insuredCertNo",insuredCertNo);

        params.put("vehicleOwnerName", vehicleOwnerName);
        params.put("vehicleOwnerCertType", vehicleOwnerCertType);
        params.put("vehicleOwnerCertNo",vehicleOwnerCertNo);

        AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                callBack.onFailure(mContext.getString(R.string.connect_failure),"InsuranceRelatedSubmit2");

            }

            @Override
            public void onSuccess(String strMsg) {
                if(!TextUtils.isEmpty(strMsg)){
                    try {
                        // Only status and message are checked, so the untyped parser is used.
                        Response responseEntity = JsonUtil.responseNoDataFromJson(strMsg);
                        if(responseEntity == null || !"true".equals(responseEntity.getStatus())){
                            callBack.onFailure(responseEntity == null ? mContext.getResources().getString(R.string.data_error) : responseEntity.getMessage(),"InsuranceRelatedSubmit2");
                            return;
                        }
                        callBack.onSuccess(responseEntity.getData(),"InsuranceRelatedSubmit2");
                    } catch (JsonSyntaxException e) {
                        callBack.onFailure(mContext.getResources().getString(R.string.data_error), "InsuranceRelatedSubmit2");
                    }
                }else{
                    callBack.onFailure(mContext.getResources().getString(R.string.connect_failure1), "InsuranceRelatedSubmit2");
                }
            }
        };
        // The log names ServiceUrl.InsuranceRelatedSubmit because the post below goes to that same
        // endpoint; the two methods share a URL but report under different tags.
        Log.d("tao", "--->" + ServiceUrl.InsuranceRelatedSubmit);
        // Posts to the same URL as InsuranceRelatedSubmit, and the replies are tagged
        // "InsuranceRelatedSubmit2", so the receiver tells the two submit forms apart only by tag.
        fh.post(ServiceUrl.InsuranceRelatedSubmit, params, ajaxCallBack);
    }

    /**
     * Sends a purchase value, a register date and an insurance start date and, on success,
     * delivers the reply's current vehicle value under "GetVehicleValanceCurrent".
     */
    @Override
    public void GetVehicleValanceCurrent(LoginEntity entity,
                                         String vehiclePurchaseValence,
                                         String vehicleRegisterDate,
                                         String insuranceStartDate) {
        AjaxParams params = new AjaxParams();
        params.put("customerID", entity.getCustomerID());
        params.put("token", entity.getToken());
        params.put("userID", entity.getUserID());
        params.put("orgID", entity.getOrgID());
        params.put("businessManID", entity.getBusinessManID());
        // The purchase value is a string sent as given; no number parsing happens on this side, so
        // any computation from the dates is left to the server.
        params.put("vehiclePurchaseValence",vehiclePurchaseValence);
        params.put("vehicleRegisterDate",vehicleRegisterDate);
        params.put("insuranceStartDate",insuranceStartDate);
        AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                callBack.onFailure(mContext.getString(R.string.connect_failure),"GetVehicleValanceCurrent");
            }

            @Override
            public void onSuccess(String strMsg) {
                if(!TextUtils.isEmpty(strMsg)){
                    try {
                        // The untyped Response still exposes getVehicleValanceCurrent(), the one
                        // value this method uses from a successful reply.
                        Response responseEntity = JsonUtil.responseNoDataFromJson(strMsg);
                        if(responseEntity == null || !"true".equals(responseEntity.getStatus())){
                            callBack.onFailure(responseEntity == null ? mContext.getResources().getString(R.string.data_error) : responseEntity.getMessage(),"GetVehicleValanceCurrent");
                            return;
                        }
                        // The payload is that single value rather than a data part, so the
                        // receiver for this tag gets it directly.
                        callBack.onSuccess(responseEntity.getVehicleValanceCurrent(),"GetVehicleValanceCurrent");
                    } catch (JsonSyntaxException e) {
                        callBack.onFailure(mContext.getResources().getString(R.string.data_error), "GetVehicleValanceCurrent");
                    }
                }else{
                    callBack.onFailure(mContext.getResources().getString(R.string.connect_failure1), "GetVehicleValanceCurrent");
                }
            }
        };
        // Logs at info level, like the brokerage methods, before the asynchronous post.
        Log.i("tao", "--->" + ServiceUrl.GetVehicleValanceCurrent);
        fh.post(ServiceUrl.GetVehicleValanceCurrent, params, ajaxCallBack);
    }

    /**
     * Sends a vehicle ID and, on success, delivers the policy end date from the reply under
     * "refreshPolicyGetEndDate".
     */
    @Override
    public void refreshPolicyGetEndDate(LoginEntity entity,String vehicleId) {
        AjaxParams params = new AjaxParams();
        params.put("customerID", entity.getCustomerID());
        params.put("token", entity.getToken());
        params.put("userID", entity.getUserID());
        params.put("orgID", entity.getOrgID());
        params.put("businessManID", entity.getBusinessManID());
        // The key is "vehicleID", matching getVehicleDetail and vehicleDelete, although the Java
        // parameter is named vehicleId.
        params.put("vehicleID",vehicleId);

        AjaxCallBack<String> ajaxCallBack = new AjaxCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                callBack.onFailure(mContext.getString(R.string.connect_failure),"refreshPolicyGetEndDate");
            }

            @Override
            public void onSuccess(String strMsg) {
                if(!TextUtils.isEmpty(strMsg)){
                    try {
                        // Parsed without typed data; the end date is read from the untyped
                        // Response below.
                        Response responseEntity = JsonUtil.responseNoDataFromJson(strMsg);
                        if(responseEntity == null || !"true".equals(responseEntity.getStatus())){
                            callBack.onFailure(responseEntity == null ? mContext.getResources().getString(R.string.data_error) : responseEntity.getMessage(),"refreshPolicyGetEndDate");
                            return;
                        }
                        // The payload is the value of getPolicyEndDate() alone, so the receiver
                        // for this tag gets the end date directly, not the wrapper.
                        callBack.onSuccess(responseEntity.getPolicyEndDate(),"refreshPolicyGetEndDate");
                    } catch (JsonSyntaxException e) {
                        callBack.onFailure(mContext.getResources().getString(R.string.data_error), "refreshPolicyGetEndDate");
                    }
                }else{
                    callBack.onFailure(mContext.getResources().getString(R.string.connect_failure1), "refreshPolicyGetEndDate");
                }
            }
        };
        // Logs the endpoint at info level; the reply arrives later through the callback built
        // above.
        Log.i("tao", "--->" + ServiceUrl.refreshPolicyGetEndDate);
        fh.post(ServiceUrl.refreshPolicyGetEndDate, params, ajaxCallBack);
    }
}
