/*
 * Exposes the BaseObject bridge methods plus back(), which closes the page. back() acts only when
 * the context given to the constructor is an Activity.
 */
package com.by.yuquan.app.webview.base;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

/**
 * BaseWebViewActivity 页面可调用的对象：BaseObject 的方法加上 back()。
 */
public class WebViewBaseObject extends BaseObject {

    private Context context;

    public WebViewBaseObject(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * 页面返回：关闭当前页面。
     */
    @JavascriptInterface
    public void back() {
        // With any non-Activity context, back() does nothing.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
