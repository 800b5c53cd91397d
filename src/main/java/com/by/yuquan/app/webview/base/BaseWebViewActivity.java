/*
 * Abstract activity that shows an X5 web view from a subclass layout and exposes the subclass's
 * bridge object to page scripts. It loads either the intent's url or an agreement text fetched
 * through LoginService. onCreate only sets the layout. onPostCreate then finds the views, installs
 * the web clients and loads the content. Agreement replies are posted to a main-looper handler
 * before they touch the web view. callJs builds a quoted call string and hands back the page's
 * result, and back presses walk the web history before the activity closes.
 */
package com.by.yuquan.app.webview.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.by.yuquan.app.R;
import com.by.yuquan.app.service.LoginService;
import com.by.yuquan.app.service.ServiceCallBack;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * X5 网页基类。布局 initInflater() 里 id 为 webView 的 X5WebView 打开 extra "url"；
 * 没有 url 时按 extra "type" 显示服务器上的协议文本（1 用户协议，2 隐私政策）。
 * getObjcet() 以 "android" 注册给页面调用；页面加载完成后调用 success()。
 */
public abstract class BaseWebViewActivity extends Activity implements View.OnClickListener {

    /** 页面里调用 getObjcet() 对象时使用的名字，如 android.back() */
    public static final String JS_OBJECT_NAME = "android";

    /**
     * Null until onPostCreate, and it stays null if the layout has no view with this id, so the
     * methods below check it.
     */
    public X5WebView webView;
    /** 当前页面标题（页面加载后取得） */
    public String titleName = "";
    public LinearLayout titleBar_back;
    private TextView titleBar_title;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public abstract WebViewBaseObject getObjcet();

    /** 页面加载完成 */
    public abstract void success();

    /** 布局 id */
    public abstract int initInflater();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initInflater());
    }

    /**
     * 子类 onCreate 可能重新 setContentView，所以在 onCreate 全部结束后再取控件、加载页面。
     */
    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The view with id webView must be an X5WebView, or this cast throws.
        webView = (X5WebView) findViewById(R.id.webView);
        titleBar_back = (LinearLayout) findViewById(R.id.titleBar_back);
        titleBar_title = (TextView) findViewById(R.id.titleBar_title);
        if (titleBar_back != null) {
            titleBar_back.setOnClickListener(this);
        }
        // Without a web view nothing is loaded and no bridge is installed, but the back button is
        // still wired and simply finishes the activity.
        if (webView == null) {
            return;
        }
        initWebView();
        loadContent();
    }

    private void initWebView() {
        WebViewBaseObject object = getObjcet();
        if (object != null) {
            // A null bridge is allowed; the page then has no android object.
            webView.addJavascriptInterface(object, JS_OBJECT_NAME);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 只打开 http/https，其它协议（如 weixin://）不交给 WebView
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    // Returning true cancels the navigation, and nothing here opens the link
                    // elsewhere.
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Calls the subclass hook on every finished page load, not only the first, so
                // success() can run several times.
                success();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // 没有 <title> 的页面报来的是地址本身，不当作标题
                if (!TextUtils.isEmpty(title) && !title.startsWith("http") && !title.startsWith("data:")
                        && !title.startsWith("about:")) {
                    titleName = title;
                    setTitleName(title);
                }
            }
        });
    }

    private void loadContent() {
        String url = getIntent().getStringExtra("url");
        // A non-empty url takes precedence, and type is read only when there is none.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
            return;
        }
        // Any type other than 1 or 2, including the default 0, leaves the web view blank.
        int type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            titleName = "用户协议";
            setTitleName(titleName);
            LoginService.getInstance(this).getUserAgreement(new AgreementCallBack());
        } else if (type == 2) {
            titleName = "隐私政策";
            setTitleName(titleName);
            LoginService.getInstance(this).getUserPrivacyPolicy(new AgreementCallBack());
        }
    }

    /**
     * 协议接口返回 {code:0, data:...}：data 是文本，或含 content（及 title）的对象；是网址时直接打开。
     */
    private class AgreementCallBack implements ServiceCallBack {
        @Override
        public void success(HashMap map) {
            String content = null;
            String title = null;
            // code is compared as text, so both the number 0 and the string "0" count as success.
            // Any other code leaves content null, which ends in the toast.
            if ("0".equals(String.valueOf(map.get("code")))) {
                Object data = map.get("data");
                if (data instanceof Map) {
                    Object name = ((Map) data).get("title");
                    title = name == null ? null : String.valueOf(name);
                    Object text = ((Map) data).get("content");
                    if (text == null) {
                        text = ((Map) data).get("url");
                    }
                    content = text == null ? null : String.valueOf(text);
                } else if (data != null) {
                    // A data value that is not a map is shown as text directly.
                    content = String.valueOf(data);
                }
            }
            // msg is passed along so an empty result can show the server's message instead of the
            // generic one.
            showAgreement(title, content, map.get("msg"));
        }

        @Override
        public void fail(HashMap map) {
            // A failed request has no message, so the generic load-failure toast is shown.
            showAgreement(null, null, null);
        }
    }

    private void showAgreement(final String title, final String content, final Object msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Skips the work when the activity is finishing or has no web view, since the
                // reply can arrive after the page is gone.
                if (isFinishing() || webView == null) {
                    return;
                }
                if (TextUtils.isEmpty(content)) {
                    String text = msg == null || TextUtils.isEmpty(String.valueOf(msg)) ? "加载失败，请稍后重试" : String.valueOf(msg);
                    Toast.makeText(BaseWebViewActivity.this, text, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!TextUtils.isEmpty(title)) {
                    titleName = title;
                    setTitleName(title);
                }
                if (content.startsWith("http://") || content.startsWith("https://")) {
                    webView.loadUrl(content);
                } else {
                    // Text that is not a URL is treated as HTML with no base URL.
                    webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                }
            }
        });
    }

    /**
     * 调用页面函数 method(params...)，返回值（JSON 文本）交给 listener。
     */
    public void callJs(String method, ArrayList params, final CallBackWebViewListerner listener) {
        if (webView == null) {
            return;
        }
        // Builds the call text from the parameters. For example, method show with params [1, null,
        // a"b] becomes show("1",null,"a\"b"), because each parameter is quoted as a JSON string.
        // Numbers therefore reach the page as strings, and only null stays unquoted.
        StringBuilder script = new StringBuilder(method).append('(');
        if (params != null) {
            for (int i = 0; i < params.size(); i++) {
                if (i > 0) {
                    script.append(',');
                }
                Object param = params.get(i);
                script.append(param == null ? "null" : JSONObject.quote(String.valueOf(param)));
            }
        }
        script.append(')');
        // The page's return value comes back as JSON text, and the listener may be null.
        webView.evaluateJavascript(script.toString(), new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                if (listener != null) {
                    listener.callBack(value);
                }
            }
        });
    }

    public void setTitleName(String name) {
        // Has no effect until onPostCreate has found the title view, and none for a null name.
        if (titleBar_title != null && name != null) {
            titleBar_title.setText(name);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.titleBar_back) {
            goBackOrFinish();
        }
    }

    private void goBackOrFinish() {
        // The title-bar back button steps through web history first and finishes the activity only
        // on the first page.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key follows the same rule. When there is no web history, default
        // handling takes over.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Destroys the web view before the activity's own teardown runs.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
