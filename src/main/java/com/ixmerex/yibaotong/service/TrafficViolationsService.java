package com.ixmerex.yibaotong.service;

import com.ixmerex.yibaotong.dto.LoginEntity;

/**
 * Queries report through IAppCallBack; RefreshTrafficViolations takes an ID returned by an earlier
 * query.
 */
public interface TrafficViolationsService {

    /** 获取城市列表
     * @param loginEntity
     * @param licenseClass
     * @param drivingNumber
     */
    void GetCityList(LoginEntity loginEntity, String licenseClass, String drivingNumber);

    /** 查询车辆违章
     * @param loginEntity
     * @param licenseNumber
     * @param engineNo
     * @param frameNo
     */
    void QueryTrafficViolations(LoginEntity loginEntity, String licenseNumber, String engineNo, String frameNo);

    /** 刷新车辆违章
     * @param loginEntity
     * @param violationID 违章ID
     */
    void RefreshTrafficViolations(LoginEntity loginEntity, String violationID);
}
