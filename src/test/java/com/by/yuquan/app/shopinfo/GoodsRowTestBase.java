package com.by.yuquan.app.shopinfo;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.by.yuquan.app.AppTestBase;
import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.SearchRsultListAdapter1;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.app.service.LoginService;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.app.service.ServiceCallBack;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.HashMap;

/** Opens goods detail screens from a row of the search list, as the app opens them. */
public abstract class GoodsRowTestBase extends AppTestBase {

    /** Searches the platform (GoodService's search types 1-4), binds the found row in the search list and taps it. */
    protected <T extends Activity> T openRow(int searchType, String title, Class<T> screen) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        host.setTheme(R.style.AppTheme);
        final ArrayList rows = new ArrayList();
        rows.add(new HashMap());
        GoodService.getInstance(host).searchGoods(searchType, 1, "", "", title, "", new ServiceCallBack() {
            @Override
            public void success(HashMap map) {
                rows.addAll((ArrayList) map.get("data"));
            }

            @Override
            public void fail(HashMap map) {
            }
        });
        waitFor(() -> rows.size() > 1);
        SearchRsultListAdapter1 adapter = new SearchRsultListAdapter1(host, rows);
        FrameLayout parent = new FrameLayout(host);
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1));
        adapter.onBindViewHolder(row, 1);
        assertEquals(title, ((TextView) row.itemView.findViewById(R.id.goods_title)).getText().toString());
        row.itemView.findViewById(R.id.item_Layout).performClick();
        return next(screen);
    }

    /** Whether a detail screen shows its collect state, which it asks for only once its goods answer is in. */
    protected static boolean showsCollectState(Activity shop) {
        return shop.findViewById(R.id._colletion_img).getBackground() != null;
    }

}
