package com.by.yuquan.app.webview;

import com.by.yuquan.app.AppTestBase;
import static com.by.yuquan.app.webview.Page.json;
import static com.by.yuquan.app.webview.Page.route;
import static com.by.yuquan.app.webview.Page.view;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.by.yuquan.base.Url;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * Upgrading from the agent page: the page opens the titled pay page, which orders the upgrade
 * (user/upgrade-agent) and hands it to Alipay or WeChat. Neither can pay here: the Alipay stand-in
 * answers unpaid and WeChat isn't installed, and the user on the page is told so.
 */
public class UpgradePaymentTest extends AppTestBase {

    @Test
    public void upgradeByAlipayOrdersTheUpgradeAndIsToldItIsUnpaid() {
        AutoTitleWebViewActivity1 pay = payPage();
        Object page = shadowOf(view(pay.webView)).getJavascriptInterface("android");
        ((AutoTitleWebViewActivity1.MyWebViewBaseObject) page).aliPay("1");
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> order = server.lastParams("user/upgrade-agent");
        assertEquals("1", order.get("id"));
        assertEquals("alipay", order.get("type"));
    }

    @Test
    public void upgradeByWechatWithoutWechatSaysSo_anUnknownPlanIsRefusedBeforePaying() {
        AutoTitleWebViewActivity1 pay = payPage();
        AutoTitleWebViewActivity1.MyWebViewBaseObject page =
                (AutoTitleWebViewActivity1.MyWebViewBaseObject) shadowOf(view(pay.webView)).getJavascriptInterface("android");
        page.wxPay("2");
        waitFor(() -> "未安装微信，无法支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("wxpay", server.lastParams("user/upgrade-agent").get("type"));

        ShadowToast.reset();
        page.aliPay("9");
        waitFor(() -> "升级套餐不存在".equals(ShadowToast.getTextOfLatestToast()));
        settle(10);
        assertEquals(0, ShadowToast.shownToastCount() - 1);
    }

    /** The upgrade link of the my tab opens the agent page; its pay button opens the titled pay page. */
    private AutoTitleWebViewActivity1 payPage() {
        login("13800000001", "123456");
        route("/upgradeAgency");
        AutoWebViewActivity1 agent = next(AutoWebViewActivity1.class);
        assertEquals(Url.UPGRADEAGENCY, shadowOf(view(agent.webView)).getLastLoadedUrl());
        Page.call(agent.webView, "open", json("type", "pay", "url", "//www.coupon-app.example/dist/#/upgradePay"));
        return next(AutoTitleWebViewActivity1.class);
    }
}
