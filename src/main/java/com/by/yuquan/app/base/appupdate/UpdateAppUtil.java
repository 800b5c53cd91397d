/*
 * Runs one update check per call. updateApp asks ConfigService with the local version name; the
 * success callback reads code and then data, compares versions with compareVersion, signals the
 * handler and may post showDialog to the main thread. showDialog needs a live Activity and uses
 * the static showingDialog so only one prompt is open, and its confirm button calls startDownload,
 * which branches on the URL path. The static helpers first, str, toInt, parse and notes turn
 * missing keys, "null" text and non-numeric values into empty text or 0 instead of failing.
 */
package com.by.yuquan.app.base.appupdate;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.dialog.UpdateAppDialog;
import com.by.yuquan.app.service.ConfigService;
import com.by.yuquan.app.service.ServiceCallBack;
import com.by.yuquan.app.service.UpdateService;
import com.by.yuquan.base.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 检查新版本：向 /app/version 询问最新版本（data：version 版本名、notes（或 content）更新说明（列表或按行分的文字）、
 * force（或 is_force）1 为强制更新、apkUrl（或 url）下载地址），和本机版本名逐段比较。
 * 有新版本时给 handler 发 what 0，没有发 201（请求失败不发）；
 * 用户主动检查（userInitiated）或调用方不接结果（handler 为 null）时弹出更新框，
 * 用户主动检查且已是最新时提示“已是最新版本”。
 * 确认更新后：url 为 .zip 时是网页资源包，交给 UpdateService 下载解压；否则用系统下载管理器下载安装包。
 */
public class UpdateAppUtil {

    public static final int NEW_VERSION = 0;
    public static final int NO_UPDATE = 201;

    /** 正在显示的更新框，避免重复弹出 */
    private static Dialog showingDialog;

    private final Context context;
    /**
     * Dialog creation and toasts are posted through this main-looper handler so they run on the UI
     * thread whatever thread the service callback uses.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private UpdateAppUtil(Context context) {
        this.context = context;
    }

    /** 每次按调用方的 Context 新建（弹框要用页面的 Context） */
    public static UpdateAppUtil getInstance(Context context) {
        return new UpdateAppUtil(context);
    }

    public void updateApp(final boolean userInitiated, final Handler handler) {
        final String localVersion = AppUtils.getVerName(context);
        ConfigService.getInstance(context).updateApp(localVersion, new ServiceCallBack() {
            @Override
            public void success(HashMap map) {
                // Any code other than "0" is a failure, including a missing one, which
                // String.valueOf turns into "null". The server msg is shown only when it is
                // non-empty; otherwise failed uses its default text.
                if (!"0".equals(String.valueOf(map.get("code")))) {
                    Object msg = map.get("msg");
                    failed(userInitiated, msg == null || TextUtils.isEmpty(String.valueOf(msg))
                            ? null : String.valueOf(msg));
                    return;
                }
                Object data = map.get("data");
                // A data value that is not a Map gives an empty remote version, which takes the
                // no-update branch below.
                String remote = data instanceof Map ? str(((Map) data).get("version")) : "";
                // Example: remote "1.2.10" against local "1.2.9" compares 10 with 9 and returns 1,
                // so the update path runs; an equal or older remote returns 0 or -1 and stops
                // here.
                if (TextUtils.isEmpty(remote) || compareVersion(remote, localVersion) <= 0) {
                    if (handler != null) {
                        handler.sendEmptyMessage(NO_UPDATE);
                    }
                    if (userInitiated) {
                        toast("已是最新版本");
                    }
                    return;
                }
                // The cast holds because a data value that is not a Map would have left remote
                // empty and returned above.
                final Map info = (Map) data;
                if (handler != null) {
                    handler.sendEmptyMessage(NEW_VERSION);
                }
                // When a handler is given and the check was not user-initiated, only the message
                // is sent and no dialog appears.
                if (userInitiated || handler == null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            showDialog(info);
                        }
                    });
                }
            }

