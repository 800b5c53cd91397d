package com.by.yuquan.app.service;

import java.util.HashMap;

/**
 * 请求结果回调。两个方法都在 OkHttp 的回调线程上调用，界面更新请转到 Handler。
 */
public interface ServiceCallBack {

    /** 请求成功，参数为服务器返回的 JSON 转成的 map */
    void success(HashMap map);

    /** 请求失败，map 里至少有 "code" */
    void fail(HashMap map);
}
