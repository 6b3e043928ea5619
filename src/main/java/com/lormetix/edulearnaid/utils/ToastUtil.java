package com.lormetix.edulearnaid.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows toasts with the application context from any thread.
 */
public class ToastUtil {

    /**
     * Set by init, which must run before the first toast.
     */
    private static Context context;
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void init(Context context) {
        ToastUtil.context = context.getApplicationContext();
    }

    public static void showToastShort(String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    public static void showToastLong(String msg) {
        showToast(msg, Toast.LENGTH_LONG);
    }

    /**
     * duration is Toast.LENGTH_SHORT / LENGTH_LONG or a time in milliseconds; times of 3 s and
     * more show long, shorter ones short.
     */
    public static void showToast(String msg, int duration) {
        int length = duration;
        // LENGTH_SHORT is 0 and LENGTH_LONG is 1; larger values count as milliseconds: 2000 shows
        // short, 3500 shows long.
        if (duration > Toast.LENGTH_LONG) {
            length = duration >= 3000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        }
        final int toastLength = length;
        // Toast needs a Looper thread, so every toast is posted to the main thread.
        handler.post(() -> Toast.makeText(context, msg, toastLength).show());
    }
}
