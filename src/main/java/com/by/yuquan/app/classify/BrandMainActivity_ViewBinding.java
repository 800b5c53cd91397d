/*
 * Finds each bound view of BrandMainActivity by id under a root view, casts it to the field's type
 * and stores it in that field, then clears the same fields on unbind. The one-argument constructor
 * uses the activity's window decor view as the root, so it only finds views after the activity's
 * layout has been set. Every lookup is required, so a missing id or a view of another class throws
 * while binding. Each binding object can be unbound once; the target reference it keeps is what
 * unbind checks and clears.
 */
package com.by.yuquan.app.classify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

/**
 * Assigns the bound views of BrandMainActivity; unbind clears them again.
 */
public class BrandMainActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, kept only so unbind can reach its fields; null means the bindings were
   * already cleared.
   */
  private BrandMainActivity target;

  @UiThread
  public BrandMainActivity_ViewBinding(BrandMainActivity target) {
    // The decor view holds the whole window, so the layout must already be inflated into it before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrandMainActivity_ViewBinding(BrandMainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not of the given class;
    // the quoted field name appears in that error message.
    target.titleBarBack = Utils.findRequiredViewAsType(source, R.id.titleBar_back, "field 'titleBarBack'", LinearLayout.class);
    target.titlebarBackIcon = Utils.findRequiredViewAsType(source, R.id.titlebar_back_icon, "field 'titlebarBackIcon'", ImageView.class);
    target.rvView = Utils.findRequiredViewAsType(source, R.id.rv_view, "field 'rvView'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.collapsingToolBar = Utils.findRequiredViewAsType(source, R.id.collapsing_tool_bar, "field 'collapsingToolBar'", CollapsingToolbarLayout.class);
    target.tvGoshop = Utils.findRequiredViewAsType(source, R.id.tv_goshop, "field 'tvGoshop'", TextView.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandMainActivity target = this.target;
    // A second unbind throws instead of passing silently, so unbind and binding must be paired one
    // to one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the activity is not held by this
    // object afterwards.
    this.target = null;

    target.titleBarBack = null;
    target.titlebarBackIcon = null;
    target.rvView = null;
    target.tvTitle = null;
    target.ivBg = null;
    target.tvName = null;
    target.tvText = null;
    target.ivImg = null;
    target.collapsingToolBar = null;
    target.tvGoshop = null;
    target.appbar = null;
    target.toolBar = null;
  }
}
