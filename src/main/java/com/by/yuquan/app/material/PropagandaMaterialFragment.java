/*
 * Shows the same paged, chip-filtered category list as DailyGoodsFragment and changes only the
 * adapter that draws its rows. Requests, paging and refresh all stay in the parent.
 */
package com.by.yuquan.app.material;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.by.yuquan.app.adapter.PropagandaMaterialContentAdapter;

import java.util.ArrayList;

/**
 * 宣传素材 page: the category's materials as posters with their image grid (PropagandaMaterialContentAdapter rows over the DailyGoodsFragment list).
 */
@SuppressLint("ValidFragment")
public class PropagandaMaterialFragment extends DailyGoodsFragment {

    /**
     * Uses an empty category id and no sub-category chips.
     */
    public PropagandaMaterialFragment() {
    }

    @SuppressLint("ValidFragment")
    public PropagandaMaterialFragment(ViewPager materialViewpager, String fcid, ArrayList sonList) {
        super(materialViewpager, fcid, sonList);
    }

    @Override
    protected RecyclerView.Adapter createAdapter(Context context, ArrayList list) {
        // Called by the parent once per inflated view, with the list it fills as pages arrive.
        return new PropagandaMaterialContentAdapter(context, list);
    }
}
