/*
 * Turns a past timestamp in milliseconds into a relative Chinese label, and falls back to a
 * yyyy-MM-dd date once the gap reaches 30 days.
 */
package com.az.kyks.utils;

public class DateUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    public static long getCurTimeLong() {
        return System.currentTimeMillis();
    }

    /**
     * 小说的更新时间：刚刚、几分钟前、几小时前、几天前，一个月以上显示日期
     */
    public static String getNovelUpdateTime(long time) {
        // Example: a time 90 minutes old gives a diff of 5,400,000 ms, which is under DAY, so
        // 5,400,000 / HOUR truncates to 1 and the label reads 1 hour ago.
        long diff = getCurTimeLong() - time;
        // A time in the future gives a negative diff, so it also lands here.
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < 30 * DAY) {
            return diff / DAY + "天前";
        }
        return StringUtils.dateConvert(time, "yyyy-MM-dd");
    }
}
