/*
 * Reads this app's own package info. On failure it returns -1 for the code and "" for the name
 * instead of throwing.
 */
package com.norbebex.news.utils;

import android.content.Context;

/**
 * 读取本程序的版本信息
 */
public class UpdateUtil {

	/**
	 * 版本号，读取失败时返回-1
	 */
	public static int getVerCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			return -1;
		}
	}

	/**
	 * 版本名，读取失败时返回""
	 */
	public static String getVerName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}
}
