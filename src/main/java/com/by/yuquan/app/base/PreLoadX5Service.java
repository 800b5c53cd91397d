/*
 * Starts X5 web core pre-initialisation once per service instance through QbSdk.preInit. The
 * service stops itself when the view init callback arrives or when preInit throws, and the system
 * WebView is used in that case.
 */
package com.by.yuquan.app.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.tencent.smtt.sdk.QbSdk;

/**
 * 启动时预加载 X5 内核（只加载已有的内核，不下载），完成（或失败）后停止自己。
 */
public class PreLoadX5Service extends Service {

    private static final String TAG = "PreLoadX5Service";

    /**
     * Guards against a second preInit when onStartCommand is delivered again to the same running
     * instance.
     */
    private boolean initStarted;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!initStarted) {
            initStarted = true;
            try {
                QbSdk.preInit(getApplicationContext(), new QbSdk.PreInitCallback() {
                    @Override
                    public void onCoreInitFinished() {
                    }

                    // Only this callback stops the service; the core callback above is left empty.
                    @Override
                    public void onViewInitFinished(boolean x5Loaded) {
                        // false 表示用系统 WebView
                        Log.i(TAG, "X5 view init finished, x5 core loaded: " + x5Loaded);
                        stopSelf();
                    }
                });
            } catch (Throwable e) {
                Log.w(TAG, "X5 init failed, system WebView is used", e);
                stopSelf();
            }
        }
        // Not sticky: if the process is killed, the service is not restarted with a null intent.
        return START_NOT_STICKY;
    }
}
