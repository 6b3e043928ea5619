/*
 * Chooses the content archive name from a device's main and minor version, and pads numeric codes
 * to four digits.
 */
package com.lormetix.edulearnaid.utils;

import com.lormetix.edulearnaid.model.Device;

public class ContentUtils {

    public static final String getContentDownloadName(Device bleDevice) {
        String name = "";
        // The checks run in order. For example, 1.2 gives "2.zip", 1.3 or 2.5 gives "4.zip", and
        // 1.1, 2.0 or 0.5 give "1_1.zip", because version 2.0 has minor 0.
        if (bleDevice.getMainVersion() == 1 && bleDevice.getMinorVersion() == 2) {
            name = "2.zip";
        } else if (bleDevice.getMainVersion() >= 1 && bleDevice.getMinorVersion() > 1) {
            name = "4.zip";
        } else {
            name = "1_1.zip";
        }
        return name;
    }

    /**
     * 格式化代号（4位数字，不足位补0）
     *
     * @param code
     * @return 四位代号
     */
    public static String formatCode(int code){
        // For example, 7 gives "0007". Values above 9999 keep all their digits, and -7 gives
        // "-007" because the sign counts toward the width.
        return String.format("%04d", code);
    }
}
