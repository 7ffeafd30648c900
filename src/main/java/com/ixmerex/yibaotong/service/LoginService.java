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
     * @param name              姓名
     * @param certNo            证件号码
     * @param mobilePhone       手机号
     * @param sysComment        备注
     * @param recommendedCode   推荐码
     */
    void JoinBusiness(LoginEntity loginEntity, String name,
                      String certNo, String mobilePhone,
                      String sysComment, String recommendedCode);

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
     * @param comment           客户备注
     * @param teamCustomerID    客户Id
     */
    void SetCustomerComment(LoginEntity loginEntity, String comment, String teamCustomerID);

    /**
     * 绑定用户账号
     *
     * @param loginEntity
     * @param mobilePhone       手机号
     * @param recommendedCode   推荐码
     */
    void SetCustomerBinding(LoginEntity loginEntity, String mobilePhone, String recommendedCode);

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
     * @param teamCustomerID    客户Id
     */
    void GetTeamCustomerInfo(LoginEntity loginEntity, String teamCustomerID);

    /**
     * 获取消息列表
     *
     * @param loginEntity
     * @param pageRows          页尺寸
     * @param currentPageIndex  页码
     */
    void GetMessageList(LoginEntity loginEntity, String pageRows, String currentPageIndex);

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
     * @param registrationID
     * @param pushType
     * @param deviceType    设备类型
     */
    void SetPushBinding2(LoginEntity loginEntity, String registrationID, String pushType, String deviceType);
}
