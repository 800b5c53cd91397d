/*
 * Binds this device to a JPush alias built from the saved user's uid, and registers that alias
 * with the backend until one registration succeeds. setJPushAlias reads the stored user and sets
 * the alias "jpush_<uid>", using the numeric uid as the sequence number. It calls
 * registerJPushAlias only while the saved first-set flag is false, and that flag becomes true only
 * in a successful server callback.
 */
package com.by.yuquan.app.jpush;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.by.yuquan.app.utils.SpUtil;
import com.by.yuquan.net.ApiUtil;
import com.by.yuquan.net.ServerCallback;
import com.by.yuquan.net.api.JPushApi;
import com.by.yuquan.net.model.ServerResponse;
import com.by.yuquan.net.model.UserInfo;

public class JPushAlias {

    private static final String TAG = JPushAlias.class.getSimpleName();

    private static final JPushApi jPushApi = ApiUtil.getApi(JPushApi.class);

    public static void setJPushAlias(Context context){

        UserInfo userInfo = SpUtil.getUserInfo();
        if (userInfo != null){

            try {
                // A non-numeric uid throws here and the catch below ignores it, so neither the
                // alias nor the server registration happens. For example, uid "42" gives sequence
                // 42 and alias "jpush_42".
                int uid = Integer.parseInt(userInfo.getUid());
                String alias = String.format("jpush_%s", userInfo.getUid());
                Log.d(TAG, "setJPushAlias: current alias ---> "+alias);
                JPushInterface.setAlias(context, uid, alias);

                if ( !SpUtil.getFirstSetJpushAlias()) {
                    registerJPushAlias(alias);
                }
            } catch (NumberFormatException e) {
            }

        }

    }

    private static void registerJPushAlias(String alias){
        jPushApi.regPushSign(alias)
                .enqueue(new ServerCallback<String>() {
                    @Override
                    public void onResponse(boolean success, ServerResponse<String> response) {
                        if (success){
                            // The flag is set only on success, so a failed request is sent again
                            // the next time setJPushAlias runs.
                            SpUtil.setFirstSetJpushAlias(true);
                            Log.d(TAG, "onResponse: alias reg success");
                        }
                    }
                });
    }



}
