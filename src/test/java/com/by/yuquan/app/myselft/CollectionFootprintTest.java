package com.by.yuquan.app.myselft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.by.yuquan.app.R;

import org.junit.Test;

/** Collection (route /collect) and footprint (route /footprint) from the my tab's links. */
public class CollectionFootprintTest extends MyAreaTestBase {

    private RecyclerView list(String url, Class<? extends android.app.Activity> type, int id) {
        follow("13800000001", "123456", url);
        android.app.Activity screen = open(type);
        RecyclerView list = screen.findViewById(id);
        waitFor(() -> rows(list) >= 10);
        return list;
    }

    @Test
    public void collectionPagesThenEditDeletesTheCheckedRows() {
        RecyclerView list = list("/collect", MyCollectionActivity.class, R.id.collection_listview);
        // 13 seeded favourites: the second page brings the last 3
        waitFor(() -> {
            show(list, list.getAdapter().getItemCount() - 1);
            return rows(list) == 13;
        });
        assertEquals("1", server.lastParams("user/collection-list").get("status"));
        android.app.Activity screen = (android.app.Activity) list.getContext();
        show(list, 0);

        tap(screen.findViewById(R.id.right_text_layout));
        show(list, 0); // the rows are bound in edit mode before a user can tap them
        // nothing checked: refused before asking the server
        tap(screen.findViewById(R.id.delButton));
        assertEquals("请选择删除对象", toast());
        // check rows 0 and 2, then delete
        tap(list.findViewHolderForAdapterPosition(0).itemView);
        tap(list.findViewHolderForAdapterPosition(2).itemView);
        tap(screen.findViewById(R.id.delButton));
        waitFor(() -> "删除成功".equals(toast()));
        assertEquals(2, server.lastParams("user/delete-collection").get("id").split(",").length);
        assertEquals(11, rows(list));

        // select all (the rows it binds) then delete: the list drops exactly what the server deleted
        ((android.widget.CheckBox) screen.findViewById(R.id.collectiond_all_checkbox)).setChecked(true);
        show(list, 0);
        tap(screen.findViewById(R.id.delButton));
        waitFor(() -> rows(list) < 11);
        settle(3);
        assertEquals(11 - rows(list), server.lastParams("user/delete-collection").get("id").split(",").length);
    }

    @Test
    public void collectionRowOpensTheGoodsDetail() {
        RecyclerView list = list("/collect", MyCollectionActivity.class, R.id.collection_listview);
        show(list, 0);
        shadowOf(app).clearNextStartedActivities();
        tap(list.findViewHolderForAdapterPosition(0).itemView);
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertTrue(started[0].getComponent().getClassName(), started[0].getComponent().getClassName().startsWith("com.by.yuquan.app.shopinfo.Shop"));
        assertTrue(started[0].hasExtra("good"));
    }

    /** Offline, the first page fails and shows the failed row; back online, that row asks for the first page again. */
    private void failsOfflineThenRetries(String url, Class<? extends android.app.Activity> type, int id) {
        follow("13800000001", "123456", url);
        offline();
        RecyclerView list = open(type).findViewById(id);
        waitFor(() -> "加载失败，点击重试".equals(footer(list)));
        online();
        retry(list);
        waitFor(() -> rows(list) >= 10);
        assertEquals("1", server.lastParams("user/collection-list").get("page"));
    }

    @Test
    public void collectionOffline_failedRowThenTheSamePage() {
        failsOfflineThenRetries("/collect", MyCollectionActivity.class, R.id.collection_listview);
    }

    @Test
    public void footprintOffline_failedRowThenTheSamePage() {
        failsOfflineThenRetries("/footprint", MyFootprintActivity.class, R.id.myfootprint_listview);
    }

    @Test
    public void footprintPages() {
        RecyclerView list = list("/footprint", MyFootprintActivity.class, R.id.myfootprint_listview);
        // 14 seeded footprints: the second page brings the last 4
        waitFor(() -> {
            show(list, list.getAdapter().getItemCount() - 1);
            return rows(list) == 14;
        });
        assertEquals("2", server.lastParams("user/collection-list").get("status"));
    }
}
