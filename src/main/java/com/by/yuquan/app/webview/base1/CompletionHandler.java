package com.by.yuquan.app.webview.base1;

/**
 * 异步桥接方法的回调：页面调用 (Object, CompletionHandler) 形式的 Java 方法时传入，
 * complete 把结果交回页面的回调函数（只回一次）。
 */
public interface CompletionHandler<T> {
    void complete(T retValue);
}
