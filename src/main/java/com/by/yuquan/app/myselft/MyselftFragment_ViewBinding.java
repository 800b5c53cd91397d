/*
 * Connects MyselftFragment to the views of an inflated layout. The constructor looks up each
 * required view by id, stores eleven of them in the fragment's fields, and attaches click
 * listeners to five views that forward to the fragment's handlers. Each click view is also kept in
 * a field of this class so that unbind can later detach its listener. The constructor runs on the
 * UI thread with a source view that must already contain every id, and unbind is the single
 * teardown call, after which this object cannot be used again.
 */
package com.by.yuquan.app.myselft;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class MyselftFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null marks a binding that has already been
     * released.
     */
    private MyselftFragment target;

    /**
     * These five fields hold every view that received a listener, so unbind can call
     * setOnClickListener(null) on the same instances.
     */
    private View userLogoView;

    private View loginLayoutView;

    private View myselftSettingView;

    private View lookDetailsView;

    private View fuzhiView;

    @UiThread
    public MyselftFragment_ViewBinding(final MyselftFragment target, View source) {
        this.target = target;

        View view;
        // user_logo is both a field and a click target. Its view is kept in userLogoView so that
        // unbind can detach the listener later.
        view = Utils.findRequiredView(source, R.id.user_logo, "field 'user_logo' and method 'onLoginClick'");
        // castView checks that the found view is an ImageView; a missing id or a different view
        // type fails construction with an exception that carries the description string.
        target.user_logo = Utils.castView(view, R.id.user_logo, "field 'user_logo'", ImageView.class);
        userLogoView = view;
        // The debouncing listener ignores further clicks until the main thread has run its next
        // posted message, so a fast double tap does not run onLoginClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLoginClick(p0);
            }
        });
        // Views that are only displayed are looked up and type-checked in one call; any missing id
        // fails construction with an exception naming the field.
        target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
        target.user_yqm = Utils.findRequiredViewAsType(source, R.id.user_yqm, "field 'user_yqm'", TextView.class);
        target.benyuyugu = Utils.findRequiredViewAsType(source, R.id.benyuyugu, "field 'benyuyugu'", TextView.class);
        target.shangyueyugu = Utils.findRequiredViewAsType(source, R.id.shangyueyugu, "field 'shangyueyugu'", TextView.class);
        target.shangyuejiesuan = Utils.findRequiredViewAsType(source, R.id.shangyuejiesuan, "field 'shangyuejiesuan'", TextView.class);
        target.jinriyugu = Utils.findRequiredViewAsType(source, R.id.jinriyugu, "field 'jinriyugu'", TextView.class);
        target.user_level = Utils.findRequiredViewAsType(source, R.id.user_level, "field 'user_level'", TextView.class);
        // The layout id grounp feeds the field group.
        target.group = Utils.findRequiredViewAsType(source, R.id.grounp, "field 'group'", LinearLayout.class);
        target.lv_layout = Utils.findRequiredViewAsType(source, R.id.lv_layout, "field 'lv_layout'", LinearLayout.class);
        target.yqm_layout = Utils.findRequiredViewAsType(source, R.id.yqm_layout, "field 'yqm_layout'", RelativeLayout.class);
        // login_layout and user_logo both call onLoginClick, so a tap on either area starts the
        // same handling; login_layout has no field in the fragment.
        view = Utils.findRequiredView(source, R.id.login_layout, "method 'onLoginClick'");
        loginLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLoginClick(p0);
            }
        });
        // settingClick, onProfotClick and onFuzhiClick take no arguments, so the clicked view p0
        // is dropped for these three listeners.
        view = Utils.findRequiredView(source, R.id.myselft_setting, "method 'settingClick'");
        myselftSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.settingClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.lookDetails, "method 'onProfotClick'");
        lookDetailsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onProfotClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.fuzhi, "method 'onFuzhiClick'");
        fuzhiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFuzhiClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyselftFragment target = this.target;
        // A second call to unbind fails fast here instead of clearing fields that are already
        // null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the rest of the work means a repeat call hits the check above
        // even if a later step throws.
        this.target = null;

        // From here on the fragment's view fields are null, so fragment code that reads them after
        // unbind gets a NullPointerException.
        target.user_logo = null;
        target.userName = null;
        target.user_yqm = null;
        target.benyuyugu = null;
        target.shangyueyugu = null;
        target.shangyuejiesuan = null;
        target.jinriyugu = null;
        target.user_level = null;
        target.group = null;
        target.lv_layout = null;
        target.yqm_layout = null;

        // Detaching the listeners drops each view's link back to the fragment, because each
        // anonymous listener captures target.
        userLogoView.setOnClickListener(null);
        userLogoView = null;
        loginLayoutView.setOnClickListener(null);
        loginLayoutView = null;
        myselftSettingView.setOnClickListener(null);
        myselftSettingView = null;
        lookDetailsView.setOnClickListener(null);
        lookDetailsView = null;
        fuzhiView.setOnClickListener(null);
        fuzhiView = null;
    }
}
