/*
 * Opens the release build of a WeChat mini program through the IWXAPI held by ShareUtils. If
 * ShareUtils reports WeChat as not installed, the method returns without sending anything.
 */
package com.by.yuquan.app.utils;

import android.content.Context;

import com.by.yuquan.app.base.ShareUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public class WxUtil {

    public static void startMiniApp(Context context) {
        ShareUtils shareUtils = ShareUtils.getInstance(context);
        if (!shareUtils.isWeiXinAppInstall()) return;
        IWXAPI api = shareUtils.getWxapi();
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID"; // 小程序原始id
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
        // 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }
}
