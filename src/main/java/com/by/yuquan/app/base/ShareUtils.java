/*
 * Wraps the WeChat open SDK for sharing web pages and single images. A lazily created singleton
 * registers the app id once and keeps the IWXAPI. Each share method checks that WeChat is
 * installed and that its input is non-empty. It then builds a WXMediaMessage on a new thread,
 * because images are fetched with Glide's blocking get, and passes the message to send. Every
 * failure path shows a toast posted to the main thread and calls lister.fail(), and send calls
 * lister.success() when sendReq accepts the request.
 */
package com.by.yuquan.app.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.AppApplication;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xu.my_library.ShareManager;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享与微信接口（IWXAPI）的入口。scene 0 为好友会话，1 为朋友圈。
 * 没装微信时提示并回调 lister.fail()；图片在子线程下载，lister 可能在子线程被回调。
 */
public class ShareUtils {

    /**
     * Longest side of the thumbnail in pixels; also the download size requested for a web page
     * thumbnail.
     */
    private static final int THUMB_SIZE = 150;
    /**
     * Download size requested for a shared image, given to Glide as both width and height.
     */
    private static final int IMAGE_MAX = 1080;
    /** 缩略图字节上限（微信要求不超过 32K） */
    private static final int THUMB_MAX_BYTES = 32 * 1024;

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static ShareUtils instance;

    private final Context context;
    private final IWXAPI wxapi;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ShareUtils(Context context) {
        // The application context is stored, so the singleton holds no activity.
        this.context = context.getApplicationContext();
        wxapi = WXAPIFactory.createWXAPI(this.context, AppApplication.WX_APP_ID, true);
        // The app id is registered once here, before any request is sent.
        wxapi.registerApp(AppApplication.WX_APP_ID);
    }

    public static synchronized ShareUtils getInstance(Context context) {
        if (instance == null) {
            instance = new ShareUtils(context);
        }
        return instance;
    }

    public IWXAPI getWxapi() {
        return wxapi;
    }

    public boolean isWeiXinAppInstall() {
        try {
            return wxapi.isWXAppInstalled();
        } catch (Exception e) {
            return false;
        }
    }

    /** 分享网页链接，thumb 为缩略图地址（可空） */
    public void shareUrlToWx(final String url, final String title, final String desc, final String thumb,
                             final int scene, final ShareManager.ShareLister lister) {
        if (!checkInstalled(lister)) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            toast("分享链接为空");
            fail(lister);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = url;
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = title;
                msg.description = desc;
                // A missing or failed thumbnail is not an error; the page is then shared without
                // one.
                Bitmap bmp = loadBitmap(thumb, THUMB_SIZE);
                if (bmp != null) {
                    msg.thumbData = thumbBytes(bmp);
                }
                send(msg, "webpage", scene, lister);
            }
        }, "ShareUrlToWx").start();
    }

    /** 分享一张网络图片 */
    public void shareImageToWx(final String imageUrl, final String title, final String desc,
                               final int scene, final ShareManager.ShareLister lister) {
        if (!checkInstalled(lister)) {
            return;
        }
        if (TextUtils.isEmpty(imageUrl)) {
            toast("分享图片为空");
            fail(lister);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bmp = loadBitmap(imageUrl, IMAGE_MAX);
                // Unlike the thumbnail, the image itself is required, so a failed download ends
                // the share.
                if (bmp == null) {
                    toast("图片下载失败");
                    fail(lister);
                    return;
                }
                WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bmp));
                msg.title = title;
                msg.description = desc;
                // The same bitmap also supplies the thumbnail, scaled and compressed by
                // thumbBytes.
                msg.thumbData = thumbBytes(bmp);
                send(msg, "img", scene, lister);
            }
        }, "ShareImageToWx").start();
    }

    private boolean checkInstalled(ShareManager.ShareLister lister) {
        if (isWeiXinAppInstall()) {
            return true;
        }
        toast("未安装微信");
        fail(lister);
        return false;
    }

    private void send(WXMediaMessage msg, String kind, int scene, ShareManager.ShareLister lister) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The request is labelled with its kind plus the current time.
        req.transaction = kind + System.currentTimeMillis();
        req.message = msg;
        // Scene 1 selects Moments; any other value, including 0, selects a chat.
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        boolean sent;
        try {
            sent = wxapi.sendReq(req);
        } catch (Exception e) {
            sent = false;
        }
        // True only means the SDK accepted the request. The callback fires at once on the calling
        // thread.
        if (sent) {
            if (lister != null) {
                lister.success();
            }
        } else {
            toast("分享失败");
            fail(lister);
        }
    }

    /** 子线程里下载图片，失败返回 null */
    private Bitmap loadBitmap(String url, int size) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            // submit(size, size).get() blocks until the download finishes, which is why callers
            // run this on their own threads. Any error or interruption gives null.
            return Glide.with(context).asBitmap().load(url).submit(size, size).get();
        } catch (Exception e) {
            return null;
        }
    }

    /** 缩成 150 像素内的 JPEG，压到 32K 以内 */
    private byte[] thumbBytes(Bitmap src) {
        // The scale never exceeds 1, so small images keep their size. For example, 600 by 300
        // gives 0.25 and a 150 by 75 thumbnail, and Math.max keeps each side at least 1 pixel.
        float scale = Math.min(1f, (float) THUMB_SIZE / Math.max(src.getWidth(), src.getHeight()));
        Bitmap thumb = Bitmap.createScaledBitmap(src, Math.max(1, (int) (src.getWidth() * scale)),
                Math.max(1, (int) (src.getHeight() * scale)), true);
        int quality = 90;
        byte[] bytes;
        // Tries quality 90, 75, 60, 45, 30 and 15 in turn, stopping at the first result within
        // 32K. After 15 the loop ends, and that last result is returned even if it is larger.
        do {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            thumb.compress(Bitmap.CompressFormat.JPEG, quality, out);
            bytes = out.toByteArray();
            quality -= 15;
        } while (bytes.length > THUMB_MAX_BYTES && quality > 10);
        return bytes;
    }

    private void fail(ShareManager.ShareLister lister) {
        if (lister != null) {
            lister.fail();
        }
    }

    private void toast(final String text) {
        // Posted to the main looper because the download threads call this method too.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
