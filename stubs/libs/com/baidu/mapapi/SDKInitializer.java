/* Stand-in for the Baidu map SDK (not served): initialize only keeps the application context; no map
 * service is contacted. */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static Context appContext;

    public static void initialize(Context context) {
        appContext = context.getApplicationContext();
    }
}
