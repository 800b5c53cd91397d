/*
 * Assigns the fragment's list view and empty-message view from the inflated layout by id, failing
 * if either is missing or has the wrong type. On unbind it clears both fields and lets go of the
 * fragment.
 */
package com.by.yuquan.app.material;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class GoodGoodsFragment_ViewBinding implements Unbinder {
  private GoodGoodsFragment target;

  @UiThread
  public GoodGoodsFragment_ViewBinding(GoodGoodsFragment target, View source) {
    this.target = target;

    target.goodgoods_fragment_list = Utils.findRequiredViewAsType(source, R.id.goodgoods_fragment_list, "field 'goodgoods_fragment_list'", RecyclerView.class);
    target.nomessage_layout = Utils.findRequiredViewAsType(source, R.id.nomessage_layout, "field 'nomessage_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodGoodsFragment target = this.target;
    // Because target is cleared first, a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodgoods_fragment_list = null;
    target.nomessage_layout = null;
  }
}
