/*
 * Requests brand listings, all brand categories and the data under one brand category. Each method
 * reads the stored "TOKEN" preference and uses callGet when it is empty, or callGetAsToken when it
 * is present, so the same screens can load for signed-out users. A single instance is created on
 * the first getInstance call and reused afterwards.
 */
package com.by.yuquan.app.service;

import android.content.Context;
import android.text.TextUtils;

import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.Url;

import java.util.HashMap;
import java.util.Map;

/**
 * 超级返现的主要接口
 */

public class SuperService extends BaseServiceImp {

    private static SuperService superService;

    private SuperService(Context context) {
        super(context);
    }

    /**
     * Returns the shared instance; only the context from the first call is kept.
     */
    public static SuperService getInstance(Context context) {
        if (superService == null) {
            superService = new SuperService(context);
        }
        return superService;
    }

    /**
     * @param page page
     * @param back
     */
    public void getBrandList(String page, ServiceCallBack back) {

        Map<String, String> map = new HashMap<String, String>();
        map.put("page", page);
        // The token is read again on every call, so a sign-in or sign-out between calls switches
        // the request variant. With an empty token, page "1" goes through callGet.
        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
            callGet(Url.Brand_HAO, map, back);
        } else callGetAsToken(Url.Brand_HAO, map, back);

    }

    /**
     * @param back 品牌所有类目
     */
    public void getBrandListAll(ServiceCallBack back) {

        Map<String, String> map = new HashMap<String, String>();
        // This request carries no parameters; only the choice between callGet and callGetAsToken
        // varies.
        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
            callGet(Url.Brand_All, map, back);
        } else callGetAsToken(Url.Brand_All, map, back);

    }

    /**
     * @param id   品牌子界面分类id
     * @param back 品牌分类下的全部数据
     */
    public void getBrandMain(String id, ServiceCallBack back) {

        Map<String, String> map = new HashMap<String, String>();
        map.put("id", id);
        if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
            callGet(Url.Brand_MAIN, map, back);
        } else callGetAsToken(Url.Brand_MAIN, map, back);

    }
}
