/*
 * Listens for connectivity-change broadcasts and tells a registered listener whether the network
 * carried in the broadcast is connected. setOnChangeNetWorkListener must be called before the
 * receiver gets a connectivity broadcast.
 */
package com.lormetix.edulearnaid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetBroadCastReceiver extends BroadcastReceiver {
    private OnChangeNetWorkListener onChangeNetWorkListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored and no callback is made.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            // True only for CONNECTED. Connecting, disconnecting and every other state report
            // false.
            Boolean check = NetworkInfo.State.CONNECTED == info.getState();
            onChangeNetWorkListener.sendNetState(check);
        }
    }

    public OnChangeNetWorkListener getOnChangeNetWorkListener() {
        return onChangeNetWorkListener;
    }

    public void setOnChangeNetWorkListener(OnChangeNetWorkListener onChangeNetWorkListener) {
        this.onChangeNetWorkListener = onChangeNetWorkListener;
    }
}
