/*
 * Attaches ChangeNickNameActivity's fields and clicks through ButterKnife. The nickname field is
 * plain. The clear button is both a field and a click target that calls clearEdit, and submit is
 * only a click target. Both clickable views are kept so unbind can detach their listeners.
 */
package com.by.yuquan.app.myselft.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class ChangeNickNameActivity_ViewBinding implements Unbinder {
    private ChangeNickNameActivity target;

    private View clearEditView;
    private View submitView;

    @UiThread
    public ChangeNickNameActivity_ViewBinding(ChangeNickNameActivity target)  {
        // The decor view is the lookup root, so ids are found anywhere in the activity window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangeNickNameActivity_ViewBinding(final ChangeNickNameActivity target, View source) {
        this.target = target;

        View view;
        target.userNickName = Utils.findRequiredViewAsType(source, R.id.userNickName, "field 'userNickName'", EditText.class);
        // The method and the field share the name clearEdit; the description text tells them apart
        // in the error findRequiredView throws for a missing id.
        view = Utils.findRequiredView(source, R.id.clearEdit, "field 'clearEdit' and method 'clearEdit'");
        target.clearEdit = Utils.castView(view, R.id.clearEdit, "field 'clearEdit'", LinearLayout.class);
        clearEditView = view;
        // Debounced so that one tap clears the field once; the submit listener below is debounced
        // the same way to avoid duplicate save requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clearEdit();
            }
        });
        view = Utils.findRequiredView(source, R.id.submit, "method 'submit'");
        submitView = view;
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
        ChangeNickNameActivity target = this.target;
        // Clearing target first turns a second unbind into an immediate IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userNickName = null;
        target.clearEdit = null;


        // Listeners are removed before the view references are dropped, so no click can reach the
        // activity after unbind.
        clearEditView.setOnClickListener(null);
        clearEditView = null;
        submitView.setOnClickListener(null);
        submitView = null;


    }
}
