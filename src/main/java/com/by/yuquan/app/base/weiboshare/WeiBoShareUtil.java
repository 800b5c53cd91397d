/*
 * Checks for the Weibo package first. It then joins the non-empty title, description and image URL
 * with newlines and starts an ACTION_SEND text intent restricted to that package. One shared
 * instance keeps the application Context of the first caller.
 */
package com.by.yuquan.app.base.weiboshare;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 微博分享：微博 SDK 不可用，装了微博时用系统分享把标题、描述和图片链接发给微博；
 * 没装微博时提示“未安装微博”。
 */
public class WeiBoShareUtil {

    private static final String WEIBO_PACKAGE = "com.sina.weibo";

    private static WeiBoShareUtil instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private WeiBoShareUtil(Context context) {
        // Only the application Context is kept, so the intent needs FLAG_ACTIVITY_NEW_TASK to
        // start.
        this.context = context.getApplicationContext();
    }

    public static synchronized WeiBoShareUtil getInstance(Context context) {
        if (instance == null) {
            instance = new WeiBoShareUtil(context);
        }
        return instance;
    }

    /** @return 是否已交给微博 */
    public boolean shareImage(String title, String desc, String imageUrl) {
        try {
            context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            toast("未安装微博");
            return false;
        }
        StringBuilder text = new StringBuilder();
        // For example, "A", an empty string and "u" give "A\nu". If all three are empty, the text
        // sent is empty.
        for (String s : new String[]{title, desc, imageUrl}) {
            if (!TextUtils.isEmpty(s)) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(s);
            }
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        intent.setPackage(WEIBO_PACKAGE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            toast("微博分享失败");
            return false;
        }
    }

    private void toast(final String text) {
        // Posting to the main looper lets the toasts show whichever thread calls shareImage.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
