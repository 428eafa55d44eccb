/*
 * Tests the login screen as opened from a video page, with the first seeded video's URL and id as
 * extras. A successful login must send the password's MD5 to login.do and store the token, user
 * name and hash in the account config. It must also write a play record and start the video.
 * Refused input must raise a "登录失败" dialog with a specific message. tearDown clears the static
 * flag and config map so each test begins logged out.
 */
package com.norbebex.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.norbebex.news.utils.CacheUtil;
import com.norbebex.news.utils.Const;
import com.norbebex.news.utils.HttpUtil;

import cms.CmsServer;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
	private CmsServer cms;
	private Application app;
	private LoginActivity login;
	private Map<String, String> video;

	@Before
	public void setUp() throws Exception {
		cms = Harness.cms();
		app = RuntimeEnvironment.getApplication();
		//启动时欢迎页建好缓存目录和帐号文件（未登录）
		CacheUtil.mkCacheDir(app);
		video = cms.videos.get(0);
		//视频页打开登录页的intent
		Intent intent = new Intent(app, LoginActivity.class);
		intent.putExtra("v_url", video.get("videoUrl"));
		intent.putExtra("v_id", video.get("id"));
		login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
	}

	@After
	public void tearDown() {
		Const.video_play_tag = false;
		CacheUtil.configmap.clear();
	}

	private String submit(String name, String pass) throws Exception {
		((EditText) login.findViewById(R.id.et_name)).setText(name);
		((EditText) login.findViewById(R.id.et_pass)).setText(pass);
		// Resetting first makes the wait below see only a dialog produced by this click.
		ShadowAlertDialog.reset();
		login.findViewById(R.id.bt_login).performClick();
		// The dialog can appear after a server round trip, so its title is polled rather than read
		// once.
		Harness.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "登录失败".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void rightPasswordSavesAccountAndPlays() throws Exception {
		((EditText) login.findViewById(R.id.et_name)).setText("zhangsan");
		((EditText) login.findViewById(R.id.et_pass)).setText("123456");
		login.findViewById(R.id.bt_login).performClick();
		Harness.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		Intent play = shadowOf(login).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals("video/mp4", play.getType());
		assertEquals(video.get("videoUrl"), play.getDataString());
		String md5 = HttpUtil.getMD5("123456");
		// The server log must show the user name and the MD5 digest of the password in the
		// login.do query string.
		assertTrue(cms.log.stream().anyMatch(r -> r.endsWith("/cmsnew2012qt/login.do?userName=zhangsan&password=" + md5)));
		assertEquals("true", CacheUtil.getAccountConfig(app, "token"));
		assertEquals("zhangsan", CacheUtil.getAccountConfig(app, "username"));
		assertEquals(md5, CacheUtil.getAccountConfig(app, "password"));
		//播放记录：用户 IMEI 视频id 开始时间
		assertTrue(CacheUtil.readFile(CacheUtil.getVideoPlayFile(app)).startsWith("zhangsan " + CacheUtil.IMEI + " " + video.get("id") + " "));
	}

	//记住了旧密码，用户输入新密码：用新输入的登录
	@Test
	public void typedPasswordReplacesSavedOne() throws Exception {
		// The copy keeps any other keys already held in configmap, so only the three login entries
		// change.
		Map<String, String> saved = new HashMap<String, String>(CacheUtil.configmap);
		saved.put("username", "zhangsan");
		saved.put("password", HttpUtil.getMD5("111111"));
		saved.put("savepass", "true");
		CacheUtil.saveAccountConfig(app, saved);
		// A new activity is built so that it reads the saved account while it is created.
		login = Robolectric.buildActivity(LoginActivity.class, login.getIntent()).setup().get();
		assertEquals("null", ((EditText) login.findViewById(R.id.et_pass)).getText().toString());
		((EditText) login.findViewById(R.id.et_pass)).setText("123456");
		login.findViewById(R.id.bt_login).performClick();
		Harness.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		// The stored hash now matches the typed password, not the one saved before.
		assertEquals(HttpUtil.getMD5("123456"), CacheUtil.getAccountConfig(app, "password"));
	}

	//空帐号、空密码、错误密码各出对话框，不保存登录、不播放
	@Test
	public void rejectedLogins() throws Exception {
		// A name made of a single space counts as empty.
		assertEquals("帐号不能为空，\n请输入后再登录！", submit(" ", "123456"));
		assertEquals("密码不能为空，\n请输入后再登录！", submit("zhangsan", ""));
		// The log check below shows that this wrong password did reach the server.
		assertEquals("用户名密码不正确，\n请重新输入！", submit("zhangsan", "654321"));
		assertTrue(cms.log.stream().anyMatch(r -> r.contains("login.do?userName=zhangsan&password=" + HttpUtil.getMD5("654321"))));
		assertNull(shadowOf(login).getNextStartedActivity());
		// The token stays "false" after all three refusals.
		assertEquals("false", CacheUtil.getAccountConfig(app, "token"));
	}
}
