/*
 * Receives a page function's return value, delivered on the main thread.
 */
package com.by.yuquan.app.webview.base1;

/**
 * DWebView.callHandler 调用页面函数后，页面返回的值经此交回 Java（主线程）。
 */
public interface OnReturnValue<T> {
    void onValue(T retValue);
}
