package com.ixmerex.yibaotong.service;

/**
 * 定义和UI交互的接口
 */
public interface IAppCallBack {
    /**
     * 请求成功
     *
     * @param data    获取的数据对象
     * @param funcName 让UI能够标识哪个方法的成功
     */
    public void onSuccess(Object data, String funcName);

    /**
     * 请求失败
     *
     * @param errText 错误信息
     * @param funcName 让UI能够标识哪个方法的失败
     */
    public void onFailure(String errText, String funcName);
}
