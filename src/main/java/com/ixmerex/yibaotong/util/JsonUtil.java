/*
 * Wraps one shared Gson instance. The two generic response readers build a parameterized Response
 * or ResponseList type at run time, so the generic part is read as cls. The other methods are
 * direct fromJson calls into the class they are given.
 */
package com.ixmerex.yibaotong.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixmerex.yibaotong.dto.AppPayEntity;
import com.ixmerex.yibaotong.dto.Response;
import com.ixmerex.yibaotong.dto.ResponseList;

/**
 * Parses server replies with Gson (field name = JSON key). Malformed JSON throws
 * com.google.gson.JsonSyntaxException.
 */
public class JsonUtil {

    /**
     * Gson keeps no per-call state, so one static instance serves every call.
     */
    private static final Gson gson = new Gson();

    /** {"status","message","data":{...}} */
    public static <T> Response<T> responseFromJson(String json, Class<T> cls) {
        // Example: cls = LoginEntity.class builds the type Response<LoginEntity>, so a field typed
        // by T is filled as a LoginEntity instead of as Gson's generic maps.
        return gson.fromJson(json, TypeToken.getParameterized(Response.class, cls).getType());
    }

    /** {"status","message","data":[...]} */
    public static <T> ResponseList<T> responseListFromJson(String json, Class<T> cls) {
        return gson.fromJson(json, TypeToken.getParameterized(ResponseList.class, cls).getType());
    }

    /** A reply whose data is not read as a class. */
    public static Response responseNoDataFromJson(String json) {
        // Raw type: any field typed by a type variable is read by Gson as plain maps, lists,
        // strings, numbers or booleans.
        return gson.fromJson(json, Response.class);
    }

    public static AppPayEntity responseAppPayNoDataFromJson(String json) {
        return gson.fromJson(json, AppPayEntity.class);
    }

    /**
     * Like the other single-class readers below, reads the whole reply into cls with no wrapper.
     */
    public static <T> T loginEntityFromJson(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    public static <T> T quoteFromJson(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    public static <T> T VehicleExistingFromJson(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    public static <T> T VehicleSubmitFromJson(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    public static <T> T weixinEntityFromJson(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    public static <T> T weixinUserInfoFromJson(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    public static <T> T CustomerLoginEntityFromJson(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }
}
