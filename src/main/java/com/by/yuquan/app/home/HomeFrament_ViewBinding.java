/*
 * Connects HomeFrament's annotated fields and its banner click handler to the inflated layout, and
 * releases them again in unbind. The constructor fails fast through findRequiredView if any of the
 * four ids is absent from source. unbind may be called only once.
 */
package com.by.yuquan.app.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class HomeFrament_ViewBinding implements Unbinder {
    private HomeFrament target;

    /**
     * Kept so unbind can detach the click listener after the target's field has been cleared.
     */
    private View tvTbAuthorizationView;

    @UiThread
    public HomeFrament_ViewBinding(final HomeFrament target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_tb_authorization, "field 'tvTbAuthorization' and method 'onViewClicked'");
        target.tvTbAuthorization = Utils.castView(view, R.id.tv_tb_authorization, "field 'tvTbAuthorization'", TextView.class);
        tvTbAuthorizationView = view;
        // The debouncing listener filters taps that follow each other too quickly before
        // forwarding to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.rlTaobaoAuthorization = Utils.findRequiredViewAsType(source, R.id.rl_taobao_authorization, "field 'rlTaobaoAuthorization'", RelativeLayout.class);
        target.group = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'group'", LinearLayout.class);
        target.home_parent_layout = Utils.findRequiredViewAsType(source, R.id.home_parent_layout, "field 'home_parent_layout'", FrameLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        HomeFrament target = this.target;
        // Clearing target first makes a second unbind throw instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTbAuthorization = null;
        target.rlTaobaoAuthorization = null;
        target.group = null;
        target.home_parent_layout = null;

        tvTbAuthorizationView.setOnClickListener(null);
        tvTbAuthorizationView = null;


    }
}
