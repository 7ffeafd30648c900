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
	 * @param plateNumber 车牌号 粤T12345
	 */
	void getMaintainList(LoginEntity loginEntity, String plateNumber);

	/**
	 * 获取保养记录详情及所有保养类型列表接口
	 * @param loginEntity
	 * @param maintainID 保养Id
	 */
	void getMaintainDetail(LoginEntity loginEntity, String maintainID);

	/**
	 * 保存车辆保养记录接口
	 * @param loginEntity
	 * @param plateNumber 车牌号（粤T12345）
	 * @param maintainDate 保养日期
	 * @param maintainType 保养类型-Key
	 * @param mileage 当前里程
	 */
	void saveVehicleMaintain(LoginEntity loginEntity, String plateNumber, String maintainDate, String maintainType, String mileage);
	
	/**
	 * 修改车辆保养记录接口
	 * @param loginEntity
	 * @param maintainID 保养ID
	 * @param maintainDate 保养日期
	 * @param suggest 保养提示
	 * @param maintainType 保养类型-Key
	 * @param mileage 当前里程
	 * @param nextRemindDate 下次保养提醒日期
	 * @param nextRemindMileage 下次保养提醒里程
	 * @param remark 保养备注
	 */
	void editMaintain(LoginEntity loginEntity,String maintainID,String maintainDate,String suggest, String maintainType, String mileage,
			String nextRemindDate, String nextRemindMileage,String remark);
	
}
