/*
 * Opens tab 2 of the main screen and searches from it. An empty keyword shows a toast and opens
 * nothing. Choosing JD and typing a keyword opens the search screen, where every row must contain
 * both the keyword and the platform, and jd/search must receive the keyword. A hot keyword loaded
 * from home/search-hot searches taobao/quanwang when tapped.
 */
package com.by.yuquan.app.superSearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.by.yuquan.app.R;
import com.by.yuquan.app.TabJobTestBase;
import com.by.yuquan.app.home.search.HomeMainSearchActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The super-search tab: the guide, a platform and a keyword to the search screen; a hot keyword searches. */
public class SuperSearchTabTest extends TabJobTestBase {

    /**
     * Waits until the search screen shows at least one title and every shown title contains every
     * word, then returns the titles. The final isEmpty check keeps an empty list waiting, since
     * the loop alone would pass it.
     */
    private List<String> results(HomeMainSearchActivity screen, String... words) {
        View root = screen.getWindow().getDecorView();
        waitFor(() -> {
            List<String> titles = texts(root, R.id.goods_title);
            for (String t : titles) {
                for (String w : words) {
                    if (!t.contains(w)) {
                        return false;
                    }
                }
            }
            return !titles.isEmpty();
        });
        return texts(root, R.id.goods_title);
    }

    @Test
    public void guidePlatformAndKeyword_searchThatPlatform() {
        View root = openTab(2);
        // The tab's guide text loads after opening, so the wait runs before any tap.
        waitFor(() -> texts(root, R.id.jiaocheng).get(0).contains("复制商品标题"));

        root.findViewById(R.id.searchBtn).performClick();
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        settle(1);

        root.findViewById(R.id.jingdong).performClick();
        settle(1);
        ((EditText) root.findViewById(R.id.search_edit)).setText("蓝牙耳机");
        root.findViewById(R.id.searchBtn).performClick();
        HomeMainSearchActivity screen = next(HomeMainSearchActivity.class);
        results(screen, "蓝牙耳机", "京东");
        // The keyword is read from the last jd/search request, so the JD choice must have routed
        // the search there.
        assertEquals("蓝牙耳机", server.lastParams("jd/search").get("keyword"));
    }

    @Test
    public void hotKeyword_searchesIt() {
        View root = openTab(2);
        waitFor(() -> text(root, "口红") != null);
        assertTrue(server.hits("home/search-hot") > 0);
        click(root, "口红");
        HomeMainSearchActivity screen = next(HomeMainSearchActivity.class);
        results(screen, "口红");
        assertEquals("口红", server.lastParams("taobao/quanwang").get("keyword"));
    }
}
