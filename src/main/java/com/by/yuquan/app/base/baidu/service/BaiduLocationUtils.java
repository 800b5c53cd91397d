/*
 * Asks for one location fix. It reuses the app-wide LocationService from AppApplication when one
 * exists, or creates a private one. The listener is registered before start; on its first callback
 * it unregisters itself, stops the service only if it created it, stores the coordinates on a GPS
 * or network fix, and then notifies the handler.
 */
package com.by.yuquan.app.base.baidu.service;

import android.content.Context;
import android.os.Handler;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.by.yuquan.app.AppApplication;
import com.by.yuquan.base.SharedPreferencesUtils;

/**
 * 取一次当前位置：成功时把经度、纬度、街道以字符串存入 SharedPreferences 的 lon、lat、street，
 * 再给 handler 发 what 0（页面从 SharedPreferences 读回）。定位失败时不改存的值，发 what 1。
 */
public class BaiduLocationUtils {

    public static final int LOCATION_OK = 0;
    public static final int LOCATION_FAIL = 1;

    public void initLocationOption(Context context, final Handler handler) {
        final Context appContext = context.getApplicationContext();
        final LocationService service;
        final boolean ownService;
        if (AppApplication.instance != null && AppApplication.instance.locationService != null) {
            service = AppApplication.instance.locationService;
            // ownService records who owns the service: the shared one is left running for its
            // other users, while a private one is stopped after its single result.
            ownService = false;
        } else {
            service = new LocationService(appContext);
            ownService = true;
        }
        service.registerListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // 只要一次结果
                service.unregisterListener(this);
                // Stopping only a service created here keeps other listeners on the shared service
                // from losing their updates.
                if (ownService) {
                    service.stop();
                }
                // Only GPS and network fix types count as success; any other type code, including
                // an error code, gives LOCATION_FAIL.
                boolean ok = location != null
                        && (location.getLocType() == BDLocation.TypeGpsLocation
                        || location.getLocType() == BDLocation.TypeNetWorkLocation);
                if (ok) {
                    // Values are stored as text through String.valueOf, for example 116.404
                    // becomes "116.404", so readers must parse them back.
                    SharedPreferencesUtils.put(appContext, "lon", String.valueOf(location.getLongitude()));
                    SharedPreferencesUtils.put(appContext, "lat", String.valueOf(location.getLatitude()));
                    String street = location.getStreet();
                    // A null street is stored as "" so that a street from an earlier fix is not
                    // left beside the new coordinates.
                    SharedPreferencesUtils.put(appContext, "street", street == null ? "" : street);
                }
                if (handler != null) {
                    handler.sendEmptyMessage(ok ? LOCATION_OK : LOCATION_FAIL);
                }
            }
        });
        // start runs after registerListener so the first result reaches this listener.
        service.start();
    }
}
