package com.lormetix.edulearnaid.db;

import android.content.Context;

import com.lormetix.edulearnaid.dao.DaoMaster;
import com.lormetix.edulearnaid.dao.DaoSession;

/**
 * One greenDAO session per process, opened on the application context at first use (a new
 * application instance, as under a test host, gets its own). Called from the main thread, the
 * BleService timers and Rx io threads, hence synchronized.
 */
public class DbManager {
    private static final String DB_NAME = "edulearnaid.db";

    private static DaoSession daoSession;
    private static Context application;

    public static synchronized DaoSession getDaoSession(Context context) {
        // Compares application contexts by reference. A different one opens a new helper and
        // session instead of reusing the cached ones.
        if (daoSession == null || application != context.getApplicationContext()) {
            application = context.getApplicationContext();
            // greenDAO's DevOpenHelper drops and recreates all tables when the schema version
            // rises, so stored rows do not survive an upgrade.
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(application, DB_NAME);
            daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return daoSession;
    }
}
