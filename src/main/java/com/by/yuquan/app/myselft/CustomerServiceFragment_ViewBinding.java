/*
 * Connects CustomerServiceFragment's six view fields and three click methods to its layout for
 * ButterKnife. The constructor resolves every required view by id. Views that are both a field and
 * a click target are found once, cast to the field type, then given a debouncing listener that
 * forwards to the fragment. The three clickable views are kept here so unbind can detach their
 * listeners after nulling all fields; unbind may run only once.
 */
package com.by.yuquan.app.myselft;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.RoundImageView;

public class CustomerServiceFragment_ViewBinding implements Unbinder {
    private CustomerServiceFragment target;

    private View ivCloseWinView;

    private View btnGoAddView;

    private View fuzhiView;

    @UiThread
    public CustomerServiceFragment_ViewBinding(final CustomerServiceFragment target, View source) {
        this.target = target;

        View view;
        target.service_time = Utils.findRequiredViewAsType(source, R.id.service_time, "field 'service_time'", TextView.class);
        target.service_weixin = Utils.findRequiredViewAsType(source, R.id.service_weixin, "field 'service_weixin'", TextView.class);
        target.rivImageview = Utils.findRequiredViewAsType(source, R.id.riv_imageview, "field 'rivImageview'", RoundImageView.class);
        // findRequiredView then castView lets one lookup serve both the ivCloseWin field and its
        // click method; the cast fails with the quoted description if the view is not an
        // ImageView.
        view = Utils.findRequiredView(source, R.id.iv_closeWin, "field 'ivCloseWin' and method 'onIvCloseWinClicked'");
        target.ivCloseWin = Utils.castView(view, R.id.iv_closeWin, "field 'ivCloseWin'", ImageView.class);
        ivCloseWinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onIvCloseWinClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_goAdd, "field 'btnGoAdd' and method 'onBtnGoAddClicked'");
        target.btnGoAdd = Utils.castView(view, R.id.btn_goAdd, "field 'btnGoAdd'", Button.class);
        btnGoAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnGoAddClicked();
            }
        });
        // rlPartA and rivImageview are fields only and get no listener.
        target.rlPartA = Utils.findRequiredViewAsType(source, R.id.rl_partA, "field 'rlPartA'", RelativeLayout.class);
        // fuzhi is a click target only, so the view is kept here but not stored on the fragment.
        view = Utils.findRequiredView(source, R.id.fuzhi, "method 'fuzhi'");
        fuzhiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.fuzhi();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomerServiceFragment target = this.target;
        // A null target means unbind already ran, and a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.service_time = null;
        target.service_weixin = null;
        target.rivImageview = null;
        target.ivCloseWin = null;
        target.btnGoAdd = null;
        target.rlPartA = null;

        // Only these three views carry listeners, so only they are detached.
        ivCloseWinView.setOnClickListener(null);
        ivCloseWinView = null;
        btnGoAddView.setOnClickListener(null);
        btnGoAddView = null;
        fuzhiView.setOnClickListener(null);
        fuzhiView = null;
    }
}
