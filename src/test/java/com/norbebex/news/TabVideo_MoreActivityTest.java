/*
 * Robolectric tests that drive TabVideo_MoreActivity against the stub CMS server. The page loads a
 * hot-video row plus the latest videos, and the footer loads the next page. Tapping a row opens
 * the detail page, and a simulated pull refreshes back to the first page. When the server is
 * unreachable, refresh falls back to the cached first page. A second test checks that
 * VideoListAdapter gains one header row when its hot list is set after construction. The helpers
 * rows, title and pull read the list through its adapter and fake touch input, and Harness.waitFor
 * polls for results that arrive from other threads.
 */
package com.norbebex.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.norbebex.news.adapter.VideoListAdapter;
import com.norbebex.news.bean.VideoBean;
import com.norbebex.news.utils.CacheUtil;
import com.norbebex.news.utils.Const;
import com.norbebex.news.utils.HttpUtil;
import com.norbebex.news.utils.JsonUtil;
import com.norbebex.news.xlist.XListView;
import com.norbebex.newversion.TabVideoDetailActivity;

import cms.CmsServer;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TabVideo_MoreActivityTest {

	/** 列表里的行数（热点一行加视频各一行） */
	static int rows(XListView lv) {
		ListAdapter a = lv.getAdapter();
		// XListView wraps its data adapter in a HeaderViewListAdapter, so unwrapping counts only
		// data rows and ignores the header and footer; before the first load there is no adapter
		// and the count is 0, and one hot row plus five videos gives 6.
		return a == null ? 0 : ((HeaderViewListAdapter) a).getWrappedAdapter().getCount();
	}

	/** 列表第p行（含头部）的视频名称 */
	static String title(XListView lv, int p) {
		// Position p includes the XListView header at 0 and the hot row at 1, so p=2 is the first
		// latest video and p=6 the fifth.
		return ((TextView) lv.getAdapter().getView(p, null, lv).findViewById(R.id.vtv_title)).getText().toString();
	}

	/** 手指从列表顶部往下拉到底再松开 */
	public static void pull(XListView lv) {
		// Every event shares down time t; moves step y from 40 to 400 in 30s with event time t+y,
		// giving a 390-pixel downward drag from y=10 that is released by the up event at t+500.
		long t = SystemClock.uptimeMillis();
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
		for (int y = 40; y <= 400; y += 30)
			lv.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 50, y, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 50, 400, 0));
	}

	/** 实用技术：热点加5个最新视频，点底部加载下一页，点一行打开详情，下拉刷新回到第一页 */
	@Test
	public void listLoadMoreTapAndRefresh() throws Exception {
		CmsServer cms = Harness.cms();
		// Position 3 picks the category whose title is checked below, and it also indexes
		// Const.videocache_url_arr[3], which names the cache file deleted later; the hot list
		// starts empty.
		Intent in = new Intent().putExtra("position", 3).putExtra("list", new ArrayList<VideoBean>());
		TabVideo_MoreActivity a = Robolectric.buildActivity(TabVideo_MoreActivity.class, in).setup().get();
		XListView lv = (XListView) a.findViewById(R.id.list_video);
		Harness.waitFor(() -> rows(lv) == 6);
		assertEquals("实用技术", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
		// 热点轮播5秒后显示第二个热点视频的标题
		TextView hot = (TextView) lv.getAdapter().getView(1, null, lv).findViewById(R.id.tv_news_title);
		// The hot row's view is taken before the clock advances, so the same view must show the
		// carousel's second title after 5000 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
		assertEquals("果树病虫害防治", hot.getText().toString());
		assertEquals("果树修剪技术", title(lv, 2));
		assertEquals("家庭电器维修入门", title(lv, 6));

		View footer = lv.findViewById(R.id.xlistview_footer_content);
		// The log size is recorded first so that only requests made after the footer click are
		// searched.
		int n = cms.log.size();
		footer.performClick();
		Harness.waitFor(() -> rows(lv) == 7);
		assertEquals("蔬菜嫁接育苗技术", title(lv, 7));
		// The next page is requested with pageNo=1, while the first load used page 0, as in the
		// second test's URL.
		assertTrue(String.join(" ", cms.log.subList(n, cms.log.size())).contains("videoType=700000010004&pageNo=1"));
		// The page held one more video (6 rows become 7), and the footer is GONE; after the
		// refresh below it must be VISIBLE again.
		assertEquals(View.GONE, footer.getVisibility());

		// Position 3 is the second video once the header and hot row are skipped, so the detail
		// intent carries position 1.
		lv.performItemClick(lv.getAdapter().getView(3, null, lv), 3, 3);
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(TabVideoDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("果树病虫害防治", ((VideoBean) detail.getSerializableExtra("data")).getVideoName());
		assertEquals(1, detail.getIntExtra("position", -1));

		// 刷新时缺一个视频的详情缓存：在子线程补取，不在主线程联网
		new File(CacheUtil.getVideoCathe(a) + ((VideoBean) detail.getSerializableExtra("data")).getId()).delete();
		List<String> main = Harness.mainThreadRequests();
		pull(lv);
		Harness.waitFor(() -> rows(lv) == 6);
		assertEquals("[]", main.toString());
		assertEquals("果树修剪技术", title(lv, 2));
		assertEquals(View.VISIBLE, footer.getVisibility());

		// 没有服务器时刷新，用缓存的第一页
		System.setProperty("http.proxyPort", "1");
		try {
			ListAdapter before = lv.getAdapter();
			pull(lv);
			Harness.waitFor(() -> lv.getAdapter() != before);
			assertEquals(6, rows(lv));
			assertEquals("果树修剪技术", title(lv, 2));

			// 缓存也没有时刷新，保留现有的行
			new File(CacheUtil.getCacheDir(a) + 3 + Const.videocache_url_arr[3]).delete();
			pull(lv);
			Harness.waitFor(() -> lv.findViewById(R.id.xlistview_header_progressbar).getVisibility() == View.INVISIBLE);
			assertEquals(6, rows(lv));
			// 再打开本页：没有最新视频，仍显示热点一行并收起进度条
			TabVideo_MoreActivity b = Robolectric.buildActivity(TabVideo_MoreActivity.class, in).setup().get();
			Harness.waitFor(() -> b.findViewById(R.id.pb).getVisibility() == View.GONE);
			assertEquals(1, rows((XListView) b.findViewById(R.id.list_video)));
		} finally {
			// Harness.cms() runs again after the proxy port was changed, whether or not the
			// assertions passed.
			Harness.cms();
		}
	}

	/** 建时没有热点的列表后来设了热点：多出热点一行，并通知列表 */
	@Test
	public void hotListSetLater() throws Exception {
		Harness.cms();
		// Page 0 of category 3 is fetched synchronously from the stub and parsed into the video
		// list.
		List<VideoBean> list = JsonUtil.getVideoBeanListByJson(HttpUtil.getContents(Const.video_url_arr[3] + 0));
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		// The adapter starts with an empty hot list, so its count is list.size(); setting two hot
		// videos must add exactly one row and fire onChanged once.
		VideoListAdapter ad = new VideoListAdapter(a, new ArrayList<VideoBean>(), list);
		// A one-element array lets the anonymous observer increment a counter captured from the
		// method.
		int[] changed = { 0 };
		ad.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				changed[0]++;
			}
		});
		ad.setHotvblist(new ArrayList<VideoBean>(list.subList(0, 2)));
		assertEquals(1, changed[0]);
		assertEquals(list.size() + 1, ad.getCount());
	}
}
