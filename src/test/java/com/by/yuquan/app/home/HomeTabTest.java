/*
 * Exercises the home tab (tab index 0) against the test server. It checks the header parts and the
 * channel tabs. It then switches the flash-sale time slot and pages through its list, and opens a
 * Taobao and then a Suning detail from it. A channel tab's goods are sorted by price and its
 * category grid is opened. Two logins, one authorised and one not, show the Taobao authorisation
 * banner and its dialog.
 */
package com.by.yuquan.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.TabJobTestBase;
import com.by.yuquan.app.base.HorizontalListView;
import com.by.yuquan.app.component.BannerView;
import com.by.yuquan.app.home.search.HomeSearchActivity;
import com.by.yuquan.app.shopinfo.ShopSuNingInfoactivity;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;
import com.by.yuquan.app.webview.google.AutoTitleWebViewActiuvity;
import com.by.yuquan.base.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;

/** The home tab: its config header, the channel tabs, the flash-sale list and the Taobao authorisation banner. */
public class HomeTabTest extends TabJobTestBase {

    @Test
    public void homeTab_headerChannelsAndFlashSale_slotSwitchPagingAndDetail() {
        View root = openTab(0);
        // The list view exists only once the tab's content is inflated, so it is waited for before
        // use.
        waitFor(() -> root.findViewById(R.id.home_conten_listView) != null);
        RecyclerView list = root.findViewById(R.id.home_conten_listView);
        // More than ten adapter items means the first slot's goods have arrived.
        waitFor(() -> list.getAdapter().getItemCount() > 10);
        assertEquals("搜索商品名或粘贴标题", String.valueOf(((EditText) root.findViewById(R.id.home_search_edt)).getHint()));
        assertNotNull(find(root, BannerView.class));
        assertNotNull(text(root, "今日热销"));
        // The title list is the failure message; the first banner text must mention the
        // commission.
        assertTrue(texts(root, R.id.tv_banner1).toString(), texts(root, R.id.tv_banner1).get(0).contains("获得佣金"));
        assertNotNull(text(root, "自选好物"));
        assertEquals("[精选, 女装, 男装, 美食, 美妆, 数码, 家居]", texts(root.findViewById(R.id.home_tablayout)).toString());

        // another time slot of today (slot tags are positions + 2; the current one is asked first): its own goods
        String firstOfSlot = texts(list, R.id.goods_title).get(0);
        // The hour_type of the last hao/miaosha request is the slot asked first, which is taken as
        // the current one.
        int current = Integer.parseInt(server.lastParams("hao/miaosha").get("hour_type"));
        // The previous slot is chosen, or 8 when the current slot is 7; for example current 9
        // gives 8, which is clicked as position 6 because tags are positions plus 2.
        String other = String.valueOf(current == 7 ? 8 : current - 1);
        HorizontalListView slots = root.findViewById(R.id.hlv_view);
        // No item view is passed; only the position and id select the slot.
        slots.performItemClick(null, Integer.parseInt(other) - 2, Integer.parseInt(other) - 2);
        // The switch counts as done only when the request names the new slot, the list is
        // refilled, and its first title differs from the old slot's.
        waitFor(() -> other.equals(server.lastParams("hao/miaosha").get("hour_type")) && list.getAdapter().getItemCount() > 10
                && !texts(list, R.id.goods_title).isEmpty() && !firstOfSlot.equals(texts(list, R.id.goods_title).get(0)));

        // pulling up to the end loads the slot's second page (12 goods a slot, 10 a page)
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Page 2 adds the slot's last two goods, so the count reaches 13: twelve goods and one
        // other row.
        waitFor(() -> "2".equals(server.lastParams("hao/miaosha").get("page")) && list.getAdapter().getItemCount() == 13);

        list.scrollToPosition(0);
        settle(3);
        // After returning to the top, the first visible title is taken as the row at adapter
        // position 0, which is then clicked.
        String title = texts(list, R.id.goods_title).get(0);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = started();
        assertEquals(ShopTaobaoInfoactivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(title, ((HashMap) detail.getSerializableExtra("good")).get("title"));

        // a Suning goods of the slot opens the Suning detail screen
        int suning = 0;
        // findViewHolderForAdapterPosition only returns laid-out rows, so each step scrolls to the
        // next position and settles before the title is read, until a title contains 苏宁.
        while (!texts(list.findViewHolderForAdapterPosition(suning).itemView, R.id.goods_title).get(0).contains("苏宁")) {
            list.scrollToPosition(++suning);
            settle(3);
        }
        // past the list's one-second guard against repeated taps
        settle(55);
        list.findViewHolderForAdapterPosition(suning).itemView.performClick();
        assertEquals(ShopSuNingInfoactivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void channelTab_showsItsCategoryGridAndGoods_sortedByPrice() {
        View root = openTab(0);
        click(root.findViewById(R.id.home_tablayout), "女装");
        waitFor(() -> text(root, "连衣裙") != null);
        // the channel's goods list, under its category grid
        View header = text(root, "连衣裙");
        // Climbs from a category label up to the enclosing RecyclerView, the channel's goods list
        // that carries the category grid in its header.
        while (!(header instanceof RecyclerView)) {
            header = (View) header.getParent();
        }
        RecyclerView goods = (RecyclerView) header;
        // Sorting starts only once prices are shown and allPagesIn holds for home/goods-list on
        // this list.
        waitFor(() -> !texts(goods, R.id.home_tuijian_jiage).isEmpty() && allPagesIn(goods, "home/goods-list"));
        // The 女装 channel asks with cid 1.
        assertEquals("1", server.lastParams("home/goods-list").get("cid"));

        List<String> unsorted = texts(goods, R.id.home_tuijian_jiage);
        root.findViewById(R.id.search_result_qhj_layout).performClick();
        // Sorting counts as applied when the sort parameter is no longer "0" and the shown prices
        // have changed.
        waitFor(() -> !"0".equals(server.lastParams("home/goods-list").get("sort")) && !texts(goods, R.id.home_tuijian_jiage).equals(unsorted));
        settle(10);
        // the first goods rows to the top, past the category header
        ((LinearLayoutManager) goods.getLayoutManager()).scrollToPositionWithOffset(1, 0);
        settle(5);
        List<String> prices = texts(root, R.id.home_tuijian_jiage);
        assertTrue(prices.toString(), prices.size() > 1);
        for (int i = 1; i < prices.size(); i++) {
            // Prices must not fall down the screen; for example 9.9, 12.5, 12.5, 30 passes.
            assertTrue(prices.toString(), Double.parseDouble(prices.get(i - 1)) <= Double.parseDouble(prices.get(i)));
        }

        goods.scrollToPosition(0);
        settle(5);
        // a category of the grid lists the channel's goods that match its name
        View cell = text(root, "连衣裙");
        // Climbs from the label to the grid's direct child, so the item click gets the cell
        // itself.
        while (!(cell.getParent() instanceof GridView)) {
            cell = (View) cell.getParent();
        }
        GridView grid = (GridView) cell.getParent();
        // The index among the grid's children is used as the position, which matches the adapter
        // position while the grid shows its first item, as it does after scrolling to the top.
        grid.performItemClick(cell, grid.indexOfChild(cell), 0);
        View category = next(HomeSearchActivity.class).getWindow().getDecorView();
        waitFor(() -> texts(category, R.id.goods_title).size() > 1);
        // The category opens a keyword search, using its own name as the keyword.
        assertEquals("连衣裙", server.lastParams("home/goods-list").get("keyword"));
        for (String title : texts(category, R.id.goods_title)) {
            assertTrue(title, title.contains("连衣裙"));
        }
    }

    @Test
    public void unauthorisedUser_seesTheBanner_dialogOpensTheAuthorisationPage() {
        // In the server data this account has not authorised Taobao, so the banner must appear.
        login("13800000002", "654321");
        View root = openTab(0);
        View banner = root.findViewById(R.id.rl_taobao_authorization);
        waitFor(() -> banner.getVisibility() == View.VISIBLE);

        root.findViewById(R.id.tv_tb_authorization).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.commom_dialog_submit).performClick();
        Intent page = started();
        assertEquals(AutoTitleWebViewActiuvity.class.getName(), page.getComponent().getClassName());
        // The page url carries the stored TOKEN, read from shared preferences under the same key.
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").contains("/oauth/taobao?token=" + SharedPreferencesUtils.get(app, "TOKEN", "")));
        // Confirming the dialog also hides the banner.
        assertFalse(banner.isShown());
    }

    @Test
    public void authorisedUser_hasNoBanner() {
        login("13800000001", "123456");
        View root = openTab(0);
        // The banner is checked only after the auth-status request is made and the screen has
        // settled, so the check does not run before the answer.
        waitFor(() -> server.hits("user/tb-auth-status") > 0);
        settle(5);
        assertFalse(root.findViewById(R.id.rl_taobao_authorization).isShown());
    }
}
