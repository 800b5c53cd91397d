/*
 * Reports whether one of three shopping apps, chosen by the TYPE_ constants, is installed by
 * asking PackageManager for its package info.
 */
package com.by.yuquan.base;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 检查手机上是否装了某个购物应用
 */
public class PackageUtils {

    /** 1 淘宝 */
    public static final int TYPE_TAOBAO = 1;
    /** 2 京东 */
    public static final int TYPE_JINGDONG = 2;
    /** 3 拼多多 */
    public static final int TYPE_PDD = 3;

    public static boolean checkHasApp(Context context, int type) {
        String packageName;
        switch (type) {
            case TYPE_TAOBAO:
                packageName = "com.taobao.taobao";
                break;
            case TYPE_JINGDONG:
                packageName = "com.jingdong.app.mall";
                break;
            case TYPE_PDD:
                packageName = "com.xunmeng.pinduoduo";
                break;
            // Any code other than 1, 2 or 3 answers false without a lookup.
            default:
                return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