            @Override
            public void fail(HashMap map) {
                failed(userInitiated, null);
            }
        });
    }

    /**
     * Failures are shown only for user-initiated checks; the fail callback passes null, so the
     * default text is used.
     */
    private void failed(boolean userInitiated, String msg) {
        if (userInitiated) {
            toast(msg != null ? msg : "检查更新失败，请稍后重试");
        }
    }

    private void showDialog(Map info) {
        // A dialog window needs an Activity that is not finishing, so with any other context the
        // prompt is skipped.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        // Because the field is static, a second check while a prompt is open does nothing, even
        // from another instance.
        if (showingDialog != null && showingDialog.isShowing()) {
            return;
        }
        final String url = str(first(info, "apkUrl", "url"));
        final String version = str(info.get("version"));
        // toInt parses through a double, so 1, "1" and 1.0 all give 1, while null or unparsable
        // text gives 0, which means not forced.
        final int force = toInt(first(info, "force", "is_force"));
        UpdateAppDialog dialog = new UpdateAppDialog(context, R.style.dialog, notes(first(info, "notes", "content")), force,
                new UpdateAppDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (!confirm) {
                            return;
                        }
                        // force is tested with == 0, so any non-zero value, not only 1, keeps the
                        // dialog open after the download starts.
                        startDownload(url, version);
                        // 强制更新时框不关
                        if (force == 0) {
                            dialog.dismiss();
                        }
                    }
                });
        showingDialog = dialog;
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // The identity check stops an older dialog's dismissal from clearing the reference
                // to a newer one.
                if (showingDialog == d) {
                    showingDialog = null;
                }
            }
        });
        dialog.show();
    }

    private void startDownload(String url, String version) {
        // Only URLs that start with "http" go on, which also admits "https".
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            toast("下载地址无效");
            return;
        }
        // The extension is tested on the URI path, so a query does not hide it: ".../pack.ZIP?v=2"
        // has the path ".../pack.ZIP", which ends in ".zip" once lower-cased.
        String path = Uri.parse(url).getPath();
        if (path != null && path.toLowerCase(Locale.ROOT).endsWith(".zip")) {
            try {
                // Exceptions from the H5 update are caught here and shown as a toast, so they
                // never reach the dialog listener.
                UpdateService.getInstance().updateH5(url);
                toast("正在更新");
            } catch (Exception e) {
                toast("更新失败");
            }
            return;
        }
        try {
            DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()) + " " + version);
            request.setDescription("正在下载新版本");
            request.setMimeType("application/vnd.android.package-archive");
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // The file name carries the remote version: version "1.3.0" gives update_1.3.0.apk in
            // the app's external Downloads folder.
            request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS,
                    "update_" + version + ".apk");
            // The id returned by enqueue is not kept, so this class does not follow the download
            // once it is queued.
            dm.enqueue(request);
            toast("开始下载新版本，可在通知栏查看进度");
        } catch (Exception e) {
            // 没有下载管理器时交给浏览器下载
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // FLAG_ACTIVITY_NEW_TASK lets the view intent be started from a context that is
                // not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e2) {
                toast("下载失败");
            }
        }
    }

    /** 取第一个有值的键 */
    private static Object first(Map info, String key, String otherKey) {
        // A key whose value is null counts as absent, so "url" is used when "apkUrl" is missing or
        // null; an empty string is not null and still wins.
        Object v = info.get(key);
        return v != null ? v : info.get(otherKey);
    }

    /** 更新说明：列表按项，文字按行 */
    private static ArrayList<String> notes(Object content) {
        ArrayList<String> list = new ArrayList<>();
        // List items go through str, so null and "null" items drop out. Text is split on \n or
        // \r\n, and lines are trimmed with blank ones dropped: "Fix bugs\r\n\r\n Speed up " gives
        // ["Fix bugs", "Speed up"]. Null content gives an empty list.
        if (content instanceof List) {
            for (Object o : (List) content) {
                String s = str(o);
                if (!TextUtils.isEmpty(s)) {
                    list.add(s);
                }
            }
        } else {
            for (String line : str(content).split("\\r?\\n")) {
                if (!TextUtils.isEmpty(line.trim())) {
                    list.add(line.trim());
                }
            }
        }
        return list;
    }

    /** 逐段比较版本名（如 1.2.10 > 1.2.9），返回正数表示 a 更新 */
    static int compareVersion(String a, String b) {
        // Leading non-digits are removed and the rest is split on runs of non-digits, so
        // "v1.2-beta3" becomes 1, 2, 3. Missing parts count as 0, so "1.2" equals "1.2.0".
        String[] pa = a.trim().replaceFirst("^[^0-9]+", "").split("[^0-9]+");
        // A null local version is read as empty, which is all zeros, so any remote version with a
        // non-zero part counts as newer.
        String[] pb = (b == null ? "" : b.trim()).replaceFirst("^[^0-9]+", "").split("[^0-9]+");
        int n = Math.max(pa.length, pb.length);
        for (int i = 0; i < n; i++) {
            long x = i < pa.length ? parse(pa[i]) : 0;
            long y = i < pb.length ? parse(pb[i]) : 0;
            if (x != y) {
                return x > y ? 1 : -1;
            }
        }
        return 0;
    }

    private static long parse(String s) {
        try {
            // A part too long for a long throws NumberFormatException and counts as 0.
            return TextUtils.isEmpty(s) ? 0 : Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int toInt(Object o) {
        try {
            return (int) Double.parseDouble(str(o));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String str(Object o) {
        // Maps both null and the literal text "null" to "", so a JSON null that arrives as text
        // reads as empty; other values are trimmed.
        return o == null || "null".equals(String.valueOf(o)) ? "" : String.valueOf(o).trim();
    }

    private void toast(final String text) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The application context is used so the toast does not depend on the page still
                // being alive.
                Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
