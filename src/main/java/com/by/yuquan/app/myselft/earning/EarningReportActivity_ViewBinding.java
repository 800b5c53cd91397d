/*
 * Generated ButterKnife binding that fills EarningReportActivity's view fields from a root view
 * and wires two click targets: right_text_layout calls toProfitRecord and tv_go_withdraw calls
 * toWithdraw. unbind later reverses both the field assignments and the listener registrations.
 */
package com.by.yuquan.app.myselft.earning;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class EarningReportActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private EarningReportActivity target;

  /**
   * Kept only so that unbind can detach the click listener from this view.
   */
  private View rightTextLayoutView;

  private View toWithdrawView;

  @UiThread
  public EarningReportActivity_ViewBinding(EarningReportActivity target) {
    // With no explicit root, lookups search the window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EarningReportActivity_ViewBinding(final EarningReportActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not a TextView, so a
    // layout change surfaces here at bind time.
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    // The view is looked up once and then used both as the field value and as the click source, so
    // the description names both uses.
    view = Utils.findRequiredView(source, R.id.right_text_layout, "field 'rightTextLayout' and method 'toProfitRecord'");
    target.rightTextLayout = Utils.castView(view, R.id.right_text_layout, "field 'rightTextLayout'", LinearLayout.class);
    rightTextLayoutView = view;
    // DebouncingOnClickListener filters rapid repeat taps, so a double tap starts
    // ProfitRecordActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.toProfitRecord(clicked);
      }
    });
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvTotalRevenue = Utils.findRequiredViewAsType(source, R.id.tv_total_revenue, "field 'tvTotalRevenue'", TextView.class);
    target.tvHaveWithdrawal = Utils.findRequiredViewAsType(source, R.id.tv_have_withdrawal, "field 'tvHaveWithdrawal'", TextView.class);
    target.tvOutBalance = Utils.findRequiredViewAsType(source, R.id.tv_out_balance, "field 'tvOutBalance'", TextView.class);
    target.tbEarning = Utils.findRequiredViewAsType(source, R.id.tb_earning, "field 'tbEarning'", TabLayout.class);
    target.vpEarning = Utils.findRequiredViewAsType(source, R.id.vp_earning, "field 'vpEarning'", ViewPager.class);
    // tv_go_withdraw has no field, only a click method, so it is looked up without a cast.
    view = Utils.findRequiredView(source, R.id.tv_go_withdraw, "method 'toWithdraw'");
    toWithdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.toWithdraw(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EarningReportActivity target = this.target;
    // A second unbind throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rightText = null;
    target.rightTextLayout = null;
    target.tvBalance = null;
    target.tvTotalRevenue = null;
    target.tvHaveWithdrawal = null;
    target.tvOutBalance = null;
    target.tbEarning = null;
    target.vpEarning = null;

    // Detaching the listeners drops their references to the activity.
    rightTextLayoutView.setOnClickListener(null);
    rightTextLayoutView = null;
    toWithdrawView.setOnClickListener(null);
    toWithdrawView = null;
  }
}
