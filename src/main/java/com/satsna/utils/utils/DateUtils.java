package com.satsna.utils.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtils {

    /**
     * 按格式解析日期字符串
     */
    public static Date stringToDate(String str, String format) throws ParseException {
        // A new formatter per call means no instance is shared between threads; text not matching
        // format throws ParseException.
        return new SimpleDateFormat(format, Locale.CHINA).parse(str);
    }

    /**
     * 按格式输出日期，date为null时返回""
     */
    public static String formatDate(Date date, String format) {
        if (date == null)
            return "";
        return new SimpleDateFormat(format, Locale.CHINA).format(date);
    }
}
