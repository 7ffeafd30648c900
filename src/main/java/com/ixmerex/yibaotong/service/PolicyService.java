package com.ixmerex.yibaotong.service;

import com.ixmerex.yibaotong.dto.LoginEntity;

/**
 * Results are delivered asynchronously through IAppCallBack; page and date arguments are passed as
 * strings.
 */
public interface PolicyService {

    /** 保单查询接口
     * @param loginEntity
     * @param licenseNumber
     * @param policyNo
     * @param pageIndex
     */
    void getPolicyList(LoginEntity loginEntity, String licenseNumber, String policyNo, String startTime, String endTime, String pageIndex);

    /** 报价查询接口
     * @param loginEntity
     * @param licenseNumber
     * @param BIContentNo
     * @param startTime
     * @param endTime
     * @param pageIndex
     */
    void QueryList(LoginEntity loginEntity, String licenseNumber, String BIContentNo, String startTime, String endTime, String pageIndex,String pageSize);

   /** 保单详情查询接口
     * @param loginEntity
     * @param policyNo
     */
    void QueryApplicationDetails(LoginEntity loginEntity, String policyNo);

    /** 报价单详情查询接口
     * @param loginEntity
     * @param contentID
     */
    void QueryContentBIDetails(LoginEntity loginEntity, String contentID);

    /** 获取申请单状态码接口
     * @param loginEntity
     */
    void GetStatusCode(LoginEntity loginEntity);

    /** 根据申请Id获取综合支付信息接口
     * @param loginEntity
     * @param applicationID
     */
    void ApplicationPay(LoginEntity loginEntity, String applicationID);

    /** 根据申请Id删除申请单接口
     * @param loginEntity
     * @param applicationID
     */
    void DeleteApplication(LoginEntity loginEntity, String applicationID);

    /** 查询保单详情
     * @param loginEntity
     * @param policyID
     */
    void getPolicyDetail(LoginEntity loginEntity, String policyID);
}
