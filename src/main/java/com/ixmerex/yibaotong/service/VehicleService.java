package com.ixmerex.yibaotong.service;

import com.ixmerex.yibaotong.dto.LoginEntity;

/**
 * 描述：车辆、投保、驾驶证及车险费用接口；结果经 IAppCallBack 异步返回，以方法名为标识。
 */
public interface VehicleService {

    /** 车辆列表（按车牌号或车主） */
    void getVehicleList(LoginEntity entity, String plateNoOrVehicleOwner);

    /** 车辆详情 */
    void getVehicleDetail(LoginEntity entity, String vehicleId);

    /** 新增或修改车辆（Title 区分） */
    void vehicleSaveOrAdd(LoginEntity entity, String Title, String vehicleID, String vehicleType, String plateNo, String vin, String engineNo, String registerDate, String issueDate, String brandModel, String owner, String useCharacter, String ownerCertNo, String ownerCertType);

    /** 检查车牌号是否已有车辆 */
    void getVehicleCheckPlateNo(LoginEntity entity, String plateNo);

    /** 按车牌号及校验项查询车辆 */
    void getVehicleByPlateNo(LoginEntity entity, String plateNo, String checkFlag, String value);

    /** 删除车辆 */
    void vehicleDelete(LoginEntity entity, String vehicleID);

    /** 车辆类型列表 */
    void GetVehicleType(LoginEntity entity);

    /** 车辆使用性质列表 */
    void GetVehicleUseCharacter(LoginEntity entity);

    /** 车型列表 */
    void GetVehicleModelDetails(LoginEntity entity, String brandModel, String vin, String registerDate);

    /** 提交投保车辆信息 */
    void VehicleSubmit(LoginEntity entity, String plateNo, String vin, String engineNo, String brandModel, String registerDate, String isTransferOwnership, String issueDate, String useCharacter, String vehicleType, String owner, String ownerCertNo, String OwnerCertType, String mobilePhone, String applicationID, String passengers, String modelID, String purchaseValence, String displacement, String description, String isInProvince, String isSaveMYVehicle);

    /** 当前用户信息 */
    void getCustomeInfo(LoginEntity entity);

    /** 可投保险种条款 */
    void GetValidClausesStandard(LoginEntity entity, String provisionCode, String vehicleRegisterDate, String insuranceStartDate, String vin);

    /** 商业险套餐 */
    void GetBIPackage(LoginEntity entity, String category, String applicationID);

    /** 保险公司列表 */
    void GetInsuerBrand(LoginEntity entity);

    /** 报价 */
    void Quote(LoginEntity entity, String provisionCode, String startDateB, String startDateC, String applicationID, String insuerBrandID, String clauseItems, String quoteID);

    /** 证件类型列表 */
    void GetCertTypeList(LoginEntity entity, String applicationID);

    /** 提交投保人、被保险人、车主信息 */
    void InsuranceRelatedSubmit(LoginEntity entity, String applicationID, String policyHolderName, String policyHolderCertType, String policyHolderCertNo, String isInsuredSameAs, String insuredName, String insuredCertType, String insuredCertNo, String isVehicleOwnerSameAs, String vehicleOwnerName, String vehicleOwnerCertType, String vehicleOwnerCertNo, String taxpayer, String mobilePhone, String email);

    /** 确认报价 */
    void QuoteCommit(LoginEntity entity, String applicationID, String insuerBrandID, String quoteID, String totalAmount);

    /** 提交保单配送信息 */
    void PolicyDeliverySubmit(LoginEntity entity, String applicationID, String deliveryType, String addressee, String consigneeAddress, String consigneePhone);

    /** 提交投保单 */
    void ApplicationSubmit(LoginEntity entity, String applicationID);

    /** 微信支付下单 */
    void appPay(String openid, String out_trade_no, String total_fee, String body, String attach);

    /** 快速出单 */
    void ApplicationExpress(LoginEntity entity, String plateNo, String mobilePhone, String insuerBrandID, String comment);

    /** 提交所选险种 */
    void ContentCommit(LoginEntity entity, String applicationID, String ischeckClauseJson);

    /** 驾驶证列表 */
    void GetDriverList(LoginEntity entity);

    /** 驾驶证详情 */
    void GetDriverDetails(LoginEntity entity, String driverID);

    /** 删除驾驶证 */
    void DriverDelete(LoginEntity entity, String driverID);

    /** 新增驾驶证 */
    void DriverAdd(LoginEntity entity, String driverID, String name, String certNo, String licClass, String issueDate, String validFrom, String validFor, String validTo, String currentMarks, String annualDate);

    /** 修改驾驶证 */
    void DriverEdit(LoginEntity entity, String driverID, String name, String certNo, String licClass, String issueDate, String validFrom, String validFor, String validTo, String currentMarks, String annualDate);

    /** 驾驶证记分查询 */
    void GetDriverInfo(LoginEntity entity, String name, String certNo, String driverID);

    /** 车险费用列表 */
    void GetBrokerageVI(LoginEntity entity);

    /** 车险费用分发 */
    void BrokerageDistributeVI(LoginEntity entity, String reserved, String customers);

    /** 修改投保人、被保险人、车主信息 */
    void InsuranceRelatedSubmit2(LoginEntity entity, String applicationID, String policyHolderName, String policyHolderCertType, String policyHolderCertNo, String mobilePhone, String insuredName, String insuredCertType, String insuredCertNo, String vehicleOwnerName, String vehicleOwnerCertType, String vehicleOwnerCertNo);

    /** 车辆实际价值 */
    void GetVehicleValanceCurrent(LoginEntity entity, String vehiclePurchaseValence, String vehicleRegisterDate, String insuranceStartDate);

    /** 刷新保险到期日 */
    void refreshPolicyGetEndDate(LoginEntity entity, String vehicleId);
}
