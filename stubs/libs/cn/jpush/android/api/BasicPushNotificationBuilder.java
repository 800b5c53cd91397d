/* Stand-in for the JPush SDK (not served): the notification builder settings the app fills in; the
 * stand-in shows no notifications, so they are only kept. */
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {

    public int statusBarDrawable;
    public int notificationFlags;
    public int notificationDefaults;

    public BasicPushNotificationBuilder(Context context) {
    }
}
