package com.ixmerex.yibaotong.service;

import com.ixmerex.yibaotong.dto.LoginEntity;

/**
 * 描述：车辆保养相关接口
 */
public interface MaintainService {
	/**
	 * 获取相似车型车油指导、相似车型保养周期等接口
	 * @param loginEntity
	 */
	void getMaintainOil(LoginEntity loginEntity);
	
	/**
	 * 获取保养记录列表
	 * @param loginEntity
	 * @param vehicleID 车辆ID
	 */
	void getMaintainList(LoginEntity loginEntity, String vehicleID);

	/**
	 * 获取保养记录详情及所有保养类型列表接口
	 * @param loginEntity
	 * @param vehicleID 车辆ID
	 */
	void getMaintainDetail(LoginEntity loginEntity, String vehicleID);

	/**
	 * 保存车辆保养记录接口
	 * @param loginEntity
	 * @param vehicleID 车辆ID
	 * @param averageKMDay 每天大约公里数
	 * @param maxMaintainKM 保养间隔公里数
	 * @param maxMaintainMonth 保养间隔月数
	 */
	void saveVehicleMaintain(LoginEntity loginEntity, String vehicleID, String averageKMDay, String maxMaintainKM, String maxMaintainMonth);
	
	/**
	 * 修改车辆保养记录接口
	 * @param loginEntity
	 * @param maintainID 保养ID
	 * @param vehicleID 车辆ID
	 * @param realDate 保养时间
	 * @param realMileage 当前里程
	 * @param oilBrand 机油品牌
	 * @param oilModel 机油型号
	 * @param serviceOrg 服务商
	 * @param comment 备注
	 */
	void editMaintain(LoginEntity loginEntity,String maintainID,String vehicleID,String realDate, String realMileage, String oilBrand,
			String oilModel, String serviceOrg,String comment);
	
}
