/*
 * Maps numeric platform codes from goods data onto a detail screen, an icon and a coarse platform
 * type. The codes 1, 11 and 12 mean Taobao or Tmall, 2 and 21 mean JD, and 3 and 31 mean
 * Pinduoduo. getPlatformType folds each family to 1, 2 or 3, and toNotificationGoodsDetail uses it
 * before calling an activity's navigation method.
 */
package com.by.yuquan.app.utils;

import android.content.Context;
import android.content.Intent;

import com.by.yuquan.app.R;
import com.by.yuquan.app.shopinfo.ShopJingDongInfoactivity;
import com.by.yuquan.app.shopinfo.ShopPddInfoactivity;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;

import java.util.HashMap;

public class ECommercePlatformUtil {

    /**
     * 根据平台跳转不同界面
     *
     * @param fromType 1 淘宝/天猫；2 京东；3 拼多多；
     * @param good
     */
    public static void navigationToPlatform(Context context, int fromType, HashMap good) {
        // Each matched branch puts the whole goods map into the "good" extra; any code not listed
        // starts no activity.
        Intent intent = new Intent();
        switch (fromType) {
            case 1:
            case 11:
            case 12:
                intent.setClass(context, ShopTaobaoInfoactivity.class);
                intent.putExtra("good", good);
                context.startActivity(intent);
                break;
            case 2:
                intent.setClass(context, ShopJingDongInfoactivity.class);
                intent.putExtra("good", good);
                context.startActivity(intent);
                break;
            // Opens the same JD screen as case 2.
            case 21:
                intent.setClass(context, ShopJingDongInfoactivity.class);
                intent.putExtra("good", good);
                context.startActivity(intent);
                break;
            case 3:
            case 31:
                intent.setClass(context, ShopPddInfoactivity.class);
                intent.putExtra("good", good);
                context.startActivity(intent);
                break;
            default:
                break;
        }
    }
    /**
     * Only the codes 1, 11, 12, 21 and 31 are handled, so the short codes 2 and 3 start nothing
     * here. The fourth argument is always true for this entry point.
     */
    public static void toNotificationGoodsDetail(Context context,int type,String goodsId){
        switch (type) {
            case 1:
            case 11:
            case 12:
                ShopTaobaoInfoactivity.navigation(context, getPlatformType(type), goodsId, true);
                break;
            case 21:
                ShopJingDongInfoactivity.navigation(context, getPlatformType(type), goodsId, true);
                break;
            case 31:
                ShopPddInfoactivity.navigation(context, getPlatformType(type), goodsId, true);
                break;
            default:
                break;
        }
    }

    /**
     * The Taobao icon is the default, so 1, 11 and any unlisted code all show it; only 12 gets the
     * Tmall icon.
     */
    public static int getPlatformIcon(int platform) {
        int resId = R.mipmap.ic_taobao;
        switch (platform) {
            case 21:
                resId = R.mipmap.ic_jd;
                break;
            case 31:
                resId = R.mipmap.ic_pdd;
                break;
            case 12:
                resId = R.mipmap.ic_tmall;
                break;
        }
        return resId;
    }

    /**
     * @param platform 11 淘宝，12 天猫，21 京东，31 拼多多
     * @return 1 淘宝，2京东，3拼多多
     */
    public static int getPlatformType(int platform) {
        // Unlisted codes fall back to 1. For example, 21 gives 2 and 12 gives 1.
        int type = 1;
        switch (platform) {
            case 1:
            case 11:
            case 12:
                type = 1;
                break;
            case 2:
            case 21:
                type = 2;
                break;
            case 3:
            case 31:
                type = 3;
                break;
        }
        return type;
    }
}
