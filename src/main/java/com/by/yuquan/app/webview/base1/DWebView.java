/*
 * An X5WebView with its own JsBridge attached. Each instance creates a bridge whose scripts run
 * through evaluateJavascript and exposes it to the page as "_dsbridge". addJavascriptObject and
 * callHandler only delegate to that bridge.
 */
package com.by.yuquan.app.webview.base1;

import android.content.Context;
import android.util.AttributeSet;

import com.by.yuquan.app.webview.base.X5WebView;

/**
 * 带 JS 桥的 X5 WebView：addJavascriptObject 注册给页面调用的 Java 对象，
 * callHandler 调用页面的函数。协议见 {@link JsBridge}。
 */
public class DWebView extends X5WebView {

    private JsBridge bridge;

    public DWebView(Context context) {
        super(context);
        initBridge(context);
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBridge(context);
    }

    private void initBridge(Context context) {
        bridge = new JsBridge(context, new JsBridge.ScriptRunner() {
            @Override
            public void evaluate(String script) {
                // The evaluation result is discarded; page return values come back through
                // _dsb.returnValue instead.
                evaluateJavascript(script, null);
            }
        });
        // Pages reach Java through this bridge object's call method.
        addJavascriptInterface(bridge, "_dsbridge");
    }

    /**
     * 注册页面可调用的对象；namespace 为 null 时为默认命名空间（页面直接用方法名调用）。
     */
    public void addJavascriptObject(Object object, String namespace) {
        bridge.addJavascriptObject(object, namespace);
    }

    /**
     * 调用页面函数 method，args 为参数，页面返回值交给 handler。
     */
    public <T> void callHandler(String method, Object[] args, OnReturnValue<T> handler) {
        bridge.callHandler(method, args, handler);
    }
}
