/*
 * Tests for a column's article list. The list has an XListView header and footer around the
 * articles, so the adapter count is articles plus two and article `i` sits at position `i + 1`.
 * `open` starts the screen as the follow tab would, with `position` and `id` extras, and waits for
 * the count and the hidden progress bar. The tests cover paging through the footer, opening the
 * detail screen, and falling back to the cached first page when offline.
 */
package com.norbebex.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cms.CmsServer;
import com.norbebex.news.bean.NewsBean;
import com.norbebex.newversion.TabNewsDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * 栏目文章列表：首页10篇，点底部加载下一页，点一行打开详情；断网时用上次的缓存
 */
@RunWith(RobolectricTestRunner.class)
public class TabRSS_RSSItemActivityTest {
	/**
	 * The fixture server has 12 articles in this column: one full page of 10 plus a last page of
	 * 2.
	 */
	static final String COLUMN = "402880c33a0bb604013a0bc5da3d0006"; // 12篇

	/** 关注页点格子发出的intent：position和栏目id；返回列表（含头部和底部两行） */
	static ListView open(int rows) throws Exception {
		// Position 0 is passed for the cache slot, so both opens in the offline test use the same
		// cache file.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TabRSS_RSSItemActivity.class)
				.putExtra("position", 0).putExtra("id", COLUMN);
		TabRSS_RSSItemActivity a = Robolectric.buildActivity(TabRSS_RSSItemActivity.class, intent).setup().get();
		ListView list = (ListView) a.findViewById(R.id.getmsg_lv);
		Harness.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows + 2);
		assertEquals(View.GONE, a.findViewById(R.id.pb1).getVisibility());
		return list;
	}

	static String title(ListView list, int position) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tv_title)).getText().toString();
	}

	@Test
	public void pagesAndOpensDetail() throws Exception {
		CmsServer cms = Harness.cms();
		ListView list = open(10);
		assertEquals("区县召开春耕生产工作部署会", title(list, 1));
		View more = list.findViewById(R.id.xlistview_footer_content);
		assertEquals(View.VISIBLE, more.getVisibility());
		more.performClick();
		// 14 = 12 articles + header + footer, so the second page has been appended, not swapped
		// in.
		Harness.waitFor(() -> list.getAdapter().getCount() == 14);
		assertTrue(cms.log.toString().contains("columnId=" + COLUMN + "&pageNo=1"));
		assertEquals("区县发布今年十件民生实事", title(list, 12));
		// 最后一页不满10篇，不再加载
		assertEquals(View.GONE, more.getVisibility());

		// Adapter position 12 is article index 11 (minus the header), which is the `position`
		// extra sent along.
		list.performItemClick(list.getAdapter().getView(12, null, list), 12, 12);
		Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(TabNewsDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(11, detail.getIntExtra("position", -1));
		@SuppressWarnings("unchecked")
		List<NewsBean> sent = (List<NewsBean>) detail.getSerializableExtra("list");
		// All 12 loaded beans are sent, including the second page, so the detail screen can page
		// to the last one.
		assertEquals(12, sent.size());
		assertEquals("402881e43d0a1c2b013d0a000000000c", sent.get(11).getContent_id());
	}

	@Test
	public void offlineShowsCachedFirstPage() throws Exception {
		Harness.cms();
		open(10);
		try {
			// Requests fail from here on, so the second `open(10)` can only fill its 10 rows from
			// the cache the first open left.
			System.setProperty("http.proxyPort", "1");
			ListView list = open(10);
			assertEquals("区县召开春耕生产工作部署会", title(list, 1));
			// 断网时加载更多无结果，列表不变
			list.findViewById(R.id.xlistview_footer_content).performClick();
			// Waits until the footer hint is back to its idle "check more" text, which shows the
			// failed load has finished.
			Harness.waitFor(() -> ((TextView) list.findViewById(R.id.xlistview_footer_hint_textview)).getText()
					.toString().equals(list.getContext().getString(R.string.check_more)));
			// Still 12 = 10 cached articles + header + footer: the failed page added nothing.
			assertEquals(12, list.getAdapter().getCount());
		} finally {
			Harness.cms();
		}
	}
}
