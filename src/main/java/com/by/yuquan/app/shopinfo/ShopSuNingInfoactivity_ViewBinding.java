/*
 * ButterKnife view binding for the product detail screen. The two-argument constructor resolves
 * every bound id under source and writes the views into the activity's fields. For seven ids it
 * also installs a debouncing click listener that calls the matching activity method. The
 * one-argument form uses the window's decor view as the source, so it needs the layout already
 * set. unbind nulls the fields and detaches every listener it installed.
 */
package com.by.yuquan.app.shopinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.banner.Banner;

/**
 * Assigns the bound views and click handlers of ShopSuNingInfoactivity; unbind clears them and detaches the listeners.
 */
public class ShopSuNingInfoactivity_ViewBinding implements Unbinder {
  private ShopSuNingInfoactivity target;

  /**
   * Kept apart from the target fields because three of these views (share, collection_layout,
   * backIcon) are bound only for their clicks and have no field on the activity.
   */
  private View view_shegnjiyunyingshang;
  private View view_share;
  private View view_collection_layout;
  private View view_purchase_btn;
  private View view_onGetYhqLayout;
  private View view_backIcon;
  private View view_tv_go_home;

  @UiThread
  public ShopSuNingInfoactivity_ViewBinding(ShopSuNingInfoactivity target) {
    // Searches the whole window hierarchy, so the ids may sit anywhere in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopSuNingInfoactivity_ViewBinding(final ShopSuNingInfoactivity target, View source) {
    this.target = target;

    // Reused for each view that gets both a field and a listener. findRequiredView fetches the
    // view once, castView checks its type for the field, and the same instance then receives the
    // listener.
    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the field, when the id is absent
    // or the view has another type. A layout lacking any of these ids therefore fails at bind time
    // rather than with a later null.
    target.baobei_content = Utils.findRequiredViewAsType(source, R.id.baobei_content, "field 'baobei_content'", LinearLayout.class);
    target.shopinfo_banner = Utils.findRequiredViewAsType(source, R.id.shopinfo_banner, "field 'shopinfo_banner'", Banner.class);
    target.shopinfo_jiage_x = Utils.findRequiredViewAsType(source, R.id.shopinfo_jiage_x, "field 'shopinfo_jiage_x'", TextView.class);
    target.shopinfo_jiage_y = Utils.findRequiredViewAsType(source, R.id.shopinfo_jiage_y, "field 'shopinfo_jiage_y'", TextView.class);
    target.good_from_logo = Utils.findRequiredViewAsType(source, R.id.good_from_logo, "field 'good_from_logo'", ImageView.class);
    target.volume = Utils.findRequiredViewAsType(source, R.id.volume, "field 'volume'", TextView.class);
    target.shopinfo_yhq_num = Utils.findRequiredViewAsType(source, R.id.shopinfo_yhq_num, "field 'shopinfo_yhq_num'", TextView.class);
    target.shopinfo_tablayout = Utils.findRequiredViewAsType(source, R.id.shopinfo_tablayout, "field 'shopinfo_tablayout'", TabLayout.class);
    target.goodName = Utils.findRequiredViewAsType(source, R.id.goodName, "field 'goodName'", TextView.class);
    target._colletion_img = Utils.findRequiredViewAsType(source, R.id._colletion_img, "field '_colletion_img'", ImageView.class);
    target._colletion_txt = Utils.findRequiredViewAsType(source, R.id._colletion_txt, "field '_colletion_txt'", TextView.class);
    // The description names both the field and the method, so an error message points at both
    // bindings.
    view = Utils.findRequiredView(source, R.id.purchase_btn, "field 'purchase_btn' and method 'purchase_btn'");
    target.purchase_btn = Utils.castView(view, R.id.purchase_btn, "field 'purchase_btn'", LinearLayout.class);
    view_purchase_btn = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the previous one has
    // been handled, so a quick double tap calls purchase_btn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.purchase_btn();
      }
    });
    target.shopinfo_scrollView = Utils.findRequiredViewAsType(source, R.id.shopinfo_scrollView, "field 'shopinfo_scrollView'", NestedScrollView.class);
    target.gotoTop_btn = Utils.findRequiredViewAsType(source, R.id.gotoTop_btn, "field 'gotoTop_btn'", FloatingActionButton.class);
    target.shops_down_layout = Utils.findRequiredViewAsType(source, R.id.shops_down_layout, "field 'shops_down_layout'", LinearLayout.class);
    target.zaisheng = Utils.findRequiredViewAsType(source, R.id.zaisheng, "field 'zaisheng'", TextView.class);
    target.quanhou = Utils.findRequiredViewAsType(source, R.id.quanhou, "field 'quanhou'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shegnjiyunyingshang, "field 'shegnjiyunyingshang' and method 'shegnjiyunyingshang'");
    target.shegnjiyunyingshang = Utils.castView(view, R.id.shegnjiyunyingshang, "field 'shegnjiyunyingshang'", TextView.class);
    view_shegnjiyunyingshang = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shegnjiyunyingshang();
      }
    });
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.shengjizhuan = Utils.findRequiredViewAsType(source, R.id.shengjizhuan, "field 'shengjizhuan'", TextView.class);
    target.yujishouyi = Utils.findRequiredViewAsType(source, R.id.yujishouyi, "field 'yujishouyi'", TextView.class);
    target.yugushouyi_layout = Utils.findRequiredViewAsType(source, R.id.yugushouyi_layout, "field 'yugushouyi_layout'", LinearLayout.class);
    target.superTitleLayout = Utils.findRequiredViewAsType(source, R.id.superTitleLayout, "field 'superTitleLayout'", RelativeLayout.class);
    target.zigou_zhuan = Utils.findRequiredViewAsType(source, R.id.zigou_zhuan, "field 'zigou_zhuan'", TextView.class);
    target.share_zhuan = Utils.findRequiredViewAsType(source, R.id.share_zhuan, "field 'share_zhuan'", TextView.class);
    target.rl_shengji = Utils.findRequiredViewAsType(source, R.id.rl_shengji, "field 'rl_shengji'", RelativeLayout.class);
    target.coupon_at_time = Utils.findRequiredViewAsType(source, R.id.coupon_at_time, "field 'coupon_at_time'", TextView.class);
    target.back_icon = Utils.findRequiredViewAsType(source, R.id.back_icon, "field 'back_icon'", ImageView.class);
    // The id onGetYhqLayout is stored in a field spelled ongetyhqlayout, and its click calls
    // startApp, so the id, field and method names differ.
    view = Utils.findRequiredView(source, R.id.onGetYhqLayout, "field 'ongetyhqlayout' and method 'startApp'");
    target.ongetyhqlayout = Utils.castView(view, R.id.onGetYhqLayout, "field 'ongetyhqlayout'", LinearLayout.class);
    view_onGetYhqLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startApp();
      }
    });
    // iv_go_home is bound as a field only, with no listener, unlike tv_go_home below.
    target.ivGoHome = Utils.findRequiredViewAsType(source, R.id.iv_go_home, "field 'ivGoHome'", ImageView.class);
    // Only this listener passes the clicked view on: gotoHome receives p0, while every other
    // target method takes no argument.
    view = Utils.findRequiredView(source, R.id.tv_go_home, "field 'tvGoHome' and method 'gotoHome'");
    target.tvGoHome = Utils.castView(view, R.id.tv_go_home, "field 'tvGoHome'", TextView.class);
    view_tv_go_home = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoHome(p0);
      }
    });
    // share, collection_layout and backIcon are looked up only for their clicks; no activity field
    // is assigned for them.
    view = Utils.findRequiredView(source, R.id.share, "method 'shareOnClick'");
    view_share = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.collection_layout, "method '_colletion_layout'");
    view_collection_layout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target._colletion_layout();
      }
    });
    view = Utils.findRequiredView(source, R.id.backIcon, "method 'onBackClick'");
    view_backIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing this.target right after the check means a second unbind finds null and throws
    // instead of touching the activity again.
    ShopSuNingInfoactivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulled so the activity holds no view references after unbind; any later dereference of these
    // fields in the activity throws NullPointerException.
    target.baobei_content = null;
    target.shopinfo_banner = null;
    target.shopinfo_jiage_x = null;
    target.shopinfo_jiage_y = null;
    target.good_from_logo = null;
    target.volume = null;
    target.shopinfo_yhq_num = null;
    target.shopinfo_tablayout = null;
    target.goodName = null;
    target._colletion_img = null;
    target._colletion_txt = null;
    target.purchase_btn = null;
    target.shopinfo_scrollView = null;
    target.gotoTop_btn = null;
    target.shops_down_layout = null;
    target.zaisheng = null;
    target.quanhou = null;
    target.shegnjiyunyingshang = null;
    target.description = null;
    target.shengjizhuan = null;
    target.yujishouyi = null;
    target.yugushouyi_layout = null;
    target.superTitleLayout = null;
    target.zigou_zhuan = null;
    target.share_zhuan = null;
    target.rl_shengji = null;
    target.coupon_at_time = null;
    target.back_icon = null;
    target.ongetyhqlayout = null;
    target.ivGoHome = null;
    target.tvGoHome = null;

    // Listeners are removed because each anonymous listener holds the target activity; otherwise a
    // view that outlives the binding keeps the activity reachable.
    view_shegnjiyunyingshang.setOnClickListener(null);
    view_shegnjiyunyingshang = null;
    view_share.setOnClickListener(null);
    view_share = null;
    view_collection_layout.setOnClickListener(null);
    view_collection_layout = null;
    view_purchase_btn.setOnClickListener(null);
    view_purchase_btn = null;
    view_onGetYhqLayout.setOnClickListener(null);
    view_onGetYhqLayout = null;
    view_backIcon.setOnClickListener(null);
    view_backIcon = null;
    view_tv_go_home.setOnClickListener(null);
    view_tv_go_home = null;
  }
}
