/*
 * Robolectric tests for the news tab: each test builds the tab's screen and waits on a background
 * load. `open` builds it from the intent of the main screen's first tab, then blocks until the
 * list holds the expected number of news rows. Tests drive the list the way a user would: clicks,
 * a synthetic pull-down, and the footer. They check what they see through the adapter's views, and
 * check traffic through the server's request log. Tests that add articles to the server or cut the
 * network put things back in `finally`, so the next test starts from the same fixture data.
 */
package com.norbebex.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norbebex.news.adapter.ImageFlowAdapter;
import com.norbebex.news.bean.NewsBean;
import com.norbebex.newversion.TabNewsDetailActivity;

import cms.CmsServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.taptwo.android.widget.ViewFlow;

@RunWith(RobolectricTestRunner.class)
public class TabNewsActivityTest {
	/**
	 * Server fixture for the current test; its `log` holds the request URLs that `requests` scans
	 * and its `articles` list is what the list endpoint serves.
	 */
	private CmsServer cms;
	private TabNewsActivity screen;
	private ListView list;

	@Before
	public void setUp() throws Exception {
		// A fresh fixture per test; the `finally` blocks below also call this again to get back a
		// working server after a test has cut the network.
		cms = Harness.cms();
	}

	//主页第一个标签页的intent建出新闻页，等列表到来（XListView头部、轮播行、各新闻行、底部）
	private void open(final int rows) throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The tab's content intent is reused so the screen starts with the same extras it gets
		// inside the main screen, not a bare intent.
		Intent tab = shadowOf(shadowOf(main.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
		screen = Robolectric.buildActivity(TabNewsActivity.class, tab).setup().get();
		list = (ListView) screen.findViewById(R.id.list_news);
		waitRows(rows);
	}

	private void waitRows(final int rows) throws Exception {
		// The adapter count is the news rows plus three fixed rows (header, carousel, footer), so
		// for 10 news rows the wait ends at 13; waiting for an exact count also rules out a
		// half-filled list.
		Harness.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows + 3);
	}

	//第n条新闻（从0起）的标题
	private String title(int n) {
		// News rows start at adapter position 2, after the header and the carousel row, so news 0
		// is position 2 and news 9 is position 11.
		View row = list.getAdapter().getView(n + 2, null, list);
		return ((TextView) row.findViewById(R.id.tv_title)).getText().toString();
	}

	private boolean footerShown() {
		return screen.findViewById(R.id.xlistview_footer_content).getVisibility() == View.VISIBLE;
	}

	/**
	 * Counts logged requests whose URL contains `part`; a test takes a count before an action and
	 * compares afterwards, so requests from earlier loads don't matter.
	 */
	private int requests(String part) {
		int n = 0;
		// The scan holds the log's monitor, so it does not iterate while another holder of that
		// lock is adding entries.
		synchronized (cms.log) {
			for (String r : cms.log) {
				n += r.contains(part) ? 1 : 0;
			}
		}
		return n;
	}

