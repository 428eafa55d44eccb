/*
 * Robolectric tests of WelcomeActivity startup against the stub CMS server. The activity checks
 * the version through getApk.do, records the user, and after a 2-second delay starts MainActivity
 * and finishes. A newer versioncode in cms.apk brings up an update dialog that downloads news.apk
 * into the cache directory and starts an install intent; a failed download or a missing network
 * still leads to MainActivity. Version fields changed in cms.apk are put back in finally so later
 * tests see version 1. The last test checks that the crash handler writes a stack trace file and
 * passes the throwable on.
 */
package com.norbebex.news;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;

import com.norbebex.news.utils.CacheUtil;

import cms.CmsServer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

	//等主线程上排好 span 的2秒延时任务（时钟不走时，任务时刻=现在+2000）
	private static void waitSpan() throws Exception {
		// With Robolectric's paused clock, a task posted with a 2000 ms delay is due at
		// uptime+2000, so matching the next scheduled time shows that the delayed start has been
		// posted.
		Harness.waitFor(() -> shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis()
				== SystemClock.uptimeMillis() + 2000);
	}

	private static AlertDialog waitDialog() throws Exception {
		Harness.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void sameVersionOpensMainAfterTwoSeconds() throws Exception {
		CmsServer cms = Harness.cms();
		List<String> onMain = Harness.mainThreadRequests();
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		waitSpan();
		assertTrue(cms.log.stream().anyMatch(r -> r.contains("/cmsnew2012qt/getApk.do")));
		Harness.waitFor(() -> cms.log.stream().anyMatch(r -> r.contains("/cmsnew2012qt/userRecord.do?imei=")));
		// An empty list means the version check and user record made no requests on the main
		// thread.
		assertEquals("[]", onMain.toString());
		// After 1999 ms nothing has started; one more millisecond reaches the 2000 ms mark, and
		// MainActivity starts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
		assertNull(shadowOf(welcome).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
		assertTrue(welcome.isFinishing());
		// With equal versions no update dialog was ever shown.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void newerVersionDownloadsAndInstalls() throws Exception {
		CmsServer cms = Harness.cms();
		// The stub reports versioncode 2 while the installed app is 1.0, as the dialog message
		// confirms, and this triggers the update prompt.
		cms.apk.put("versioncode", "2");
		cms.apk.put("versionname", "2.0");
		try {
			WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
			AlertDialog dialog = waitDialog();
			assertEquals("软件更新", shadowOf(dialog).getTitle().toString());
			assertEquals("当前版本:1.0 发现新版本:2.0 是否更新?", shadowOf(dialog).getMessage().toString());
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			Harness.waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
			Intent install = shadowOf(welcome).getNextStartedActivity();
			File apk = new File(CacheUtil.getCacheDir(welcome) + "news.apk");
			assertEquals(Intent.ACTION_VIEW, install.getAction());
			assertEquals("application/vnd.android.package-archive", install.getType());
			// The install intent must point at news.apk in the cache directory, and that file must
			// match the stub's file byte for byte.
			assertEquals(apk.getAbsolutePath(), install.getData().getPath());
			assertArrayEquals(Files.readAllBytes(new File("stubs/cms/data/recourse/news.apk").toPath()),
					Files.readAllBytes(apk.toPath()));
			assertTrue(cms.log.stream().anyMatch(r -> r.endsWith("/recourse/news.apk")));
		} finally {
			cms.apk.put("versioncode", "1");
			cms.apk.put("versionname", "1.0");
		}
	}

	//下载失败：不安装，关掉进度框，照常进入主页
	@Test
	public void failedDownloadOpensMain() throws Exception {
		CmsServer cms = Harness.cms();
		String downurl = cms.apk.get("downurl");
		cms.apk.put("versioncode", "2");
		// The download URL names a file the stub does not serve, so the download fails after the
		// user accepts.
		cms.apk.put("downurl", "http://news.example/recourse/gone.apk");
		try {
			WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
			waitDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// pBar is the activity's download progress dialog; waiting until it exists and is no
			// longer showing means the failed download has finished.
			Harness.waitFor(() -> welcome.pBar != null && !welcome.pBar.isShowing());
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
			assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
		} finally {
			cms.apk.put("versioncode", "1");
			cms.apk.put("downurl", downurl);
		}
	}

	@Test
	public void noNetworkShowsDialog() throws Exception {
		CmsServer cms = Harness.cms();
		int before = cms.log.size();
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the activity shows the no-network dialog, and the log since
		// before must contain no getApk.do request.
		shadowOf(cm).setActiveNetworkInfo(null);
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		AlertDialog dialog = waitDialog();
		assertEquals("没有可用的网络", shadowOf(dialog).getTitle().toString());
		assertTrue(cms.log.subList(before, cms.log.size()).stream().noneMatch(r -> r.contains("getApk.do")));
		//取消：照常进入主页
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
	}

	//issue 4：调用过 CrashHandler.init 的页面崩溃后，日志缓存目录里留下堆栈文件，再交给原来的处理器
	@Test
	public void crashLeavesLogFile() throws Exception {
		Harness.cms();
		// The current default handler is saved and restored; a recording handler is installed
		// before the activity starts, so it is the one the crash handler passes exceptions on to.
		Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		Throwable[] passed = new Throwable[1];
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> passed[0] = e);
		try {
			WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
			waitSpan();
			RuntimeException crash = new RuntimeException("boom-issue4");
			// The handler is invoked directly instead of throwing, so the test thread keeps
			// running; afterwards the log directory must hold exactly one file with the message,
			// and the same throwable must reach the recording handler.
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
			File[] logs = new File(CacheUtil.getLogCathe(welcome)).listFiles();
			assertEquals(1, logs.length);
			assertTrue(new String(Files.readAllBytes(logs[0].toPath())).contains("boom-issue4"));
			assertSame(crash, passed[0]);
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(previous);
		}
	}
}
