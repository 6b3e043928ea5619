/*
 * Bound service with no work of its own; each bind returns a new MyBinder whose getService hands
 * back this instance.
 */
package com.lormetix.edulearnaid.ui;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class MainDataService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return new MyBinder();
    }

    public class MyBinder extends Binder {
        public MainDataService getService() {
            return MainDataService.this;
        }
    }
}
