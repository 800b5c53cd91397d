/*
 * Connects ExtractCashFragment's @BindView fields and @OnClick methods to views in the inflated
 * layout, following ButterKnife's generated-binding pattern. The constructor looks up each
 * required view and casts it to the field's type. For each clickable view it sets a
 * DebouncingOnClickListener that calls the matching fragment method, and it keeps that view so the
 * listener can be removed later. unbind clears the fragment's fields and those listeners, and can
 * run only once.
 */
package com.by.yuquan.app.myselft.extract.jifenbao;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class ExtractCashFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value marks the binding as already
     * released.
     */
    private ExtractCashFragment target;

    /**
     * Kept only so unbind can remove their click listeners.
     */
    private View tiquAllLayoutView;
    private View changedZhiFuTypeView;
    private View submitView;
    private View rightTextLayoutView;
    private View zhifuLayoutView;

    @UiThread
    public ExtractCashFragment_ViewBinding(final ExtractCashFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id isn't in source; the text names the field and method
        // for that error message.
        view = Utils.findRequiredView(source, R.id.right_text_layout, "field 'right_text_layout' and method 'right_text_layout'");
        // This view is both a bound field and a click target, so it is looked up once and then
        // cast.
        target.right_text_layout = Utils.castView(view, R.id.right_text_layout, "field 'right_text_layout'", LinearLayout.class);
        rightTextLayoutView = view;
        // A debouncing listener ignores a second tap arriving before the first is handled, so a
        // quick double tap calls right_text_layout once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.right_text_layout();
            }
        });
        target.right_text = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'right_text'", TextView.class);
        target.jifenbaoNum = Utils.findRequiredViewAsType(source, R.id.jifenbaoNum, "field 'jifenbaoNum'", TextView.class);
        target.ketixian = Utils.findRequiredViewAsType(source, R.id.ketixian, "field 'ketixian'", TextView.class);
        target.tixianzhong = Utils.findRequiredViewAsType(source, R.id.tixianzhong, "field 'tixianzhong'", TextView.class);
        target.zhifubao_logo = Utils.findRequiredViewAsType(source, R.id.zhifubao_logo, "field 'zhifubao_logo'", ImageView.class);
        target.zhifuName = Utils.findRequiredViewAsType(source, R.id.zhifuName, "field 'zhifuName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.changedZhiFuType, "field 'changedZhiFuType' and method 'changedZhiFuType'");
        target.changedZhiFuType = Utils.castView(view, R.id.changedZhiFuType, "field 'changedZhiFuType'", TextView.class);
        changedZhiFuTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changedZhiFuType();
            }
        });
        target.tixian_guize = Utils.findRequiredViewAsType(source, R.id.tixian_guize, "field 'tixian_guize'", TextView.class);
        target.tishi_guize = Utils.findRequiredViewAsType(source, R.id.tishi_guize, "field 'tishi_guize'", TextView.class);
        target.zhanghao = Utils.findRequiredViewAsType(source, R.id.zhanghao, "field 'zhanghao'", TextView.class);
        target.tixian_edt = Utils.findRequiredViewAsType(source, R.id.tixian_edt, "field 'tixian_edt'", EditText.class);
        target.jifenbaoNum_txt = Utils.findRequiredViewAsType(source, R.id.jifenbaoNum_txt, "field 'jifenbaoNum_txt'", TextView.class);
        target.ketixian_txt = Utils.findRequiredViewAsType(source, R.id.ketixian_txt, "field 'ketixian_txt'", TextView.class);
        target.tixianzhong_txt = Utils.findRequiredViewAsType(source, R.id.tixianzhong_txt, "field 'tixianzhong_txt'", TextView.class);
        // submit, tiquAll_layout and zhifu_layout are bound to methods only, so no fragment field
        // is set for them.
        view = Utils.findRequiredView(source, R.id.submit, "method 'submit'");
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submit();
            }
        });
        view = Utils.findRequiredView(source, R.id.tiquAll_layout, "method 'onAllClick'");
        tiquAllLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAllClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.zhifu_layout, "method 'zhifuLayoutClick'");
        zhifuLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.zhifuLayoutClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ExtractCashFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's fields stops it from holding views after the layout is gone.
        target.right_text_layout = null;
        target.right_text = null;
        target.jifenbaoNum = null;
        target.ketixian = null;
        target.tixianzhong = null;
        target.zhifubao_logo = null;
        target.zhifuName = null;
        target.changedZhiFuType = null;
        target.tixian_guize = null;
        target.tishi_guize = null;
        target.zhanghao = null;
        target.tixian_edt = null;
        target.jifenbaoNum_txt = null;
        target.ketixian_txt = null;
        target.tixianzhong_txt = null;

        // Removing the listeners drops their references to the fragment, which they reached
        // through the final constructor parameter.
        rightTextLayoutView.setOnClickListener(null);
        rightTextLayoutView = null;
        changedZhiFuTypeView.setOnClickListener(null);
        changedZhiFuTypeView = null;
        submitView.setOnClickListener(null);
        submitView = null;
        tiquAllLayoutView.setOnClickListener(null);
        tiquAllLayoutView = null;
        zhifuLayoutView.setOnClickListener(null);
        zhifuLayoutView = null;
    }
}
