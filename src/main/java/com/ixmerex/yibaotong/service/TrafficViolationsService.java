package com.ixmerex.yibaotong.service;

import com.ixmerex.yibaotong.dto.LoginEntity;

/**
 * Queries report through IAppCallBack; RefreshTrafficViolations takes the ID of one of the user's
 * vehicles.
 */
public interface TrafficViolationsService {

    /** 获取城市列表
     * @param loginEntity
     * @param provinceCode
     * @param serviceCode
     */
    void GetCityList(LoginEntity loginEntity, String provinceCode, String serviceCode);

    /** 查询车辆违章
     * @param loginEntity
     * @param plateNo
     * @param checkValue
     * @param vehicleType
     */
    void QueryTrafficViolations(LoginEntity loginEntity, String plateNo, String checkValue, String vehicleType);

    /** 刷新车辆违章
     * @param loginEntity
     * @param vehicleID 车辆ID
     */
    void RefreshTrafficViolations(LoginEntity loginEntity, String vehicleID);
}
