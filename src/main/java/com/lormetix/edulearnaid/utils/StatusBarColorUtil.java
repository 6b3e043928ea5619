package com.lormetix.edulearnaid.utils;

import android.os.Build;
import android.view.View;
import android.view.Window;

/**
 * Status bar helpers for the white status bars of the app.
 */
public class StatusBarColorUtil {

    /**
     * Dark status bar icons (API 23 and up); older versions keep their light icons.
     */
    public static void setStatusBarLightMode(Window window) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = window.getDecorView();
            // OR keeps the flags already set on the decor view.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
