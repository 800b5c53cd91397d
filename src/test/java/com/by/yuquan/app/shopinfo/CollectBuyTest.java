/*
 * Opens each platform's goods detail screen from a search row and checks collecting, buying and
 * sharing there. collectAndReturn taps collect, reopens the same goods to see that the state was
 * kept, then taps again to clear it. Without a login, collect, buy and share each lead to the
 * login screen, and no collection request is made. The buy tests check which screen or intent each
 * platform starts, and an account without coupon authorisation is sent to the authorisation page
 * for both buy and share.
 */
package com.by.yuquan.app.shopinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.login.LoginSelectActivity;
import com.by.yuquan.app.webview.AutoTitleWebViewActivity1;
import com.by.yuquan.app.webview.google.AutoTitleWebViewActiuvity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;


/** Collect and buy on the goods detail screens. */
public class CollectBuyTest extends GoodsRowTestBase {

    @Test
    public void collect_togglesOnEachDetailScreen_andShowsOnReturn_thenOff() {
        login("13800000001", "123456");
        // The Taobao, JD and PDD screens use _colletion_layout as the tap target and Suning uses
        // collection_layout; the label id _colletion_txt is the same on all four.
        collectAndReturn(1, "匠心衬衫 淘宝新款2号", ShopTaobaoInfoactivity.class, R.id._colletion_layout);
        collectAndReturn(2, "初见绿茶 京东新款1号", ShopJingDongInfoactivity.class, R.id._colletion_layout);
        collectAndReturn(3, "云朵针织衫 拼多多新款1号", ShopPddInfoactivity.class, R.id._colletion_layout);
        collectAndReturn(4, "暖阳智能手表 苏宁新款1号", ShopSuNingInfoactivity.class, R.id.collection_layout);
    }

    private <T extends Activity> void collectAndReturn(int searchType, String title, Class<T> screen, int collectId) {
        T shop = openRow(searchType, title, screen);
        TextView label = shop.findViewById(R.id._colletion_txt);
        // the screen first asks for the collect state of its goods, and shows it (the icon's background) before the tap
        waitFor(() -> server.lastParams("user/collection") != null
                && title.equals(server.lastParams("user/collection").get("title"))
                && showsCollectState(shop));
        // The wait requires the collection query to carry this goods' title, so a query from an
        // earlier screen cannot satisfy it; the settle then lets the label take its answered state
        // before it is read.
        settle(3);
        // The title is passed as the assertion message, so a failure names the goods whose label
        // was wrong.
        assertEquals(title, "收藏", label.getText().toString());
        shop.findViewById(collectId).performClick();
        waitFor(() -> "已收藏".equals(label.getText().toString()));
        // Finishing the screen makes the next openRow build a fresh one, whose label can only read
        // as collected if the server kept the state.
        shop.finish();

        T back = openRow(searchType, title, screen);
        TextView again = back.findViewById(R.id._colletion_txt);
        waitFor(() -> "已收藏".equals(again.getText().toString()));
        settle(20); // the screen's other requests answer first
        back.findViewById(collectId).performClick();
        waitFor(() -> "收藏".equals(again.getText().toString()));
    }

    @Test
    public void withoutLogin_collectBuyAndShareOpenTheLoginScreen() {
        ShopTaobaoInfoactivity shop = openRow(1, "云朵连衣裙 淘宝新款1号", ShopTaobaoInfoactivity.class);
        settle(10);
        // next() runs inside the loop, so each of the three taps must start the login screen
        // before the next tap is made.
        for (int id : new int[]{R.id._colletion_layout, R.id.purchase_btn, R.id.share_layout}) {
            shop.findViewById(id).performClick();
            next(LoginSelectActivity.class);
        }
        // Zero hits shows that neither the taps nor the screen's own collect-state query sent a
        // collection request without a login.
        assertEquals(0, server.hits("user/collection"));
    }

    @Test
    public void buy_appsNotInstalled_taobaoCouponInTheAppsWebView_jdThroughItsStandIn_pddAndSuningInTheBrowser() {
        login("13800000001", "123456");
        ShopTaobaoInfoactivity tb = openRow(1, "云朵连衣裙 淘宝新款1号", ShopTaobaoInfoactivity.class);
        // Each purchase tap waits for that platform's goods request and for the collect state,
        // then settles, so the tap acts on a loaded screen.
        waitFor(() -> server.hits("taobao/goods-item") >= 1 && showsCollectState(tb));
        settle(5);
        tb.purchase_btn.performClick();
        // For Taobao only a non-empty url is required; for JD the url must carry goods 1000315 and
        // uid 10001 of the logged-in account.
        assertTrue(startedUrl(AutoTitleWebViewActivity1.class).length() > 0);

        ShopJingDongInfoactivity jd = openRow(2, "初见绿茶 京东新款1号", ShopJingDongInfoactivity.class);
        waitFor(() -> server.hits("jd/promotion-url") >= 1 && showsCollectState(jd));
        settle(5);
        jd.findViewById(R.id.purchase_btn).performClick();
        assertTrue(startedUrl(AutoTitleWebViewActivity1.class).contains("/buy/1000315?u=10001"));

        ShopPddInfoactivity pdd = openRow(3, "云朵针织衫 拼多多新款1号", ShopPddInfoactivity.class);
        waitFor(() -> server.hits("pdd/goods-detail") >= 1 && showsCollectState(pdd));
        settle(5);
        pdd.findViewById(R.id.purchase_btn).performClick();
        // PDD and Suning start a VIEW intent rather than an app screen, as checked by
        // assertBrowser.
        assertBrowser();

        ShopSuNingInfoactivity sn = openRow(4, "暖阳智能手表 苏宁新款1号", ShopSuNingInfoactivity.class);
        waitFor(() -> server.hits("sn/goods-detail") >= 1 && showsCollectState(sn));
        settle(5);
        sn.findViewById(R.id.purchase_btn).performClick();
        assertBrowser();
    }

    @Test
    public void buyAndShare_withoutCouponAuthorisation_openTheAuthorisationPage_buyThroughTheDialog() {
        // This second account is the one expected to lack coupon authorisation, so the purchase
        // tap shows a dialog instead of starting a screen.
        login("13800000002", "654321");
        ShopTaobaoInfoactivity tb = openRow(1, "云朵连衣裙 淘宝新款1号", ShopTaobaoInfoactivity.class);
        waitFor(() -> server.hits("taobao/goods-item") >= 1 && showsCollectState(tb));
        settle(5);
        tb.purchase_btn.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.commom_dialog_submit).performClick();
        // The class here is AutoTitleWebViewActiuvity from the google package, not
        // AutoTitleWebViewActivity1, which a normal purchase starts.
        assertTrue(startedUrl(AutoTitleWebViewActiuvity.class).contains("/oauth/taobao?token="));
        // sharing needs the same authorisation
        tb.findViewById(R.id.share_layout).performClick();
        // The share tap must not start ShareActivity; after a one-step settle, the next started
        // activity must again be the authorisation page.
        settle(1);
        assertTrue(startedUrl(AutoTitleWebViewActiuvity.class).contains("/oauth/taobao?token="));
    }

    /**
     * Takes the next started intent off the application's queue, so each call uses up one start;
     * it fails unless that intent is for the given screen, then returns its url extra.
     */
    private String startedUrl(Class<?> screen) {
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started.getStringExtra("url");
    }

    /**
     * Also uses up the next start; the data string doubles as the assertion message and must begin
     * with http, which covers both http and https.
     */
    private void assertBrowser() {
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertTrue(started.getDataString(), started.getDataString().startsWith("http"));
    }
}
