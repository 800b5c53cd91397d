/* Stand-in for the Alipay payment SDK (billing stand-in): there is no Alipay cashier here, so every
 * payment answers unpaid: resultStatus "4000" (order payment failed) with a memo; nothing is charged. */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** 支付结果码：4000 订单支付失败 */
    public static final String UNPAID = "4000";

    public PayTask(Activity activity) {
    }

    /** 同步调用（须在子线程）；返回 resultStatus、result、memo */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", UNPAID);
        result.put("result", "");
        result.put("memo", "支付宝不可用，未支付");
        return result;
    }
}
