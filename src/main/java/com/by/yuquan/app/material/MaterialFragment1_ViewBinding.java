/*
 * Fills four view fields of a MaterialFragment1 from an inflated layout and empties them on
 * unbind. The constructor must get the root that holds all four ids. Butterknife's
 * findRequiredViewAsType throws if an id is missing or its view has another type. unbind nulls the
 * fields and forgets the target, so it can run only once.
 */
package com.by.yuquan.app.material;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.tablayout.SlidingTabLayout;

/**
 * Assigns the bound views of MaterialFragment1; unbind clears them again.
 */
public class MaterialFragment1_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind call fails because of it.
   */
  private MaterialFragment1 target;

  @UiThread
  public MaterialFragment1_ViewBinding(MaterialFragment1 target, View source) {
    this.target = target;

    target.material_tablayout = Utils.findRequiredViewAsType(source, R.id.material_tablayout, "field 'material_tablayout'", SlidingTabLayout.class);
    target.material_viewpager = Utils.findRequiredViewAsType(source, R.id.material_viewpager, "field 'material_viewpager'", ViewPager.class);
    target.super_top_bg = Utils.findRequiredViewAsType(source, R.id.super_top_bg, "field 'super_top_bg'", ImageView.class);
    // Here the title bar is an AppBarLayout, unlike the LinearLayout bound for MaterialFragment.
    target.titleBarLayout = Utils.findRequiredViewAsType(source, R.id.titleBarLayout, "field 'titleBarLayout'", AppBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialFragment1 target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is forgotten before its fields are cleared.
    this.target = null;

    target.material_tablayout = null;
    target.material_viewpager = null;
    target.super_top_bg = null;
    target.titleBarLayout = null;
  }
}
