/*
 * Receives JPush broadcasts and dispatches on the action string. Every broadcast first logs all of
 * its extras through printBundle. A registration broadcast stores the registration id in shared
 * preferences. A custom message is passed to processCustomMessage, and the notification and
 * connection broadcasts are only logged. Any exception thrown while handling a broadcast is caught
 * and logged, so onReceive never throws.
 */
package com.by.yuquan.app.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.helper.Logger;

import com.by.yuquan.base.SharedPreferencesUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class JPushReceiver extends BroadcastReceiver {
    private static final String TAG = JPushReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // A null bundle is logged as empty text by printBundle. In the branches that read from
            // it, the resulting exception falls to the catch at the end.
            Bundle bundle = intent.getExtras();
            Logger.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String jpushMessage = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                if (!TextUtils.isEmpty(jpushMessage)) {
                    // Only a non-empty id is stored, and it is stored under the action string
                    // itself as the preference key. An empty id leaves any earlier value in place.
                    SharedPreferencesUtils.put(context, "cn.jpush.android.intent.REGISTRATION", jpushMessage);
                }
                Logger.d(TAG, "[MyReceiver] 接收Registration Id : " + jpushMessage);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {

                //自定义消息
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));

                processCustomMessage(context, bundle);

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {

                Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知");

                // Bundle.getInt returns 0 when the extra is absent.
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {

                Logger.d(TAG, "[MyReceiver] 用户点击打开了通知");

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {

                // Defaults to false when the broadcast carries no connection extra.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);

                Logger.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);

            } else {
                Logger.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            // Logs the action together with the exception text, so the failing broadcast type can
            // be identified.
            Logger.e(TAG, "[MyReceiver] onReceive error - " + intent.getAction() + ": " + e);
        }

    }


    private void processCustomMessage(Context context, Bundle bundle) {
    }

    //打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Builds one "\nkey:..., value:..." line per extra, reading each known JPush key with its
        // matching type. For example, an EXTRA of {"a":"1","b":"2"} yields two lines, "[a - 1]"
        // and "[b - 2]", both labelled with the EXTRA key.
        StringBuilder sb = new StringBuilder();
        if (bundle == null) {
            // A null bundle gives an empty string, not an exception.
            return sb.toString();
        }
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty or missing EXTRA adds no line and writes an info log instead.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Logger.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Malformed EXTRA JSON adds no line for that key, but keys already appended
                    // from it stay in the output.
                    Logger.e(TAG, "Get message extra JSON error!");
                }

            } else {
                // Every other key uses Bundle.get and string concatenation, so a null value prints
                // as "null".
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }


}
