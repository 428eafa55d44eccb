/*
 * Whitespace-only text such as " " still counts as present, since only exact matches are rejected.
 */
package com.norbebex.news.utils;

/**
 * 内容判断工具
 */
public class AssertUtils {

	/**
	 * 内容不为null、空串或"null"时返回true
	 */
	public static boolean assertNotNull(String text) {
		return text != null && !"".equals(text) && !"null".equals(text);
	}
}
