/*
 * Connects FindOrderResultActivity to its views: the one-argument constructor binds against the
 * activity's decor view, and the two-argument one fills nine required view fields and wires the
 * getOrderBtn and reGetOrder buttons to the same-named methods. unbind clears those fields and
 * both listeners once; a second call throws.
 */
package com.by.yuquan.app.myselft.myorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class FindOrderResultActivity_ViewBinding implements Unbinder {
  private FindOrderResultActivity target;

  private View getOrderBtnView;

  private View reGetOrderView;

  @UiThread
  public FindOrderResultActivity_ViewBinding(FindOrderResultActivity target) {
    // The decor view is the root of the whole window, so ids set by setContentView can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindOrderResultActivity_ViewBinding(final FindOrderResultActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing or its view is of another type, so the
    // activity cannot start with a layout that lacks one of these views.
    target.nomessage_layout_result = Utils.findRequiredViewAsType(source, R.id.nomessage_layout_result, "field 'nomessage_layout_result'", LinearLayout.class);
    target.order_info_layout = Utils.findRequiredViewAsType(source, R.id.order_info_layout, "field 'order_info_layout'", LinearLayout.class);
    target.order_id_txt = Utils.findRequiredViewAsType(source, R.id.order_id_txt, "field 'order_id_txt'", TextView.class);
    target.order_state = Utils.findRequiredViewAsType(source, R.id.order_state, "field 'order_state'", TextView.class);
    target.jiage = Utils.findRequiredViewAsType(source, R.id.jiage, "field 'jiage'", TextView.class);
    target.yujishouyi = Utils.findRequiredViewAsType(source, R.id.yujishouyi, "field 'yujishouyi'", TextView.class);
    target.create_time = Utils.findRequiredViewAsType(source, R.id.create_time, "field 'create_time'", TextView.class);
    target.goodName = Utils.findRequiredViewAsType(source, R.id.goodName, "field 'goodName'", TextView.class);
    target.goodImg = Utils.findRequiredViewAsType(source, R.id.goodImg, "field 'goodImg'", ImageView.class);
    // view is reused for both buttons; each is also kept in its own field so unbind can reach it.
    view = Utils.findRequiredView(source, R.id.getOrderBtn, "method 'getOrderBtn'");
    getOrderBtnView = view;
    // Debouncing means a fast double tap sends user_search_order once, not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.getOrderBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.reGetOrder, "method 'reGetOrder'");
    reGetOrderView = view;
    // Repeating the lookup from this button gets the same debounce, so one tap starts one search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.reGetOrder();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindOrderResultActivity target = this.target;
    // The null check makes unbind one-shot: the first call clears target, and any later call fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nomessage_layout_result = null;
    target.order_info_layout = null;
    target.order_id_txt = null;
    target.order_state = null;
    target.jiage = null;
    target.yujishouyi = null;
    target.create_time = null;
    target.goodName = null;
    target.goodImg = null;

    // Listeners are removed so the button views no longer hold the activity through the captured
    // target.
    getOrderBtnView.setOnClickListener(null);
    getOrderBtnView = null;
    reGetOrderView.setOnClickListener(null);
    reGetOrderView = null;
  }
}
