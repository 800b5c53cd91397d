/*
 * Binds the fragment's shop_tuijian_listview field to the ListView with that id under the source
 * view, and clears the field again on unbind. The constructor does the lookup, and unbind can run
 * only once per binding object.
 */
package com.by.yuquan.app.shopinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

/**
 * Assigns the list view of ShopTuijianFrafment; unbind clears it again.
 */
public class ShopTuijianFrafment_ViewBinding implements Unbinder {
  private ShopTuijianFrafment target;

  @UiThread
  public ShopTuijianFrafment_ViewBinding(ShopTuijianFrafment target, View source) {
    this.target = target;

    // ButterKnife's required lookup fails here if the view is missing or is not a ListView, so the
    // layout must contain it.
    target.shop_tuijian_listview = Utils.findRequiredViewAsType(source, R.id.shop_tuijian_listview, "field 'shop_tuijian_listview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopTuijianFrafment target = this.target;
    // A second unbind finds target already null and throws, so each binding object unbinds once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shop_tuijian_listview = null;
  }
}
