/*
 * Connects TeamFansActivity to its layout by finding the required RecyclerView by id, and clears
 * that reference when unbinding.
 */
package com.by.yuquan.app.myselft.newfans;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class TeamFansActivity_ViewBinding implements Unbinder {
  private TeamFansActivity target;

  @UiThread
  public TeamFansActivity_ViewBinding(TeamFansActivity target) {
    // Searches from the window's decor view, so it must run after setContentView, as onCreate
    // does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamFansActivity_ViewBinding(TeamFansActivity target, View source) {
    this.target = target;

    target.rvTeamFans = Utils.findRequiredViewAsType(source, R.id.rv_team_fans, "field 'rvTeamFans'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamFansActivity target = this.target;
    // A second unbind call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTeamFans = null;
  }
}
