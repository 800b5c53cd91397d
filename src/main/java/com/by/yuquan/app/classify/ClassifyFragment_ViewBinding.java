/*
 * Connects ClassifyFragment's view fields to the views of its inflated layout: the constructor
 * looks up ten views by ID in source and assigns them to the fragment, and unbind sets those same
 * fields back to null. ClassifyFragment keeps the Unbinder returned by ButterKnife.bind and calls
 * unbind in onDestroyView.
 */
package com.by.yuquan.app.classify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.tablayout.SlidingTabLayout;

public class ClassifyFragment_ViewBinding implements Unbinder {
    private ClassifyFragment target;

    @UiThread
    public ClassifyFragment_ViewBinding(ClassifyFragment target, View source) {
        this.target = target;

        // Each lookup throws, naming the field through its description string, if the ID is absent
        // from source or the view has a different type.
        target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
        target.titleBarContent = Utils.findRequiredViewAsType(source, R.id.titleBar_content, "field 'titleBarContent'", RelativeLayout.class);
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", Toolbar.class);
        target.collapsingToolBar = Utils.findRequiredViewAsType(source, R.id.collapsing_tool_bar, "field 'collapsingToolBar'", CollapsingToolbarLayout.class);
        target.appbar  = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        target.tvLeftText = Utils.findRequiredViewAsType(source, R.id.tv_left_text, "field 'tvLeftText'", TextView.class);
        target.llSuperSearch = Utils.findRequiredViewAsType(source, R.id.ll_super_search, "field 'llSuperSearch'", LinearLayout.class);
        target.etSuperSearch = Utils.findRequiredViewAsType(source, R.id.et_super_search, "field 'etSuperSearch'", EditText.class);
        target.material_tablayout = Utils.findRequiredViewAsType(source, R.id.material_tablayout, "field 'material_tablayout'", SlidingTabLayout.class);
        target.viewPage = Utils.findRequiredViewAsType(source, R.id.viewPage, "field 'viewPage'", ViewPager.class);

    }


    @Override
    @CallSuper
    public void unbind() {
        // The target is cleared before the fields, so a second unbind finds null and throws
        // instead of clearing twice.
        ClassifyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the destroyed views be collected while the fragment lives on,
        // and lets null checks such as the one on viewPage in the handler see that the views are
        // gone.
        target.llMain = null;
        target.titleBarContent = null;
        target.toolBar = null;
        target.collapsingToolBar = null;
        target.appbar = null;
        target.tvLeftText = null;
        target.llSuperSearch = null;
        target.etSuperSearch = null;
        target.material_tablayout = null;
        target.viewPage = null;


    }
}
