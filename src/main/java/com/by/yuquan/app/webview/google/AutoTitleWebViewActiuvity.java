package com.by.yuquan.app.webview.google;

/**
 * 带标题的网页（extra "url"），即 AutoTitleWeb_googel_ViewActiuvity：调用方都用这个名字打开它。
 */
public class AutoTitleWebViewActiuvity extends AutoTitleWeb_googel_ViewActiuvity {
}
