package com.lormetix.edulearnaid.db;

import android.content.Context;

import com.lormetix.edulearnaid.dao.DaoMaster;
import com.lormetix.edulearnaid.dao.DaoSession;

/**
 * One greenDAO session per process, opened on the application context at first use. Called from
 * the main thread, the BleService timers and Rx io threads, hence synchronized.
 */
public class DbManager {
    private static final String DB_NAME = "edulearnaid.db";

    private static DaoSession daoSession;

    public static synchronized DaoSession getDaoSession(Context context) {
        if (daoSession == null) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME);
            daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return daoSession;
    }
}
