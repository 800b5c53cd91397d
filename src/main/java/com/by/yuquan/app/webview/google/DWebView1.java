/*
 * A system WebView carrying the same JsBridge as DWebView. init turns on JavaScript, DOM storage,
 * wide viewport and overview mode. It then creates the bridge with evaluateJavascript as its
 * runner and exposes it as "_dsbridge". Object registration and chrome client setup only delegate.
 */
package com.by.yuquan.app.webview.google;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.by.yuquan.app.webview.base1.JsBridge;

/**
 * 系统 WebView 上的同一套 JS 桥（协议见 JsBridge）：页面通过 "_dsbridge" 调用
 * addJavascriptObject 注册的对象的方法。
 */
public class DWebView1 extends WebView {

    private JsBridge bridge;

    public DWebView1(Context context) {
        super(context);
        init(context);
    }

    public DWebView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Each instance has its own bridge and object map, so objects registered here are not
        // shared with other web views.
        bridge = new JsBridge(context, new JsBridge.ScriptRunner() {
            @Override
            public void evaluate(String script) {
                // evaluateJavascript requires API level 19 or later.
                evaluateJavascript(script, null);
            }
        });
        addJavascriptInterface(bridge, "_dsbridge");
    }

    /**
     * 注册页面可调用的对象；namespace 为 null 时为默认命名空间。
     */
    public void addJavascriptObject(Object object, String namespace) {
        bridge.addJavascriptObject(object, namespace);
    }

    /**
     * 设置页面标题、进度等回调（同 setWebChromeClient）。
     */
    public void setWebChromeClients(WebChromeClient client) {
        setWebChromeClient(client);
    }
}
