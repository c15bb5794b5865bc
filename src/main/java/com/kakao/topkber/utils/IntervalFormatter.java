/*
 * Splits an interval string at "-" into integer bounds. An empty lower part reads as 0, and a
 * missing upper part reads as NO_UPPER_BOUND.
 */
package com.kakao.topkber.utils;

/**
 * 解析区间字符串，例如 "100-200" 下限100、上限200；"200-" 没有上限
 */
public class IntervalFormatter {

    /**
     * 没有上限时的上限值，与需求详情里"负数上限表示以上"一致
     */
    public static final int NO_UPPER_BOUND = -1;

    /**
     * "100-200" gives 100 and "200-" gives 200; an empty lower part counts as 0.
     */
    public static int parseLowerBound(String interval) {
        // The -1 limit keeps empty parts, so "-100" yields an empty lower part and 0. Text that is
        // not a number throws NumberFormatException.
        String lower = interval.split("-", -1)[0].trim();
        return lower.length() == 0 ? 0 : Integer.parseInt(lower);
    }

    /**
     * "100-200" gives 200; "200-" or "200" have no upper bound and give NO_UPPER_BOUND.
     */
    public static int parseUpperBound(String interval) {
        String[] parts = interval.split("-", -1);
        // A string with no "-" splits into one part, so it counts as open above.
        if (parts.length < 2 || parts[1].trim().length() == 0) {
            return NO_UPPER_BOUND;
        }
        return Integer.parseInt(parts[1].trim());
    }
}
