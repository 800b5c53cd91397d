/*
 * Connects AboutFragment's fields and click methods to its inflated layout for ButterKnife. The
 * constructor looks up each required view by id, assigns the two text fields, and attaches a
 * debouncing listener to four rows that forwards each click to the matching fragment method. It
 * keeps each clicked view so unbind can later detach the listeners and drop every reference;
 * unbind may run only once per binding.
 */
package com.by.yuquan.app.myselft;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class AboutFragment_ViewBinding implements Unbinder {
    private AboutFragment target;

    private View jiaoyixieyiView;

    private View userxieyiView;

    private View yinsizhengceView;

    private View updateAppView;

    @UiThread
    public AboutFragment_ViewBinding(final AboutFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with the quoted description if the id is missing from the
        // layout or the view is not a TextView.
        target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
        target.isupdate_app_txt = Utils.findRequiredViewAsType(source, R.id.isupdate_app_txt, "field 'isupdate_app_txt'", TextView.class);
        view = Utils.findRequiredView(source, R.id.jiaoyixieyi, "method 'jiaoyixieyi'");
        jiaoyixieyiView = view;
        // DebouncingOnClickListener filters out rapid repeat clicks before doClick forwards to the
        // fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.jiaoyixieyi();
            }
        });
        view = Utils.findRequiredView(source, R.id.userxieyi, "method 'userxieyi'");
        userxieyiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.userxieyi();
            }
        });
        view = Utils.findRequiredView(source, R.id.yinsizhengce, "method 'yinsizhengce'");
        yinsizhengceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.yinsizhengce();
            }
        });
        view = Utils.findRequiredView(source, R.id.updateApp, "method 'updateApp'");
        updateAppView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.updateApp();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AboutFragment target = this.target;
        // Clearing target first makes a second unbind throw instead of detaching listeners twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.version = null;
        target.isupdate_app_txt = null;

        // Listeners are removed so the views no longer hold the fragment through the anonymous
        // listener classes.
        jiaoyixieyiView.setOnClickListener(null);
        jiaoyixieyiView = null;
        userxieyiView.setOnClickListener(null);
        userxieyiView = null;
        yinsizhengceView.setOnClickListener(null);
        yinsizhengceView = null;
        updateAppView.setOnClickListener(null);
        updateAppView = null;
    }
}
