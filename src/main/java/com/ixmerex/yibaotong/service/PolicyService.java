package com.ixmerex.yibaotong.service;

import com.ixmerex.yibaotong.dto.LoginEntity;

/**
 * Results are delivered asynchronously through IAppCallBack; page and date arguments are passed as
 * strings.
 */
public interface PolicyService {

    /** 保单查询接口
     * @param loginEntity
     * @param subjectID
     * @param plateNo
     * @param insuranceType
     */
    void getPolicyList(LoginEntity loginEntity, String subjectID, String plateNo, String owner, String expiredDay, String insuranceType);

    /** 报价查询接口
     * @param loginEntity
     * @param days
     * @param insuranedName
     * @param certNo
     * @param statusCode
     * @param pageRows
     */
    void QueryList(LoginEntity loginEntity, String days, String insuranedName, String certNo, String statusCode, String pageRows,String currentPageIndex);

   /** 保单详情查询接口
     * @param loginEntity
     * @param applicationID
     */
    void QueryApplicationDetails(LoginEntity loginEntity, String applicationID);

    /** 报价单详情查询接口
     * @param loginEntity
     * @param contentBIID
     */
    void QueryContentBIDetails(LoginEntity loginEntity, String contentBIID);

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
