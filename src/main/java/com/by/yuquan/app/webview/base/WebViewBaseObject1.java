/*
 * Exposes Android actions to scripts running in the app's web pages: sharing, saving images,
 * starting payments, showing toasts, opening login or cash-out screens, and adding extra web views
 * inside the host activity. Most entry points receive a JSONObject or JSONArray from the page
 * bridge and read its fields. They then either act directly or hand the work to the single Handler
 * built in the constructor, which runs it on the constructing thread. Integer message codes link
 * the parts: 2 toasts a saved image, 3 builds a frame from a Bundle, 4 tears all frames down, and
 * 5 closes the shared loading dialog that each link or image share opens. openFrame stores its
 * completion callback in a field that createWebView later answers, and loadScript stores a script
 * that created frames inject when loading finishes.
 */
package com.by.yuquan.app.webview.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.AliPayUtil;
import com.by.yuquan.app.base.ShareUtils;
import com.by.yuquan.app.base.WxaPayUtils;
import com.by.yuquan.app.base.dialog.LoadingDialog;
import com.by.yuquan.app.base.weiboshare.WeiBoShareUtil;
import com.by.yuquan.app.login.LoginSelectActivity;
import com.by.yuquan.app.myselft.extract.jifenbao.tixian.ExtractCash_tx_Activity;
import com.by.yuquan.app.webview.base1.BaseWebViewActivity1;
import com.by.yuquan.app.webview.base1.CompletionHandler;
import com.by.yuquan.app.webview.base1.DWebView;
import com.by.yuquan.base.AppUtils;
import com.by.yuquan.base.ScreenTools;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.xu.my_library.ShareManager;
import com.xu.my_library.Tools;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract bridge base whose script-callable methods are inherited by subclasses; the Context
 * passed in is treated as the hosting Activity, since toLogin and alipayPay cast it to Activity
 * and the frame code checks for BaseWebViewActivity1.
 */
public abstract class WebViewBaseObject1 extends BaseObject {
    private Context context;
    /**
     * Bound to the looper of the thread that built this object; UI work from bridge calls reaches
     * that thread through post or through the message codes handled in initHandler.
     */
    private Handler handler;
    /**
     * Script set by loadScript and injected into frames from createWebView when their load
     * progress reaches 100; an empty value means nothing is injected.
     */
    private String FragmentJS="";
    /**
     * One dialog shared by every share path; while it is showing it also acts as a busy flag, so
     * later share requests return early until code 5 dismisses it.
     */
    private LoadingDialog loadingDialog;
    private WxaPayUtils wxaPayUtils;
    /**
     * Builds the payment helper, the loading dialog and the handler; the bridge methods below post
     * to or send messages through handler, so initHandler has to run here.
     */
    public WebViewBaseObject1(Context context) {
        super(context);
        this.context = context;
        wxaPayUtils =new WxaPayUtils(context);
        loadingDialog = new LoadingDialog(context, R.style.common_dialog);
        try {
            initHandler();
        }catch (Exception e){}
    }

