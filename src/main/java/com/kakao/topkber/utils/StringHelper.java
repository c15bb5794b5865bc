/*
 * Small text utilities. One checks input for limited punctuation, one turns find-type codes into a
 * joined label string, and one enlarges and colours the first match of a key inside a text.
 */
package com.kakao.topkber.utils;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import java.util.List;

public class StringHelper {

	private static String sCnlimit = "~！@#￥%&*（）‘”、|，。/《》";
	private static String sEnLimit = "~!@#$%^&*()'|<>";

	/**
	 * Tests each character of both limit strings as a one-character substring, and any match
	 * returns true. A null str throws inside the try and also yields true, so null counts as
	 * containing limit characters.
	 */
	public static boolean containsLimitChars(String str) {
		try {
			char[] limitList = (sCnlimit + sEnLimit).toCharArray();
			for (char str_limit : limitList) {
				if (str.contains(String.valueOf(str_limit))) {
					return true;
				}
			}

			return false;
		} catch (Exception e) {
			return true;
		}
	}

	/**
	 * @param types
	 * @param maxSize
	 *            最大显示类型数
	 * @return
	 */
	public static String formatFindTypes(List<Integer> types, int maxSize) {
		if (types == null || types.size() < 1) {
			return "";
		}

		String find_tags = "", split = "、";
		int size = 0;
		for (Integer type : types) {
			// maxSize counts labels, not codes, and once size reaches it the remaining codes are
			// ignored. Codes 1 and 2 can push size past the limit: for example, maxSize 1 with [1]
			// still yields two labels.
			if (maxSize <= size) {
				break;
			}

			switch (type) {
			case 1:
			case 2:
				// 新房与二手房总是一起显示，并重置已拼接的内容
				find_tags = "新房" + split + "二手房" + split;
				// For example, [3,1] with maxSize 3 returns only 新房、二手房, because the 租赁 label
				// added first is lost. [1,2] gives the same two labels, not four.
				size = 2;
				break;
			case 3:
				find_tags += "租赁" + split;
				size++;
				break;
			case 4:
				find_tags += "委托" + split;
				size++;
				break;
			case 5:
				find_tags += "装修" + split;
				size++;
				break;
			case 6:
				find_tags += "贷款" + split;
				size++;
				break;
			case 100:
				// Returns all six labels at once, ignoring maxSize, the labels already collected
				// and any later codes.
				return "新房" + split + "二手房" + split + "租赁" + split + "委托" + split + "装修" + split + "贷款";
			default:
				// Any unknown code discards everything collected and returns an empty string.
				return "";
			}
		}

		// Drops the single trailing separator: for example, [3,4] builds 租赁、委托、 and returns 租赁、委托.
		// An empty find_tags can only come from maxSize 0 or less, because every code that doesn't
		// return adds a label.
		return (find_tags.length() < 1) ? "" : find_tags.substring(0, find_tags.length() - 1);
	}
	
	public static SpannableStringBuilder highlightText(String text, String key, int color, int sizePx) {
	    SpannableStringBuilder ssb = new SpannableStringBuilder(text);
	    // Only the first occurrence of key is styled. Both spans cover the same range at sizePx
	    // pixels, and because they are exclusive-inclusive they also stretch over text inserted
	    // right after the match.
	    int index = text.indexOf(key);
	    if (index>=0) {
		    ssb.setSpan(new AbsoluteSizeSpan(sizePx), index, index + key.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		    ssb.setSpan(new ForegroundColorSpan(color), index, index + key.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
	    }
	    return ssb;
	 }
}
