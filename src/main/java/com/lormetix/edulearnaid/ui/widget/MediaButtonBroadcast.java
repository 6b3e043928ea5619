/*
 * Broadcast receiver that ignores the context and intent it gets, so every broadcast delivered to
 * it writes the same debug log entry.
 */
package com.lormetix.edulearnaid.ui.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 *  用于接收Android多媒体按钮广播，目前只记录日志
 */
public class MediaButtonBroadcast  extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("NetBroadCastReceiver", "receiver");
    }
}
