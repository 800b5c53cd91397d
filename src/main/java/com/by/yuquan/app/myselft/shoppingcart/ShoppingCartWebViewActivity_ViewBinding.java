/*
 * Finds the views of a ShoppingCartWebViewActivity inside a given root view, stores them in the
 * activity's fields, and connects five clickable views to activity methods through debouncing
 * listeners. The constructors do every lookup at once. unbind then clears the activity's fields
 * and detaches each listener, and a second unbind throws. The five private View fields let unbind
 * reach the clicked views after the activity's own references are gone, including three that have
 * no matching activity field.
 */
package com.by.yuquan.app.myselft.shoppingcart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class ShoppingCartWebViewActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets this to null, and that null is how a second unbind is
   * detected.
   */
  private ShoppingCartWebViewActivity target;

  /**
   * The clicked views are kept here only so unbind can remove their listeners.
   */
  private View rightSearchImgView;

  private View getquanView;

  private View closeListviewLayoutView;

  private View searchBtnView;

  private View titleBarBackView;

  /**
   * Binds against the window's decor view, so each id is searched in the whole activity layout.
   * Call it only after the content view is set, or the required lookups throw.
   */
  @UiThread
  public ShoppingCartWebViewActivity_ViewBinding(ShoppingCartWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShoppingCartWebViewActivity_ViewBinding(final ShoppingCartWebViewActivity target,
      View source) {
    this.target = target;

    // Reused for each view that needs a click listener, with or without a matching activity field.
    View view;
    // Each required lookup throws if the id is missing from source or the view has a different
    // type. The quoted text names the field in the error message.
    target.title_center = Utils.findRequiredViewAsType(source, R.id.title_center, "field 'title_center'", TextView.class);
    target.search_layout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'search_layout'", RelativeLayout.class);
    target.search_submit_text = Utils.findRequiredViewAsType(source, R.id.search_submit_text, "field 'search_submit_text'", TextView.class);
    // Looked up untyped first so the same view object can be cast into the field and also given a
    // listener.
    view = Utils.findRequiredView(source, R.id.right_search_img, "field 'right_search_img' and method 'reFlash'");
    target.right_search_img = Utils.castView(view, R.id.right_search_img, "field 'right_search_img'", ImageView.class);
    rightSearchImgView = view;
    // DebouncingOnClickListener ignores a click that arrives before the main thread has re-enabled
    // clicks after the previous one, so a quick double tap calls reFlash once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reFlash();
      }
    });
    target.no_top_content = Utils.findRequiredViewAsType(source, R.id.no_top_content, "field 'no_top_content'", LinearLayout.class);
    target.has_top_content = Utils.findRequiredViewAsType(source, R.id.has_top_content, "field 'has_top_content'", LinearLayout.class);
    target.quan_number = Utils.findRequiredViewAsType(source, R.id.quan_number, "field 'quan_number'", TextView.class);
    target.kesheng_number = Utils.findRequiredViewAsType(source, R.id.kesheng_number, "field 'kesheng_number'", TextView.class);
    target.yongjin = Utils.findRequiredViewAsType(source, R.id.yongjin, "field 'yongjin'", TextView.class);
    target.youhuiquan_number = Utils.findRequiredViewAsType(source, R.id.youhuiquan_number, "field 'youhuiquan_number'", TextView.class);
    view = Utils.findRequiredView(source, R.id.getquan, "field 'getquan' and method 'getquan'");
    target.getquan = Utils.castView(view, R.id.getquan, "field 'getquan'", TextView.class);
    getquanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getquan();
      }
    });
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.list_layout = Utils.findRequiredViewAsType(source, R.id.list_layout, "field 'list_layout'", LinearLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", RecyclerView.class);
    // Listener only: no activity field receives this view, so it is held only in
    // closeListviewLayoutView.
    view = Utils.findRequiredView(source, R.id.close_listview_layout, "method 'close_listview_layout'");
    closeListviewLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close_listview_layout();
      }
    });
    view = Utils.findRequiredView(source, R.id.searchBtn, "method 'searchBtn'");
    searchBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.titleBar_back, "method 'back'");
    titleBarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local and nulling the field first makes a repeat call throw instead of writing
    // into a released activity.
    ShoppingCartWebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be collected even if the activity object lives on.
    target.title_center = null;
    target.search_layout = null;
    target.search_submit_text = null;
    target.right_search_img = null;
    target.no_top_content = null;
    target.has_top_content = null;
    target.quan_number = null;
    target.kesheng_number = null;
    target.yongjin = null;
    target.youhuiquan_number = null;
    target.getquan = null;
    target.webView = null;
    target.list_layout = null;
    target.listView = null;

    // Each listener captures target, so it is removed before the view reference is dropped.
    rightSearchImgView.setOnClickListener(null);
    rightSearchImgView = null;
    getquanView.setOnClickListener(null);
    getquanView = null;
    closeListviewLayoutView.setOnClickListener(null);
    closeListviewLayoutView = null;
    searchBtnView.setOnClickListener(null);
    searchBtnView = null;
    titleBarBackView.setOnClickListener(null);
    titleBarBackView = null;
  }
}
