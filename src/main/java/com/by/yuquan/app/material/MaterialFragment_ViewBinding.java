/*
 * Fills seven view fields of a MaterialFragment, including the tab layout, pager, title layouts
 * and scroll view, from an inflated layout, and empties them on unbind. The constructor must get
 * the root that holds every bound id. Butterknife's findRequiredViewAsType throws if an id is
 * missing or its view has another type. unbind nulls each field and forgets the target, so it
 * works only once.
 */
package com.by.yuquan.app.material;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

/**
 * Assigns the bound views of MaterialFragment; unbind clears them again.
 */
public class MaterialFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which makes a second unbind call throw.
   */
  private MaterialFragment target;

  @UiThread
  public MaterialFragment_ViewBinding(MaterialFragment target, View source) {
    this.target = target;

    // A plain support TabLayout here, where MaterialFragment1 binds a SlidingTabLayout.
    target.material_tablayout = Utils.findRequiredViewAsType(source, R.id.material_tablayout, "field 'material_tablayout'", TabLayout.class);
    target.material_viewpager = Utils.findRequiredViewAsType(source, R.id.material_viewpager, "field 'material_viewpager'", ViewPager.class);
    target.super_top_bg = Utils.findRequiredViewAsType(source, R.id.super_top_bg, "field 'super_top_bg'", ImageView.class);
    // Bound as a LinearLayout, where MaterialFragment1 binds an AppBarLayout under the same id.
    target.titleBarLayout = Utils.findRequiredViewAsType(source, R.id.titleBarLayout, "field 'titleBarLayout'", LinearLayout.class);
    target.superTitleLayout1 = Utils.findRequiredViewAsType(source, R.id.superTitleLayout1, "field 'superTitleLayout1'", LinearLayout.class);
    target.superTitleLayout2 = Utils.findRequiredViewAsType(source, R.id.superTitleLayout2, "field 'superTitleLayout2'", LinearLayout.class);
    // The scroll view that holds this fragment's content.
    target.material_scrollView = Utils.findRequiredViewAsType(source, R.id.material_scrollView, "field 'material_scrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialFragment target = this.target;
    // A repeated unbind is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.material_tablayout = null;
    target.material_viewpager = null;
    target.super_top_bg = null;
    target.titleBarLayout = null;
    target.superTitleLayout1 = null;
    target.superTitleLayout2 = null;
    target.material_scrollView = null;
  }
}
