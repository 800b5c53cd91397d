/*
 * Builds request parameters for app configuration endpoints and sends them through the inherited
 * BaseServiceImp methods. getInstance lazily creates one shared instance that keeps the first
 * Context passed in, and later contexts are ignored. Endpoints sent through callBackAll hand any
 * parsed body to success, while those sent through call get server-code checking and error toasts.
 */
package com.by.yuquan.app.service;

import android.content.Context;

import com.by.yuquan.base.AppUtils;
import com.by.yuquan.base.Url;

import java.util.HashMap;

/**
 * 配置信息操作
 */

public class ConfigService extends BaseServiceImp {
    /**
     * Holds the first Context for the life of the process, so the handler's toasts and the login
     * redirect use that context.
     */
    private static ConfigService configService;

    /**
     * 构造函数
     * @param context
     */
    private ConfigService(Context context) {
        super(context);
    }


    /**
     * The null check runs on every call, but only the first call creates the instance; a later
     * call with a different context gets the same object.
     */
    public static ConfigService getInstance(Context context) {
        if (configService == null) {
            configService = new ConfigService(context);
        }
        return configService;
    }

    /***
     * 根据类型来获取配置
     */

    public void getAppConfig(String types, ServiceCallBack servicecallBack) {
        // device "1" and the app version name let the server pick the configuration for this
        // client; the reply goes to success whatever its code.
        HashMap map = new HashMap();
        map.put("type", types);
        map.put("device", "1");
        map.put("version", AppUtils.getVerName(context));// 版本号
        callBackAll(Url.APP_DESIGN, map, servicecallBack);
    }

    /**
     * 获取首页轮播图
     * @param servicecallBack
     */
    public void getHomeSlides( ServiceCallBack servicecallBack) {
        HashMap map = new HashMap();
        callBackAll(Url.HOME_SLIDES, map, servicecallBack);
    }

    /****
     * 获取素材分类标签
     */
    public void getMaterialConfig(ServiceCallBack servicecallBack) {
        HashMap map = new HashMap();
        // An empty map is posted; routing through call means a non-0/2 reply toasts the server's
        // message.
        call(Url.MATERIAL_CATE, map, servicecallBack);
    }


    /**********获取首页播报列表*******/
    public void getBoBoInfo(ServiceCallBack servicecallBack) {
        HashMap map = new HashMap();
        call(Url.HOME_BOBAO_LIST, map, servicecallBack);
    }


    /************获取首页搜索的指引信息*******/
    public void get_search_guide_info(ServiceCallBack servicecallBack) {
        HashMap map = new HashMap();
        call(Url.HOME_SEARCH_GUIDE, map, servicecallBack);
    }

    /**
     * 获取搜索界面是否能搜优惠券
     */
    public void search_isyouhuiquan(ServiceCallBack servicecallBack) {
        HashMap map = new HashMap();
        call(Url.SEARCH_ISYOUHUIQUAN, map, servicecallBack);
    }

    /***
     * 获取最新的APP版本
     */
    public void updateApp(String versionCode,  ServiceCallBack servicecallBack) {
        HashMap map = new HashMap();
        // deviceType "1" and the version passed by the caller go to the update endpoint, and
        // callBackAll hands back the full body without a code check.
        map.put("deviceType", "1");
        map.put("version", versionCode);
        callBackAll(Url.UPDATEAPP, map, servicecallBack);
    }



    /***
     *
     * 请求领券信息
     */
    public void user_applingquan(ServiceCallBack servicecallBack) {
        HashMap map = new HashMap();
        // Uses call, so a code "1" reply is toasted and passed to fail with the server's map.
        call(Url.USER_APPLINGQUAN, map, servicecallBack);
    }




}
