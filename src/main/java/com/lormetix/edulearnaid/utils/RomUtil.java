package com.lormetix.edulearnaid.utils;

import android.os.Build;

/**
 * Tells which vendor ROM the phone runs.
 */
public class RomUtil {

    /** MIUI is the ROM of Xiaomi phones. */
    public static boolean isMiui() {
        // Matches the manufacturer name in any letter case.
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
