/*
 * Turns a goods link into an Activity launch. The link is checked and given a scheme if it lacks
 * one, then sent to the JD app when that package is installed and can take it. Otherwise it goes
 * to AutoTitleWebViewActivity1 under the extra "url". Each instance only wraps the Context it was
 * created with.
 */
package com.by.yuquan.app.base.kaipule;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.by.yuquan.app.webview.AutoTitleWebViewActivity1;

/**
 * 打开京东商品/推广链接：装了京东时交给京东打开，否则（或京东打不开时）在应用自己的网页页打开。
 */
public class KaipuleUtils {

    private static final String JD_PACKAGE = "com.jingdong.app.mall";

    private final Context context;

    private KaipuleUtils(Context context) {
        this.context = context;
    }

    /** 每次按调用方的 Context 新建，不持有页面 */
    public static KaipuleUtils getInstance(Context context) {
        return new KaipuleUtils(context);
    }

    public void openUrlToApp(String url) {
        // Both an empty string and the literal text "null" count as no link. The toast is posted
        // to the main looper, so it shows whichever thread calls this, and nothing is launched.
        if (TextUtils.isEmpty(url) || "null".equals(url)) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "商品链接为空", Toast.LENGTH_SHORT).show();
                }
            });
            return;
        }
        String link = url.trim();
        if (link.startsWith("//")) {
            link = "https:" + link;
        } else if (!link.contains("://")) {
            link = "https://" + link;
        }
        if (isJdInstalled()) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            intent.setPackage(JD_PACKAGE);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
                return;
            } catch (ActivityNotFoundException e) {
                // 京东打不开这个链接时走网页
            }
        }
        Intent intent = new Intent(context, AutoTitleWebViewActivity1.class);
        intent.putExtra("url", link);
        // Starting an Activity from a non-Activity Context needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private boolean isJdInstalled() {
        try {
            context.getPackageManager().getPackageInfo(JD_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
