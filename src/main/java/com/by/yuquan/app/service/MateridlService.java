/*
 * Builds the request parameters for one page of the material list and passes them to the inherited
 * call method with the material-data URL. A single instance is created on the first getInstance
 * call, and later calls return it and ignore their context argument.
 */
package com.by.yuquan.app.service;

import android.content.Context;
import android.text.TextUtils;

import com.by.yuquan.base.Url;

import java.util.HashMap;
import java.util.Map;

public class MateridlService extends BaseServiceImp {

    private static MateridlService configService;

    private MateridlService(Context context) {
        super(context);
    }

    public static MateridlService getInstance(Context context) {
        if (configService == null) {
            configService = new MateridlService(context);
        }
        return configService;
    }


    /**
     * 发现素材列表
     * @param page
     * @param fcid
     * @param cid
     * @param back
     */
    public void getMaterialList(int page, String fcid, String cid, ServiceCallBack back) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", String.valueOf(page));
        // An empty or null fcid is still sent, as an empty string, so the key is present on every
        // request.
        if (TextUtils.isEmpty(fcid)) {
            map.put("fcid", "");
        } else {
            map.put("fcid", fcid);
        }
        // An empty or null cid falls back to "all"; for example, page 2 with cid "" sends page=2,
        // fcid= and cid=all.
        if (TextUtils.isEmpty(cid)) {
            map.put("cid", "all");
        } else {
            map.put("cid", cid);
        }
        call(Url.MATERIAL_DATA, map, back);

    }


}
