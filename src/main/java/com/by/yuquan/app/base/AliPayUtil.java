/*
 * Makes an Alipay payV2 call on a new thread named AliPay, off the main thread. The raw result map
 * goes to the caller's handler with what = flag, and a toast is shown on the main thread. The
 * toast text depends only on resultStatus; what happens after payment is left to the handler.
 */
package com.by.yuquan.app.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付宝支付：子线程调起支付，结果（Map：resultStatus、result、memo）以 what = flag 发给 handler，
 * 并提示结果。resultStatus 9000 才算支付成功。
 */
public class AliPayUtil {

    public static final String STATUS_SUCCESS = "9000";
    public static final String STATUS_CONFIRMING = "8000";
    public static final String STATUS_CANCEL = "6001";

    /**
     * A null activity returns at once: no thread, no message, no toast. A null orderInfo is passed
     * as an empty string.
     */
    public static void alpay(final Activity activity, final String orderInfo, final Handler handler, final int flag) {
        if (activity == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(orderInfo == null ? "" : orderInfo, true);
                // status is String.valueOf of resultStatus, so a missing key gives the text null,
                // which matches no constant and toasts as failure.
                final String status = result == null ? "" : String.valueOf(result.get("resultStatus"));
                if (handler != null) {
                    Message msg = Message.obtain();
                    msg.what = flag;
                    msg.obj = result;
                    handler.sendMessage(msg);
                }
                // The toast is posted to the main looper because this code runs on the worker
                // thread; the handler message has already been sent, independent of it.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        String text;
                        if (STATUS_SUCCESS.equals(status)) {
                            text = "支付成功";
                        } else if (STATUS_CONFIRMING.equals(status)) {
                            text = "支付结果确认中";
                        } else if (STATUS_CANCEL.equals(status)) {
                            text = "支付已取消";
                        } else {
                            text = "支付失败";
                        }
                        Toast.makeText(activity.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }, "AliPay").start();
    }
}
