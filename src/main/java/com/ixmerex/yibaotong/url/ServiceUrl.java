/*
 * Holds the service endpoint addresses the app calls, as public static strings built once when the
 * class is initialised. Most are the configurable host ROOT followed by a service path. The
 * payment endpoint and the two WeChat endpoints read their own host properties instead. Each value
 * ends in '?', so a caller appends a query string such as 'a=1&b=2' directly after it. The fields
 * are plain, non-final statics, so reassigning ROOT later does not rebuild the strings already
 * derived from it.
 */
package com.ixmerex.yibaotong.url;

public class ServiceUrl {

	/** The hosts are settings (JVM system properties); the given URLs are the defaults. */
	public static String ROOT = System.getProperty("yibaotong.root", "https://ins.insurer.example/");

	public static String GET_LOGIN = ROOT + "PhoneAPI/Login?";
	public static String GET_VEHICLE_LIST = ROOT + "CustomerData/GetVehicleList?";
	public static String GET_VEHICLE_DETAIL = ROOT + "CustomerData/GetVehicleDetails?";
	public static String VEHICLE_ADD = ROOT + "CustomerData/VehicleAdd?";
	public static String VEHICLE_Edit = ROOT + "CustomerData/VehicleEdit?";
	/**
	 * The plate-number check and lookup go to the VehicleInsurance2 service, not CustomerData,
	 * although they sit beside the CustomerData vehicle endpoints.
	 */
	public static String VEHICLE_check_PLATENO = ROOT + "VehicleInsurance2/VehicleExistingTest?";
	public static String VEHICLE_GET_BY_PLATENO = ROOT + "VehicleInsurance2/VehicleQuery?";
	public static String VEHICLE_DELETE = ROOT + "CustomerData/VehicleDelete?";

	public static String POLICY_LIST = ROOT + "CustomerData/GetPolicyList?";
	public static String POLICY_DETAIL = ROOT + "CustomerData/GetPolicyDetails?";
	public static String GetVehicleType = ROOT + "InformationService/GetVehicleType?";
	public static String GetVehicleUseCharacter = ROOT + "InformationService/GetVehicleUseCharacter?";

	/**
	 * Holds the same text as POLICY_DETAIL. The two are separate fields, so reassigning one leaves
	 * the other unchanged.
	 */
	public static String policyDetail = ROOT + "CustomerData/GetPolicyDetails?";
	public static String saveVehicleMaintain = ROOT + "CustomerData/SetMaintainParameters?";
	public static String getMaintainOil = ROOT + "CustomerData/GetEngineOilBrand?";
	public static String editMaintain = ROOT + "CustomerData/MaintainEdit?";
	public static String getMaintainList = ROOT + "CustomerData/GetMaintainList?";
	public static String getMaintainDetail = ROOT + "CustomerData/GetMaintainInfo?";

	public static String GetCityList = ROOT + "informationService/GetCityList?";
	public static String QueryTrafficViolations = ROOT + "InformationService/QueryTrafficViolations?";
	public static String RefreshTrafficViolations = ROOT + "InformationService/RefreshTrafficViolations?";
	public static String GetVehicleModelDetails = ROOT + "VehicleInsurance2/GetVehicleModelDetails?";

	public static String VehicleSubmit = ROOT + "VehicleInsurance2/VehicleSubmit?";

	/**
	 * Holds the same text as GetCustomerInfo further down. Each field is its own static, so a
	 * change to one does not reach the other.
	 */
	public static String getCustomeInfo = ROOT + "CustomerData/GetCustomerInfo?";

	public static String GetValidClausesStandard = ROOT + "VehicleInsurance2/GetValidClausesStandard?";
	public static String GetBIPackage = ROOT + "VehicleInsurance2/GetBIPackage?";
	public static String GetInsuerBrand = ROOT + "VehicleInsurance2/GetInsuerBrand?";
	public static String Quote = ROOT + "VehicleInsurance2/Quote?";
	public static String GetCertTypeList = ROOT + "VehicleInsurance2/GetCertTypeList?";
	public static String InsuranceRelatedSubmit = ROOT + "VehicleInsurance2/InsuranceRelatedSubmit?";
	public static String QuoteCommit = ROOT + "VehicleInsurance2/QuoteCommit?";
	public static String PolicyDeliverySubmit = ROOT + "VehicleInsurance2/PolicyDeliverySubmit?";
	public static String ApplicationSubmit = ROOT + "VehicleInsurance2/ApplicationSubmit?";
	public static String appPay = System.getProperty("yibaotong.pay", "https://pay.insurer.example/") + "apppay/action/unifiedorder.php?";
	/**
	 * 附件接口
	 */
	public static String GetAttachmentsList = ROOT + "CustomerData/GetAttachmentsList?";
	/**
	 * Attachment upload and delete use the same ROOT host as the listing above, so all three
	 * follow yibaotong.root together.
	 */
	public static String uploadAttachments = ROOT + "CustomerData/UploadAttachments?";
	public static String deleteAttachment = ROOT + "CustomerData/DeleteAttachment?";

