/*
 * Binds the view pager and the sliding tab layout of a MyDailyMonthlyActivity into its fields, and
 * nulls them on unbind.
 */
package com.by.yuquan.app.myselft.profit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.tablayout.SlidingTabLayout;

public class MyDailyMonthlyActivity_ViewBinding implements Unbinder {
  private MyDailyMonthlyActivity target;

  @UiThread
  public MyDailyMonthlyActivity_ViewBinding(MyDailyMonthlyActivity target) {
    // Searches from the window's decor view, so it must run after the activity's content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyDailyMonthlyActivity_ViewBinding(MyDailyMonthlyActivity target, View source) {
    this.target = target;

    target.vpViewpager = Utils.findRequiredViewAsType(source, R.id.vp_viewpager, "field 'vpViewpager'", ViewPager.class);
    target.stlTablayout = Utils.findRequiredViewAsType(source, R.id.stl_tablayout, "field 'stlTablayout'", SlidingTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDailyMonthlyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of touching the fields again.
    this.target = null;

    target.vpViewpager = null;
    target.stlTablayout = null;
  }
}
