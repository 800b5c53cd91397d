/* Stand-in for the JPush SDK's common service (not served): a plain Service the app extends; it keeps
 * no push connection and binds to nothing. */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 没有推送连接需要保持，处理完即停止
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
