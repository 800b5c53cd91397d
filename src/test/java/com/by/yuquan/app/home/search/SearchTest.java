/*
 * Tests searching from the home tab's search bar against the test server. openSearch taps the home
 * search field and keeps the started HomeMainSearchActivity and its decor view in fields. search
 * types a keyword and presses the button, and waitForTitles waits until every shown title holds
 * every given word. The tests cover the Taobao whole-net and in-site results with paging, the
 * other platform tabs, the empty keyword, price sorting and the list/grid switch. A final test
 * covers the clipboard prompt, which opens a JD search.
 */
package com.by.yuquan.app.home.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.by.yuquan.app.R;
import com.by.yuquan.app.TabJobTestBase;
import com.by.yuquan.app.base.dialog.IntelligentSearchDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Search from the home tab's search bar (HomeMainSearchActivity with SearchResultFragment). */
public class SearchTest extends TabJobTestBase {

    /**
     * Set by openSearch, or directly in the clipboard test, before any helper reads it.
     */
    private HomeMainSearchActivity screen;
    private View root;

    private void openSearch() {
        View home = openTab(0);
        home.findViewById(R.id.home_search_edt).performClick();
        screen = next(HomeMainSearchActivity.class);
        root = screen.getWindow().getDecorView();
    }

    private void search(String keyword) {
        screen.search_edit.setText(keyword);
        // Unlike the other search helper, this one does not settle; callers wait on results
        // instead.
        screen.search_quxiao_btn.performClick();
    }

    /** Waits for a result list whose every title holds all these words. */
    private List<String> waitForTitles(String... words) {
        waitFor(() -> {
            List<String> titles = texts(root, R.id.goods_title);
            if (titles.isEmpty()) {
                // An empty list never passes, so the wait cannot succeed before the results
                // arrive.
                return false;
            }
            for (String t : titles) {
                for (String w : words) {
                    if (!t.contains(w)) {
                        return false;
                    }
                }
            }
            return true;
        });
        // The titles are read again after the wait and returned.
        return texts(root, R.id.goods_title);
    }

    @Test
    public void keywordSearchedOnEachPlatform_taobaoWholeNetAndInSite() {
        openSearch();
        search("新款");
        waitForTitles("新款");
        assertEquals("新款", server.lastParams("taobao/quanwang").get("keyword"));
        // The first whole-net title mentions 淘宝 or 天猫.
        assertTrue(waitForTitles("新款").get(0).matches(".*(淘宝|天猫).*"));

        // pulling up asks for the next page, whose goods follow the first page's
        RecyclerView list = root.findViewById(R.id.search_result_listview);
        int shown = list.getAdapter().getItemCount();
        list.scrollToPosition(shown - 1);
        // Paging counts as done when the last request's page is not "1" and the list has grown.
        waitFor(() -> !"1".equals(server.lastParams("taobao/quanwang").get("page")) && list.getAdapter().getItemCount() > shown);

        // in-site: the site's own pool (coupon goods) through the other endpoint; its first page is on screen before
        // the next tab is tapped, since the list shows whichever answer comes last
        int loaded = list.getAdapter().getItemCount();
        root.findViewById(R.id.quanwang_search_layout).performClick();
        // The in-site pool must show fewer items than the two loaded pages, with coupon amounts
        // shown and none of them "0元券".
        waitFor(() -> server.hits("taobao/zhannei") > 0 && list.getAdapter().getItemCount() < loaded
                && !texts(root, R.id.goods_coupon_money).isEmpty() && !texts(root, R.id.goods_coupon_money).contains("0元券"));

        String[][] tabs = {{"京东", "jd/search"}, {"拼多多", "pdd/search"}, {"苏宁易购", "sn/search"}};
        for (String[] tab : tabs) {
            click(root.findViewById(R.id.home_search_tablayout), tab[0]);
            waitFor(() -> server.hits(tab[1]) > 0);
            assertEquals("新款", server.lastParams(tab[1]).get("keyword"));
            // The first two characters of each label, 京东, 拼多 and 苏宁, must appear in every title.
            waitForTitles(tab[0].substring(0, 2));
        }
    }

    @Test
    public void emptyKeyword_isRefused() {
        openSearch();
        search("");
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        settle(5);
        // No whole-net request is sent, and the history pager stays on screen.
        assertEquals(0, server.hits("taobao/quanwang"));
        assertTrue(root.findViewById(R.id.home_search_viewpager).isShown());
    }

    @Test
    public void sortByPriceAndListGridSwitch() {
        openSearch();
        search("新款");
        waitForTitles("新款");

        // after-coupon price, rising
        waitFor(() -> allPagesIn(root.findViewById(R.id.search_result_listview), "taobao/quanwang"));
        List<String> unsorted = texts(root, R.id.home_tuijian_jiage);
        root.findViewById(R.id.search_result_qhj_layout).performClick();
        // After-coupon price sorting asks with sort 4.
        waitFor(() -> "4".equals(server.lastParams("taobao/quanwang").get("sort")) && !texts(root, R.id.home_tuijian_jiage).equals(unsorted));
        settle(10);
        assertRising(texts(root, R.id.home_tuijian_jiage));

        // list <-> grid
        settle(10);
        root.findViewById(R.id.search_result_chenged_layout).performClick();
        settle(5);
        assertTrue(texts(root, R.id.goods_title).isEmpty());
        // Grid cells show their titles under search_result_title, so goods_title rows vanish while
        // search_result_title ones appear.
        assertFalse(texts(root, R.id.search_result_title).isEmpty());
        root.findViewById(R.id.search_result_chenged_layout).performClick();
        settle(5);
        assertFalse(texts(root, R.id.goods_title).isEmpty());
    }

    /**
     * Needs at least two prices, each no lower than the one before; for example 5, 5, 8.9 passes
     * and 8.9, 5 fails.
     */
    private static void assertRising(List<String> prices) {
        assertTrue(prices.toString(), prices.size() > 1);
        for (int i = 1; i < prices.size(); i++) {
            assertTrue(prices.toString(), Double.parseDouble(prices.get(i - 1)) <= Double.parseDouble(prices.get(i)));
        }
    }

    @Test
    public void clipboardText_offersTheSmartSearch_whichSearchesIt() {
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip is set before the home tab opens, so the tab's check finds it.
        clipboard.setPrimaryClip(ClipData.newPlainText("title", "蓝牙耳机"));
        View home = openTab(0);
        // The latest dialog must be an IntelligentSearchDialog that is showing.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof IntelligentSearchDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(text(dialog.getWindow().getDecorView(), "蓝牙耳机"));
        // The JD option opens the search screen with the clipped text searched on JD.
        dialog.findViewById(R.id.ll_jd).performClick();
        screen = next(HomeMainSearchActivity.class);
        root = screen.getWindow().getDecorView();
        waitForTitles("蓝牙耳机", "京东");
        assertEquals("蓝牙耳机", server.lastParams("jd/search").get("keyword"));

        // back closes it; the keyword is in the search history
        root.findViewById(R.id.titleBar_back).performClick();
        assertTrue(screen.isFinishing());
        home.findViewById(R.id.home_search_edt).performClick();
        View again = next(HomeMainSearchActivity.class).getWindow().getDecorView();
        // The history page of the reopened search lists the clipped keyword.
        waitFor(() -> text(again, "蓝牙耳机") != null);
    }
}
