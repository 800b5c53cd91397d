/*
 * Opens the order list through the ActivityManager's "/order" link and taps the goods of orders
 * from three platforms, checking that each opens that platform's detail screen with the right
 * goods name. An invalid order must show a toast and send no goods request. find collects the
 * shown order lists from the window's view tree, and tapOrder binds rows itself through the
 * adapter to find an order by number. The hit count of user/get-goods-info ties each valid tap to
 * exactly one request.
 */
package com.by.yuquan.app.myselft.myorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.by.yuquan.app.ActivityManager;
import com.by.yuquan.app.R;
import com.by.yuquan.app.component.model.Linked;
import com.by.yuquan.app.shopinfo.GoodsRowTestBase;
import com.by.yuquan.app.shopinfo.ShopJingDongInfoactivity;
import com.by.yuquan.app.shopinfo.ShopPddInfoactivity;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** An order's goods opens the detail screen of its platform. */
public class OrderGoodsTest extends GoodsRowTestBase {

    @Test
    public void ordersGoods_opensTheDetailOfItsPlatform_invalidOrderShowsNone() {
        login("13800000001", "123456");
        Linked linked = new Linked();
        linked.setUrl("/order");
        // A plain activity built just for this serves as the context that starts the link.
        ActivityManager.getInstance().startActivity(Robolectric.buildActivity(Activity.class).setup().get(), linked);
        MyOrderMainActivity orders = next(MyOrderMainActivity.class);
        List<RecyclerView> lists = new ArrayList<>();
        // The lists are collected afresh on each poll, since the order list may not be shown yet;
        // the wait ends once the first shown list has more than one item.
        waitFor(() -> {
            lists.clear();
            find(orders.getWindow().getDecorView(), lists);
            return !lists.isEmpty() && lists.get(0).getAdapter().getItemCount() > 1;
        });
        RecyclerView list = lists.get(0);

        tapOrder(list, "1120000131");
        ShopTaobaoInfoactivity tb = next(ShopTaobaoInfoactivity.class);
        assertEquals("云朵连衣裙 淘宝新款1号", tb.goodName.getText().toString());
        tapOrder(list, "2120001703");
        ShopJingDongInfoactivity jd = next(ShopJingDongInfoactivity.class);
        assertEquals("初见饼干 京东新款13号", jd.goodName.getText().toString());
        tapOrder(list, "3120000524");
        ShopPddInfoactivity pdd = next(ShopPddInfoactivity.class);
        assertEquals("星河面膜 拼多多新款4号", pdd.goodName.getText().toString());
        // Three taps, three goods-info requests.
        assertEquals(3, server.hits("user/get-goods-info"));

        // an invalid order has no goods to show
        tapOrder(list, "2120000393");
        settle(5);
        assertEquals("找不到当前订单的商品详情", ShadowToast.getTextOfLatestToast());
        // The count staying at 3 shows the invalid order is turned away before any goods-info
        // request.
        assertEquals(3, server.hits("user/get-goods-info"));
    }

    /** Binds the order's row through the list's own adapter and taps its goods. */
    private void tapOrder(RecyclerView list, String tradeId) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder row = null;
        // Each position gets a fresh holder, so rows that are off screen are found too; the loop
        // stops at the first match.
        for (int i = 0; i < adapter.getItemCount() && row == null; i++) {
            RecyclerView.ViewHolder h = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(h, i);
            TextView id = h.itemView.findViewById(R.id.orderlist_orderid);
            // Rows show the number with a "订单:" prefix, so tradeId 1120000131 matches
            // "订单:1120000131"; rows without that view are skipped.
            if (id != null && ("订单:" + tradeId).contentEquals(id.getText())) {
                row = h;
            }
        }
        // The trade id is the failure message, naming the order that was not found.
        assertNotNull(tradeId, row);
        row.itemView.findViewById(R.id.ll_product_item).performClick();
    }

    private static void find(View v, List<RecyclerView> out) {
        // Only shown lists are collected, which leaves out the lists of hidden tab pages.
        if (v.getId() == R.id.orderlist_listview && v.isShown()) {
            out.add((RecyclerView) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                find(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
