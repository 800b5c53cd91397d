/*
 * Generated ButterKnife binding that assigns AccountDetailActivity's TabLayout and ViewPager
 * fields from a root view and clears them again on unbind.
 */
package com.by.yuquan.app.myselft.earning.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class AccountDetailActivity_ViewBinding implements Unbinder {
  private AccountDetailActivity target;

  @UiThread
  public AccountDetailActivity_ViewBinding(AccountDetailActivity target) {
    // With no explicit root, lookups search the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountDetailActivity_ViewBinding(AccountDetailActivity target, View source) {
    this.target = target;

    // Throws at bind time if either id is missing or has the wrong view type.
    target.tbAccountDetail = Utils.findRequiredViewAsType(source, R.id.tb_account_detail, "field 'tbAccountDetail'", TabLayout.class);
    target.vpAccountDetail = Utils.findRequiredViewAsType(source, R.id.vp_account_detail, "field 'vpAccountDetail'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountDetailActivity target = this.target;
    // Guards against a second unbind by throwing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbAccountDetail = null;
    target.vpAccountDetail = null;
  }
}
