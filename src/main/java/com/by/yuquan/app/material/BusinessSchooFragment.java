/*
 * Shows the same paged, chip-filtered category list as DailyGoodsFragment and changes only the
 * adapter that draws its rows. Loading, sub-category chips, refresh and load-more all come from
 * the parent.
 */
package com.by.yuquan.app.material;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.by.yuquan.app.adapter.BusinessSchoolContentAdapter;

import java.util.ArrayList;

/**
 * 商学院 page: the category's articles and videos with their cover (BusinessSchoolContentAdapter rows over the DailyGoodsFragment list).
 */
@SuppressLint("ValidFragment")
public class BusinessSchooFragment extends DailyGoodsFragment {

    /**
     * Leaves the category id empty and the sub-category list empty, so no chips are shown.
     */
    public BusinessSchooFragment() {
    }

    @SuppressLint("ValidFragment")
    public BusinessSchooFragment(ViewPager materialViewpager, String fcid, ArrayList sonList) {
        super(materialViewpager, fcid, sonList);
    }

    @Override
    protected RecyclerView.Adapter createAdapter(Context context, ArrayList list) {
        // The parent calls this once per inflated view, with the list it fills.
        return new BusinessSchoolContentAdapter(context, list);
    }
}
