/*
 * Runs a share in three steps: check for the QQ package, send an ACTION_SEND text intent
 * restricted to that package, then report the outcome. On every path the listener, if given, is
 * called directly on the calling thread, and SHARE_FINISHED is sent to handler afterwards. Only
 * the toasts go through the main looper. One shared instance keeps the application Context of the
 * first caller.
 */
package com.by.yuquan.app.base.shareQQ;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * QQ 分享：QQ 开放平台 SDK 不可用，装了 QQ 时用系统分享把标题、摘要和链接发给 QQ；
 * 没装 QQ 时提示“未安装QQ”。结束后给 handler 发 what 3（页面据此关闭加载框），
 * listener（可空）收到 onComplete 或 onError。
 */
public class QQShareUtils {

    public static final int SHARE_FINISHED = 3;
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private static QQShareUtils instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private QQShareUtils(Context context) {
        // Keeping only the application Context means the singleton holds no Activity. It is also
        // why the intent below needs FLAG_ACTIVITY_NEW_TASK.
        this.context = context.getApplicationContext();
    }

    public static synchronized QQShareUtils getInstance(Context context) {
        if (instance == null) {
            instance = new QQShareUtils(context);
        }
        return instance;
    }

    public void shareToQQ(Handler handler, String title, String summary, String targetUrl,
                          String imageUrl, String appName, IUiListener listener) {
        // Stays null on success; -1 marks QQ as missing and -2 marks a failed start.
        UiError error = null;
        if (!isInstalled(QQ_PACKAGE)) {
            toast("未安装QQ");
            error = new UiError(-1, "未安装QQ", null);
        } else {
            StringBuilder text = new StringBuilder();
            append(text, title);
            append(text, summary);
            append(text, targetUrl);
            // The image URL is used only when title, summary and link are all empty.
            if (text.length() == 0) {
                append(text, imageUrl);
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, text.toString());
            if (!TextUtils.isEmpty(title)) {
                intent.putExtra(Intent.EXTRA_SUBJECT, title);
            }
            intent.setPackage(QQ_PACKAGE);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                toast("QQ分享失败");
                error = new UiError(-2, "QQ分享失败", e.getMessage());
            }
        }
        if (listener != null) {
            if (error == null) {
                // Success here only means the intent was started, not that the share was sent.
                listener.onComplete(null);
            } else {
                listener.onError(error);
            }
        }
        if (handler != null) {
            handler.sendEmptyMessage(SHARE_FINISHED);
        }
    }

    private boolean isInstalled(String pkg) {
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static void append(StringBuilder sb, String s) {
        // Skips null or empty parts and puts a newline between the ones kept; for example, "T",
        // null and "u" give "T\nu".
        if (!TextUtils.isEmpty(s)) {
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(s);
        }
    }

    private void toast(final String text) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
