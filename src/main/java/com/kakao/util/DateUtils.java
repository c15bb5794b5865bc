/*
 * Turns dates into text and back through SimpleDateFormat. The conversion helpers chain parse into
 * format and fall back to the input text whenever parsing fails. Several names are aliases of the
 * same method, so a change to format or parse changes all of them. No formatter is shared: each
 * call builds its own.
 */
package com.kakao.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期的解析、格式化和换格式。服务端的时间串为 "yyyy-MM-dd HH:mm:ss"。所有格式按中文区域、本机时区处理。
 */
public final class DateUtils {
    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";
    /**
     * formatDateString 识别输入时依次尝试的格式，长的在前。
     */
    private static final String[] KNOWN_PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
    /**
     * Ordered to match Calendar's DAY_OF_WEEK, starting with Sunday.
     */
    private static final String[] WEEKDAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private DateUtils() {
    }

    /**
     * 当前时刻。
     */
    public static Date now() {
        return new Date();
    }

    /**
     * 当前时间，格式 "yyyy-MM-dd HH:mm:ss"。
     */
    public static String getCurrentTime() {
        return format(now(), DEFAULT_PATTERN);
    }

    /**
     * 当前毫秒时间戳的文字，例如 "1462075200000"。
     */
    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static String format(Date date, String pattern) {
        // A fresh SimpleDateFormat is built per call, since one instance is not safe to share
        // across threads.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 同 format(Date, String)。
     */
    public static String formatDate(Date date, String pattern) {
        return format(date, pattern);
    }

    /**
     * 按英文区域格式化，星期和月份为英文缩写（HTTP 头的日期用）。
     */
    public static String formatRaw(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    /**
     * 把 fromPattern 格式的 source 换成 toPattern 格式；解析不了时原样返回 source。
     */
    public static String format(String source, String fromPattern, String toPattern) {
        try {
            // A null source makes parse throw ParseException, so this returns null rather than
            // throwing.
            return format(parse(source, fromPattern), toPattern);
        } catch (ParseException e) {
            return source;
        }
    }

    /**
     * 同 format(String, String, String)。
     */
    public static String formatDate(String source, String fromPattern, String toPattern) {
        return format(source, fromPattern, toPattern);
    }

    /**
     * 同 format(String, String, String)。
     */
    public static String convertFormat(String source, String fromPattern, String toPattern) {
        return format(source, fromPattern, toPattern);
    }

    /**
     * 输入格式不定（"yyyy-MM-dd HH:mm:ss"、"yyyy-MM-dd HH:mm" 或 "yyyy-MM-dd"），换成 toPattern 格式；都解析不了时原样返回。
     */
    public static String formatDateString(String source, String toPattern) {
        if (source != null) {
            // Trying the longest pattern first matters because parse ignores trailing text. If
            // "yyyy-MM-dd" went first, it would accept "2016-05-01 08:30:00" and drop the time.
            // Here the seconds pattern takes that string whole, while "2016-05-01 08:30" fails it
            // and matches the second pattern.
            for (String pattern : KNOWN_PATTERNS) {
                try {
                    return format(parse(source, pattern), toPattern);
                } catch (ParseException e) {
                    // 换下一个格式再试
                }
            }
        }
        return source;
    }

    /**
     * 按 pattern 从头解析，pattern 之后多出的部分忽略，例如 "2016-05-01 08:30:00" 按 "yyyy-MM-dd" 得到当天零点。
     */
    public static Date parse(String source, String pattern) throws ParseException {
        if (source == null) {
            throw new ParseException("null date", 0);
        }
        // The formatter is lenient by default, so an out-of-range value rolls over instead of
        // failing: "2016-02-30" with "yyyy-MM-dd" gives 1 March 2016.
        return new SimpleDateFormat(pattern, Locale.CHINA).parse(source);
    }

    /**
     * 按服务端格式 "yyyy-MM-dd HH:mm:ss" 解析。
     */
    public static Date parseDate(String source) throws ParseException {
        return parse(source, DEFAULT_PATTERN);
    }

    /**
     * 星期几，例如 "星期一"。
     */
    public static String weekdayOf(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar numbers the days from Sunday = 1 to Saturday = 7, so Monday (2) picks index 1.
        return WEEKDAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
