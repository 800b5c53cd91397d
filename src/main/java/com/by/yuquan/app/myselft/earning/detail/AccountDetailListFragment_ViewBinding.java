/*
 * Generated ButterKnife binding that assigns the fragment's RecyclerView field from the inflated
 * root and clears it on unbind.
 */
package com.by.yuquan.app.myselft.earning.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class AccountDetailListFragment_ViewBinding implements Unbinder {
  private AccountDetailListFragment target;

  @UiThread
  public AccountDetailListFragment_ViewBinding(AccountDetailListFragment target, View source) {
    this.target = target;

    // Throws at bind time if rv_account_detail is missing or is not a RecyclerView.
    target.rvAccountDetail = Utils.findRequiredViewAsType(source, R.id.rv_account_detail, "field 'rvAccountDetail'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountDetailListFragment target = this.target;
    // A second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAccountDetail = null;
  }
}
