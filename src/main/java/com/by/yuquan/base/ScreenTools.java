/*
 * Gives screen size in pixels and dp-to-pixel conversion from one shared instance that reads the
 * current display metrics on every call.
 */
package com.by.yuquan.base;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸和 dp 换算
 */
public class ScreenTools {

    private static ScreenTools instance;
    private final Context context;

    private ScreenTools(Context context) {
        // Holding the application context keeps the singleton from retaining an activity. The
        // first caller's context is kept, and later arguments to instance are ignored.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized ScreenTools instance(Context context) {
        if (instance == null) {
            instance = new ScreenTools(context);
        }
        return instance;
    }

    private DisplayMetrics metrics() {
        return context.getResources().getDisplayMetrics();
    }

    /** dp 转像素 */
    public int dip2px(float dipValue) {
        // Adding 0.5 before truncating rounds non-negative values: 10.2 dp at density 3 is 30.6 +
        // 0.5 = 31.1, giving 31.
        return (int) (dipValue * metrics().density + 0.5f);
    }

    /** 屏幕宽（像素） */
    public int getScreenWidth() {
        return metrics().widthPixels;
    }

    /** 屏幕高（像素） */
    public int getScreenHeight() {
        return metrics().heightPixels;
    }

    /** 屏幕高（像素），同 getScreenHeight */
    public int getScreenHeightPx() {
        return metrics().heightPixels;
    }
}
