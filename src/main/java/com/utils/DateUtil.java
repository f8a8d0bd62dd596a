/*
 * Turns a Date into relative Chinese text by its age against the device clock, falling back to a
 * yyyy-MM-dd date after a week.
 */
package com.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 相对时间显示
 */
public class DateUtil {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * 刚刚 / n分钟前 / n小时前 / n天前（一周内）/ 日期；date为null返回""
     */
    public static String getTimeFormatText(Date date) {
        if (date == null)
            return "";
        long diff = System.currentTimeMillis() - date.getTime();
        // Integer division truncates: 90 minutes gives "1小时前"; a future date has a negative diff
        // and shows "刚刚".
        if (diff < MINUTE)
            return "刚刚";
        if (diff < HOUR)
            return diff / MINUTE + "分钟前";
        if (diff < DAY)
            return diff / HOUR + "小时前";
        if (diff < 7 * DAY)
            return diff / DAY + "天前";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }
}
