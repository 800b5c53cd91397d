/*
 * An Android service whose only work, on creation, is passing a fixed zip address to
 * UpdateService's updateH5 and ignoring any exception; onBind returns null, so it cannot be bound.
 */
package com.by.yuquan.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class DownLoadService extends Service {
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            UpdateService.getInstance().updateH5("https://www.shop-app.example/dist.zip");
        } catch (Exception e) {
            // update failures are ignored
        }


    }

}
