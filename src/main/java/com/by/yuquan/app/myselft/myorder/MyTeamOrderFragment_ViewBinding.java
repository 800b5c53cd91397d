/*
 * Butter Knife binder for MyTeamOrderFragment. The constructor assigns the tab strip and pager
 * found by id in the inflated view, and unbind sets both back to null. A missing id or a view of
 * the wrong type makes findRequiredViewAsType throw, naming the quoted field.
 */
package com.by.yuquan.app.myselft.myorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.tablayout.SlidingTabLayout;

public class MyTeamOrderFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by the first unbind, so a second call throws.
   */
  private MyTeamOrderFragment target;

  @UiThread
  public MyTeamOrderFragment_ViewBinding(MyTeamOrderFragment target, View source) {
    this.target = target;

    target.myteamorder_tablayout = Utils.findRequiredViewAsType(source, R.id.myteamorder_tablayout, "field 'myteamorder_tablayout'", SlidingTabLayout.class);
    target.myteamorder_viewpager = Utils.findRequiredViewAsType(source, R.id.myteamorder_viewpager, "field 'myteamorder_viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTeamOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears both view references, so the fragment keeps no views of the discarded layout.
    target.myteamorder_tablayout = null;
    target.myteamorder_viewpager = null;
  }
}
