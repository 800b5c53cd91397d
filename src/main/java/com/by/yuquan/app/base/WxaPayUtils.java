/*
 * Sends a WeChat payment request built from the server's order fields. It checks through
 * ShareUtils that WeChat is installed, fills a PayReq, lets the SDK validate it with checkArgs,
 * and then hands it to the API object that ShareUtils shares; each failure shows a toast and
 * returns false.
 */
package com.by.yuquan.app.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelpay.PayReq;

/**
 * 微信支付：用服务端下单返回的参数调起微信收银台。没装微信或参数不全时提示并不发起。
 * 支付结果由微信回给应用的支付回调页；这里不认为已支付。
 */
public class WxaPayUtils {

    private final Context context;

    public WxaPayUtils(Context context) {
        // The application context is kept so that the helper does not hold on to an Activity.
        this.context = context.getApplicationContext();
    }

    /** @return 是否已把支付请求交给微信 */
    public boolean wxPay(String appId, String partnerId, String prepayId, String nonceStr,
                         String timeStamp, String packageValue, String sign) {
        ShareUtils share = ShareUtils.getInstance(context);
        if (!share.isWeiXinAppInstall()) {
            toast("未安装微信，无法支付");
            return false;
        }
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.packageValue = packageValue;
        req.sign = sign;
        if (!req.checkArgs()) {
            toast("支付参数错误");
            return false;
        }
        boolean sent = share.getWxapi().sendReq(req);
        if (!sent) {
            toast("支付失败");
        }
        return sent;
    }

    private void toast(final String text) {
        // Posting to the main looper lets wxPay be called from any thread while the Toast is still
        // shown on the UI thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
