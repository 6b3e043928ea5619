/*
 * Identifies the newer hardware by comparing the first six hex digits of the saved device MAC with
 * a fixed prefix.
 */
package com.lormetix.edulearnaid.utils;

import android.content.Context;

public class VersionUtils {
    /**
     * 根据设备MAC地址前缀判断是否是新版本的硬件
     */
    public static boolean isNewer(Context context){
        String deviceType = "ba014d";
        String mac = SharedPreferencesUtils.getCurrentDeviceMac(context);
        // Removes colons and keeps the first six characters, so "BA:01:4D:12:34:56" gives
        // "BA014D". A MAC shorter than six characters after stripping, including the empty
        // default, makes substring throw.
        mac = mac.replace(":", "").substring(0, 6);

        System.out.println("设备识别：" + mac);

        // The comparison ignores case on both sides.
        return deviceType.toLowerCase().equals(mac.toLowerCase());
    }
}
