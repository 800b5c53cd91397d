/*
 * Finds the SigninFragment's views in the given root view and stores them in the fragment's
 * fields. Clicks on the rules layout, the sign-in button and the back view are routed to
 * guizeOnClick, onQiandaoClick and back. The fragment passes its inflated view as source in
 * onCreateView and keeps this object as its Unbinder. unbind clears every field and listener once
 * and throws on a second call.
 */
package com.by.yuquan.app.myselft.signin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.NoSrollListView;

public class SigninFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as finished.
   */
  private SigninFragment target;

  /**
   * Kept so unbind can detach their listeners. The back view has no matching fragment field.
   */
  private View rightTextLayoutView;

  private View qiandaoBtnView;

  private View titleBarBackView;

  @UiThread
  public SigninFragment_ViewBinding(final SigninFragment target, View source) {
    this.target = target;

    View view;
    // Looked up untyped first because this view serves both as a field and as a click target.
    view = Utils.findRequiredView(source, R.id.right_text_layout, "field 'right_text_layout' and method 'guizeOnClick'");
    target.right_text_layout = Utils.castView(view, R.id.right_text_layout, "field 'right_text_layout'", LinearLayout.class);
    rightTextLayoutView = view;
    // Debounced, so a second click that arrives before the main thread re-enables clicks is
    // ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.guizeOnClick();
      }
    });
    target.right_text = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'right_text'", TextView.class);
    target.titlebar_layout = Utils.findRequiredViewAsType(source, R.id.titlebar_layout, "field 'titlebar_layout'", LinearLayout.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", NestedScrollView.class);
    target.eventday_list = Utils.findRequiredViewAsType(source, R.id.eventday_list, "field 'eventday_list'", NoSrollListView.class);
    target.newwork_list = Utils.findRequiredViewAsType(source, R.id.newwork_list, "field 'newwork_list'", NoSrollListView.class);
    target.jifen_number = Utils.findRequiredViewAsType(source, R.id.jifen_number, "field 'jifen_number'", TextView.class);
    target.jiandao_info = Utils.findRequiredViewAsType(source, R.id.jiandao_info, "field 'jiandao_info'", TextView.class);
    target.tv_wd_text = Utils.findRequiredViewAsType(source, R.id.tv_wd_text, "field 'tv_wd_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.qiandao_btn, "field 'qiandao_btn' and method 'onQiandaoClick'");
    target.qiandao_btn = Utils.castView(view, R.id.qiandao_btn, "field 'qiandao_btn'", Button.class);
    qiandaoBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQiandaoClick();
      }
    });
    target.titlebar_back_icon = Utils.findRequiredViewAsType(source, R.id.titlebar_back_icon, "field 'titlebar_back_icon'", ImageView.class);
    target.titleBar_title = Utils.findRequiredViewAsType(source, R.id.titleBar_title, "field 'titleBar_title'", TextView.class);
    // The back view gets only a listener. titlebar_back_icon, the icon that the fragment tints, is
    // bound separately under its own id.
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
    SigninFragment target = this.target;
    // A repeat call throws instead of clearing fields on a released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, which TitleAlphaChange checks before it
    // touches them.
    target.right_text_layout = null;
    target.right_text = null;
    target.titlebar_layout = null;
    target.scrollview = null;
    target.eventday_list = null;
    target.newwork_list = null;
    target.jifen_number = null;
    target.jiandao_info = null;
    target.tv_wd_text = null;
    target.qiandao_btn = null;
    target.titlebar_back_icon = null;
    target.titleBar_title = null;

    // Listeners capture target, so they are removed before the view references are dropped.
    rightTextLayoutView.setOnClickListener(null);
    rightTextLayoutView = null;
    qiandaoBtnView.setOnClickListener(null);
    qiandaoBtnView = null;
    titleBarBackView.setOnClickListener(null);
    titleBarBackView = null;
  }
}
