/*
 * Connects BindingZfbActivity's layout to its fields and click handlers through ButterKnife. Four
 * plain views are looked up by id and cast to their declared types. The code button and the submit
 * button each get a debounced listener that calls getYzmClick or submit. unbind nulls every bound
 * field and detaches both listeners; a second call is refused.
 */
package com.by.yuquan.app.myselft.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class BindingZfbActivity_ViewBinding implements Unbinder {
    private BindingZfbActivity target;


    @UiThread
    public BindingZfbActivity_ViewBinding(BindingZfbActivity target)  {
        // Uses the decor view as the lookup root, so every id is searched in the whole activity
        // window.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * These views are kept only so that unbind can remove their listeners.
     */
    private View getYzmBtnView;
    private View submitView;
    @UiThread
    public BindingZfbActivity_ViewBinding(final BindingZfbActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws with the given description if the id is missing or the
        // view has another type.
        target.zfb_username = Utils.findRequiredViewAsType(source, R.id.zfb_username, "field 'zfb_username'", EditText.class);
        target.zfb_number = Utils.findRequiredViewAsType(source, R.id.zfb_number, "field 'zfb_number'", EditText.class);
        target.userPhone = Utils.findRequiredViewAsType(source, R.id.userPhone, "field 'userPhone'", TextView.class);
        target.userYZM = Utils.findRequiredViewAsType(source, R.id.userYZM, "field 'userYZM'", EditText.class);
        // getYzmBtn is both a bound field and a click target, so it is looked up once and then
        // cast and stored.
        view = Utils.findRequiredView(source, R.id.getYzmBtn, "field 'getYzmBtn' and method 'getYzmClick'");
        target.getYzmBtn = Utils.castView(view, R.id.getYzmBtn, "field 'getYzmBtn'", TextView.class);
        getYzmBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getYzmClick();
            }
        });
        // submit is bound only as a click target and has no matching field in the activity.
        view = Utils.findRequiredView(source, R.id.submit, "method 'submit'");
        submitView = view;
        // Debouncing keeps a double tap from sending the bind request twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submit();
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        BindingZfbActivity target = this.target;
        // Cleared bindings make a repeated unbind throw rather than fail on null views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.zfb_username = null;
        target.zfb_number = null;
        target.userPhone = null;
        target.userYZM = null;
        target.getYzmBtn = null;

        // The listeners are detached before the references are dropped, so late clicks cannot
        // reach the unbound activity.
        getYzmBtnView.setOnClickListener(null);
        getYzmBtnView = null;
        submitView.setOnClickListener(null);
        submitView = null;


    }
}
