/*
 * Formats durations as two-field "mm : ss" text, maps weekday numbers 1 to 7 (Monday first) to
 * localized names, and parses colon-separated timestamps into milliseconds.
 */
package com.lormetix.edulearnaid.utils;

import android.content.Context;

import com.lormetix.edulearnaid.R;

public class DateTimeUtil {

    public static String toMinuteTimeFormat(long second) {
        // For example, 125 seconds gives "02 : 05". Minutes are not wrapped at 60, so 3700 gives
        // "61 : 40".
        return String.format("%1$02d : %2$02d", second / 60, second % 60);
    }

    public static String formatTime(int t2, int t3) {
        return String.format("%1$02d : %2$02d", t2, t3);
    }

    /**
     * Any value outside 1 to 7, including 0, falls back to Monday.
     */
    public static String getWeekLocalName(Context context, int week) {
        switch (week) {
            case 1:
                return context.getString(R.string.week_monday);
            case 2:
                return context.getString(R.string.week_tuesday);
            case 3:
                return context.getString(R.string.week_wednesday);
            case 4:
                return context.getString(R.string.week_thursday);
            case 5:
                return context.getString(R.string.week_friday);
            case 6:
                return context.getString(R.string.week_saturday);
            case 7:
                return context.getString(R.string.week_sunday);
            default:
                return context.getString(R.string.week_monday);
        }
    }

    /**
     * Accepts "mm:ss.xx" or "hh:mm:ss.xx" and returns null for any other shape or for unparsable
     * parts.
     */
    public static Long measureStartTimeMillis(String stl) {
        String[] lrcTime = stl.split(":");
        if (lrcTime.length != 2 && lrcTime.length != 3)
            return null;
        long hours = 0;
        long minutes;
        double seconds;
        try {
            if (lrcTime.length == 2) {
                minutes = Long.parseLong(lrcTime[0]);
                seconds = Double.parseDouble(lrcTime[1]);
            } else {
                hours = Long.parseLong(lrcTime[0]);
                minutes = Long.parseLong(lrcTime[1]);
                seconds = Double.parseDouble(lrcTime[2]);
            }

            // The cast drops fractional seconds. For example, "01:02:03.75" gives 3600000 + 120000
            // + 3000 = 3723000.
            return hours * 60 * 60 * 1000 + minutes * 60 * 1000 + ((long) seconds) * 1000;
        } catch (Exception e) {
            return null;
        }
    }
}