    /**
     * Maps message codes to UI actions on the handler's thread: 2 toasts that an image was saved,
     * 3 passes the message Bundle to createWebView, 4 removes all frames, 5 dismisses the loading
     * dialog; any other code, including the 1 passed by alipayPay, falls to default.
     */
    private void initHandler() throws Exception{

        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 2:
                        Toast.makeText(context, "图片下载成功", Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        createWebView(msg.getData());
                        break;
                    case 4:
                        removAllChildView();
                        break;
                    case 5:
                        if(loadingDialog!=null) {
                            loadingDialog.dismiss();
                        }
                        break;
                    default:
                        break;
                }
                // Returning false lets the Handler also run its own handleMessage, which adds
                // nothing here because Handler is not subclassed.
                return false;
            }
        });
    }



    //h5邀请分享调用其他分享
    @JavascriptInterface
    public void inviteShareUrl(final Object params) {
        // Posting moves the whole share onto the handler's thread, where the dialog can be shown
        // and toasts raised.
        handler.post(new Runnable() {

            @Override
            public void run() {
                // The image comes from thumb, or from url when thumb is absent; if neither key
                // exists the runnable returns and the page gets no feedback.
                String thumb = "";
                try {
                    thumb = ((JSONObject) params).getString("thumb");
                }catch (Exception e){
                    try {
                        thumb = ((JSONObject) params).getString("url");
                    }catch (Exception ne){
                        return;
                    }
                }
                try {
                    int type = ((JSONObject) params).getInt("type");
                    String title = ((JSONObject) params).getString("title");
                    String description = ((JSONObject) params).getString("description");
                    String contentUrl = ((JSONObject) params).getString("contentUrl");
                    // type picks the target: 1 and 2 both call shareUrlToWx and differ only in the
                    // scene argument 0 or 1, 3 calls ShareManager.setShareUrl with the qq tag, 4
                    // sends title, description and thumb to WeiBoShareUtil; any other value does
                    // nothing.
                    switch (type) {
                        case 1:
                            // A showing dialog means a share is already running, so this request
                            // is dropped rather than started a second time.
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                return;
                            }
                            loadingDialog.show();
                            ShareUtils.getInstance(context).shareUrlToWx(contentUrl, title, description, thumb, 0, new ShareManager.ShareLister() {
                                @Override
                                public void success() {
                                    // Success and failure both send code 5, so the dialog opened
                                    // above is closed on the handler thread whichever way the
                                    // share ends.
                                    handler.sendEmptyMessage(5);
                                }

                                @Override
                                public void fail() {
                                    handler.sendEmptyMessage(5);

                                }
                            });
                            break;
                        case 2:
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                return;
                            }
                            loadingDialog.show();
                            ShareUtils.getInstance(context).shareUrlToWx(contentUrl, title, description, thumb, 1, new ShareManager.ShareLister() {
                                @Override
                                public void success() {
                                    handler.sendEmptyMessage(5);
                                }

                                @Override
                                public void fail() {
                                    handler.sendEmptyMessage(5);

                                }
                            });
                            break;
                        case 3:
                            Toast.makeText(context, "请稍后", Toast.LENGTH_SHORT).show();
                            final ArrayList<String> images = new ArrayList();
                            images.add(thumb);
                            ShareManager shareManager = new ShareManager(context);
                            shareManager.setShareUrl(0, contentUrl, title, description,"qq");
                            break;
                        case 4:
                            WeiBoShareUtil.getInstance(context).shareImage(title, description, thumb);
                            break;
                        default:
                            break;
                    }
                }catch (Exception e){
                    // Reached when type, title, description or contentUrl cannot be read; code 5
                    // closes any dialog already shown, then a toast reports the failure.
                    handler.sendEmptyMessage(5);
                    Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    //系统分享
    @JavascriptInterface
    public void systemShare(final Object jsonArray) {
        // Runs on the bridge's calling thread, unlike the posted share methods, and hands every
        // readable array element to the system share as an image URL.
        JSONArray jsonArray1 = (JSONArray) jsonArray;
        final ArrayList<String> imgs = new ArrayList<>();
        for (int i = 0; i < jsonArray1.length(); i++) {
            try {
                String url = String.valueOf(jsonArray1.get(i));
                // Elements lacking both an http: and an https: substring get http: prepended, so a
                // value beginning with two slashes becomes a full http URL.
                if(!url.contains("http:") && !url.contains("https:")){
                    url = "http:"+url;
                }
                imgs.add(url);
            } catch (JSONException e) {
                // An unreadable element is logged and skipped, so the shared list can be shorter
                // than the array.
                e.printStackTrace();
            }
        }
        ShareManager shareManager = new ShareManager(context);
        shareManager.systemShareImages(imgs);
    }
    //h5邀请分享url，失败时按图片分享
    @JavascriptInterface
    public void inviteShare(final Object params) {
        // Tries a link share first; if contentUrl, both thumb and url, type, title or description
        // cannot be read, the catch below retries as a plain image share built from url and type
        // alone.
        handler.post(new Runnable() {

            @Override
            public void run() {
                String thumb = "";
                try {
                    String contentUrl = ((JSONObject) params).getString("contentUrl");
                    try {
                        thumb = ((JSONObject) params).getString("thumb");
                    }catch (Exception e){
                        thumb = ((JSONObject) params).getString("url");
                    }
                    int type = ((JSONObject) params).getInt("type");
                    String title = ((JSONObject) params).getString("title");
                    String description = ((JSONObject) params).getString("description");
                    switch (type) {
                        case 1:
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                return;
                            }
                            loadingDialog.show();
                            ShareUtils.getInstance(context).shareUrlToWx(contentUrl, title, description, thumb, 0, new ShareManager.ShareLister() {
                                @Override
                                public void success() {
                                    handler.sendEmptyMessage(5);
                                }

                                @Override
                                public void fail() {
                                    handler.sendEmptyMessage(5);

                                }
                            });
                            break;
                        case 2:
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                return;
                            }
                            loadingDialog.show();
                            ShareUtils.getInstance(context).shareUrlToWx(contentUrl, title, description, thumb, 1, new ShareManager.ShareLister() {
                                @Override
                                public void success() {
                                    handler.sendEmptyMessage(5);
                                }

                                @Override
                                public void fail() {
                                    handler.sendEmptyMessage(5);

                                }
                            });
                            break;
                        case 3:
                            Toast.makeText(context, "请稍后", Toast.LENGTH_SHORT).show();
                            final ArrayList<String> images = new ArrayList();
                            images.add(thumb);
                            ShareManager shareManager = new ShareManager(context);
                            shareManager.setShareUrl(0, contentUrl, title, description,"qq");
                            break;
                        case 4:
                            WeiBoShareUtil.getInstance(context).shareImage(title, description, thumb);
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    // Example: params holding only url and type 2 have no contentUrl, so the first
                    // getString throws and this branch calls shareImageToWx with scene 1 and empty
                    // title and description.
                    try {
                        String url = ((JSONObject) params).getString("url");
                        int type = ((JSONObject) params).getInt("type");
                        switch (type) {
                            case 1:
                                if (loadingDialog != null && loadingDialog.isShowing()) {
                                    return;
                                }
                                loadingDialog.show();
                                ShareUtils.getInstance(context).shareImageToWx(url, "", "", 0, new ShareManager.ShareLister() {
                                    @Override
                                    public void success() {
                                        handler.sendEmptyMessage(5);
                                    }

                                    @Override
                                    public void fail() {
                                        handler.sendEmptyMessage(5);

                                    }
                                });
                                break;
                            case 2:
                                if (loadingDialog != null && loadingDialog.isShowing()) {
                                    return;
                                }
                                loadingDialog.show();
                                ShareUtils.getInstance(context).shareImageToWx(url, "", "", 1, new ShareManager.ShareLister() {
                                    @Override
                                    public void success() {
                                        handler.sendEmptyMessage(5);
                                    }

                                    @Override
                                    public void fail() {
                                        handler.sendEmptyMessage(5);

                                    }
                                });
                                break;
                            case 3:
                                Toast.makeText(context, "请稍后", Toast.LENGTH_SHORT).show();
                                final ArrayList<String> images = new ArrayList();
                                images.add(url);
                                // share posts a second runnable to the same handler, so its dialog
                                // check runs after this runnable has finished.
                                share(0, "", images,"qq");
                                break;
                            case 4:
                                WeiBoShareUtil.getInstance(context).shareImage("", "", url);
                                break;
                            default:
                                break;
                        }
                    }catch (Exception ne){
                        // Only reached when url or type is also unreadable here.
                        handler.sendEmptyMessage(5);
                        Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    //h5邀请分享
    @JavascriptInterface
    public void inviteShare(final Object params, final CompletionHandler<String> hd) {
        // Same routing as the single-argument inviteShare, except that the link path's type 3
        // shows no waiting toast and the page is answered through hd.
        handler.post(new Runnable() {

            @Override
            public void run() {
                try {
                    String contentUrl = ((JSONObject) params).getString("contentUrl");

                    String thumb = "";
                    try {
                        thumb = ((JSONObject) params).getString("thumb");
                    }catch (Exception e){
                        thumb = ((JSONObject) params).getString("url");
                    }
                    int type = ((JSONObject) params).getInt("type");
                    String title = ((JSONObject) params).getString("title");
                    String description = ((JSONObject) params).getString("description");
                    switch (type) {
                        case 1:
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                return;
                            }
                            loadingDialog.show();
                            ShareUtils.getInstance(context).shareUrlToWx(contentUrl, title, description, thumb, 0, new ShareManager.ShareLister() {
                                @Override
                                public void success() {
                                    handler.sendEmptyMessage(5);
                                }

                                @Override
                                public void fail() {
                                    handler.sendEmptyMessage(5);

                                }
                            });
                            break;
                        case 2:
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                return;
                            }
                            loadingDialog.show();
                            ShareUtils.getInstance(context).shareUrlToWx(contentUrl, title, description, thumb, 1, new ShareManager.ShareLister() {
                                @Override
                                public void success() {
                                    handler.sendEmptyMessage(5);
                                }

                                @Override
                                public void fail() {
                                    handler.sendEmptyMessage(5);

                                }
                            });
                            break;
                        case 3:
                            final ArrayList<String> images = new ArrayList();
                            images.add(thumb);
                            ShareManager shareManager = new ShareManager(context);
                            shareManager.setShareUrl(0, contentUrl, title, description,"qq");
                            break;
                        case 4:
                            WeiBoShareUtil.getInstance(context).shareImage(title, description, thumb);
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    try {
                        String url = ((JSONObject) params).getString("url");
                        int type = ((JSONObject) params).getInt("type");
                        switch (type) {
                            case 1:
                                if (loadingDialog != null && loadingDialog.isShowing()) {
                                    return;
                                }
                                loadingDialog.show();
                                ShareUtils.getInstance(context).shareImageToWx(url, "", "", 0, new ShareManager.ShareLister() {
                                    @Override
                                    public void success() {
                                        handler.sendEmptyMessage(5);
                                    }

                                    @Override
                                    public void fail() {
                                        handler.sendEmptyMessage(5);

                                    }
                                });
                                break;
                            case 2:
                                if (loadingDialog != null && loadingDialog.isShowing()) {
                                    return;
                                }
                                loadingDialog.show();
                                ShareUtils.getInstance(context).shareImageToWx(url, "", "", 1, new ShareManager.ShareLister() {
                                    @Override
                                    public void success() {
                                        handler.sendEmptyMessage(5);
                                    }

                                    @Override
                                    public void fail() {
                                        handler.sendEmptyMessage(5);

                                    }
                                });
                                break;
                            case 3:
                                Toast.makeText(context, "请稍后", Toast.LENGTH_SHORT).show();
                                final ArrayList<String> images = new ArrayList();
                                images.add(url);
                                share(0, "", images,"qq");
                                break;
                            case 4:
                                WeiBoShareUtil.getInstance(context).shareImage("", "", url);
                                break;
                            default:
                                break;
                        }
                    }catch (Exception ne){
                        // When even the image fallback cannot read url or type, run ends here and
                        // hd is not completed, so the page receives no answer.
                        return;
                    }
                }
                // hd gets success as soon as the share has been handed off, not when the share
                // reports back; the dialog-busy returns above also end run before this point.
                try {
                    hd.complete("success");
                }catch (Exception e){}
            }
        });
    }

    @JavascriptInterface
    public void saveMediaToAlbum(Object params) {
        try {
            // A missing url key lands in the empty catch, so nothing is saved and nothing is
            // shown.
            final String imgUrl = ((JSONObject) params).getString("url");

            // The save runs on a new thread so the caller is not held up; only the success toast
            // comes back through the handler as code 2, since Toast is raised on the handler's
            // looper.
            new Thread(){
                @Override
                public void run() {
                    super.run();
                    // A non-null result from saveImageToSdCard counts as success; a null result
                    // shows nothing.
                    if(Tools.saveImageToSdCard(context, imgUrl)!=null){
                        handler.sendEmptyMessage(2);
                    }
                }
            }.start();
        }catch (Exception e){}
    }

    @JavascriptInterface
    public void saveMediaToAlbums(Object jsonArray) {
        try {
            JSONArray jsonArray1 = (JSONArray) jsonArray;
            final ArrayList<String> imgs = new ArrayList<>();
            for (int i = 0; i < jsonArray1.length(); i++) {
                try {
                    String url = String.valueOf(jsonArray1.get(i));
                    if(!url.contains("http:") && !url.contains("https:")){
                        url = "http:"+url;
                    }
                    imgs.add(url);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            new Thread(){
                @Override
                public void run() {
                    super.run();
                    int saveNume = 0;
                    // Images are saved one at a time in array order on this single worker thread.
                    for (int i = 0; i < imgs.size(); i++) {

                        if (Tools.saveImageToSdCard(context, imgs.get(i)) != null) {
                            saveNume++;
                        }
                    }
                    // The toast appears only when every image saved: with three URLs and two
                    // saves, saveNume is 2 and nothing is shown; an empty array gives 0 == 0, so
                    // the toast shows although nothing was saved.
                    if (saveNume == imgs.size()) {
                        handler.sendEmptyMessage(2);

                    }
                }
            }.start();
        }catch (Exception e){}
    }

    @JavascriptInterface
    public void wxPay(Object params) {
        // The page's keys are renamed for WxaPayUtils: mchId is passed as partnerid and orderId as
        // prepayid; if any key is missing the empty catch skips the payment silently.
        JSONObject object = (JSONObject) params;
        try {
            String apiKey = object.getString("apiKey");
            String partnerid = object.getString("mchId");
            String prepayid = object.getString("orderId");
            String noncestr = object.getString("nonceStr");
            String timestamp = object.getString("timeStamp");
            String sign = object.getString("sign");
            // Sign=WXPay is passed as a fixed value rather than read from params.
            wxaPayUtils.wxPay(apiKey,partnerid,prepayid,noncestr,timestamp, "Sign=WXPay",sign);
        }catch (Exception e){}
    }

    @JavascriptInterface
    public void alipayPay(Object params) {
        JSONObject object = (JSONObject)params;
        try {
            String orderInfo = object.getString("orderInfo");
            // context is cast to Activity for the payment call, and handler is passed along with
            // code 1, for which the handler's callback has no branch.
            AliPayUtil.alpay((Activity) context, orderInfo, handler, 1);
        }catch (Exception e){}
    }

    @JavascriptInterface
    public void loadScript(Object params) {
        try {
            JSONObject object = (JSONObject)params;
            // Only the latest script is kept; the chrome client reads this field when progress
            // hits 100, so a new script reaches frames created later and existing frames at their
            // next completed load.
            FragmentJS = object.getString("script");
        }catch (Exception e){}
    }
    @JavascriptInterface
    public void toast(Object params) {
        try {
            JSONObject object = (JSONObject)params;
            String msg = object.getString("msg");
            Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
        }catch (Exception e){}
    }

    @JavascriptInterface
    public void toLogin(Object params) {
        // Compares the top activity's class name with LoginSelectActivity so repeated calls do not
        // stack login screens; context must be an Activity for the cast.
        if(!(LoginSelectActivity.class.getName().equals(AppUtils.getTopActivity((Activity) context)))){
            Intent intent = new Intent(context, LoginSelectActivity.class);
            context.startActivity(intent);
        }
    }
    @JavascriptInterface
    public void toExtractCash(Object params) {
        Intent intent = new Intent(context, ExtractCash_tx_Activity.class);
        // The islaxin extra is set to true for every launch from the page.
        intent.putExtra("islaxin",true);
        context.startActivity(intent);
    }
    @JavascriptInterface
    public void closeFrame(Object params) {
        // Frame removal is sent as code 4 so the view changes run on the handler thread.
        handler.sendEmptyMessage(4);
    }
    /**
     * Holds the callback of the most recent openFrame call for createWebView to answer; if a
     * second openFrame arrives before the first message is handled, both messages answer the newer
     * callback.
     */
    private CompletionHandler completionhandler;
    @JavascriptInterface
    public void openFrame(Object params, CompletionHandler<String> completionhandler) {
        this.completionhandler = completionhandler;
        JSONObject object = (JSONObject) params;
        String url="";
        // Example: rect with y 44 and h 300 leaves x and w at 0, so createWebView makes a
        // full-width frame 300 dp tall, flush left, 44 dp plus the status bar height from the top.
        int x=0;
        int y=0;
        int w=0;
        int h=0;
        String bgColor="#FFFFFF";
        boolean bounces = false;
        try {
            // url and rect are required and a missing one sends fail through the catch; each key
            // inside rect, plus bounces and bgColor, is optional and keeps its default of 0, false
            // or #FFFFFF.
            url = object.getString("url");
            JSONObject rect = object.getJSONObject("rect");
            try {
                x = rect.getInt("x");
            }catch (Exception e){}
            try {
                y = rect.getInt("y");
            }catch (Exception e){}
            try {
                w = rect.getInt("w");
            }catch (Exception e){}
            try {
                h = rect.getInt("h");
            }catch (Exception e){}
            try {
                bounces = object.getBoolean("bounces");  //是否允许上下拉动 默认false
            }catch (Exception e){}
            try {
                bgColor = object.getString("bgColor");
            }catch (Exception e){}

            // The values travel in a Bundle under code 3 so the view is built on the handler
            // thread; on that path the callback is answered in createWebView, not here.
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("url",url);
            bundle.putInt("x",x);
            bundle.putInt("y",y);
            bundle.putInt("w",w);
            bundle.putInt("h",h);
            bundle.putBoolean("bounces",bounces);
            bundle.putString("bgColor",bgColor);
            message.setData(bundle);
            message.what = 3;
            handler.sendMessage(message);
        }catch (Exception e){
            e.printStackTrace();
            this.completionhandler.complete("fail");
        }
    }

    /**
     * Acts only when the context is the host BaseWebViewActivity1; any other context makes this a
     * no-op.
     */
    private void removAllChildView() {
        if (context instanceof BaseWebViewActivity1) {
            // DWebView children are collected before removeAllViews, because after removal they
            // can no longer be reached through getChildAt, and each is destroyed only once
            // detached; children of other types are removed but not destroyed.
            ArrayList<DWebView> frames = new ArrayList<>();
            for (int i = 0; i < ((BaseWebViewActivity1) context).webFrameLayout.getChildCount(); i++) {
                View child = ((BaseWebViewActivity1) context).webFrameLayout.getChildAt(i);
                if (child instanceof DWebView) {
                    frames.add((DWebView) child);
                }
            }
            ((BaseWebViewActivity1) context).webFrameLayout.removeAllViews();
            for (DWebView frame : frames) {
                frame.destroy();
            }
        }
    }
    /**
     * Builds one DWebView from the Bundle made by openFrame, adds it to the host's webFrameLayout
     * and loads url; when the context is not BaseWebViewActivity1 the stored callback gets fail
     * and nothing is built.
     */
    private void createWebView(Bundle bundle) {
        String url = bundle.getString("url");
        int x = bundle.getInt("x");
        int y = bundle.getInt("y");
        int w = bundle.getInt("w");
        int h = bundle.getInt("h");
        boolean bounces = bundle.getBoolean("bounces");
        String bgColor = bundle.getString("bgColor");
        if (context instanceof BaseWebViewActivity1) {
            final DWebView dWebView;
            dWebView = new DWebView(context);
            dWebView.setLayoutParams(
                    new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT));
            WebSettings webSettings = dWebView.getSettings();
            webSettings.setJavaScriptEnabled(true);        //设置是否可执行Java Script脚本, true:可以, false(默认值):不可以
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);  //设置执行Java Script的window可以自动开启, true:可以, false(默认值):不可以
            webSettings.setAllowFileAccess(false);         //设置是否可在WebView中访问文件, true:可以, false:不可以
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);   //设置页面布局的算法, NARROW_COLUMNS:适应列宽
            webSettings.setSupportZoom(true);             //设置是否支持缩放, true:支持, false(默认值):不支持
            webSettings.setBuiltInZoomControls(true);      //设置是否启用内置的缩放控件, true:启用, false(默认值):不启用
            webSettings.setUseWideViewPort(true);       //设置是否使用宽视口
            webSettings.setSupportMultipleWindows(true); //设置是否支持多窗口, true:支持, false(默认值):不支持
            webSettings.setAppCacheEnabled(true);       //启用本地缓存, true:启用, false(默认值):不启用
            webSettings.setDomStorageEnabled(true);      //设置是否启用了DOM Storage API, true:启用, false(默认值):不启用
            webSettings.setGeolocationEnabled(true);      //是否允许加载地理位置, true:允许, false:不允许
            webSettings.setAppCacheMaxSize(Long.MAX_VALUE); //设置h5缓存
            webSettings.setMediaPlaybackRequiresUserGesture(false);
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);//设置缓存模式
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setSavePassword(true);
            webSettings.setSaveFormData(true);
            webSettings.setPluginsEnabled(true);

            // setMixedContentMode is only called from KitKat on, and its value comes from
            // android.webkit.WebSettings rather than the SDK class imported above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webSettings.setMixedContentMode(
                        android.webkit.WebSettings.LOAD_NORMAL);
            }
            try {
                // When getX5WebViewExtension gives null the video parameters are skipped; an
                // exception from invokeMiscMethod is only logged and setup continues.
                if (dWebView.getX5WebViewExtension() != null) {
                    Bundle data = new Bundle();

                    data.putBoolean("standardFullScreen", false);//true表示标准全屏，false表示X5全屏；不设置默认false，


                    data.putBoolean("supportLiteWnd", false);//false：关闭小窗；true：开启小窗；不设置默认true，

                    data.putInt("DefaultVideoScreen", 1);//1：以页面内开始播放，2：以全屏开始播放；不设置默认：1

                    dWebView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            dWebView.requestFocus();////使html页面的控件能获取到焦点
            dWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (!url.startsWith("http://") && !url.startsWith("https://")) {
                        // 处理非http和https开头的URL
                        return true;
                    }
                    return super.shouldOverrideUrlLoading(view,url);
                }
            });//设置WebView的一些事件。如果不设置，则系统会中调用系统的浏览器打开网页
            // The callback is answered with success once the view is configured, before it is
            // attached or its page starts loading, so success does not mean the page loaded.
            if(completionhandler!=null) {
                completionhandler.complete("success");
            }
            dWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int progress) {
                    // 页面加载完成后注入h5传入的脚本
                    if (progress == 100 && !TextUtils.isEmpty(FragmentJS)) {
                        if (dWebView == null) {
                            return;
                        }
                        // Progress can reach 100 more than once, and the script is injected each
                        // time, using FragmentJS as it stands at that moment.
                        dWebView.loadUrl("javascript:" + FragmentJS);
                    }
                    super.onProgressChanged(view, progress);
                }
            });
            ((BaseWebViewActivity1) context).webFrameLayout.addView(dWebView);
            // Width and height of 0 or less become MATCH_PARENT, positive ones are converted from
            // dp to px; w 0 and h 300 give full width and dip2px(300) height.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(w > 0 ? ScreenTools.instance(context).dip2px(w) : FrameLayout.LayoutParams.MATCH_PARENT, h > 0 ? ScreenTools.instance(context).dip2px(h) : FrameLayout.LayoutParams.MATCH_PARENT);
            // The top margin adds the status bar height, so y is measured from below the status
            // bar; x gets no such offset.
            layoutParams.topMargin= ScreenTools.instance(context).dip2px(y)+getStateBarHeight();
            layoutParams.leftMargin= ScreenTools.instance(context).dip2px(x);
            // An unparsable bgColor is ignored and leaves the view's default background.
            try {
                dWebView.setBackgroundColor(Color.parseColor(bgColor));
            }catch (Exception e){}
            ((BaseWebViewActivity1) context).webFrameLayout.setLayoutParams(layoutParams);
            ((BaseWebViewActivity1) context).webFrameLayout.setVisibility(View.VISIBLE);
            // Each call adds another DWebView to webFrameLayout and resizes the container itself
            // to this rect, so frames already inside move with it until closeFrame removes them;
            // loading starts only after the view is attached and placed.
            dWebView.loadUrl(url);
        }else{
            if(completionhandler!=null) {
                completionhandler.complete("fail");
            }
        }
    }
    /**
     * Posts an image share to the handler; like the link shares it returns early while the dialog
     * is showing and dismisses it through code 5 on either outcome.
     */
    private void share(final int scene, final String text, final ArrayList images, final String shareType) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(loadingDialog!=null&&loadingDialog.isShowing()){
                    return;
                }
                loadingDialog.show();
                ShareManager shareManager= new ShareManager(context);
                shareManager.setShareImage(scene, images, text,shareType, new ShareManager.ShareLister() {
                    @Override
                    public void success() {
                        handler.sendEmptyMessage(5);

                    }
                    @Override
                    public void fail() {
                        handler.sendEmptyMessage(5);

                    }
                });
            }
        });
    }
    /**
     * Looks up the platform's status_bar_height dimension by name; getIdentifier gives 0 when it
     * is not found, so the result stays 0 and frame margins get no extra offset.
     */
    public int getStateBarHeight() {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
    @JavascriptInterface
    public void toString(String s) {
    }

    @JavascriptInterface
    public void getNameFromCoords(Object params) {
    }

}
