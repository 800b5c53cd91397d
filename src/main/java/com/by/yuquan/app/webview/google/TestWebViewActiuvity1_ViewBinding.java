/*
 * ButterKnife binding that sets the webView field of TestWebViewActiuvity1 from the view with id
 * webView, and clears it again on unbind.
 */
package com.by.yuquan.app.webview.google;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class TestWebViewActiuvity1_ViewBinding implements Unbinder {
  private TestWebViewActiuvity1 target;

  @UiThread
  public TestWebViewActiuvity1_ViewBinding(TestWebViewActiuvity1 target) {
    // The one-argument form binds against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestWebViewActiuvity1_ViewBinding(TestWebViewActiuvity1 target, View source) {
    this.target = target;

    // Throws if the layout has no such view or if that view is not a DWebView1.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", DWebView1.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestWebViewActiuvity1 target = this.target;
    // unbind works only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
