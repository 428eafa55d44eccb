/*
 * Prefixes each tag with a fixed app tag joined by "-", then forwards to android.util.Log. Debug,
 * info and verbose messages pass only when DEBUG is on, while both error overloads always log.
 */
package com.norbebex.news.utils;

import android.util.Log;

public class LogUtil {

	private static final String TAG = "itsv_log";
	private static final boolean DEBUG = true;
	
	
	public static void d(String TAG2, String msg) {
		if (DEBUG) {
			Log.d(TAG + "-" + TAG2,  msg);
		}
	}
	
	public static void i(String TAG2, String msg) {
		if (DEBUG) {
			Log.i(TAG + "-" + TAG2,  msg);
		}
	}
	
	public static void v(String TAG2, String msg) {
		if (DEBUG) {
			Log.v(TAG + "-" + TAG2,  msg);
		}
	}
	
	public static void e(String TAG2, String msg) {
		Log.e(TAG + "-" + TAG2,  msg);
	}
	
	public static void e(String TAG2 , String msg, Throwable tr){
		Log.e(TAG + "-" + TAG2,  msg, tr);
		
	}
	
}
