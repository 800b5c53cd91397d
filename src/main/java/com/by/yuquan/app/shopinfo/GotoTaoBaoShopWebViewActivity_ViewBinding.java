/*
 * ButterKnife binding for a single view. The constructor looks up R.id.webView under the decor
 * view or a given source, and Utils.findRequiredViewAsType throws if the view is missing or of
 * another type. unbind may run only once: it clears its own target first, so a second call throws
 * IllegalStateException.
 */
package com.by.yuquan.app.shopinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

/**
 * Assigns the WebView of GotoTaoBaoShopWebViewActivity; unbind clears it again.
 */
public class GotoTaoBaoShopWebViewActivity_ViewBinding implements Unbinder {
  private GotoTaoBaoShopWebViewActivity target;

  @UiThread
  public GotoTaoBaoShopWebViewActivity_ViewBinding(GotoTaoBaoShopWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GotoTaoBaoShopWebViewActivity_ViewBinding(GotoTaoBaoShopWebViewActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GotoTaoBaoShopWebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
