/*
 * Shows a web page whose address comes from the "url" intent extra, keeps the title bar in step
 * with the page title, and turns product links into native detail screens.
 * shouldOverrideUrlLoading hands each link to jumpToShopDetail. Tmall links open
 * ShopTaobaoInfoactivity at once. Taobao and JD links go through getGoodsInfo first: its
 * GoodService callbacks send the first result to mHandler, and the handler starts the detail
 * activity. Back, from the title bar or the key, walks the web history before closing the
 * activity.
 */
package com.by.yuquan.app.webview.google;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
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
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.app.service.ServiceCallBack;
import com.by.yuquan.app.shopinfo.ShopJingDongInfoactivity;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;
import com.by.yuquan.app.webview.base.WebViewBaseObject1;

import java.util.ArrayList;
import java.util.HashMap;

public class AutoTitleWeb_googel_ViewActiuvity extends BaseActivity {
    @BindView(R.id.webView)
    public DWebView1 webView;
    /**
     * Built by initHandler while onCreate runs on the UI thread, so goods data sent from the
     * service callbacks is handled on the main looper.
     */
    private Handler mHandler;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.autotitleweb_googel_viewactiuvity_layout);
        unbinder=ButterKnife.bind(this);
        // Remote debugging of page content is switched on only when the app's ApplicationInfo
        // carries FLAG_DEBUGGABLE.
        DWebView1.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        //注册js交互类
        webView.addJavascriptObject(new MyWebViewBaseObject(this),null);

        try {
            // Runs before loadUrl because a link on the first page can already reach getGoodsInfo,
            // whose callbacks send to mHandler.
            initHandler();
        } catch (Exception e) {

        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //支持跳转到商品详情页
                if(jumpToShopDetail(url)){
                    return true;
                }

                if (!url.contains("http://") && !url.contains("https://")) {
                    return true;
                }
                // Ordinary web links fall through to the default handling, which returns false and
                // lets the WebView load them itself.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Each title the page reports replaces the title-bar text, so the bar follows the
                // page as the user navigates.
                setTitleName(title);
                super.onReceivedTitle(view, title);
            }
        });
        // The page to open must be passed in the "url" extra.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    private void initHandler() throws Exception {
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    // Code 11 is what getGoodsInfo uses for Taobao links. Codes 2 and 11 both open
                    // the Taobao detail screen with the goods map as the "good" extra.
                    case 2:
                    case 11:
                        if (!TextUtils.isEmpty(String.valueOf(msg.obj))) {
                            Intent intent = new Intent();
                            intent.setClass(AutoTitleWeb_googel_ViewActiuvity.this, ShopTaobaoInfoactivity.class);
                            intent.putExtra("good", (HashMap) msg.obj);
                            startActivity(intent);
                        }
                        break;
                    // Code 21 comes from JD links and opens the JD detail screen with the same
                    // "good" extra.
                    case 21:
                        if (!TextUtils.isEmpty(String.valueOf(msg.obj))) {
                            Intent intent = new Intent();
                            intent.setClass(AutoTitleWeb_googel_ViewActiuvity.this, ShopJingDongInfoactivity.class);
                            intent.putExtra("good", (HashMap) msg.obj);
                            startActivity(intent);
                        }
                        break;
                }
                // Returning false lets Handler.handleMessage run after this callback. It is not
                // overridden here, so nothing more happens.
                return false;
            }
        });

    }
    /**
     * Returns true and starts the native route when a link is a product page. Taobao is tested
     * before Tmall, so a link naming both and carrying an id takes the Taobao fetch. The JD branch
     * needs no id query parameter; it cuts the id from the path instead.
     */
    private boolean jumpToShopDetail(String orginurl) {
        Log.e("===", "跳转URL=" + orginurl);
          Uri uri=  Uri.parse(orginurl);
            String itemId = "";
        try {
            // Opaque URIs such as mailto: make getQueryParameter throw
            // UnsupportedOperationException, and such links count as not a product. A missing
            // parameter gives null, which isEmpty treats as empty.
            itemId = uri.getQueryParameter("id");
        }catch (Exception e){
           return  false;
        }
                // Example: a taobao link whose path holds "detail" and whose query has id=42 leads
                // to getGoodsInfo(11, "42"), which fetches the goods before any screen opens.
                if (!TextUtils.isEmpty(itemId) && orginurl.contains("taobao") && orginurl.contains("detail")) {
                    {
                        getGoodsInfo(11, itemId);
                        return true;
                    }
                } else if (!TextUtils.isEmpty(itemId)&& orginurl.contains("tmall") && orginurl.contains("detail")) {
                    // Tmall pages skip the lookup: a map holding only origin_id goes straight to
                    // the Taobao detail screen.
                    HashMap item = new HashMap();
                    item.put("origin_id", itemId);
                    Intent intent = new Intent(this, ShopTaobaoInfoactivity.class);
                    intent.putExtra("good", item);
                    startActivity(intent);
                    return true;
                } else if (orginurl.contains("jd") && orginurl.contains("product") && orginurl.contains(".html")) {
                    // Takes the text between the last '/' before ".html" and ".html" itself; for
                    // .../product/100012.html that is "100012".
                    itemId = orginurl.substring(orginurl.lastIndexOf("/", orginurl.indexOf(".html")) + 1, orginurl.indexOf(".html"));
                    getGoodsInfo(21, itemId);
                    return true;
                }
        return false;
    }

    /**
     * js交互类
     */
    class MyWebViewBaseObject extends WebViewBaseObject1{
        /**
         * Adds nothing to WebViewBaseObject1 and only passes the activity in as context. onCreate
         * registers it with the WebView.
         */
        public MyWebViewBaseObject(Context context) {
            super(context);
        }
    }

    @OnClick(R.id.titleBar_back)
    public void back() {
       // The title-bar arrow steps back through page history first and closes the activity only
       // when no history is left.
       if(webView.canGoBack()){
           webView.goBack();
       }else {
           finish();
       }
    }
    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key follows the same rule as back(). Going back in history consumes
        // the key, so super does not also act on it.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        // With no history left, the activity finishes and the key is still passed on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode,event);
    }

    /**
     * type selects the lookup: 21 uses getmaterial_detail with the type as text, 31 does nothing,
     * and any other value uses getGoodsDetailFromId. type is also reused as msg.what, so it picks
     * the screen that mHandler opens.
     */
    private void getGoodsInfo(final int type, final String itemId) {
        switch (type) {
            case 21:
                GoodService.getInstance(this).getmaterial_detail(String.valueOf(type), itemId, new ServiceCallBack() {
                    @Override
                    public void success(HashMap map) {
                        if (map.get("data") != null) {
                            try {
                                // Only the first entry of data is used, and nothing opens if its
                                // origin_id prints as empty. A cast or index failure, such as an
                                // empty list, is caught and dropped.
                                if (TextUtils.isEmpty(String.valueOf(((HashMap) (((ArrayList) map.get("data")).get(0))).get("origin_id")))) {
                                    return;
                                }
                                Message msg = new Message();
                                msg.what = type;
                                msg.obj = ((ArrayList) map.get("data")).get(0);
                                mHandler.sendMessage(msg);
                            } catch (Exception e) {

                            }
                        }
                    }

                    // Failures are ignored; the link was already consumed, so the tap simply does
                    // nothing.
                    @Override
                    public void fail(HashMap map) {
                    }
                });
                break;

            case 31:
                break;

            default:
                // Handled the same way as the JD case; only the service call differs.
                GoodService.getInstance(this).getGoodsDetailFromId(itemId, new ServiceCallBack() {
                    @Override
                    public void success(HashMap map) {
                        if (map.get("data") != null) {
                            try {
                                if (TextUtils.isEmpty(String.valueOf(((HashMap) (((ArrayList) map.get("data")).get(0))).get("origin_id")))) {
                                    return;
                                }
                                Message msg = new Message();
                                msg.what = type;
                                msg.obj = ((ArrayList) map.get("data")).get(0);
                                mHandler.sendMessage(msg);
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

}
