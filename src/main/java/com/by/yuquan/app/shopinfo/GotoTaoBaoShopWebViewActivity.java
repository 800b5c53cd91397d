/*
 * Opens a web page in a WebView and, when the page navigates to what looks like a product detail
 * URL, looks that product up through GoodService and opens a native detail screen instead. Control
 * runs from the WebViewClient's string-URL override to jumpToShopDetail, which classifies the URL
 * and calls getGoodsInfo with a platform code (11, 12 or 21). The service callback posts the
 * result to mHandler, with that same code in Message.what, and the handler starts the matching
 * detail activity with the goods map as the "good" extra. initHandler must run before the first
 * load, because the callbacks post to mHandler.
 */
package com.by.yuquan.app.shopinfo;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.app.service.ServiceCallBack;

import java.util.ArrayList;
import java.util.HashMap;

public class GotoTaoBaoShopWebViewActivity extends com.by.yuquan.app.base.BaseActivity {

    @BindView(R.id.webView)
    public WebView webView;
    private WebChromeClient webChromeClient;
    private WebViewClient webViewClient;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gototaobaoshopwebviewactivity_layout);
        unbinder = ButterKnife.bind(this);
        // Must come before loadUrl below, so mHandler already exists when an intercepted URL's
        // lookup calls back.
        initHandler();
        webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {  //shouldOverrideUrlLoading会在开始加载之后反复调用，可以过滤掉一些我们不需要的url


                // Returning true cancels the WebView's own navigation, so the current page stays
                // shown while the goods lookup runs.
                if (jumpToShopDetail(url)) {
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The platform's default request overload passes the request's URL on to the
                // string overload above, so going through super still reaches jumpToShopDetail.
                return super.shouldOverrideUrlLoading(view, request);
            }


        };
        webChromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                //标题可以随时变化
                setTitleName(title);
                super.onReceivedTitle(view, title);
            }
        };
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        // The page comes from the "url" intent extra; no default is applied if it is absent.
        webView.loadUrl(getIntent().getStringExtra("url"));

    }


    /**
     * Created on the thread that runs onCreate, so messages sent from service callbacks are
     * handled on the UI thread, where starting an activity is done.
     */
    private Handler mHandler;

    private void initHandler() {
        mHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                // what is the platform code passed to getGoodsInfo: 11 and 12 open the
                // Taobao-style detail screen, 21 the JD one, and any other code is ignored.
                switch (msg.what) {
                    case 11:
                    case 12:
                        if (msg.obj != null) {
                            Intent intent = new Intent();
                            intent.setClass(GotoTaoBaoShopWebViewActivity.this, ShopTaobaoInfoactivity.class);
                            try {
                                // The HashMap cast makes the serializable putExtra overload apply;
                                // a failed cast or start is caught, and then nothing opens.
                                intent.putExtra("good", (HashMap) msg.obj);
                                startActivity(intent);
                            } catch (Exception e) {

                            }
                        }
                        break;
                    case 21:
                        if (msg.obj != null) {
                            Intent intent = new Intent();
                            intent.setClass(GotoTaoBaoShopWebViewActivity.this, ShopJingDongInfoactivity.class);
                            try {
                                intent.putExtra("good", (HashMap) msg.obj);
                                startActivity(intent);
                            } catch (Exception e) {

                            }
                        }
                        break;
                }
                return false;
            }
        });
    }

    private boolean jumpToShopDetail(String url) {
        Log.e("===", "跳转URL=" + url);
        Uri uri = Uri.parse(url);
        String goodId;
        try {
            // getQueryParameter throws for opaque URIs such as "mailto:" links; such URLs are then
            // just loaded normally.
            goodId = uri.getQueryParameter("id");
        } catch (Exception e) {
            return false;
        }

        if (!TextUtils.isEmpty(goodId) && url.contains("taobao") && url.contains("detail")) {
            getGoodsInfo(11, goodId);

            return true;
        } else if (!TextUtils.isEmpty(goodId) && url.contains("tmall") && url.contains("detail")) {
            getGoodsInfo(12, goodId);
            return true;
        } else if (url.contains("jd") && url.contains("product")) {
            // This branch needs no "id" parameter. The id is the text between the last "/" before
            // ".html" and ".html", e.g. ".../100012.html" gives "100012".
            int htmlIndex = url.indexOf(".html");
            if (htmlIndex < 0) {
                return false;
            }
            // When no "/" comes before ".html", lastIndexOf returns -1 and the id starts at index
            // 0, so everything before ".html" is taken.
            String getUrl = url.substring(url.lastIndexOf("/", htmlIndex) + 1, htmlIndex);
            goodId = getUrl;

            getGoodsInfo(21, goodId);
            return true;
        } else {
            return false;
        }
    }

    /**
     * The type picks the service call: 11 and 12 forward the response's "data" value, while 21
     * forwards only the first element of the "data" list. Failures post nothing, so the WebView
     * simply stays on its current page.
     */
    private void getGoodsInfo(final int type, String goodsId) {
        switch (type) {
            case 11:
            case 12:
                GoodService.getInstance(this).getGoodsInfoFromId(goodsId, new ServiceCallBack() {
                    @Override
                    public void success(HashMap map) {
                        Message msg = new Message();
                        msg.what = type;
                        msg.obj = map.get("data");
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void fail(HashMap map) {

                    }
                });
                break;
            case 21:
                GoodService.getInstance(this).getmaterial_detail(String.valueOf(type), goodsId, new ServiceCallBack() {
                    @Override
                    public void success(HashMap map) {
                        if (map.get("data") != null) {
                            try {
                                // String.valueOf turns a missing origin_id into "null", which is
                                // not empty, so this check only rejects an origin_id whose string
                                // form is empty.
                                if (!TextUtils.isEmpty(String.valueOf(((HashMap) ((ArrayList) map.get("data"))
                                        .get(0)).get("origin_id")))) {
                                    Message msg = new Message();
                                    msg.what = Integer.valueOf(type);
                                    msg.obj = ((ArrayList) map.get("data")).get(0);
                                    mHandler.sendMessage(msg);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }

                    @Override
                    public void fail(HashMap map) {

                    }
                });

                break;
        }


    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Back steps through the WebView's history first; only when there is no earlier page does it
     * close the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();// 返回前一个页面
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }
}
