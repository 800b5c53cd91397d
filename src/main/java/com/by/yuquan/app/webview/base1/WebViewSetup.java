/*
 * Wires a DWebView for both base classes. It registers the bridge object and the direct "android"
 * object. It also installs a client that keeps non-http schemes out of the WebView and reports
 * finished page loads, and a chrome client that filters titles before passing them on. Both
 * clients replace any set earlier.
 */
package com.by.yuquan.app.webview.base1;

import android.text.TextUtils;

import com.by.yuquan.app.webview.base.BaseObject;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * BaseWebViewActivity1 与 BaseWebViewFragment1 共用的 DWebView 设置：注册页面可调用的对象，
 * 只在 WebView 里打开 http/https，页面标题与加载完成交给 PageListener。
 */
final class WebViewSetup {

    /** getObjcet() 直接注册给页面时的名字 */
    static final String JS_OBJECT_NAME = "android";

    interface PageListener {
        void onTitle(String title);

        void onFinished();
    }

    private WebViewSetup() {
    }

    static void setup(DWebView webView, BaseObject object, BaseObject bridgeObject, final PageListener listener) {
        // 桥的默认对象：getObjcet1()，没有时用 getObjcet()
        BaseObject main = bridgeObject != null ? bridgeObject : object;
        // When both objects are null, only the bridge's own _dsb methods remain available.
        if (main != null) {
            webView.addJavascriptObject(main, null);
        }
        // getObjcet is added as a plain JavaScript interface as well. When it is also the default
        // object, it can be reached both ways.
        if (object != null) {
            webView.addJavascriptInterface(object, JS_OBJECT_NAME);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 其它协议（如 weixin://、taobao://）不交给 WebView
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    // Returning true swallows the URL: it is neither loaded nor opened anywhere by
                    // this code.
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs for every finished page load, so success() may be called more than once.
                listener.onFinished();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // 没有 <title> 的页面报来的是地址本身，不当作标题
                if (!TextUtils.isEmpty(title) && !title.startsWith("http") && !title.startsWith("about:")) {
                    listener.onTitle(title);
                }
            }
        });
    }
}
