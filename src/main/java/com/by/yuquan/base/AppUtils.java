/*
 * Static helpers that read app and device information. The package lookups return an empty string
 * on failure, and getTopActivity returns null, instead of throwing.
 */
package com.by.yuquan.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.List;

/**
 * 应用和设备信息
 */
public class AppUtils {

    /** 版本名，取不到时为空串 */
    public static String getVerName(Context context) {
        try {
            // Flags of 0 request only the basic package info, which is enough for versionName.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** 应用名 */
    public static String getAppName(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = context.getApplicationInfo();
            // The label is resolved through PackageManager, so a resource-based label comes back
            // as its text.
            CharSequence label = pm.getApplicationLabel(info);
            return label == null ? "" : label.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** 手机型号 */
    public static String getMobileModel() {
        return Build.MODEL;
    }

    /** 系统版本 */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 本应用任务栈最上面的界面类名，取不到时为 null
     */
    @SuppressWarnings("deprecation")
    public static String getTopActivity(Activity activity) {
        try {
            ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
            // Asks for at most one task, the most recent one.
            List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
            // An empty list, or a task without a top activity, yields null.
            if (tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null) {
                return tasks.get(0).topActivity.getClassName();
            }
        } catch (Exception e) {
            // 没有权限或服务不可用
        }
        return null;
    }
}
