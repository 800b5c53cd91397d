/*
 * Connects TeamFansPersonInfoActivity to its layout. Each annotated field is looked up by id with
 * a type check, and the search icon is wired to onSearchFansClick through a debouncing listener.
 * unbind reverses this by nulling every field and detaching the click listener. The view reference
 * is kept in its own field because the activity has no field for that icon and unbind still needs
 * it.
 */
package com.by.yuquan.app.myselft.newfans;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class TeamFansPersonInfoActivity_ViewBinding implements Unbinder {
  private TeamFansPersonInfoActivity target;

  /**
   * Held only so unbind can remove the click listener it set.
   */
  private View ivSearchKeyView;

  @UiThread
  public TeamFansPersonInfoActivity_ViewBinding(TeamFansPersonInfoActivity target) {
    // Uses the decor view as the lookup root, so binding must follow setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamFansPersonInfoActivity_ViewBinding(final TeamFansPersonInfoActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception if the id is missing or the view has another type; the
    // description string names the field in that error.
    target.titleBarTitle = Utils.findRequiredViewAsType(source, R.id.titleBar_title, "field 'titleBarTitle'", TextView.class);
    target.titlebarBackIcon = Utils.findRequiredViewAsType(source, R.id.titlebar_back_icon, "field 'titlebarBackIcon'", ImageView.class);
    target.titleBarBack = Utils.findRequiredViewAsType(source, R.id.titleBar_back, "field 'titleBarBack'", LinearLayout.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    target.rightTextLayout = Utils.findRequiredViewAsType(source, R.id.right_text_layout, "field 'rightTextLayout'", LinearLayout.class);
    target.titleBarContent = Utils.findRequiredViewAsType(source, R.id.titleBar_content, "field 'titleBarContent'", RelativeLayout.class);
    target.titlebarLayout = Utils.findRequiredViewAsType(source, R.id.titlebar_layout, "field 'titlebarLayout'", LinearLayout.class);
    target.ivUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'ivUserAvatar'", ImageView.class);
    target.tvUserNickname = Utils.findRequiredViewAsType(source, R.id.tv_user_nickname, "field 'tvUserNickname'", TextView.class);
    target.tvUserLevel = Utils.findRequiredViewAsType(source, R.id.tv_user_level, "field 'tvUserLevel'", TextView.class);
    target.tvJoinTime = Utils.findRequiredViewAsType(source, R.id.tv_join_time, "field 'tvJoinTime'", TextView.class);
    target.tvSubordinateCount = Utils.findRequiredViewAsType(source, R.id.tv_subordinate_count, "field 'tvSubordinateCount'", TextView.class);
    target.tvUserOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_user_order_count, "field 'tvUserOrderCount'", TextView.class);
    target.tvUserMobile = Utils.findRequiredViewAsType(source, R.id.tv_user_mobile, "field 'tvUserMobile'", TextView.class);
    target.tvWeChat = Utils.findRequiredViewAsType(source, R.id.tv_we_chat, "field 'tvWeChat'", TextView.class);
    target.tvTodayForecast = Utils.findRequiredViewAsType(source, R.id.tv_today_forecast, "field 'tvTodayForecast'", TextView.class);
    target.tvMonthForecast = Utils.findRequiredViewAsType(source, R.id.tv_month_forecast, "field 'tvMonthForecast'", TextView.class);
    target.tvMonthBalance = Utils.findRequiredViewAsType(source, R.id.tv_month_balance, "field 'tvMonthBalance'", TextView.class);
    target.etSearchKey = Utils.findRequiredViewAsType(source, R.id.et_search_key, "field 'etSearchKey'", EditText.class);
    target.rvFansNextFans = Utils.findRequiredViewAsType(source, R.id.rv_fans_next_fans, "field 'rvFansNextFans'", RecyclerView.class);
    // The icon is only required to exist, not to have a specific type, because it is used only for
    // clicks.
    view = Utils.findRequiredView(source, R.id.iv_search_key, "method 'onSearchFansClick'");
    ivSearchKeyView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive too close together, so a quick
    // double tap triggers one search request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSearchFansClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamFansPersonInfoActivity target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBarTitle = null;
    target.titlebarBackIcon = null;
    target.titleBarBack = null;
    target.rightText = null;
    target.rightTextLayout = null;
    target.titleBarContent = null;
    target.titlebarLayout = null;
    target.ivUserAvatar = null;
    target.tvUserNickname = null;
    target.tvUserLevel = null;
    target.tvJoinTime = null;
    target.tvSubordinateCount = null;
    target.tvUserOrderCount = null;
    target.tvUserMobile = null;
    target.tvWeChat = null;
    target.tvTodayForecast = null;
    target.tvMonthForecast = null;
    target.tvMonthBalance = null;
    target.etSearchKey = null;
    target.rvFansNextFans = null;

    // Detaching the listener drops its reference to the activity captured in the anonymous class.
    ivSearchKeyView.setOnClickListener(null);
    ivSearchKeyView = null;
  }
}
