/*
 * Reads and writes user data in two separate stores. The user info JSON comes through
 * SharedPreferencesUtils under "USERINFO". The privacy-policy flag, the push-alias flag and a
 * realm list string live in the default SharedPreferences.
 */
package com.by.yuquan.app.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.net.model.UserInfo;
import com.google.gson.Gson;

public class SpUtil {

    private static final String KEY_FIRST_IN_SHOW_PRIVACY_POLICY = "key_first_in_show_privacy_policy";
    private static final String KEY_FIRST_SET_JPUSH_ALIAS = "key_first_set_jpush_alias";
    private static final String KEY_REALM_LIST = "key_realm_list";

    /**
     * Created when the class is first loaded, so AppApplication.instance must already be set by
     * then.
     */
    private static final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(AppApplication.instance);

    public static UserInfo getUserInfo() {
        // An empty or absent value means no user is stored and gives null; anything else is parsed
        // as UserInfo JSON.
        String userInfo = String.valueOf(SharedPreferencesUtils.get(AppApplication.instance, "USERINFO", ""));
        if (TextUtils.isEmpty(userInfo)) {
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(userInfo, UserInfo.class);
    }

    public static void setFirstInShowPrivacyPolicy(boolean isFirst) {
        // apply() saves asynchronously, but later reads through pref see the new value at once.
        pref.edit().putBoolean(KEY_FIRST_IN_SHOW_PRIVACY_POLICY, isFirst).apply();
    }

    public static boolean getFirstInShowPrivacyPlicy() {
        // Returns false until the flag has been set to true.
        return pref.getBoolean(KEY_FIRST_IN_SHOW_PRIVACY_POLICY, false);
    }

    public static boolean getFirstSetJpushAlias() {
        return pref.getBoolean(KEY_FIRST_SET_JPUSH_ALIAS, false);
    }

    public static void setFirstSetJpushAlias(boolean firstSetAlias) {
        pref.edit().putBoolean(KEY_FIRST_SET_JPUSH_ALIAS, firstSetAlias).apply();
    }

    public static void setRealmList(String realmList) {
        pref.edit().putString(KEY_REALM_LIST, realmList).apply();
    }

    public static String getRealmList() {
        // Returns an empty string until setRealmList has stored a value.
        return pref.getString(KEY_REALM_LIST, "");
    }
}
