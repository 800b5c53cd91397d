/*
 * Connects MyDailyMonthlyFragment's bound fields to views in its inflated layout and forwards
 * clicks on the three range buttons to onViewClicked. The constructor runs through
 * ButterKnife.bind in onCreateView. unbind later nulls the fields and removes the listeners, and
 * it may run only once. The three clicked views are kept in fields so unbind can detach their
 * listeners.
 */
package com.by.yuquan.app.myselft.profit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class MyDailyMonthlyFragment_ViewBinding implements Unbinder {
    private MyDailyMonthlyFragment target;

    private View tvSyClickView;
    private View tv3yClickView;
    private View tv6yClickView;

    @UiThread
    public MyDailyMonthlyFragment_ViewBinding(MyDailyMonthlyFragment target, View source) {
        this.target = target;

        // The findRequired lookups throw if an id is absent from the layout, so every id listed
        // here must exist in it.
        target.llScrollviewParent = Utils.findRequiredViewAsType(source, R.id.ll_scrollview_parent, "field 'llScrollviewParent'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_sy, "field 'tvSy' and method 'onViewClicked'");
        target.tvSy = Utils.castView(view, R.id.tv_sy, "field 'tvSy'", TextView.class);
        tvSyClickView = view;
        // The debouncing listener filters rapid repeated clicks before forwarding them to the
        // fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_3y, "field 'tv3y' and method 'onViewClicked'");
        target.tv3y = Utils.castView(view, R.id.tv_3y, "field 'tv3y'", TextView.class);
        tv3yClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_6y, "field 'tv6y' and method 'onViewClicked'");
        target.tv6y = Utils.castView(view, R.id.tv_6y, "field 'tv6y'", TextView.class);
        tv6yClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.llSelectMonth = Utils.findRequiredViewAsType(source, R.id.ll_select_month, "field 'llSelectMonth'", LinearLayout.class);
        target.rvRecyclerview = Utils.findRequiredViewAsType(source, R.id.rv_recyclerview, "field 'rvRecyclerview'", RecyclerView.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MyDailyMonthlyFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before anything else so that any later call reaches the check above.
        this.target = null;

        target.llScrollviewParent = null;
        target.tvSy = null;
        target.tv3y = null;
        target.tv6y = null;
        target.llSelectMonth = null;
        target.rvRecyclerview = null;
        target.tvTips = null;

        // Detaching the listeners stops the views from calling into the fragment after unbinding.
        tvSyClickView.setOnClickListener(null);
        tvSyClickView = null;
        tv3yClickView.setOnClickListener(null);
        tv3yClickView = null;
        tv6yClickView.setOnClickListener(null);
        tv6yClickView = null;
    }
}
