/*
 * Drives the classify tab (tab index 1) against the test server held by the test base. It checks
 * the title bar and the search entry, then the brand-group tabs and their pager pages. It then
 * follows one brand into BrandMainActivity and on to its shop page, and another into a goods
 * detail. The brand names and group labels asserted here are what the server returns.
 */
package com.by.yuquan.app.classify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.by.yuquan.app.R;
import com.by.yuquan.app.TabJobTestBase;
import com.by.yuquan.app.component.TitleBar_Super;
import com.by.yuquan.app.home.search.HomeMainSearchActivity;
import com.by.yuquan.app.shopinfo.GotoTaoBaoShopWebViewActivity;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;

import org.junit.Test;

/** The classify tab: its config header, the search entry and the big-brand pages; a brand opens BrandMainActivity. */
public class ClassifyTabTest extends TabJobTestBase {

    @Test
    public void classifyTab_headerSearchAndBrandPages_aBrandOpensItsGoodsAndShop() {
        View root = openTab(1);
        assertNotNull(find(root, TitleBar_Super.class));
        root.findViewById(R.id.ll_super_search).performClick();
        // started() is read as the last intent the tap launched; only its target class is checked.
        assertEquals(HomeMainSearchActivity.class.getName(), started().getComponent().getClassName());

        // the groups of user/super-enter as tabs: the first lists every brand, the others their group
        waitFor(() -> text(root, "匠心官方旗舰店") != null);
        assertEquals("[服饰鞋包, 美妆个护, 数码家电]", texts(root.findViewById(R.id.material_tablayout)).toString());
        ViewPager pager = root.findViewById(R.id.viewPage);
        // Page 0 lists every brand, so it must hold ten or more names.
        assertTrue(texts(page(pager, 0), R.id.brand_name).size() >= 10);
        click(root.findViewById(R.id.material_tablayout), "美妆个护");
        // The page built for the tapped group needs time to load before its view is read.
        settle(5);
        View beauty = page(pager, 1);
        assertEquals("[云朵官方旗舰店, 星河官方旗舰店, 云朵优选官方旗舰店, 星河优选官方旗舰店]", texts(beauty, R.id.brand_name).toString());

        click(beauty, "星河官方旗舰店");
        BrandMainActivity brand = next(BrandMainActivity.class);
        View screen = brand.getWindow().getDecorView();
        waitFor(() -> texts(screen, R.id.goods_title).size() > 1);
        // The brand screen asks hao/brand-info with id 5 for 星河官方旗舰店, which ties the tapped name
        // to its server id.
        assertEquals("5", server.lastParams("hao/brand-info").get("id"));
        assertEquals("星河官方旗舰店", texts(screen, R.id.tv_name).get(0));

        screen.findViewById(R.id.tv_goshop).performClick();
        Intent shop = started();
        assertEquals(GotoTaoBaoShopWebViewActivity.class.getName(), shop.getComponent().getClassName());
        // The url is passed as the failure message, so a failure shows the address actually sent.
        assertTrue(shop.getStringExtra("url"), shop.getStringExtra("url").contains("shop.m.taobao.com"));
    }

    @Test
    public void brandGoodsRow_opensItsDetail() {
        View root = openTab(1);
        waitFor(() -> text(root, "悦享官方旗舰店") != null);
        click(root, "悦享官方旗舰店");
        View screen = next(BrandMainActivity.class).getWindow().getDecorView();
        waitFor(() -> texts(screen, R.id.goods_title).size() > 1);
        String title = texts(screen, R.id.goods_title).get(0);
        click(screen, title);
        Intent detail = started();
        assertEquals(ShopTaobaoInfoactivity.class.getName(), detail.getComponent().getClassName());
        // The detail receives the tapped row as a serializable HashMap under "good", and its title
        // must be the tapped title.
        assertEquals(title, ((java.util.HashMap) detail.getSerializableExtra("good")).get("title"));
    }

    static View page(ViewPager pager, int index) {
        // Casts whatever the pager adapter's instantiateItem returns to a support Fragment and
        // returns its view. The view is null until the fragment is created, so callers let the
        // pager settle first.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, index)).getView();
    }
}
