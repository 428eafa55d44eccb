/*
 * Static network helpers: a GET that returns the body as a string or null, a connectivity check,
 * an APK download into the cache directory, and an MD5 hex digest used for passwords.
 */
package com.norbebex.news.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

/**
 * 网络请求工具
 */
public class HttpUtil {

	/**
	 * GET请求，返回按GBK读出的内容；请求失败或返回码不是200时返回null
	 */
	public static String getContents(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// Any status other than 200 gives null, so callers cannot tell a server error from a
			// network failure.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				conn.disconnect();
				return null;
			}
			InputStream in = conn.getInputStream();
			String content = JsonUtil.inputStream2String(in);
			conn.disconnect();
			return content;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 是否有已连接的网络
	 */
	public static boolean checkNet(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active, and that counts as not
		// connected.
		return info != null && info.isConnected();
	}

	/**
	 * 下载apk到缓存目录，文件名取地址的最后一段；下载完整时返回true
	 */
	public static boolean downAPK(Context context, String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(CacheUtil.getCacheDir(context)
					+ CacheUtil.getName(url));
			byte[] buf = new byte[4096];
			int n;
			// The loop copies in 4096-byte chunks until read returns -1 at the end of the stream.
			// true is returned only after the whole body is written.
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			out.close();
			in.close();
			conn.disconnect();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 文本的MD5，32位小写十六进制
	 */
	public static String getMD5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// & 0xff turns the signed byte into 0 to 255, e.g. -1 becomes 255 and prints as
				// ff. %02x pads single digits, so 10 prints as 0a.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
