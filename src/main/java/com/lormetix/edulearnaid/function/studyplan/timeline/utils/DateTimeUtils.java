/*
 * Static helpers that parse a date string with a caller-supplied pattern, then either reformat it
 * with a second pattern or describe it relative to the current time. Both parse with Locale.CHINA.
 * When the text does not match the pattern, both print the stack trace and return an empty string.
 */
package com.lormetix.edulearnaid.function.studyplan.timeline.utils;

import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtils {

    public static String parseDateTime(String dateString, String originalFormat, String outputFromat) {
        SimpleDateFormat formatter = new SimpleDateFormat(originalFormat, Locale.CHINA);
        try {
            Date date = formatter.parse(dateString);
            return new SimpleDateFormat(outputFromat, new Locale("CHINESE")).format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getRelativeTimeSpan(String dateString, String originalFormat) {
        SimpleDateFormat formatter = new SimpleDateFormat(originalFormat, Locale.CHINA);
        try {
            // DateUtils compares the parsed instant with the current time, so a time two hours ago
            // yields text such as "2 hours ago" in the device's language.
            return DateUtils.getRelativeTimeSpanString(formatter.parse(dateString).getTime()).toString();
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }
}
