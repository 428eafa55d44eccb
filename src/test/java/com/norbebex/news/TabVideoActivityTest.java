/*
 * Tests for the video tab. The tab shows six horizontal rows of the newest videos and a carousel
 * of hot videos with its title. Each row has a JSON cache file; the tab uses a cache file only if
 * it contains "}]}", otherwise it fetches the row and rewrites the file. Hot videos are fetched
 * first and fall back to their cache only when the server can't be reached. Tests read rows
 * through `name`/`rowsShown`, drive taps with synthetic touch events, and build the two adapters
 * directly for the recycling and late-list cases.
 */
package com.norbebex.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norbebex.news.adapter.HorizontalListViewAdapter;
import com.norbebex.news.adapter.VideoImageFlowAdapter;

import com.norbebex.news.bean.VideoBean;
import com.norbebex.news.utils.CacheUtil;
import com.norbebex.news.utils.Const;
import com.norbebex.news.utils.HttpUtil;
import com.norbebex.news.utils.JsonUtil;
import com.norbebex.news.xlist.HorizontalListView;
import com.norbebex.newversion.TabVideoDetailActivity;

import cms.CmsServer;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TabVideoActivityTest {

	/**
	 * Row views in screen order; index `i` here is the `position` that the row's "more" button
	 * sends, e.g. the fourth row is 3.
	 */
	private static final int[] ROWS = { R.id.horizontallistview1, R.id.horizontallistview2, R.id.horizontallistview3,
			R.id.horizontallistview4, R.id.horizontallistview5, R.id.horizontallistview6 };

	/** 第i行横向列表第k项的名称 */
	private static String name(TabVideoActivity a, int i, int k) {
		// Reads attached children, so `k` must be below the number of laid-out items; five per row
		// once loaded.
		HorizontalListView row = (HorizontalListView) a.findViewById(ROWS[i]);
		return ((TextView) row.getChildAt(k).findViewById(R.id.tv_name)).getText().toString();
	}

	/**
	 * True only when every one of the six rows shows exactly `n` items.
	 */
	private static boolean rowsShown(TabVideoActivity a, int n) {
		for (int id : ROWS) {
			if (((HorizontalListView) a.findViewById(id)).getChildCount() != n)
				return false;
		}
		return true;
	}

	/** 六行各5个最新视频，热点轮播带标题；“更多”和点某项打开相应页面 */
	@Test
	public void rowsHotFlowMoreAndItemTap() throws Exception {
		Harness.cms();
		final TabVideoActivity a = Robolectric.buildActivity(TabVideoActivity.class).setup().get();
		final TextView hotTitle = (TextView) a.findViewById(R.id.tv_videos_title);
		// Waits for both the rows and the carousel title, since they come from separate loads.
		Harness.waitFor(() -> rowsShown(a, 5) && hotTitle.getText().length() > 0);
		assertEquals("基层党建工作方法谈", hotTitle.getText().toString());
		assertEquals("农村土地承包法解读", name(a, 1, 0));
		assertEquals("家庭电器维修入门", name(a, 3, 4));
		assertEquals("儿童口腔保健", name(a, 5, 4));
		// 轮播5秒后换到第二个热点视频
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
		assertEquals("党员先锋模范作用", hotTitle.getText().toString());

		a.findViewById(R.id.iv4_more).performClick();
		Intent more = shadowOf(a).getNextStartedActivity();
		assertEquals(TabVideo_MoreActivity.class.getName(), more.getComponent().getClassName());
		assertEquals(3, more.getIntExtra("position", -1));
		// The "more" intent carries that row's list, so the first bean is the row's first video.
		assertEquals("果树修剪技术", ((List<VideoBean>) more.getSerializableExtra("list")).get(0).getVideoName());

		// 手指点第二行的第二项
		HorizontalListView row = (HorizontalListView) a.findViewById(R.id.horizontallistview2);
		View item = row.getChildAt(1);
		// The touch lands at the centre of the second item, in the row's own coordinates, so it
		// hits that item and no other.
		float x = (item.getLeft() + item.getRight()) / 2f, y = item.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		row.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(TabVideoDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("社会保险政策问答", ((VideoBean) detail.getSerializableExtra("data")).getVideoName());
		assertEquals(1, detail.getIntExtra("position", -1));
		// The row's five videos go along, with `position` 1 for the tapped item.
		assertEquals(5, ((List<?>) detail.getSerializableExtra("list")).size());
	}

	/**
	 * 缓存规则：各行先用含"}]}"的缓存，残缺的缓存重新请求并改写；
	 * 热点先请求，无服务器时才用缓存；无缓存又无服务器的行为空
	 */
	@Test
	public void cacheRules() throws Exception {
		CmsServer cms = Harness.cms();
		String dir = CacheUtil.getCacheDir(RuntimeEnvironment.getApplication());
		String cached = "{\"video\":[{\"id\":\"1\",\"videoName\":\"缓存里的视频\",\"videoLength\":\"00:01:00\",\"fileName\":\"video1.png\"}]}";
		// A complete cache for row 0 (it contains "}]}"), so that row must not be requested.
		CacheUtil.createJsonFile(cached, dir + Const.videocache_url_arr[0]);
		// A cut-off cache for row 1 (no "}]}"), so that row must be fetched and the file
		// rewritten.
		CacheUtil.createJsonFile("{\"video\":[{\"id\":\"1\"", dir + Const.videocache_url_arr[1]);
		// Log size before the screen opens; only requests after this index count for the row 0
		// check.
		int n = cms.log.size();
		TabVideoActivity a = Robolectric.buildActivity(TabVideoActivity.class).setup().get();
		// `pb6` is used as the signal that loading has finished before rows are read.
		Harness.waitFor(() -> a.findViewById(R.id.pb6).getVisibility() == View.GONE);
		assertEquals("缓存里的视频", name(a, 0, 0));
		assertFalse(String.join(" ", cms.log.subList(n, cms.log.size())).contains("videoType=700000010001&pageNo=0"));
		assertEquals("农村土地承包法解读", name(a, 1, 0));
		// The rewritten file now holds the server's data for row 1.
		assertTrue(CacheUtil.readFile(dir + Const.videocache_url_arr[1]).contains("农村土地承包法解读"));

		// Row 2's cache is removed before going offline, so that row has neither cache nor server
		// and must stay empty.
		new File(dir + Const.videocache_url_arr[2]).delete();
		System.setProperty("http.proxyPort", "1");
		try {
			TabVideoActivity b = Robolectric.buildActivity(TabVideoActivity.class).setup().get();
			TextView hotTitle = (TextView) b.findViewById(R.id.tv_videos_title);
			Harness.waitFor(() -> b.findViewById(R.id.pb6).getVisibility() == View.GONE);
			// The hot title still shows offline, from the cache left by the earlier online screen.
			assertEquals("基层党建工作方法谈", hotTitle.getText().toString());
			// Row 1 comes from the file rewritten online above.
			assertEquals("农村土地承包法解读", name(b, 1, 0));
			assertEquals(0, ((HorizontalListView) b.findViewById(ROWS[2])).getChildCount());
		} finally {
			Harness.cms();
		}
	}

	/** 热点缩略图的视图复用到别的位置后被点，打开所示的视频；只凭上下文建的横向adapter设了列表也能显示 */
	@Test
	public void recycledThumbnailAndListSetLater() throws Exception {
		Harness.cms();
		// Fetches a real video list from the fixture server, so the adapters bind the same data
		// the tab would.
		List<VideoBean> list = JsonUtil.getVideoBeanListByJson(HttpUtil.getContents(Const.video_url_arr[1] + 0));
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout parent = new FrameLayout(a);
		VideoImageFlowAdapter flow = new VideoImageFlowAdapter(a, list);
		View thumb = flow.getView(0, null, parent);
		// The view made for position 0 is reused for position 2; the click must open position 2,
		// the video it now shows.
		flow.getView(2, thumb, parent).performClick();
		assertEquals(2, shadowOf(a).getNextStartedActivity().getIntExtra("position", -1));

		// Built with only a context; the list given later through `setVblist` must be what
		// `getView` binds.
		HorizontalListViewAdapter row = new HorizontalListViewAdapter(a);
		row.setVblist(list);
		View item = row.getView(0, null, parent);
		assertEquals(list.get(0).getVideoName(), ((TextView) item.findViewById(R.id.tv_name)).getText().toString());
	}
}
