/*
 * Tests for the follow tab. The tab shows grid cells only for sub-columns marked true in the app's
 * shared preferences; tapping a cell starts the column's article list. `openFollowTab` enters
 * through the main screen's follow tab and waits for both column loads. The screen loads once from
 * `onCreate` and again on resume, so a match seen after only one load could be overwritten later.
 * `labels` reads back the cell names as one comma-joined string for exact comparison.
 */
package com.norbebex.news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cms.CmsServer;
import com.norbebex.news.utils.CacheUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.List;

/**
 * 关注页（主页第四个标签）：只显示已订阅的子栏目，点格子打开该栏目的文章列表
 */
@RunWith(RobolectricTestRunner.class)
public class TabRSSActivityTest {

	/** 从主页切到关注标签，按标签的intent建关注页，等两次加载（onCreate的线程和onResume）都完成，返回格子里的名称 */
	static TabRSSActivity openFollowTab(CmsServer cms, String expected) throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((RadioGroup) main.findViewById(R.id.radiogroup)).check(R.id.radio_follow);
		Intent tab = shadowOf(shadowOf(main.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
		// Requests counted before the screen exists, so the wait below needs two new column
		// requests from this screen.
		int before = requests(cms);
		TabRSSActivity rss = Robolectric.buildActivity(TabRSSActivity.class, tab).setup().get();
		GridView grid = (GridView) rss.findViewById(R.id.rss_gridview);
		// 第二次加载先清空再请求，所以收到两次请求后名称对上即两次都已完成
		Harness.waitFor(() -> requests(cms) - before >= 2 && expected.equals(labels(grid)));
		return rss;
	}

	/**
	 * Counts every `/getCmsColumn.do` request in the fixture log, read under the log's lock.
	 */
	static int requests(CmsServer cms) {
		int n = 0;
		synchronized (cms.log) {
			for (String r : cms.log) {
				n += r.contains("/getCmsColumn.do") ? 1 : 0;
			}
		}
		return n;
	}

	/**
	 * Builds a fresh view for each position rather than reading attached children, so cells count
	 * even if the grid has not laid them out; an empty adapter gives "".
	 */
	static String labels(GridView grid) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			TextView tv = (TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.grid_item_lable);
			sb.append(i > 0 ? "," : "").append(tv.getText());
		}
		return sb.toString();
	}

	@Test
	public void showsSubscribedColumnsAndOpensOne() throws Exception {
		CmsServer cms = Harness.cms();
		// 订阅两个子栏目；父栏目名不是格子
		RuntimeEnvironment.getApplication().getSharedPreferences("com.norbebex.news", 0).edit()
				.putBoolean("区县动态", true).putBoolean("课程推荐", true).putBoolean("新闻资讯", true).commit();
		List<String> onMain = Harness.mainThreadRequests();
		TabRSSActivity rss = openFollowTab(cms, "区县动态,课程推荐");
		// 没有缓存时两次加载都在后台线程下载
		assertEquals("[]", onMain.toString());
		GridView grid = (GridView) rss.findViewById(R.id.rss_gridview);
		// Grid position 1 is the second subscribed sub-column, yet its extra `position` is 5, its
		// index among all sub-columns.
		grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 0);
		Intent next = shadowOf(rss).getNextStartedActivity();
		assertEquals(TabRSS_RSSItemActivity.class.getName(), next.getComponent().getClassName());
		// position是它在全部子栏目中的序号（缓存文件名由它选），id是栏目id
		assertEquals(5, next.getIntExtra("position", -1));
		assertEquals("402880632c067284012c06a92fd1007e", next.getStringExtra("id"));
	}

	/** 第一次下载失败：失败的结果不顶替下载，之后的加载照常显示栏目 */
	@Test
	public void failedFirstLoadIsRetried() throws Exception {
		Harness.cms();
		Application app = RuntimeEnvironment.getApplication();
		// The cache directory is created here because the test starts this screen directly instead
		// of through the welcome screen.
		new File(CacheUtil.getRssCathe(app)).mkdirs(); // 欢迎页建的缓存目录
		app.getSharedPreferences("com.norbebex.news", 0).edit().putBoolean("区县动态", true).commit();
		File cache = new File(CacheUtil.getRssCathe(app) + "rss.json");
		ActivityController<TabRSSActivity> rss;
		try {
			// 第一次启动时断网
			System.setProperty("http.proxyPort", "1");
			rss = Robolectric.buildActivity(TabRSSActivity.class).setup();
			// Waits until the failed offline load has written `rss.json`, so the cache file exists
			// before the network returns.
			Harness.waitFor(() -> cache.exists());
		} finally {
			Harness.cms();
		}
		// 联网后回到关注页，栏目照常显示
		rss.pause().resume();
		GridView grid = (GridView) rss.get().findViewById(R.id.rss_gridview);
		Harness.waitFor(() -> "区县动态".equals(labels(grid)));
	}
}
