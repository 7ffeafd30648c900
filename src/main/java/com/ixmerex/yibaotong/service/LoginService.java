package com.ixmerex.yibaotong.service;

import com.ixmerex.yibaotong.dto.LoginEntity;

/**
 * Calls return nothing; results arrive on the IAppCallBack whose funcName names the method that was
 * called.
 */
public interface LoginService {

    /** 检查用户登录
     * @param username
     * @param password
     * @param deviceId
     * @param appVersion
     */
    void getLoginData(String username, String password, String deviceId,
                      String appVersion);

    /** 获取个人微信用户信息（头像，昵称，加入日期）、二维码，推荐码信息、绑定状态信息、手机绑定验证信息
     * @param loginEntity
     */
    void GetCustomerInfo(LoginEntity loginEntity);

    /** 我要加入（自己填写）
     * @param loginEntity
     * @param verificationTypeInfo  状态类型
     * @param verificationTaxCode   状态代码
     * @param verificationTel       电话
     * @param verificationAddress   地址
     * @param verificationEmail     邮箱
     */
    void JoinBusiness(LoginEntity loginEntity, String verificationTypeInfo,
                      String verificationTaxCode, String verificationTel,
                      String verificationAddress, String verificationEmail);

    /**
     * 获取验证码
     *
     * @param loginEntity
     */
    void getCode(LoginEntity loginEntity);

    /**
     * 直接激活用户
     *
     * @param loginEntity
     * @param customerID    客户Id
     * @param comment       客户备注
     */
    void SetCustomerComment(LoginEntity loginEntity, String customerID, String comment);

    /**
     * 绑定用户账号
     *
     * @param loginEntity
     * @param customerID    客户Id
     * @param bindingName    用户名
     */
    void SetCustomerBinding(LoginEntity loginEntity, String customerID, String bindingName);

    /**
     * 绑定codeID
     *
     * @param loginEntity
     * @param userName    用户名
     * @param password    密码
     */
    void SetUserBinding(LoginEntity loginEntity, String userName, String password);

    /**
     * 获取团队成员信息
     *
     * @param loginEntity
     */
    void GetTeamMembersList(LoginEntity loginEntity);

    /**
     * 获取指定客户信息
     *
     * @param loginEntity
     * @param customerID    客户Id
     */
    void GetTeamCustomerInfo(LoginEntity loginEntity, String customerID);

    /**
     * 获取消息列表
     *
     * @param loginEntity
     * @param pageIndex     页码
     * @param pageSize      页尺寸
     */
    void GetMessageList(LoginEntity loginEntity, String pageIndex, String pageSize);

    /**
     * 删除消息
     *
     * @param loginEntity
     * @param messageID     消息ID
     */
    void DeleteMessage(LoginEntity loginEntity, String messageID);

    /**
     * 获取消息详情
     *
     * @param loginEntity
     * @param messageID     消息ID
     */
    void GetMessageDetail(LoginEntity loginEntity, String messageID);

    /**
     * 获取客户信息（设置里面用的）
     */
    void GetMainPageInfo();

    /**
     * 绑定推送服务信息
     * @param loginEntity
     * @param clientID
     * @param pushToken
     * @param deviceType    设备类型
     */
    void SetPushBinding2(LoginEntity loginEntity, String clientID, String pushToken, String deviceType);
}