	public static String ApplicationExpress = ROOT + "VehicleInsurance2/ApplicationExpress?";
	public static String ContentCommit = ROOT + "VehicleInsurance2/ContentCommit?";
	public static String GetCustomerInfo = ROOT + "CustomerData/GetCustomerInfo?";
	public static String getCode = ROOT + "CustomerData/GetCustomerQRCode?";

	public static String GetTeamMembersList = ROOT + "CustomerData/GetTeamMembersList?";
	public static String GetTeamCustomerInfo = ROOT + "CustomerData/GetTeamCustomerInfo?";
	public static String SetCustomerComment = ROOT + "CustomerData/SetCustomerComment?";

	/**
	 * 团队成员绑定
	 */
	public static String SetUserBinding = ROOT + "CustomerData/SetUserBinding?";
	/**
	 * 成员扫描客户并绑定
	 */
	public static String SetCustomerBinding = ROOT + "CustomerData/SetCustomerBinding?";
	/**
	 * 加入团队
	 */
	public static String JoinBusiness = ROOT + "CustomerData/JoinBusiness?";
	/**
	 * These PhoneAPI paths, like the login endpoint, share the ROOT host with the CustomerData and
	 * VehicleInsurance2 services. Only the path prefix selects the service.
	 */
	public static String GetMainPageInfo = ROOT + "PhoneAPI/GetMainPageInfo?";
	public static String GetMessageList = ROOT + "PhoneAPI/GetMessageList?";
	public static String DeleteMessage = ROOT + "PhoneAPI/DeleteMessage?";
	public static String GetMessageDetail = ROOT + "PhoneAPI/GetMessageDetail?";
	public static String GetDriverList = ROOT + "CustomerData/GetDriverList?";
	public static String GetDriverDetails = ROOT + "CustomerData/GetDriverDetails?";
	public static String DriverDelete = ROOT + "CustomerData/DriverDelete?";
	public static String DriverAdd = ROOT + "CustomerData/DriverAdd?";
	public static String DriverEdit = ROOT + "CustomerData/DriverEdit?";
	public static String GetDriverInfo = ROOT + "CustomerData/GetDriverInfo?";
	public static String GetStatusCode = ROOT + "VehicleInsurance2/GetStatusCode?";
	public static String QueryList = ROOT + "VehicleInsurance2/QueryList?";
	public static String GetBrokerageVI = ROOT + "CustomerData/GetBrokerageVI?";
	public static String QueryApplicationDetails = ROOT + "VehicleInsurance2/QueryApplicationDetails?";
	public static String QueryContentBIDetails = ROOT + "VehicleInsurance2/QueryContentBIDetails?";
	public static String DeleteApplication = ROOT + "VehicleInsurance2/DeleteApplication?";

	public static String ApplicationPay = ROOT + "VehicleInsurance2/ApplicationPay?";
	public static String GET_ACCESS_TOKEN = System.getProperty("yibaotong.weixin", "https://api.weixin.qq.com/") + "sns/oauth2/access_token?";
	/**
	 * 获取微信登录信息
	 */
	public static String GET_USERINFO_WEIXIN = System.getProperty("yibaotong.weixin", "https://api.weixin.qq.com/") + "sns/userinfo?";

	/**
	 * 获取绑定机构
	 */
	public static String GetBindingOrgID = ROOT + "PhoneAPI/GetBindingOrgID?";
	/**
	 * 获取绑定机构信息
	 */
	public static String GetOrganization = ROOT + "PhoneAPI/GetOrganization?";
	/**
	 * Sits alongside the two organisation lookups above and goes to the same PhoneAPI service on
	 * ROOT.
	 */
	public static String RealOrgIDBinding = ROOT + "PhoneAPI/RealOrgIDBinding?";

	public static String CustomerLoginThird = ROOT + "PhoneAPI/CustomerLoginThird?";
	/**
	 * 提成分成
	 */
	public static String BrokerageDistributeVI = ROOT + "CustomerData/BrokerageDistributeVI?";
	/**
	 * The path carries the suffix '2' as written. It is sent unchanged, so the server path must
	 * match it exactly.
	 */
	public static String SetPushBinding2 = ROOT + "PhoneAPI/SetPushBinding2?";
	public static String GetVehicleValanceCurrent = ROOT + "VehicleInsurance2/GetVehicleValanceCurrent?";

	/**
	 * The path segment starts in lowercase, unlike most entries here. Like every other value it is
	 * sent as written and appended to ROOT at class initialisation.
	 */
	public static String refreshPolicyGetEndDate = ROOT + "CustomerData/refreshPolicyGetEndDate?";

}
