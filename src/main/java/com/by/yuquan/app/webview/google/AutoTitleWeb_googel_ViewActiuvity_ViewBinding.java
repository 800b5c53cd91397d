/*
 * ButterKnife view binding for the web activity. It finds the WebView and the title-bar back
 * button under the given root, assigns the WebView to the activity's field and sends back-button
 * clicks to back(). unbind undoes both.
 */
package com.by.yuquan.app.webview.google;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class AutoTitleWeb_googel_ViewActiuvity_ViewBinding implements Unbinder {
  private AutoTitleWeb_googel_ViewActiuvity target;

  private View titleBarBack;

  @UiThread
  public AutoTitleWeb_googel_ViewActiuvity_ViewBinding(AutoTitleWeb_googel_ViewActiuvity target) {
    // Binding against the window's decor view means views added through setContentView are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AutoTitleWeb_googel_ViewActiuvity_ViewBinding(final AutoTitleWeb_googel_ViewActiuvity target,
      View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is absent or the view has a different type.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", DWebView1.class);
    view = Utils.findRequiredView(source, R.id.titleBar_back, "method 'back'");
    titleBarBack = view;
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
    AutoTitleWeb_googel_ViewActiuvity target = this.target;
    // A second unbind is an error, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;

    // Clearing the listener drops its reference to the activity.
    titleBarBack.setOnClickListener(null);
    titleBarBack = null;
  }
}
