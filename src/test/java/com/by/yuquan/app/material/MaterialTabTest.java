/*
 * Exercises the material tab (main tab 3): its three category tabs, paging within a list, a
 * sub-category filter, header collapse switching pull-to-refresh, and the share button when logged
 * out and logged in. Pages are reached through the ViewPager's adapter, and list contents are
 * checked through their title texts.
 */
package com.by.yuquan.app.material;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.by.yuquan.app.R;
import com.by.yuquan.app.TabJobTestBase;
import com.by.yuquan.app.base.ShareActivity_1;
import com.by.yuquan.app.base.ShareMessage;
import com.by.yuquan.app.login.LoginSelectActivity;

import org.junit.Test;

import java.util.List;

/** The material tab: categories as tabs, each listing its materials page by page; sharing a material. */
public class MaterialTabTest extends TabJobTestBase {

    /**
     * Asks the pager's adapter for the fragment at this index and returns its view, which can be
     * null if the fragment has not built one yet.
     */
    static View page(ViewPager pager, int index) {
        return ((Fragment) pager.getAdapter().instantiateItem(pager, index)).getView();
    }

    /**
     * Waits until the page shows at least two titles and every one starts with the prefix. This
     * keeps rows still left from another category from passing the check.
     */
    private static List<String> titles(View page, String prefix) {
        waitFor(() -> {
            List<String> t = texts(page, R.id.title);
            if (t.size() < 2) {
                return false;
            }
            for (String s : t) {
                if (!s.startsWith(prefix)) {
                    return false;
                }
            }
            return true;
        });
        return texts(page, R.id.title);
    }

    @Test
    public void materialTab_categoryTabsListTheirMaterials_pagingSubCategoryHeaderAndShareNeedsLogin() {
        View root = openTab(3);
        assertEquals("[每日爆款, 宣传素材, 商学院]", texts(root.findViewById(R.id.material_tablayout)).toString());
        ViewPager pager = root.findViewById(R.id.material_viewpager);
        View daily = page(pager, 0);
        titles(daily, "每日爆款");

        // pulling up loads the next page
        RecyclerView list = daily.findViewById(R.id.dailygoods_list);
        // Scrolling to the last row must request a page other than "1" and grow the list beyond
        // its first size.
        int first = list.getAdapter().getItemCount();
        list.scrollToPosition(first - 1);
        waitFor(() -> !"1".equals(server.lastParams("material/material-data").get("page")) && list.getAdapter().getItemCount() > first);

        // a sub-category
        click(daily, "新品");
        // Tapping the sub-category sends its cid with the next material request; its titles then
        // carry both names.
        waitFor(() -> "12".equals(server.lastParams("material/material-data").get("cid")));
        titles(daily, "每日爆款·新品");

        click(root.findViewById(R.id.material_tablayout), "商学院");
        titles(page(pager, 2), "商学院");

        // dragging the list up collapses the header, which tells the shown page to stop pull-to-refresh; down lets it again
        RecyclerView business = page(pager, 2).findViewById(R.id.dailygoods_list);
        View refresh = page(pager, 2).findViewById(R.id.swiperefreshlayout);
        // An upward drag (y from 500 to 200) collapses the header and disables refresh on the
        // shown page. It takes two downward drags before refresh is checked again.
        drag(business, 500, 200);
        settle(5);
        assertFalse(refresh.isEnabled());
        drag(business, 200, 500);
        drag(business, 200, 500);
        settle(5);
        assertTrue(refresh.isEnabled());

        page(pager, 2).findViewById(R.id.share_layout).performClick();
        // Logged out, sharing starts the login choice screen instead of sharing.
        assertEquals(LoginSelectActivity.class.getName(), started().getComponent().getClassName());
    }

    /**
     * Sends a down event, 15 moves 50 ms apart, then an up event. Each move's y is interpolated
     * with integer division; for 500 to 200, move 5 is at 500 + (-300) * 5 / 15 = 400.
     */
    private static void drag(View list, int fromY, int toY) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        int steps = 15;
        for (int i = 1; i <= steps; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / steps, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + steps * 50 + 50, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void share_loggedIn_opensTheShareScreenWithTheGoodsShareImages() {
        login("13800000001", "123456");
        View root = openTab(3);
        View daily = page((ViewPager) root.findViewById(R.id.material_viewpager), 0);
        titles(daily, "每日爆款");
        String title = texts(daily, R.id.title).get(0);
        daily.findViewById(R.id.share_layout).performClick();
        Intent share = started();
        assertEquals(ShareActivity_1.class.getName(), share.getComponent().getClassName());
        // The share screen gets a ShareMessage in the "obj" extra. Its title is the first row's,
        // and each image is a user/create-share URL with num_iid.
        ShareMessage message = (ShareMessage) share.getSerializableExtra("obj");
        assertEquals(title, message.getTitle());
        assertFalse(message.getImages().isEmpty());
        for (String image : message.getImages()) {
            assertTrue(image, image.contains("/user/create-share?") && image.contains("num_iid="));
        }
    }
}
