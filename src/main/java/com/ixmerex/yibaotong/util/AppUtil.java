/*
 * Each public reader opens the FinalDb database of a fixed name and loads every row of one entity
 * class through findAll. Single-entity readers then take the tail of that list through last, and
 * list readers return the list itself. A different name string opens a different database, so each
 * name here must stay the one the rows were saved under.
 */
package com.ixmerex.yibaotong.util;

import android.content.Context;

import com.ixmerex.yibaotong.dto.ClauseEntity;
import com.ixmerex.yibaotong.dto.HistoryEntity;
import com.ixmerex.yibaotong.dto.InsuMoneyEntity;
import com.ixmerex.yibaotong.dto.LoginEntity;
import com.ixmerex.yibaotong.dto.ValidClausesStandard;
import com.ixmerex.yibaotong.dto.VehicleModelDetailsEntity;
import com.ixmerex.yibaotong.dto.VehicleQueryEntity;
import com.ixmerex.yibaotong.dto.VehicleSubmitEntity;

import net.tsz.afinal.FinalDb;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads back what the screens stored with FinalDb. A single-row reader gives the last saved row,
 * or null when there is none; a list reader gives an empty list when there is none.
 */
public class AppUtil {

    /** 登录用户 */
    public static LoginEntity loginUserInfo(Context context) {
        // Takes the last row findAll returns, so when several logins are stored only that one is
        // used.
        return last(findAll(context, "login_user", LoginEntity.class));
    }

    /** 投保车辆 */
    public static VehicleQueryEntity getVehicleData(Context context) {
        return last(findAll(context, "vehicle_data", VehicleQueryEntity.class));
    }

    /** 车辆提交结果 */
    public static VehicleSubmitEntity getVehicleSubmitData(Context context) {
        return last(findAll(context, "submit_data", VehicleSubmitEntity.class));
    }

    /** 所选车型 */
    public static VehicleModelDetailsEntity getModelDetailsData(Context context) {
        return last(findAll(context, "vehicleModelDetails_data", VehicleModelDetailsEntity.class));
    }

    /** 所选报价的保费 */
    public static InsuMoneyEntity getInsuMoneyData(Context context) {
        return last(findAll(context, "insumoney_data", InsuMoneyEntity.class));
    }

    /** 已选险种 */
    public static List<ClauseEntity> getClauseListData(Context context) {
        // Gives every stored row, possibly an empty list, never null.
        return findAll(context, "clause_data", ClauseEntity.class);
    }

    /** 全部可投保险种 */
    public static List<ValidClausesStandard> getInsuListData(Context context) {
        return findAll(context, "clause_all_data", ValidClausesStandard.class);
    }

    /** 违章查询历史 */
    public static List<HistoryEntity> getHistoryEntityListData(Context context) {
        return findAll(context, "History_Entity", HistoryEntity.class);
    }

    /**
     * Creates a FinalDb handle for dbName on every call and reads all rows of cls. A null result
     * is replaced by a new empty list, so callers and last never receive null.
     */
    private static <T> List<T> findAll(Context context, String dbName, Class<T> cls) {
        List<T> list = FinalDb.create(context, dbName).findAll(cls);
        return list == null ? new ArrayList<T>() : list;
    }

    /**
     * Relies on findAll never passing null. Example: rows [A, B, C] give C, and an empty list
     * gives null.
     */
    private static <T> T last(List<T> list) {
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }
}
