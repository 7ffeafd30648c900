package com.ixmerex.yibaotong.service;

import com.ixmerex.yibaotong.dto.LoginEntity;

/**
 * Each method posts asynchronously and reports through IAppCallBack, passing its own method name
 * as funcName.
 */
public interface AttachService {

    /**
     * 根据报价Id或保单Id获取附件信息
     * @param loginEntity
     * @param linkID    报价id：QB+"15321345.." ,保单Id：PL+"15232...."
     */
    void GetAttachmentsList(LoginEntity loginEntity, String linkID);

    /** 根据附件Id删除指定附件信息
     * @param loginEntity
     */
    void deleteAttachment(LoginEntity loginEntity, String attachmentID);

    /** 附件上传接口
     * @param loginEntity
     * @param linkID    报价id：QB+"15321345.." ,保单Id：PL+"15232...."
     * @param fileName  附件名称
     * @param content
     */
    void uploadAttachments(LoginEntity loginEntity, String linkID, String fileName, String content);
}
