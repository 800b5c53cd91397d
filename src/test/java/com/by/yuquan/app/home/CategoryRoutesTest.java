/*
 * Taps entries of the home header's nav grid and checks that each one opens the expected goods
 * screen. Each screen is also checked for the server request it sent (endpoint, type, cid or fcid)
 * and for the rows it shows. Every test first stores the home tab's root in a field. tapNav then
 * clicks a label there and returns the decor view of the activity it started, and rows waits until
 * a screen lists more than one row. The flash-sale test also goes offline to check the failed-page
 * row.
 */
package com.by.yuquan.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.by.yuquan.app.R;
import com.by.yuquan.app.TabJobTestBase;
import com.by.yuquan.app.home.search.HomeSearchActivity;
import com.by.yuquan.app.home.search.HomeTabLayoutSearchActivity;
import com.by.yuquan.app.home.search.HomeTianmaoSearchActivity;
import com.by.yuquan.app.view.CountDownView;

import org.junit.Test;

import java.time.Duration;
import java.util.List;

/** The category routes of the home config's nav grid, each opening its goods screen with goods from the server. */
public class CategoryRoutesTest extends TabJobTestBase {

    /**
     * Root of the home tab; each test sets it before its first tapNav.
     */
    private View home;

    /** Taps a nav grid item of the home header (a later tap than the link debounce of ActivityManager). */
    private <T extends Activity> View tapNav(String label, Class<T> screen) throws Exception {
        nextLinkTap();
        click(home, label);
        // next is given the expected activity class; the returned decor view is what the callers'
        // text lookups search.
        return next(screen).getWindow().getDecorView();
    }

    private static List<String> rows(View screen, int id) {
        // More than one row is required, so a screen showing a single row does not count as
        // loaded; the texts are read again after the wait.
        waitFor(() -> texts(screen, id).size() > 1);
        return texts(screen, id);
    }

    @Test
    public void hdkLists_eachWithItsOwnGoods() throws Exception {
        home = openTab(0);

        View nine = tapNav("9块9", HomeSearchActivity.class);
        // The 9.9 route asks home/goods-list with type 2; the wait comes first because the request
        // can follow the screen opening.
        waitFor(() -> "2".equals(server.lastParams("home/goods-list").get("type")));
        assertEquals("2", server.lastParams("home/goods-list").get("type"));
        for (String price : rows(nine, R.id.home_tuijian_jiage)) {
            // Each after-coupon price is parsed as a double and must be at most 9.9; the price
            // string is the failure message.
            assertTrue(price, Double.parseDouble(price) <= 9.9);
        }

        View juhuasuan = tapNav("聚划算", HomeSearchActivity.class);
        List<String> coupons = rows(juhuasuan, R.id.goods_coupon_money);
        for (String coupon : coupons) {
            // No coupon text may start with "0", which rules out a "0元券" row.
            assertTrue(coupon, !coupon.startsWith("0"));
        }
        // Coupons are compared as integers after "元券" is stripped; for example "20元券" against
        // "10元券" gives 20 >= 10, so the first row has the larger coupon.
        assertTrue(coupons.toString(), Integer.parseInt(coupons.get(0).replace("元券", "")) >= Integer.parseInt(coupons.get(1).replace("元券", "")));

        View newest = tapNav("今日上新", HomeSearchActivity.class);
        // The first row of the newest list is a fixed title from the server data.
        assertEquals("包邮纸巾 9块9专享", rows(newest, R.id.goods_title).get(0));

        View hot = tapNav("今日热销", HomeSearchActivity.class);
        List<String> sold = rows(hot, R.id.good_yishou);
        for (int i = 1; i < sold.size(); i++) {
            // Sold counts must not rise down the list; for example "已售:300" before "已售:120" passes
            // as 300 >= 120.
            assertTrue(sold.toString(), Integer.parseInt(sold.get(i - 1).replace("已售:", "")) >= Integer.parseInt(sold.get(i).replace("已售:", "")));
        }

        View tmall = tapNav("天猫", HomeTianmaoSearchActivity.class);
        // Tmall opens its own activity and asks the same endpoint with type 9.
        waitFor(() -> "9".equals(server.lastParams("home/goods-list").get("type")));
        assertEquals("9", server.lastParams("home/goods-list").get("type"));
        for (String title : rows(tmall, R.id.goods_title)) {
            assertTrue(title, title.contains("天猫"));
        }
    }

    @Test
    public void otherPlatformAndListRoutes_showThatPlatformsOrCategorysGoods() throws Exception {
        home = openTab(0);
        // Each entry holds the nav label, the endpoint that screen must call, and the word every
        // title must contain; for Suning the word is shorter than the label.
        String[][] platforms = {{"京东", "jd/search", "京东"}, {"拼多多", "pdd/search", "拼多多"}, {"苏宁易购", "sn/search", "苏宁"}};
        for (String[] p : platforms) {
            View screen = tapNav(p[0], HomeTabLayoutSearchActivity.class);
            for (String title : rows(screen, R.id.goods_title)) {
                assertTrue(title, title.contains(p[2]));
            }
            // A hit count above zero shows that the screen asked that platform's search endpoint.
            assertTrue(server.hits(p[1]) > 0);
        }

        View list = tapNav("数码好物", HomeSearchActivity.class);
        // 数码好物 asks with cid 5, and the title bar shows the category name 数码 rather than the nav
        // label.
        waitFor(() -> "5".equals(server.lastParams("home/goods-list").get("cid")));
        assertEquals("5", server.lastParams("home/goods-list").get("cid"));
        assertTrue(rows(list, R.id.goods_title).size() > 1);
        assertEquals("数码", texts(list, R.id.titleBar_title).get(0));
    }

    @Test
    public void selectAndFlashSaleRoutes() throws Exception {
        home = openTab(0);
        View select = tapNav("好货精选", GoodGoodsActivity.class);
        assertEquals("好货精选", texts(select, R.id.titleBar_title).get(0));
        waitFor(() -> texts(select, R.id.title).size() > 1);
        // The select screen reads material/material-data with fcid 2.
        assertEquals("2", server.lastParams("material/material-data").get("fcid"));

        // the scrolling news' left image links to the flash sale
        nextLinkTap();
        home.findViewById(R.id.leftImage).performClick();
        View sale = next(LimitedTimeActivity.class).getWindow().getDecorView();
        assertTrue(texts(sale).contains("限时秒杀"));
        waitFor(() -> texts(sale, R.id.goods_title).size() > 1);
        List<String> clock = texts(sale.findViewById(R.id.cdv_view));
        // The countdown's digit views, joined, must read as HH:MM:SS and not 00:00:00, so the sale
        // is still running.
        assertTrue(clock.toString(), String.join("", clock).matches("\\d\\d:\\d\\d:\\d\\d") && !String.join("", clock).equals("00:00:00"));
        assertTrue(sale.findViewById(R.id.cdv_view) instanceof CountDownView);

        // offline, the next page fails: the failed row shows instead of loading on
        offline();
        RecyclerView goods = sale.findViewById(R.id.listView);
        waitFor(() -> {
            // Each round scrolls to the current last item and advances the main looper by 100 ms,
            // because the failed row can only appear at the end of the list after the next-page
            // request fails.
            goods.scrollToPosition(goods.getAdapter().getItemCount() - 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return texts(goods).contains("加载失败，点击重试");
        });
    }
}
