/*
 * Callback interface that receives a page function's return value as JSON text.
 */
package com.by.yuquan.app.webview.base;

/**
 * BaseWebViewActivity.callJs 的回调：页面函数的返回值（JSON 文本）。
 */
public interface CallBackWebViewListerner {
    void callBack(String value);
}
