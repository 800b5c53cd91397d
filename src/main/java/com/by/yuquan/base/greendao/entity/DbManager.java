/*
 * Opens the search-history database once per process through greenDAO's DevOpenHelper and shares
 * one DaoSession from it. getInstance builds the manager on its first call, and every later call
 * returns that same manager whatever Context it is passed.
 */
package com.by.yuquan.base.greendao.entity;

import android.content.Context;

import com.by.yuquan.app.greendao.DaoMaster;
import com.by.yuquan.app.greendao.DaoSession;

/**
 * 搜索历史数据库：单例，打开（没有就创建）数据库并给出 DaoSession
 */
public class DbManager {

    /** 数据库文件名 */
    public static final String DB_NAME = "search_history.db";

    /**
     * volatile, so the double-checked locking in getInstance hands other threads a manager whose
     * final fields are already set.
     */
    private static volatile DbManager instance;

    private final DaoMaster.DevOpenHelper helper;
    private final DaoMaster daoMaster;
    private final DaoSession daoSession;

    private DbManager(Context context) {
        // Uses the application context, so the long-lived singleton does not hold on to the
        // Activity or Service that called getInstance first.
        helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME);
        daoMaster = new DaoMaster(helper.getWritableDb());
        daoSession = daoMaster.newSession();
    }

    public static DbManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DbManager.class) {
                if (instance == null) {
                    instance = new DbManager(context);
                }
            }
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
