/*
 * Links an OrderLeaderBoardActivity to its layout. Both header tabs and the time-range title view
 * are looked up in the source view and written to the activity's fields. Each tab's clicks go
 * through a debounced listener to onTitleClick, which receives the tapped view. unbind() clears
 * the fields and both listeners and can be called only once.
 */
package com.by.yuquan.app.myselft.leaderboard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;
import com.by.yuquan.app.view.OrderLeaderBoardTitleView;

public class OrderLeaderBoardActivity_ViewBinding implements Unbinder {
  private OrderLeaderBoardActivity target;

  /**
   * Kept so that unbind can remove the click listener after the activity field has been cleared.
   */
  private View tvSelfLeaderBoardView;

  private View tvTeamLeaderBoardView;

  @UiThread
  public OrderLeaderBoardActivity_ViewBinding(OrderLeaderBoardActivity target) {
    // Uses the window decor view, so the content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderLeaderBoardActivity_ViewBinding(final OrderLeaderBoardActivity target, View source) {
    this.target = target;

    View view;
    // Throws with this description when the tab id is missing.
    view = Utils.findRequiredView(source, R.id.tv_self_leader_board, "field 'tvSelfLeaderBoard' and method 'onTitleClick'");
    target.tvSelfLeaderBoard = Utils.castView(view, R.id.tv_self_leader_board, "field 'tvSelfLeaderBoard'", TextView.class);
    tvSelfLeaderBoardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view so that onTitleClick can branch on its id.
        target.onTitleClick(p0);
      }
    });
    // The same local variable holds the team tab view once the self tab is wired.
    view = Utils.findRequiredView(source, R.id.tv_team_leader_board, "field 'tvTeamLeaderBoard' and method 'onTitleClick'");
    target.tvTeamLeaderBoard = Utils.castView(view, R.id.tv_team_leader_board, "field 'tvTeamLeaderBoard'", TextView.class);
    tvTeamLeaderBoardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleClick(p0);
      }
    });
    // The title view is only looked up and cast; it gets no listener here.
    target.orderLeaderBoardTitleView = Utils.findRequiredViewAsType(source, R.id.leader_board_title, "field 'orderLeaderBoardTitleView'", OrderLeaderBoardTitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderLeaderBoardActivity target = this.target;
    // The target is copied to a local before the field is nulled. A null field means the bindings
    // were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSelfLeaderBoard = null;
    target.tvTeamLeaderBoard = null;
    target.orderLeaderBoardTitleView = null;

    tvSelfLeaderBoardView.setOnClickListener(null);
    tvSelfLeaderBoardView = null;
    tvTeamLeaderBoardView.setOnClickListener(null);
    tvTeamLeaderBoardView = null;
  }
}
