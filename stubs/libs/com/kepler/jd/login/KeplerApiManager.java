/* Stand-in for the JD Kepler SDK (not served): there is no JD service to authorise the app key against,
 * so asyncInitSdk reports onFailure (on the main thread, after returning). Links then open as the app's
 * own fallback does (KaipuleUtils). */
package com.kepler.jd.login;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.kepler.jd.Listener.AsyncInitListener;

public class KeplerApiManager {

    public static void asyncInitSdk(Application application, String appKey, String keySecret,
                                    final AsyncInitListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure();
            }
        });
    }
}
