/*
 * Opens screens by their own Intent, or as a fragment in a bare host activity, after logging the
 * seeded operator in, and checks what each one shows and which activity one of its taps starts.
 * Each test logs in first, so the server answers for that user, and next(...) is given the class
 * the tap is expected to start. The points detail test instead goes through openLink from
 * MyTabTestBase, which taps the my tab's /jifenbao link and leaves the started activity queued for
 * next to take.
 */
package com.by.yuquan.app.myselft;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.myselft.exchange.ExchangeMainActivity;
import com.by.yuquan.app.myselft.exchange.ExchangeRecordActivity;
import com.by.yuquan.app.myselft.extract.jifenbao.ExtractCashActivity;
import com.by.yuquan.app.myselft.extract.jifenbao.ExtractcashDetailedActivity;
import com.by.yuquan.app.myselft.jiaquan.JiaquanFenhongActivity;
import com.by.yuquan.app.myselft.jiaquan.JiaquanGuizeActivity;
import com.by.yuquan.app.myselft.setting.SettingMainActivity;
import com.by.yuquan.app.myselft.shoppingcart.ShoppingCartWebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Screens no code of the app opens: each is opened by its Intent (MyselftFragment hosted as a tab would
 * host it), as the user would find it, logged in. YueDetailedFragment is reached through its host,
 * the points screen's detail link.
 */
public class UnjoinedScreensTest extends MyTabTestBase {

    @Test
    public void oldMyTabShowsTheUserAndEarnings_settingsOpen() {
        login("13800000001", "123456");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyselftFragment my = new MyselftFragment();
        // commitNow attaches the fragment at once, so its views and fields such as user_yqm exist
        // before the wait below reads them.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, my).commitNow();
        // Both the invite code and the ￥-prefixed estimate must be shown before the name and the
        // settings tap are checked, so those answers have already been applied.
        waitFor(() -> "YQ0001".equals(my.user_yqm.getText().toString()) && my.jinriyugu.getText().toString().startsWith("￥"));
        assertEquals("小券", my.userName.getText().toString());
        host.findViewById(R.id.myselft_setting).performClick();
        next(SettingMainActivity.class);
    }

    @Test
    public void exchangeScreenOpensItsRecords() {
        login("13800000001", "123456");
        // The Intent is passed explicitly, as a caller outside the app's own code would build it.
        ExchangeMainActivity exchange = Robolectric.buildActivity(ExchangeMainActivity.class, new Intent(app, ExchangeMainActivity.class)).setup().get();
        assertEquals("兑换记录", exchange.right_text.getText().toString());
        exchange.right_text_layout.performClick();
        next(ExchangeRecordActivity.class);
    }

    @Test
    public void weightedDividendScreenOpensItsRules() {
        login("13800000001", "123456");
        JiaquanFenhongActivity dividend = Robolectric.buildActivity(JiaquanFenhongActivity.class, new Intent(app, JiaquanFenhongActivity.class)).setup().get();
        dividend.findViewById(R.id.right_text_layout).performClick();
        next(JiaquanGuizeActivity.class);
    }

    @Test
    public void cartLooksUpTheOpenPagesGoods_noneFoundKeepsTheListClosed() {
        login("13800000001", "123456");
        ShoppingCartWebViewActivity cart = Robolectric.buildActivity(ShoppingCartWebViewActivity.class, new Intent(app, ShoppingCartWebViewActivity.class)).setup().get();
        assertEquals("购物车", cart.title_center.getText().toString());
        cart.findViewById(R.id.searchBtn).performClick();
        // The search goes to the server, so the toast is waited for instead of read at once.
        waitFor(() -> "没有找到优惠".equals(ShadowToast.getTextOfLatestToast()));
        // The cart sends its web view's page title as the title parameter of taobao/tb-shop-car.
        assertEquals(cart.webView.getTitle(), server.lastParams("taobao/tb-shop-car").get("title"));
        // With nothing found, the list layout is left GONE.
        assertEquals(android.view.View.GONE, cart.list_layout.getVisibility());
    }

    @Test
    public void pointsDetailListsThePointsEarned() {
        openLink("/jifenbao", "积分宝");
        ExtractCashActivity points = next(ExtractCashActivity.class);
        // Lets the points screen's loads finish before its title-bar link is tapped.
        settle(5);
        points.findViewById(R.id.right_text_layout).performClick();
        ExtractcashDetailedActivity detail = next(ExtractcashDetailedActivity.class);
        RecyclerView list = detail.findViewById(R.id.listView);
        // The adapter is set only once the first answer arrives, hence the null check; ten rows is
        // the size that answer is expected to fill.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        // The detail screen asks task/withdraw-list with type "1".
        assertEquals("1", server.lastParams("task/withdraw-list").get("type"));
    }
}
