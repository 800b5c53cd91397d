/*
 * Checks the search screen's history and the price filter of its results, building
 * HomeMainSearchActivity directly. The history test searches three times, one keyword twice, and
 * then reads the greenDAO table. It also reads each pager page's record list, taps a record on the
 * JD page, and clears the history. The filter test opens the filter popup on the result fragment
 * and compares server hit counts before and after each submit.
 */
package com.by.yuquan.app.home.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.by.yuquan.app.AppTestBase;
import com.by.yuquan.app.R;
import com.by.yuquan.app.greendao.HistoricalRecordDao;
import com.by.yuquan.base.greendao.entity.DbManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The search screen's history (greenDAO) and the price filter popup of its results. */
public class SearchHistoryAndFilterTest extends AppTestBase {

    @Test
    public void eachKeywordIsStoredOnce_historyShowsNewestFirstOnEachPlatformPage_aTapSearchesThere_clearEmptiesIt() {
        HomeMainSearchActivity screen = Robolectric.buildActivity(HomeMainSearchActivity.class).setup().get();
        search(screen, "蓝牙耳机");
        search(screen, "保温杯");
        // Searching a stored keyword again must not add a second record.
        search(screen, "蓝牙耳机");
        HistoricalRecordDao dao = DbManager.getInstance(app).getDaoSession().getHistoricalRecordDao();
        // Both keywords are stored once the second one is; the count is then checked for the
        // repeated one.
        waitFor(() -> dao.queryBuilder().where(HistoricalRecordDao.Properties.Content.eq("保温杯")).count() == 1);
        settle(5);
        assertEquals(1, dao.queryBuilder().where(HistoricalRecordDao.Properties.Content.eq("蓝牙耳机")).count());

        screen.findViewById(R.id.titleBar_back).performClick(); // back from the results to the history pages
        settle(5);
        ViewGroup records = (ViewGroup) visibleRecordPage(screen).findViewById(R.id.record_layout);
        waitFor(() -> records.getChildCount() >= 2);
        // The repeat search does not move 蓝牙耳机 ahead: 保温杯 was stored after its first search and
        // stays first.
        assertEquals("保温杯", ((TextView) records.getChildAt(0)).getText().toString());
        assertEquals("蓝牙耳机", ((TextView) records.getChildAt(1)).getText().toString());

        // every platform's page shows the history; a tap searches on that page's platform
        ((ViewPager) screen.findViewById(R.id.home_search_viewpager)).setCurrentItem(1);
        settle(5);
        ViewGroup jdRecords = (ViewGroup) visibleRecordPage(screen).findViewById(R.id.record_layout);
        waitFor(() -> jdRecords.getChildCount() >= 2);
        // Tapping the first record, 保温杯, searches on this page's platform.
        jdRecords.getChildAt(0).performClick();
        waitFor(() -> server.hits("jd/search") == 1);
        assertEquals("保温杯", server.lastParams("jd/search").get("keyword"));
        screen.findViewById(R.id.titleBar_back).performClick();
        settle(5);

        visibleRecordPage(screen).findViewById(R.id.record_clear_btn).performClick();
        // Clearing empties the shown records and the whole table.
        waitFor(() -> jdRecords.getChildCount() == 0);
        assertEquals(0, dao.count());
        assertEquals(View.VISIBLE, visibleRecordPage(screen).findViewById(R.id.record_empty).getVisibility());
    }

    @Test
    public void priceFilter_minAboveMaxIsRefused_aRangeSearchesWithIt_resetClearsItAndStaysOpen() {
        HomeMainSearchActivity screen = Robolectric.buildActivity(HomeMainSearchActivity.class).setup().get();
        search(screen, "手机");
        // its answer on screen before the filter searches into the same list
        waitFor(() -> server.hits("taobao/quanwang") > 0 && screen.findViewById(R.id.goods_title) != null);
        settle(10);
        // Baseline hit count, so each later submit can be counted as exactly one more request or
        // none.
        int searches = server.hits("taobao/quanwang");
        View results = screen.getSupportFragmentManager().findFragmentById(R.id.search_result_fragment_layout).getView();

        results.findViewById(R.id.search_result_shaixuan_layout).performClick();
        // The popup is taken from the application's shadow as the latest one shown.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View panel = popup.getContentView();
        EditText min = panel.findViewById(R.id.shaixuan_price_min);
        EditText max = panel.findViewById(R.id.shaixuan_price_max);
        min.setText("50");
        max.setText("20");
        panel.findViewById(R.id.shaixuan_submit).performClick();
        settle(5);
        // A minimum of 50 above a maximum of 20 gives this toast, sends no request, and keeps the
        // popup open.
        assertEquals("最低价不能高于最高价", ShadowToast.getTextOfLatestToast());
        assertEquals(searches, server.hits("taobao/quanwang"));
        assertTrue(popup.isShowing());

        min.setText("20");
        max.setText("100");
        panel.findViewById(R.id.shaixuan_submit).performClick();
        // no goods in that range: the empty view is on screen before the reset searches again
        waitFor(() -> server.hits("taobao/quanwang") == searches + 1 && results.findViewById(R.id.nomessage_layout).isShown());
        assertEquals("20", server.lastParams("taobao/quanwang").get("price_min"));
        assertEquals("100", server.lastParams("taobao/quanwang").get("price_max"));
        // A valid range closes the popup once submitted.
        assertFalse(popup.isShowing());

        results.findViewById(R.id.search_result_shaixuan_layout).performClick();
        // The same popup and panel open again; reset sends one more search with price_min and
        // price_max at "0", empties the fields, and stays open.
        panel.findViewById(R.id.shaixuan_reset).performClick();
        waitFor(() -> server.hits("taobao/quanwang") == searches + 2);
        assertEquals("0", server.lastParams("taobao/quanwang").get("price_min"));
        assertEquals("0", server.lastParams("taobao/quanwang").get("price_max"));
        assertEquals("", min.getText().toString());
        assertTrue(popup.isShowing());
    }

    private static void search(HomeMainSearchActivity screen, String keyword) {
        screen.search_edit.setText(keyword);
        // The button next to the field runs the search for the entered keyword; the settle gives
        // it time before the next step.
        screen.search_quxiao_btn.performClick();
        settle(3);
    }

    private static View visibleRecordPage(HomeMainSearchActivity screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // Only the current pager page has the user-visible hint and a created view, so the
            // first match found is the page on screen.
            if (f instanceof SearchMainRecordFragment && f.getUserVisibleHint() && f.getView() != null) {
                return f.getView();
            }
        }
        // Failing here stops the test when no history page is on screen.
        throw new AssertionError("no history page shown");
    }
}