	@Test
	public void hotHeaderRowsAndFlowTimer() throws Exception {
		open(10);
		assertEquals("区县召开春耕生产工作部署会", title(0));
		assertEquals("区文化馆举办迎新春书画展", title(9));
		assertTrue(footerShown());
		//轮播行：每5秒前进一篇头条并显示其标题
		View flow = list.getAdapter().getView(1, null, list);
		TextView flowTitle = (TextView) flow.findViewById(R.id.tv_news_title);
		// Advancing the main looper's clock by 5000 ms runs the carousel's timer once; each step
		// moves on to the next headline.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
		assertEquals("社区卫生服务站全面开展家庭医生签约", flowTitle.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
		assertEquals("全区新建十二处便民菜站", flowTitle.getText().toString());
	}

	@Test
	public void columnTabReloadsThatColumn() throws Exception {
		open(10);
		screen.findViewById(R.id.layout_bar_2).performClick();
		waitRows(4);
		assertEquals("社区志愿者帮助老人春耕备种", title(0));
		assertEquals("社区文体队参加区级比赛获奖", title(3));
		//不足10条：不再加载更多
		assertFalse(footerShown());
	}

	@Test
	public void rowOpensDetailAndReportsView() throws Exception {
		open(10);
		// Baseline count for this article's view-count request, so the check below needs exactly
		// one new request caused by the click.
		int seen = requests("getArticleCount.do?articleId=402881e43d0a1c2b013d0a0000000002&");
		List<String> main = Harness.mainThreadRequests();
		// Adapter position 3 is news index 1 (3 minus header and carousel), which is why the
		// detail intent carries position 1; the child index subtracts the first visible position
		// because `getChildAt` counts only attached rows.
		list.performItemClick(list.getChildAt(3 - list.getFirstVisiblePosition()), 3, 3);
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(TabNewsDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("position", -1));
		assertEquals("社区卫生服务站全面开展家庭医生签约", ((NewsBean) next.getSerializableExtra("data")).getTitles());
		// The whole loaded page of 10 beans goes along in the intent, so the detail screen can
		// page through all of them.
		assertEquals(10, ((List<?>) next.getSerializableExtra("list")).size());
		Harness.waitFor(() -> requests("getArticleCount.do?articleId=402881e43d0a1c2b013d0a0000000002&") == seen + 1);
		// `main` records requests made on the main thread and must stay empty, so the view report
		// has to go out from a background thread.
		assertTrue(main.toString(), main.isEmpty());
	}

	//手指从列表顶上往下拉过头部再松开
	private void pullDown() {
		// All events share one down time `t`, and each event time grows with the finger's
		// position, which makes the move sequence look like one continuous drag.
		long t = SystemClock.uptimeMillis();
		float x = list.getWidth() / 2f;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 20, 0));
		// From y=40 to y=300 in 20-pixel steps, so the finger travels 280 pixels past the down
		// point, far enough to pull past the header and trigger a refresh on release.
		for (int y = 40; y <= 300; y += 20) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x, 300, 0));
	}

	@Test
	public void pullDownPastHeaderRefreshes() throws Exception {
		open(10);
		// A copy of an existing article with its own content_id and title, so after the refresh it
		// can only appear by being fetched again; the `finally` removes it so the server's list is
		// as before.
		Map<String, String> fresh = new LinkedHashMap<String, String>(cms.articles.get(0));
		fresh.put("content_id", "402881e43d0a1c2b013d0a00000000ff");
		fresh.put("titles", "刚刚发布的新闻");
		fresh.put("publicTime", "2024-06-01 08:00:00");
		cms.articles.add(fresh);
		try {
			List<String> main = Harness.mainThreadRequests();
			pullDown();
			Harness.waitFor(() -> "刚刚发布的新闻".equals(title(0)));
			//它也是头条：轮播行换上新的头条
			View flow = list.getAdapter().getView(1, null, list);
			assertEquals("刚刚发布的新闻", ((TextView) flow.findViewById(R.id.tv_news_title)).getText().toString());
			// The refreshed list still holds one page of 10, so the added article pushed another
			// one off and the footer stays on.
			assertEquals(10, list.getAdapter().getCount() - 3);
			assertTrue(footerShown());
			assertTrue(main.toString(), main.isEmpty());
		} finally {
			cms.articles.remove(fresh);
		}
	}

	@Test
	public void firstLoadOfflineThenRefreshFills() throws Exception {
		//没有网络也没有缓存：空列表；网络回来后下拉刷新得到新闻
		System.setProperty("http.proxyPort", "1");
		try {
			open(0);
		} finally {
			// Restores the server before the pull-down, so the refresh on the same screen must now
			// succeed and fill 10 rows.
			Harness.cms();
		}
		pullDown();
		waitRows(10);
		assertEquals("区县召开春耕生产工作部署会", title(0));
	}

	@Test
	public void rowWithoutIntroShows() throws Exception {
		Map<String, String> bare = new LinkedHashMap<String, String>(cms.articles.get(0));
		bare.put("content_id", "402881e43d0a1c2b013d0a00000000fe");
		bare.put("titles", "没有导语的新闻");
		bare.put("publicTime", "2024-06-02 08:00:00");
		// The article has no `intro` key at all, so the row must bind with that field missing.
		bare.remove("intro");
		cms.articles.add(bare);
		try {
			open(10);
			assertEquals("没有导语的新闻", title(0));
		} finally {
			cms.articles.remove(bare);
		}
	}

	//轮播：没有头条时不出页面；回收的页面点开的是它现在显示的那条；第4条起没有id也用默认图
	@Test
	public void imageFlowAdapter() throws Exception {
		open(10);
		// A flow given an adapter built only from the screen has no headlines, and must create no
		// pages.
		ViewFlow flow = new ViewFlow(screen, null);
		flow.setAdapter(new ImageFlowAdapter(screen));
		assertEquals(0, flow.getChildCount());
		List<NewsBean> beans = new ArrayList<NewsBean>();
		for (int i = 0; i < 4; i++) {
			NewsBean b = new NewsBean();
			// The fourth bean has a null id, to check that it still gets a view with the default
			// image.
			b.setContent_id(i < 3 ? "id" + i : null);
			b.setTitlePic("news1.png");
			beans.add(b);
		}
		ImageFlowAdapter adapter = new ImageFlowAdapter(screen, beans);
		View v = adapter.getView(0, null, flow);
		// Handing position 2 the view made for position 0 must rebind and return that same view;
		// the click then has to open position 2, the item it now shows.
		assertTrue(v == adapter.getView(2, v, flow));
		v.performClick();
		assertEquals(2, shadowOf(screen).getNextStartedActivity().getIntExtra("position", -1));
		assertTrue(adapter.getView(3, null, flow) != null);
	}

	@Test
	public void footerLoadsLastPageThenTurnsOff() throws Exception {
		open(10);
		// Page numbers start at 0 on the server, so the footer's first load asks for `pageNo=1` of
		// this column.
		String page1 = "columnId=402880c33a0bb604013a0bc5da3d0006&pageNo=1";
		int seen = requests(page1);
		screen.findViewById(R.id.xlistview_footer_content).performClick();
		// The column has 12 articles, so page 1 adds only two rows; a page shorter than 10 turns
		// the footer off.
		waitRows(12);
		assertEquals(seen + 1, requests(page1));
		assertEquals("区县垃圾分类示范小区增至三十个", title(10));
		assertEquals("区县发布今年十件民生实事", title(11));
		assertFalse(footerShown());
	}

	@Test
	public void noServerShowsCachedList() throws Exception {
		open(10);
		// The first `open(10)` above ran online and left a cached list; with requests failing, the
		// second screen can only show 10 rows from that cache.
		System.setProperty("http.proxyPort", "1");
		try {
			open(10);
			assertEquals("区县召开春耕生产工作部署会", title(0));
		} finally {
			Harness.cms();
		}
	}
}
