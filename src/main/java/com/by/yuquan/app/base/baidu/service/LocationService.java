/*
 * Wraps one LocationClient built on the application context, with address lookup turned on.
 * Callers register listeners, call start for a fix and call stop to end updates. start either asks
 * a running client for a new fix or starts an idle one.
 */
package com.by.yuquan.app.base.baidu.service;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 定位服务：包一层定位客户端，默认要地址（街道）信息。
 * 在 Application 里创建一个（AppApplication.locationService），使用方注册监听后 start。
 */
public class LocationService {

    private final LocationClient client;

    public LocationService(Context context) {
        client = new LocationClient(context.getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        client.setLocOption(option);
    }

    public void registerListener(BDAbstractLocationListener listener) {
        client.registerLocationListener(listener);
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        client.unRegisterLocationListener(listener);
    }

    /** 请求一次定位，结果在主线程送给已注册的监听 */
    public void start() {
        // A client that is already running is asked for a new fix instead of being started again,
        // so a listener added later still gets a result.
        if (client.isStarted()) {
            client.requestLocation();
        } else {
            client.start();
        }
    }

    /** 停止定位 */
    public void stop() {
        client.stop();
    }
}
