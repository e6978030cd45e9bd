/*
 * String helpers: a blank check that treats text made only of whitespace as empty, and formatting
 * of a millisecond time with a new SimpleDateFormat in the Chinese locale on each call.
 */
package com.az.kyks.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * 把毫秒时间按给定格式转成文字
     */
    public static String dateConvert(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
