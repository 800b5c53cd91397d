/*
 * Opens each platform's detail screen through openRow and checks what it loads. Taobao fills the
 * shop, comments, detail images and guesses, scrolls to the detail section when tab 2 is selected,
 * and copies the title on a long press. JD loads its promotion link and still has two tabs after a
 * pause, stop, restart cycle. PDD and Suning, opened without a login, load their detail, and
 * Suning shows a whole-number price with no trailing point.
 */
package com.by.yuquan.app.shopinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Instrumentation;
import android.content.ClipboardManager;
import android.content.Context;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;

/** Goods detail of the four platforms, opened from a row of the search list as the app opens it. */
public class GoodsDetailTest extends GoodsRowTestBase {

    @Test
    public void taobaoDetail_loadsItemCommentsDetailShopAndGuesses_tabsScroll_longPressCopiesTitle() {
        login("13800000001", "123456");
        ShopTaobaoInfoactivity shop = openRow(1, "云朵连衣裙 淘宝新款1号", ShopTaobaoInfoactivity.class);
        // The shop name, the comment, the detail images and the guesses come from separate
        // answers, so the wait covers each one before any of them is asserted.
        waitFor(() -> shop.shopcommentfragment_layout.shopName.getText().length() > 0
                && shop.shopcommentfragment_layout.pinglun_content.getText().length() > 0
                && shop.shopdetailsfragment_layout.shopdetails_iamgee_list.getAdapter() != null
                && shop.shoptuijianfrafment_layout.shop_tuijian_listview.getAdapter() != null);
        assertEquals("云朵淘宝旗舰店", shop.shopcommentfragment_layout.shopName.getText().toString());
        // This goods has three detail images, and at least one guess must be listed.
        assertEquals(3, shop.shopdetailsfragment_layout.shopdetails_iamgee_list.getAdapter().getItemCount());
        assertTrue(shop.shoptuijianfrafment_layout.shop_tuijian_listview.getAdapter().getCount() > 0);
        assertTrue(server.hits("taobao/goods-item") >= 1);

        shop.shopinfo_tablayout.getTabAt(2).select();
        // Selecting tab 2 must scroll the scroll view to the top of the detail fragment, so the
        // scroll offset equals that view's y; the next check keeps a zero offset from passing by
        // default.
        assertEquals((int) shop.shopdetailsfragment_layout.getView().getY(), shop.shopinfo_scrollView.getScrollY());
        assertTrue(shop.shopinfo_scrollView.getScrollY() > 0);

        shop.goodName.performLongClick();
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The long press must put the goods title on the system clipboard, which is read back as
        // the first clip item.
        assertEquals("云朵连衣裙 淘宝新款1号", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void jdDetail_loadsPromotionLinkDetailImagesAndShop() {
        login("13800000001", "123456");
        ShopJingDongInfoactivity shop = openRow(2, "初见绿茶 京东新款1号", ShopJingDongInfoactivity.class);
        waitFor(() -> shop.shopName_txt.getText().length() > 0
                && shop.shopdetailsfragment_layout.shopdetails_iamgee_list.getAdapter() != null
                && server.hits("jd/promotion-url") >= 1);
        assertEquals("初见京东旗舰店", shop.shopName_txt.getText().toString());
        assertEquals("初见绿茶 京东新款1号", shop.goodName.getText().toString());
        // jd/detail: every image value of the map, and level_name, which is no image
        assertTrue(shop.shopdetailsfragment_layout.shopdetails_iamgee_list.getAdapter().getItemCount() >= 1);

        // leaving the screen and coming back keeps its two tabs
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // The lifecycle is driven by hand through a full leave-and-return cycle on the same
        // instance, so onRestart and onResume run without a new activity being made; the tab count
        // must still be 2 afterwards.
        instrumentation.callActivityOnPause(shop);
        instrumentation.callActivityOnStop(shop);
        instrumentation.callActivityOnRestart(shop);
        instrumentation.callActivityOnStart(shop);
        instrumentation.callActivityOnResume(shop);
        settle(5);
        assertEquals(2, shop.shopinfo_tablayout.getTabCount());
    }

    @Test
    public void pddDetail_loadsGoodsDetailWithShopAndImages() {
        // Opened without a login, unlike the Taobao and JD tests.
        ShopPddInfoactivity shop = openRow(3, "云朵针织衫 拼多多新款1号", ShopPddInfoactivity.class);
        waitFor(() -> shop.shopName.getText().toString().equals("云朵拼多多旗舰店") && server.hits("pdd/goods-detail") >= 1);
        assertEquals("云朵针织衫 拼多多新款1号", shop.goodName.getText().toString());
        assertTrue(shop.shopdetailsfragment_layout.shopdetails_iamgee_list.getAdapter().getItemCount() >= 1);
        // Exactly one hit, so loading this screen asks for the PDD goods detail only once.
        assertEquals(1, server.hits("pdd/goods-detail"));
    }

    @Test
    public void suningDetail_loadsGoodsDetailAndGuesses() {
        ShopSuNingInfoactivity shop = openRow(4, "暖阳智能手表 苏宁新款1号", ShopSuNingInfoactivity.class);
        waitFor(() -> shop.shopdetailsfragment_layout.shopdetails_iamgee_list.getAdapter() != null
                && shop.shoptuijianfrafment_layout.shop_tuijian_listview.getAdapter() != null);
        assertEquals("暖阳智能手表 苏宁新款1号", shop.goodName.getText().toString());
        // 331.0 from the server would read "￥331."
        assertEquals("￥331", shop.shopinfo_jiage_y.getText().toString());
        assertTrue(shop.shopdetailsfragment_layout.shopdetails_iamgee_list.getAdapter().getItemCount() >= 1);
        assertTrue(server.hits("sn/goods-detail") >= 1);
    }
}
