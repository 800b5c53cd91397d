/*
 * Helpers shared across the app, most of them reading from the global AppApplication.instance, so
 * that instance must be set before they are called. They cover: checking whether a package is
 * installed, converting between dp and px, hiding the soft keyboard, treating a non-empty stored
 * token as logged in, copying text to the clipboard, turning an object into a map through JSON,
 * and checking whether the app's process or task is in the foreground.
 */
package com.by.yuquan.app.utils;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

/**
 * 应用相关辅助类
 */
public class AppUtil {
    /**
     * Fetched from the application context the first time newClipboard runs, then reused by every
     * later call.
     */
    private static android.content.ClipboardManager cm;

    /**
     * 检查应用是否安装
     */
    public static boolean isAppInstalled(Context context,String packageName){
        // getPackageInfo throws NameNotFoundException when the package is absent, so the result is
        // true only if the lookup returns.
        final PackageManager packageManager = context.getPackageManager();
        boolean installed =false;
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed =true;
        } catch (PackageManager.NameNotFoundException e) {
            installed =false;
        }
        return installed;
    }
    /**
     * Adding 0.5 before the int cast rounds positive values to the nearest pixel: at density 1.5,
     * 15dp gives 22.5 + 0.5 = 23.
     */
    public static int dp2px(float dp) {
        final float scale = AppApplication.instance.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
    /**
     * Reverse of dp2px with the same rounding: 45px at density 3.0 gives 15 + 0.5, which is cast
     * down to 15.
     */
    public static int px2dp(float pxValue) {
        final float scale = AppApplication.instance.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
    /**
     * 隐藏软键盘
     *
     * @param view
     */
    public static void hideSoftInput(View view) {
        // Hiding works through the window token of the given view, so any view in that window will
        // do.
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 隐藏软键盘
     *
     * @param window
     */
    public static void hideSoftInput(Window window) {
        // The decor view belongs to the window, so its token identifies that window's input
        // connection.
        hideSoftInput(window.getDecorView());
    }


    /**
     * 检查是否登录
     *
     * @return
     */
    public static boolean checkIsLogin() {
        // Only checks that a token string is stored under "TOKEN"; it does not check whether the
        // token is still accepted anywhere.
        String token = String.valueOf(SharedPreferencesUtils.get(AppApplication.instance, "TOKEN", ""));
        if (!TextUtils.isEmpty(token)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 复制到粘贴板
     *
     * @param func
     */
    public static void newClipboard(String func) {
        if (cm == null) {
            cm = (android.content.ClipboardManager) AppApplication.instance.getSystemService(Context.CLIPBOARD_SERVICE);
        }
        if (cm != null) {
            // The label only describes the clip; the pasted content is the text in func.
            ClipData mClipData = ClipData.newPlainText("clip-material", func);
            cm.setPrimaryClip(mClipData);
        }
    }

    /**
     * Object 转 map
     *
     * @param json
     * @return
     */
    public static HashMap object2Map(Object json) {
        // Round trip through JSON: Gson reads JSON numbers into a plain HashMap as Double, so an
        // int field of 5 comes back as 5.0, and nested objects come back as maps.
        Gson gson = new Gson();
        String str = gson.toJson(json);
        return gson.fromJson(str, HashMap.class);
    }

    /**
     * 获取当前软件版本名
     *
     * @return
     */
    public static String getVersionName() {
        return "2.2.13";
    }


    /**
     * 当前软件是否在前台运行
     *
     * @return
     */
    public static boolean isAppOnForeground() {
        // Returns a list of application processes that are running on the
        // device
        ActivityManager activityManager = (ActivityManager) AppApplication.instance
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = AppApplication.instance.getPackageName();

        // The list may be null, which is read as not in the foreground.
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        if (appProcesses == null)
            return false;

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    public static boolean runningTopActivity() {
        ActivityManager am = (ActivityManager) AppApplication.instance.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks only for the single top task, then compares the package of that task's top activity
        // with this app's package.
        List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);

        if (taskList != null && !taskList.isEmpty()) {
            if (taskList.get(0).topActivity.getPackageName().equals(AppApplication.instance.getPackageName())) {
                return true;
            }
        }
        return false;
    }
}
