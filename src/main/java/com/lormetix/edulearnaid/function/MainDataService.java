/*
 * Bound service whose binder gives clients a direct reference to the service instance.
 */
package com.lormetix.edulearnaid.function;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * 本地数据服务
 */
public class MainDataService extends Service {


    @Override
    public IBinder onBind(Intent arg0) {
        // Returns a new binder on each bind. Each binder points back to the same service object.
        return new MyBinder();
    }

    public class MyBinder extends Binder {
        public MainDataService getService() {
            return MainDataService.this;
        }
    }



}
