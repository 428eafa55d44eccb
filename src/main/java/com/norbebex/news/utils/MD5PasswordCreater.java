/*
 * Delegates to HttpUtil.getMD5, giving lowercase hex, or null on failure.
 */
package com.norbebex.news.utils;

/**
 * 生成登录用的密码摘要
 */
public class MD5PasswordCreater {

	public static String createPassword(String text) {
		return HttpUtil.getMD5(text);
	}
}
