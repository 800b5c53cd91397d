package com.by.yuquan.app.myselft.myorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.PopupWindow;

import com.by.yuquan.app.ActivityManager;
import com.by.yuquan.app.base.dialog.LoadingDialog;
import com.by.yuquan.app.myselft.MyAreaTestBase;
import com.by.yuquan.app.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** My orders (route /order) and order retrieval (route /orderQuery) from the my tab's links. */
public class MyOrderTest extends MyAreaTestBase {

    @Test
    public void ordersFromTheLink_pagesStatusTabsSearchAndPlatform() {
        follow("13800000001", "123456", "/order");
        MyOrderMainActivity screen = open(MyOrderMainActivity.class);
        waitFor(() -> server.hits("user/order-list-second") > 0);
        settle(10);
        // own orders, all: 24 seeded orders, 10 a page; the second page comes on scrolling to the end
        OrderListFragment allTab = fragment(screen, OrderListFragment.class);
        RecyclerView list = allTab.orderlist_listview;
        waitFor(() -> list.getAdapter().getItemCount() >= 10);
        waitFor(() -> {
            show(list, list.getAdapter().getItemCount() - 1);
            return rows(list) >= 20;
        });

        // the settled tab asks for status 1
        MyOrderFragment own = fragment(screen, MyOrderFragment.class);
        own.myorder_viewpager.setCurrentItem(1);
        OrderListFragment settled = (OrderListFragment) ((android.support.v4.app.FragmentPagerAdapter) own.myorder_viewpager.getAdapter()).getItem(1);
        waitFor(() -> {
            frames();
            return settled.orderlist_listview != null && rows(settled.orderlist_listview) > 1;
        });
        show(settled.orderlist_listview, 0);
        View row = settled.orderlist_listview.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("已结算", ((android.widget.TextView) row.findViewById(R.id.status)).getText().toString());

        // search by order number: the keyboard's search action
        MyOrderMainFragment top = screen.myOrderMainFragment;
        top.search_edit.setText("1220000262");
        top.search_edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // the shown tab lists that order alone before the platform reloads it
        waitFor(() -> "1220000262".equals(server.lastParams("user/order-list-second").get("trade_id")) && rows(settled.orderlist_listview) == 1);
        show(settled.orderlist_listview, 0);
        assertEquals("订单:1220000262", ((android.widget.TextView) settled.orderlist_listview.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.orderlist_orderid)).getText().toString());

        // the platform popup: JD
        tap(top.search_quxiao_btn);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        tap(popup.getContentView().findViewById(R.id.tv_select_jd));
        assertEquals("京东", top.search_submit_text.getText().toString());
        waitFor(() -> "2".equals(server.lastParams("user/order-list-second").get("order_type")));

        // every platform, no number: after the searches ran out, the all tab pages to its end again
        waitFor(() -> list.getVisibility() == View.GONE); // JD has no order of that number
        tap(top.search_quxiao_btn);
        tap(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_select_all));
        // the one order found, and no later page still to come
        waitFor(() -> "没有更多了".equals(footer(list)) && rows(list) == 1);
        top.search_edit.setText("");
        top.search_edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> {
            show(list, list.getAdapter().getItemCount() - 1);
            return rows(list) == 24;
        });

        // offline, a search fails: its loading dialog closes and the failed row shows under the
        // old list; back online, that row asks for the search's first page
        waitFor(() -> "没有更多了".equals(footer(list)));
        offline();
        top.search_edit.setText("1220000262");
        top.search_edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> "加载失败，点击重试".equals(footer(list)) && ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof LoadingDialog && d.isShowing()));
        online();
        retry(list);
        waitFor(() -> "没有更多了".equals(footer(list)) && rows(list) == 1);
    }

    @Test
    public void orderFragmentAsAMainTab_searchesToo() {
        login("13800000001", "123456");
        openMyTab();
        MyOrderMainFragment tab = (MyOrderMainFragment) ActivityManager.getInstance().getFragmentFromLink(main, link("/order"));
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        waitFor(() -> server.hits("user/order-list-second") > 0);
        settle(10);
        assertEquals(View.INVISIBLE, tab.titleBar_back.getVisibility());
        tab.search_edit.setText("1120000131");
        tab.search_edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> "1120000131".equals(server.lastParams("user/order-list-second").get("trade_id")));
    }

    @Test
    public void findOrderFromTheLink_resultThenRetrieve_emptyNumberRefused() {
        follow("13800000001", "123456", "/orderQuery");
        FindOrderActivity screen = open(FindOrderActivity.class);
        FindOrderFragment guide = fragment(screen, FindOrderFragment.class);
        waitFor(() -> guide.title.getText().length() > 0);

        tap(screen.findViewById(R.id.search_layout));
        assertEquals("请输入订单号", toast());
        assertNull(shadowOf(app).getNextStartedActivity());

        guide.search_eit.setText("1120006812");
        tap(screen.findViewById(R.id.search_layout));
        FindOrderResultActivity result = open(FindOrderResultActivity.class);
        waitFor(() -> "1120006812".contentEquals(result.order_id_txt.getText()));
        assertEquals(View.VISIBLE, result.order_info_layout.getVisibility());
        tap(result.findViewById(R.id.getOrderBtn));
        waitFor(() -> "绑定成功".equals(toast()));
        assertEquals("1120006812", server.lastParams("user/search-order").get("orderId"));

        // a second retrieval of the same order is refused by the server, its message shown
        tap(result.findViewById(R.id.getOrderBtn));
        waitFor(() -> "该订单已在您的订单列表中".equals(toast()));
    }

}
