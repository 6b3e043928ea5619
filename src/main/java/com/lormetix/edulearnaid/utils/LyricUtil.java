/*
 * Reads the first bracketed LRC timestamp from lyric text and converts it to milliseconds.
 */
package com.lormetix.edulearnaid.utils;

public class LyricUtil {

    /**
     * 从歌词中提取总时长（第一行歌词[00:00.00]）
     * LRC 歌词如下形式：
     * [00:00.00] 作曲 : xxx
     * [00:00.00] 作词 : xxx
     * @param lyric 歌词内容
     * @return 总时长（毫秒）
     */
    private Long getTotalTimeFromLyric(String lyric) {

        int start = lyric.indexOf("[");
        if (start < 0)
            return null;

        int end = lyric.indexOf("]", start + 1);
        if (end < 0)
            return null;

        // 结束节点必须在开始节点9个字符后， 且丛结束节点开始还有歌词
        if (end - start < 9 || lyric.trim().length() <= end + 1)
            return null;

        // 获取第一句话的时间戳
        String stl = lyric.substring(start + 1, end);

        return measureStartTimeMillis(stl);
    }

    /**
     * Only the two-part "mm:ss.xx" form is accepted. For example, "01:30.50" gives 60000 + 30000 =
     * 90000, and anything unparsable returns null.
     */
    private Long measureStartTimeMillis(String stl) {
        String[] lryTime = stl.split(":");
        if (lryTime.length != 2)
            return null;

        try {
            long minutes = Long.parseLong(lryTime[0]);
            double seconds = Double.parseDouble(lryTime[1]);

            return (minutes * 60 * 1000 + ((long) seconds) * 1000);
        } catch (Exception e) {
            return null;
        }
    }
}
