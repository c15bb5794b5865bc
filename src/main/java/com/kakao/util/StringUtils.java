/*
 * Static string helpers. emptyIfNull, safeString and toDisplayText are aliases that all route
 * through nullToEmpty, so its null rule is theirs too; valueOrDash, formatUrl and highlight also
 * build on it.
 */
package com.kakao.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.List;
import java.util.regex.Pattern;

/**
 * 字符串工具：判空、null 转空串、关键字高亮等。
 */
public final class StringUtils {
    /**
     * 11 位手机号，以 1 开头。
     */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    private StringUtils() {
    }

    /**
     * null 或长度为 0 时为 true；只含空格不算空。
     */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * 两个都为 null 时相等。
     */
    public static boolean isEqual(CharSequence a, CharSequence b) {
        // TextUtils.equals compares characters, so a String and a SpannableString holding the same
        // text are equal.
        return TextUtils.equals(a, b);
    }

    public static boolean isPhoneNumber(String text) {
        // matches() requires the whole string to fit, so "12345678901" passes, while
        // "+8612345678901" or a number with spaces fails.
        return text != null && PHONE.matcher(text).matches();
    }

    /**
     * null 得到 ""，其余为 toString()。
     */
    public static String nullToEmpty(Object value) {
        return value == null ? "" : value.toString();
    }

    /**
     * 同 nullToEmpty。
     */
    public static String emptyIfNull(Object value) {
        return nullToEmpty(value);
    }

    /**
     * 同 nullToEmpty。
     */
    public static String safeString(Object value) {
        return nullToEmpty(value);
    }

    /**
     * 显示到界面上的文字，null 显示为空。
     */
    public static String toDisplayText(Object value) {
        return nullToEmpty(value);
    }

    /**
     * 空值显示为 "-"。
     */
    public static String valueOrDash(Object value) {
        String text = nullToEmpty(value);
        // Whitespace-only input is not empty here, so " " comes back as-is rather than as "-".
        return text.length() == 0 ? "-" : text;
    }

    /**
     * 去掉首尾空白；没有协议头的补上 "http://"；null 得到 ""。
     */
    public static String formatUrl(Object url) {
        String text = nullToEmpty(url).trim();
        if (text.length() == 0 || text.contains("://")) {
            return text;
        }
        return "http://" + text;
    }

    /**
     * 用 separator 连接各项，例如 [1, 3] 和 "," 得到 "1,3"；空列表得到 ""。
     */
    public static String join(List<String> items, String separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            if (i > 0) {
                sb.append(separator);
            }
            // A null item is appended as the text "null".
            sb.append(items.get(i));
        }
        return sb.toString();
    }

    /**
     * 把 text 中出现的每一处 keyword 标成 color 色；keyword 为空时原样返回。
     */
    public static CharSequence highlight(String text, String keyword, int color) {
        String source = nullToEmpty(text);
        SpannableString spannable = new SpannableString(source);
        if (isEmpty(keyword)) {
            return spannable;
        }
        int start = source.indexOf(keyword);
        while (start >= 0) {
            spannable.setSpan(new ForegroundColorSpan(color), start, start + keyword.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search resumes after the whole match, so matches never overlap: "aaa" with
            // keyword "aa" gets a single span, from 0 to 2.
            start = source.indexOf(keyword, start + keyword.length());
        }
        return spannable;
    }
}
