/*
 * Tests CacheUtil's account file and getName. configmap is a static map that the account calls
 * read and fill, so it is cleared after each test to keep values from leaking between tests.
 */
package com.norbebex.news.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CacheUtilTest {

	@After
	public void tearDown() {
		CacheUtil.configmap.clear();
	}

	//帐号文件：首次建目录写默认值；保存时密码取MD5，按Map保存时原样写；再次建目录只把token复位为false
	@Test
	public void accountFileRules() {
		Application app = RuntimeEnvironment.getApplication();
		// Before mkCacheDir there is no account file, so both the single-key lookup and the
		// whole-map lookup give null.
		assertNull(CacheUtil.getAccountConfig(app, "token"));
		assertNull(CacheUtil.getAccountConfig(app));
		CacheUtil.mkCacheDir(app);
		for (String dir : new String[] { "/image/", "/content/", "/video/", "/log/", "/rss/", "/image/rssImages/" }) {
			assertTrue(dir, new File(CacheUtil.getCacheDir(app) + dir).isDirectory());
		}
		assertEquals("false", CacheUtil.getAccountConfig(app, "token"));
		// Defaults are strings: token is "false" and username is the text "null".
		assertEquals("null", CacheUtil.getAccountConfig(app, "username"));

		CacheUtil.saveAccountConfig(app, "true", "lisi", "abc123", "true", "true");
		// The three-string save stores the MD5 of the password, both in the file and in configmap.
		assertEquals(HttpUtil.getMD5("abc123"), CacheUtil.getAccountConfig(app, "password"));
		assertEquals(HttpUtil.getMD5("abc123"), CacheUtil.configmap.get("password"));
		assertNull(CacheUtil.getAccountConfig(app, "nokey"));

		// Clearing configmap forces a reread from the file, and the map returned is configmap
		// itself.
		CacheUtil.configmap.clear();
		Map<String, String> read = CacheUtil.getAccountConfig(app);
		assertSame(CacheUtil.configmap, read);
		assertEquals("lisi", read.get("username"));
		read.put("auto", "false");
		// The map save writes values as given, so the already hashed password stays the same and
		// is not hashed again.
		CacheUtil.saveAccountConfig(app, read);
		assertEquals(HttpUtil.getMD5("abc123"), CacheUtil.getAccountConfig(app, "password"));
		assertEquals("false", CacheUtil.getAccountConfig(app, "auto"));

		// A second mkCacheDir keeps the saved values and only resets token to "false", in the file
		// and in configmap.
		CacheUtil.mkCacheDir(app);
		assertEquals("false", CacheUtil.getAccountConfig(app, "token"));
		assertEquals("lisi", CacheUtil.getAccountConfig(app, "username"));
		assertEquals(HttpUtil.getMD5("abc123"), CacheUtil.getAccountConfig(app, "password"));
		assertEquals("true", CacheUtil.getAccountConfig(app, "savepass"));
		assertEquals("false", CacheUtil.configmap.get("token"));
	}

	@Test
	public void nameIsLastPathPart() {
		assertEquals("news.apk", CacheUtil.getName("http://news.example/recourse/news.apk"));
		// A trailing slash is ignored, so "a/b/" gives "b".
		assertEquals("b", CacheUtil.getName("a/b/"));
	}
}
