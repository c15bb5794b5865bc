/*
 * Turns the interval config into wheel data. findValuesByType picks one type's raw interval
 * strings, formatAll turns each into a label with the type's unit, and fillMap pairs labels back
 * to raw strings so a picked label can be mapped to its interval.
 */
package com.kakao.topkber.utils;

import com.kakao.topkber.enums.IntervalConfigType;
import com.kakao.topkber.model.bean.IntervalConfigInfo;
import com.kakao.topkber.model.bean.IntervalConfigList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 区间配置的查找与显示文字转换
 */
public class IntervalConfigUtils {

    /**
     * 返回某一类型的区间字符串；配置里没有该类型时返回null
     */
    public static List<String> findValuesByType(IntervalConfigList configList, int type) {
        if (configList == null || configList.getConf() == null) {
            return null;
        }
        // The first entry with a matching type wins, and later duplicates are ignored.
        for (IntervalConfigInfo info : configList.getConf()) {
            if (info.getType() == type) {
                return info.getIntervals();
            }
        }
        return null;
    }

    /**
     * 把区间字符串转成滚轮上显示的文字，例如房价 "100-200" 为 "100-200万"，"200-" 为 "200万以上"，"0-100" 为 "100万以下"
     */
    public static List<String> formatAll(List<String> intervals, int type) {
        String unit = unitOf(type);
        List<String> labels = new ArrayList<String>();
        // intervals must not be null. findValuesByType returns null for a missing type, so its
        // result needs checking first.
        for (String interval : intervals) {
            int lower = IntervalFormatter.parseLowerBound(interval);
            int upper = IntervalFormatter.parseUpperBound(interval);
            // The open upper bound is tested before lower == 0, so "0-" becomes "0万以上" and not a
            // 以下 label.
            if (upper < 0) {
                labels.add(lower + unit + "以上");
            } else if (lower == 0) {
                labels.add(upper + unit + "以下");
            } else {
                labels.add(lower + "-" + upper + unit);
            }
        }
        return labels;
    }

    /**
     * Adds label → raw interval pairs to the given map and returns it; entries from an earlier
     * call stay.
     */
    public static HashMap<String, Object> fillMap(HashMap<String, Object> map, List<String> labels, List<String> intervals) {
        // Pairs items by index, so intervals needs at least as many items as labels. A repeated
        // label keeps the last interval put.
        for (int i = 0; i < labels.size(); i++) {
            map.put(labels.get(i), intervals.get(i));
        }
        return map;
    }

    private static String unitOf(int type) {
        if (type == IntervalConfigType.HOUSE_PRICE.getValue()) {
            return "万";
        } else if (type == IntervalConfigType.AREA.getValue()) {
            return "㎡";
        }
        // Any type other than house price or area falls through to 元.
        return "元";
    }
}
