/*
 * Binds InvitationFragment's view fields and click handlers to views in its inflated layout, and
 * undoes all of it in unbind. Each lookup is a required one, so a missing id or a wrong view type
 * fails when binding runs, not later. The three clickable views are kept as fields so that unbind
 * can detach their listeners.
 */
package com.by.yuquan.app.myselft.invitation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.gallery.views.AutoHeightBannerViewPager;

public class InvitationFragment_ViewBinding implements Unbinder {
  private InvitationFragment target;

  /**
   * Kept only so that unbind can remove the click listener.
   */
  private View downImgView;

  private View shareUrlView;

  private View shareImageView;

  @UiThread
  public InvitationFragment_ViewBinding(final InvitationFragment target, View source) {
    this.target = target;

    View view;
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", AutoHeightBannerViewPager.class);
    target.tishi_content = Utils.findRequiredViewAsType(source, R.id.tishi_content, "field 'tishi_content'", TextView.class);
    target.invisible_content = Utils.findRequiredViewAsType(source, R.id.invisible_content, "field 'invisible_content'", RelativeLayout.class);
    target.bottom_layout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottom_layout'", LinearLayout.class);
    target.titlebar_layout = Utils.findRequiredViewAsType(source, R.id.titlebar_layout, "field 'titlebar_layout'", LinearLayout.class);
    target.down_share_layout = Utils.findRequiredViewAsType(source, R.id.down_share_layout, "field 'down_share_layout'", LinearLayout.class);
    // down_img is both a field and a click target, so one lookup supplies both the cast field and
    // the listener.
    view = Utils.findRequiredView(source, R.id.down_img, "field 'down_img' and method 'down_img'");
    target.down_img = Utils.castView(view, R.id.down_img, "field 'down_img'", ImageView.class);
    downImgView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before they reach the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.down_img();
      }
    });
    // Both share buttons call shareClick, which chooses the action by view id.
    view = Utils.findRequiredView(source, R.id.share_url, "method 'shareClick'");
    shareUrlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_image, "method 'shareClick'");
    shareImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InvitationFragment target = this.target;
    // A second call to unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the fragment let go of views from the old view tree.
    target.banner = null;
    target.tishi_content = null;
    target.invisible_content = null;
    target.bottom_layout = null;
    target.titlebar_layout = null;
    target.down_share_layout = null;
    target.down_img = null;

    // Removing the listeners breaks the path from the views back to the fragment.
    downImgView.setOnClickListener(null);
    downImgView = null;
    shareUrlView.setOnClickListener(null);
    shareUrlView = null;
    shareImageView.setOnClickListener(null);
    shareImageView = null;
  }
}
