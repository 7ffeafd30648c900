/*
 * Both public methods build the same WeChat web-page request and differ only in the scene constant
 * they pass to share. share wraps the URL, title, description and optional thumbnail, registers
 * the app ID and sends the request.
 */
package com.ixmerex.yibaotong.util;

import android.app.Activity;
import android.graphics.Bitmap;

import com.ixmerex.yibaotong.model.StaticInfo;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Shares a web page to WeChat Moments or to a WeChat chat.
 */
public class ShareUtils {

    /** 分享到朋友圈 */
    public void ShareFriendCircle(Activity activity, Bitmap thumb, String title, String url, String desc) {
        share(activity, thumb, title, url, desc, SendMessageToWX.Req.WXSceneTimeline);
    }

    /** 分享给微信好友 */
    public void shareWeiXin(Activity activity, Bitmap thumb, String title, String url, String desc) {
        share(activity, thumb, title, url, desc, SendMessageToWX.Req.WXSceneSession);
    }

    /**
     * Creates and registers a fresh IWXAPI on every call. registerApp runs before sendReq.
     */
    private void share(Activity activity, Bitmap thumb, String title, String url, String desc, int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = desc;
        // Without a thumbnail, the message carries no image.
        if (thumb != null) {
            msg.setThumbImage(thumb);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction string only needs to differ between requests. The current time in
        // milliseconds makes it differ unless two shares start in the same millisecond.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        IWXAPI api = WXAPIFactory.createWXAPI(activity, StaticInfo.APP_ID);
        api.registerApp(StaticInfo.APP_ID);
        api.sendReq(req);
    }
}
