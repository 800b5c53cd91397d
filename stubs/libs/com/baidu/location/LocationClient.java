/* Stand-in for the Baidu location SDK (not served): each start() reports one fix taken from the device's
 * android.location.LocationManager (the newest last-known location of the enabled providers the app may
 * read), with the street from android.location.Geocoder when an address is asked for and one is found.
 * No device location gives a fix of type TypeCriteriaException. isStarted() is true from start() to stop(),
 * and requestLocation() on a started client reports one more fix. Listeners are called on the main thread. */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationClient {

    private final Context context;
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private volatile boolean started;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public synchronized void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    /** start() 之后、stop() 之前为 true */
    public boolean isStarted() {
        return started;
    }

    /** 已启动时再取一次位置，结果和 start() 一样送给监听；未启动时返回 1 */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        start();
        return 0;
    }

    /** 停止定位 */
    public void stop() {
        started = false;
    }

    /** 开始定位：后台取一次位置，然后在主线程通知所有监听者 */
    public void start() {
        started = true;
        final boolean needAddress = option.needAddress;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final BDLocation fix = locate(needAddress);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        List<BDAbstractLocationListener> copy;
                        synchronized (LocationClient.this) {
                            copy = new ArrayList<>(listeners);
                        }
                        for (BDAbstractLocationListener l : copy) {
                            l.onReceiveLocation(fix);
                        }
                    }
                });
            }
        }, "LocationClient").start();
    }

    private BDLocation locate(boolean needAddress) {
        BDLocation result = new BDLocation();
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return result;
        }
        Location best = null;
        String bestProvider = null;
        for (String provider : lm.getProviders(true)) {
            try {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                    bestProvider = provider;
                }
            } catch (SecurityException e) {
                // 没有定位权限的提供者跳过
            }
        }
        if (best == null) {
            return result;
        }
        result.latitude = best.getLatitude();
        result.longitude = best.getLongitude();
        result.locType = LocationManager.GPS_PROVIDER.equals(bestProvider)
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        if (needAddress && Geocoder.isPresent()) {
            try {
                List<Address> list = new Geocoder(context, Locale.getDefault())
                        .getFromLocation(result.latitude, result.longitude, 1);
                if (list != null && !list.isEmpty()) {
                    Address a = list.get(0);
                    result.street = a.getThoroughfare() != null ? a.getThoroughfare() : a.getAddressLine(0);
                }
            } catch (Exception e) {
                // 地址解析失败时只给坐标
            }
        }
        return result;
    }
}
