/*
 * Walks the leaderboard from the my tab's link through its team and self boards and its time tabs,
 * checking each page's rows and the order-sale request that filled them. The helpers go from the
 * activity to its ViewPager, then to the fragment for a page index, then to that fragment's
 * RecyclerView and its BaseQuickAdapter data. The steps run in order: the team board loads page 0,
 * the yesterday tab moves the pager to page 1, and the self button reloads page 0 with order_type
 * "myself".
 */
package com.by.yuquan.app.myselft.leaderboard;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.myselft.MyTabTestBase;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;
import com.by.yuquan.net.model.OrderDetailInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;

import java.util.HashMap;
import java.util.List;

/** The my tab's "/leaderBoard": the team's and one's own best sellers per time tab; a row opens its goods. */
public class LeaderBoardTest extends MyTabTestBase {

    @Test
    public void teamThenSelfBoardsByTimeTab_aRowOpensItsGoods() {
        openLink("/leaderBoard", "排行榜");
        OrderLeaderBoardActivity board = next(OrderLeaderBoardActivity.class);
        // Waiting on the four rows lets the order-sale request finish before its params are read.
        waitFor(() -> rows(board, 0).size() == 4);
        assertEquals("team", server.lastParams("user/order-sale").get("order_type"));

        board.findViewById(R.id.tv_yesterday).performClick();
        settle(2);
        assertEquals(1, pager(board).getCurrentItem());
        // Page 1 is the yesterday tab, and product 610000189 is only there, so its absence from
        // page 0 shows each tab holds its own data.
        waitFor(() -> ids(rows(board, 1)).contains("610000189"));
        assertEquals(4, rows(board, 1).size());
        assertEquals(false, ids(rows(board, 0)).contains("610000189"));

        board.findViewById(R.id.tv_self_leader_board).performClick();
        // Both parts are needed, since the request param can match before the reloaded three rows
        // reach the list.
        waitFor(() -> "myself".equals(server.lastParams("user/order-sale").get("order_type"))
                && rows(board, 0).size() == 3);
        OrderDetailInfo top = rows(board, 0).get(0);
        assertEquals(Integer.valueOf(2), top.getOrder_num());

        clickRow(list(board, 0), 0);
        ShopTaobaoInfoactivity goods = next(ShopTaobaoInfoactivity.class);
        // The goods screen gets the row as a map in its "good" extra, and String.valueOf makes its
        // product_id comparable whatever type the map holds.
        assertEquals(top.getProduct_id(), String.valueOf(((HashMap) goods.getIntent().getSerializableExtra("good")).get("product_id")));
    }

    private static List<String> ids(List<OrderDetailInfo> rows) {
        List<String> out = new java.util.ArrayList<>();
        for (OrderDetailInfo r : rows) {
            out.add(r.getProduct_id());
        }
        return out;
    }

    private static ViewPager pager(OrderLeaderBoardActivity board) {
        return board.findViewById(R.id.fl_content).findViewById(R.id.vp_container);
    }

    private static OrderListFragment page(OrderLeaderBoardActivity board, int index) {
        // The cast holds only while every page of the pager is an OrderListFragment.
        return (OrderListFragment) ((FragmentPagerAdapter) pager(board).getAdapter()).getItem(index);
    }

    private static RecyclerView list(OrderLeaderBoardActivity board, int index) {
        return page(board, index).getView().findViewById(R.id.rv_leader_Board);
    }

    @SuppressWarnings("unchecked")
    private static List<OrderDetailInfo> rows(OrderLeaderBoardActivity board, int index) {
        OrderListFragment page = page(board, index);
        // A page whose view is not yet created yields an empty list, so waitFor conditions can
        // poll a page before it exists.
        if (page.getView() == null) {
            return java.util.Collections.emptyList();
        }
        return ((BaseQuickAdapter<OrderDetailInfo, ?>) list(board, index).getAdapter()).getData();
    }
}
