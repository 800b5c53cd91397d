/*
 * Binds the views of the cash-withdrawal fragment's layout into its fields and wires five views'
 * clicks to its handler methods. The constructor looks up every required view under the given root
 * and stores it on the fragment. For each clickable view, it keeps a private reference and sets a
 * debounced listener that calls back into the fragment. `unbind` reverses this. It clears the
 * fragment's view fields, detaches every listener and drops the private references. It may be
 * called only once per binding.
 */
package com.by.yuquan.app.myselft.extract.jifenbao.tixian;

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

/**
 * Each instance serves one fragment and one view tree, from construction until `unbind`.
 */
public class ExtractCash_tx_Fragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first `unbind`; `unbind` uses the null value to detect a
   * second call.
   */
  private ExtractCash_tx_Fragment target;

  /**
   * The clickable views are kept here only so that `unbind` can remove their listeners.
   */
  private View rightTextLayoutView;
  private View changedZhiFuTypeView;
  private View tiquAllLayoutView;
  private View submitView;
  private View zhifuLayoutView;

  @UiThread
  public ExtractCash_tx_Fragment_ViewBinding(final ExtractCash_tx_Fragment target, View source) {
    this.target = target;

    View view;
    // `findRequiredView` throws if the id is absent under `source`; the description string names
    // the field and method in that error, so a layout missing the id fails at bind time rather
    // than later with a null field.
    view = Utils.findRequiredView(source, R.id.right_text_layout, "field 'right_text_layout' and method 'right_text_layout'");
    target.right_text_layout = Utils.castView(view, R.id.right_text_layout, "field 'right_text_layout'", LinearLayout.class);
    rightTextLayoutView = view;
    // The debouncing listener ignores a second click that arrives while the first is still being
    // handled, so a fast double tap calls the fragment method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.right_text_layout();
      }
    });
    // The `findRequiredViewAsType` lines combine lookup and cast; a view of another class under
    // the same id fails here with the field name in the message.
    target.right_text = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'right_text'", TextView.class);
    target.zhanghuyue = Utils.findRequiredViewAsType(source, R.id.zhanghuyue, "field 'zhanghuyue'", TextView.class);
    target.ketixian = Utils.findRequiredViewAsType(source, R.id.ketixian, "field 'ketixian'", TextView.class);
    target.tixianzhong = Utils.findRequiredViewAsType(source, R.id.tixianzhong, "field 'tixianzhong'", TextView.class);
    target.tixian_guize = Utils.findRequiredViewAsType(source, R.id.tixian_guize, "field 'tixian_guize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.changedZhiFuType, "field 'changedZhiFuType' and method 'changedZhiFuType'");
    target.changedZhiFuType = Utils.castView(view, R.id.changedZhiFuType, "field 'changedZhiFuType'", TextView.class);
    changedZhiFuTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changedZhiFuType();
      }
    });
    target.zhanghao = Utils.findRequiredViewAsType(source, R.id.zhanghao, "field 'zhanghao'", TextView.class);
    target.zhifubao_logo = Utils.findRequiredViewAsType(source, R.id.zhifubao_logo, "field 'zhifubao_logo'", ImageView.class);
    target.zhifuName = Utils.findRequiredViewAsType(source, R.id.zhifuName, "field 'zhifuName'", TextView.class);
    target.rule_txt = Utils.findRequiredViewAsType(source, R.id.rule_txt, "field 'rule_txt'", TextView.class);
    target.cash_number = Utils.findRequiredViewAsType(source, R.id.cash_number, "field 'cash_number'", EditText.class);
    target.zhanghuyue_txt = Utils.findRequiredViewAsType(source, R.id.zhanghuyue_txt, "field 'zhanghuyue_txt'", TextView.class);
    target.ketixian_txt = Utils.findRequiredViewAsType(source, R.id.ketixian_txt, "field 'ketixian_txt'", TextView.class);
    target.tixianzhong_txt = Utils.findRequiredViewAsType(source, R.id.tixianzhong_txt, "field 'tixianzhong_txt'", TextView.class);
    // This view is bound only for its click; the fragment has no field for it, so `unbind` clears
    // no target field for it and only detaches its listener.
    view = Utils.findRequiredView(source, R.id.tiquAll_layout, "method 'tiquAll_layout'");
    tiquAllLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tiquAll_layout();
      }
    });
    // The view with id `submit` is routed to the fragment's `tixian` method rather than to a
    // method named after the id.
    view = Utils.findRequiredView(source, R.id.submit, "method 'tixian'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tixian();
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
    ExtractCash_tx_Fragment target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the binding is marked as cleared even if a later
    // line throws.
    this.target = null;

    target.right_text_layout = null;
    target.right_text = null;
    target.zhanghuyue = null;
    target.ketixian = null;
    target.tixianzhong = null;
    target.tixian_guize = null;
    target.changedZhiFuType = null;
    target.zhanghao = null;
    target.zhifubao_logo = null;
    target.zhifuName = null;
    target.rule_txt = null;
    target.cash_number = null;
    target.zhanghuyue_txt = null;
    target.ketixian_txt = null;
    target.tixianzhong_txt = null;

    // Removing the listeners drops the anonymous classes' captured reference to the fragment, so
    // views that outlive the fragment do not keep it reachable.
    rightTextLayoutView.setOnClickListener(null);
    rightTextLayoutView = null;
    changedZhiFuTypeView.setOnClickListener(null);
    changedZhiFuTypeView = null;
    tiquAllLayoutView.setOnClickListener(null);
    tiquAllLayoutView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    zhifuLayoutView.setOnClickListener(null);
    zhifuLayoutView = null;
  }
}
