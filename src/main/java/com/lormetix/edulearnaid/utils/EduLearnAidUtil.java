/*
 * Recognizes the app's own devices by advertised name pattern.
 */
package com.lormetix.edulearnaid.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EduLearnAidUtil {
    public static boolean isMyDevice(String name) {
        // The first alternative is anchored at the start and its "." matches any character. The
        // second alternative is unanchored, so find() accepts "A<digits>-BLE" anywhere in the
        // name. A null name throws.
        Pattern pattern = Pattern.compile("^B[0-9]+.APP.*|A[0-9]+-BLE");
        Matcher matcher = pattern.matcher(name);
        return matcher.find();
    }
}
