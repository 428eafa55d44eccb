/*
 * Tests for the video detail pager. The screen takes a video list and optionally a start position,
 * and fetches any detail that is not cached on a background thread. Tapping play starts an
 * `ACTION_VIEW` intent for the video's mp4. On returning to the screen it sends one
 * `reportRecord.do` request with user, video, serial number and start/end times;
 * `Const.video_play_tag` marks that a report is still pending. `page` finds an attached pager page
 * by its "视频名称：" text, because the pager's children are not ordered by position.
 */
package com.norbebex.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.norbebex.news.bean.VideoBean;
import com.norbebex.news.utils.CacheUtil;
import com.norbebex.news.utils.Const;
import com.norbebex.news.utils.HttpUtil;
import com.norbebex.news.utils.JsonUtil;

import cms.CmsServer;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TabVideo_DetailActivityTest {

	/** 翻页器里名称一栏为text的那一页 */
	static View page(ViewPager pager, String text) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			TextView name = (TextView) pager.getChildAt(i).findViewById(R.id.tv_videoname);
			if (text.equals(name.getText().toString()))
				return pager.getChildAt(i);
		}
		// `null` rather than an assertion error, so `Harness.waitFor` can poll it until the page
		// has loaded.
		return null;
	}

	/** 没有缓存的视频页：详情在后台取，不在主线程联网 */
	@Test
	public void detailFetchedOffMainThread() throws Exception {
		Harness.cms();
		// Makes the cache directories so detail caching doesn't depend on the welcome screen
		// having run.
		CacheUtil.mkCacheDir(RuntimeEnvironment.getApplication());
		List<VideoBean> list = JsonUtil.getVideoBeanListByJson(HttpUtil.getContents(Const.video_url_arr[1] + 0));
		List<String> main = Harness.mainThreadRequests();
		TabVideo_DetailActivity a = Robolectric.buildActivity(TabVideo_DetailActivity.class,
				new Intent().putExtra("list", (Serializable) list)).setup().get();
		ViewPager pager = (ViewPager) a.findViewById(R.id.v_show);
		// Without a `position` extra the pager shows the first video; its name label appearing
		// marks the end of the background fetch.
		Harness.waitFor(() -> page(pager, "视频名称：" + list.get(0).getVideoName()) != null);
		assertEquals("[]", main.toString());
	}

	/** 从第二个视频滑到第三个并播放它，回到本页时上报这次播放（用户、视频、序列号、起止时间） */
	@Test
	public void playThenReportOnResume() throws Exception {
		CmsServer cms = Harness.cms();
		Context app = RuntimeEnvironment.getApplication();
		// Copy of the shared config map, put back in `finally` so the test's login does not carry
		// over into other tests.
		Map<String, String> config = new HashMap<String, String>(CacheUtil.configmap);
		// Starts with no pending report, so the report seen later can only come from the play in
		// this test.
		Const.video_play_tag = false;
		try {
			CacheUtil.mkCacheDir(app); // 欢迎页启动时建缓存目录
			CacheUtil.configmap.put("username", "zhangsan"); // 已登录
			List<VideoBean> list = JsonUtil.getVideoBeanListByJson(HttpUtil.getContents(Const.video_url_arr[0] + 0));
			Intent in = new Intent().putExtra("data", list.get(1)).putExtra("list", (Serializable) list)
					.putExtra("position", 1);
			ActivityController<TabVideo_DetailActivity> c = Robolectric.buildActivity(TabVideo_DetailActivity.class, in)
					.setup();
			TabVideo_DetailActivity a = c.get();
			ViewPager pager = (ViewPager) a.findViewById(R.id.v_show);
			// Paging from item 1 to item 2 must load the third video's page before play can be
			// tapped on it.
			pager.setCurrentItem(2);
			Harness.waitFor(() -> page(pager, "视频名称：如何开好组织生活会") != null);
			View page = page(pager, "视频名称：如何开好组织生活会");
			assertEquals("主讲人：张明", ((TextView) page.findViewById(R.id.tv_speaker)).getText().toString());

			// Wall-clock time taken before the tap; the reported start time must not be earlier.
			long before = System.currentTimeMillis();
			page.findViewById(R.id.v_playtag).performClick();
			Intent play = shadowOf(a).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, play.getAction());
			assertEquals("http://news.example/recourse/video/70000001000103.mp4", play.getDataString());
			assertEquals("video/mp4", play.getType());

			// 从播放器回来
			int n = cms.log.size();
			// Pause, stop and restart through resume, as when coming back from the external
			// player; the report is sent on that resume.
			c.pause().stop().restart().start().resume();
			// The pending flag clears once the report has been sent, which ends the wait.
			Harness.waitFor(() -> !Const.video_play_tag);
			String report = null;
			for (String r : cms.log.subList(n, cms.log.size()))
				if (r.contains("reportRecord.do"))
					report = r;
			// The last `reportRecord.do` URL logged since `n` is parsed to read its query
			// parameters.
			Uri u = Uri.parse(report);
			assertTrue(report.startsWith("http://news.example/cmsnew2012qt/reportRecord.do?"));
			assertEquals("zhangsan", u.getQueryParameter("userName"));
			assertEquals("70000001000103", u.getQueryParameter("videoId"));
			// The serial number sent is the app's stored `CacheUtil.IMEI`, as a string.
			assertEquals(String.valueOf(CacheUtil.IMEI), u.getQueryParameter("serialNo"));
			long start = Long.parseLong(u.getQueryParameter("startTime"));
			assertTrue(start >= before);
			assertTrue(Long.parseLong(u.getQueryParameter("endTime")) >= start);

			// 已上报，再回到本页不再上报
			n = cms.log.size();
			c.pause().resume();
			// A fixed sleep, not `waitFor`: the check is that nothing arrives, so there is no
			// event to wait for.
			Thread.sleep(200);
			assertFalse(String.join(" ", cms.log.subList(n, cms.log.size())).contains("reportRecord.do"));
		} finally {
			// Resets the shared flag and restores the config map even if an assertion failed.
			Const.video_play_tag = false;
			CacheUtil.configmap.clear();
			CacheUtil.configmap.putAll(config);
		}
	}
}
