/*
 * Launches the app from the welcome screen and waits for it to start its next activity. It builds
 * the main activity from that intent, then builds the activity of the current tab, waits for its
 * news list to fill, and prints the title and each row's text. The proxy properties send HTTP to a
 * CMS server on the cms.port port, 8090 by default.
 */
package com.norbebex.news;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * 程序的启动（不是测试）：Robolectric是本程序的宿主，这里做宿主的部分。
 * 启动欢迎页，等版本检查和2秒等待打开主页，再打开主页当前标签页，打印标题和列表各行。
 * 运行：mvn test -Dtest=AppStart -Dcms.port=8090（CMS替身已在该端口运行）
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", System.getProperty("cms.port", "8090"));
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		Intent next;
		// The welcome screen's work is delivered through the main looper, so the loop alternates a
		// real sleep with advancing the looper clock by 100 ms until an intent is started. This
		// loop has no upper bound.
		while ((next = shadowOf(welcome).getNextStartedActivity()) == null) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		// The current tab's content is an intent whose component names the activity class to
		// build.
		Intent tab = shadowOf(shadowOf(main.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
		Activity screen = Robolectric.buildActivity(Class.forName(tab.getComponent().getClassName())
				.asSubclass(Activity.class), tab).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.list_news);
		// Waits at most 200 rounds of 50 ms, about 10 seconds, for at least two rows. After that
		// it prints whatever is there.
		for (int i = 0; i < 200 && (list.getAdapter() == null || list.getAdapter().getCount() < 2); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		System.out.println(((TextView) main.findViewById(R.id.tv_title)).getText());
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			System.out.println(texts(list.getAdapter().getView(i, null, list)));
		}
	}

	/** 一行里所有文字 */
	private static String texts(View v) {
		if (v instanceof TextView) {
			// Every TextView's text is trimmed and followed by one space, even when empty, and
			// nested groups are concatenated in child order.
			return ((TextView) v).getText().toString().trim() + " ";
		}
		StringBuilder sb = new StringBuilder();
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				sb.append(texts(((ViewGroup) v).getChildAt(i)));
			}
		}
		return sb.toString();
	}
}
