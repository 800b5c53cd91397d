/*
 * Binds BindUnbindWxActivity's single button through ButterKnife. It fills btnBindWX and routes
 * its clicks to onViewClicked. It also keeps the view so that unbind can detach the listener
 * later.
 */
package com.by.yuquan.app.myselft.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class BindUnbindWxActivity_ViewBinding implements Unbinder {
    private BindUnbindWxActivity target;

    private View btnBindWXView;

    @UiThread
    public BindUnbindWxActivity_ViewBinding(BindUnbindWxActivity target)  {
        // Uses the window's decor view as the root, so the button is searched for across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindUnbindWxActivity_ViewBinding(final BindUnbindWxActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout; the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.btn_bindWX, "field 'btnBindWX' and method 'onViewClicked'");
        target.btnBindWX = Utils.castView(view, R.id.btn_bindWX, "field 'btnBindWX'", Button.class);
        btnBindWXView = view;
        // DebouncingOnClickListener drops rapid repeat taps, so one press starts at most one
        // authorization or bind request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        BindUnbindWxActivity target = this.target;
        // A second unbind call fails fast instead of dereferencing cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnBindWX = null;


        btnBindWXView.setOnClickListener(null);
        btnBindWXView = null;


    }
}
