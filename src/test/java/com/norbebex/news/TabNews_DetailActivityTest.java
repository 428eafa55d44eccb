/*
 * Checks that the news detail screen pages through the article list chosen on the news tab. The
 * test takes the intent that a row click on `TabNewsActivity` starts and redirects it to this
 * class. It then checks that the pager opens at the clicked position, that article content is
 * filled in from a background thread, and that paging to either end shows a toast.
 */
package com.norbebex.news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * 代码里没有谁启动它；按其注释，它读的是新闻列表点选时发出的"list"和"position"
 */
@RunWith(RobolectricTestRunner.class)
public class TabNews_DetailActivityTest {

	//当前留在翻页器里的各页标题
	private List<String> titles(ViewPager pager) {
		List<String> t = new ArrayList<String>();
		for (int i = 0; i < pager.getChildCount(); i++) {
			t.add(((TextView) pager.getChildAt(i).findViewById(R.id.tv_titles)).getText().toString());
		}
		return t;
	}

	@Test
	public void showsListedArticlesFromPosition() throws Exception {
		Harness.cms();
		TabNewsActivity news = Robolectric.buildActivity(TabNewsActivity.class).setup().get();
		final ListView list = (ListView) news.findViewById(R.id.list_news);
		Harness.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 3);
		list.performItemClick(list.getChildAt(3 - list.getFirstVisiblePosition()), 3, 3);
		// `setClass` keeps all extras from the news tab's click (list, position, data) and only
		// changes which activity receives them.
		Intent intent = shadowOf(news).getNextStartedActivity().setClass(news, TabNews_DetailActivity.class);

		List<String> main = Harness.mainThreadRequests();
		TabNews_DetailActivity detail = Robolectric.buildActivity(TabNews_DetailActivity.class, intent).setup().get();
		assertEquals("新闻详情", ((TextView) detail.findViewById(R.id.detail_text)).getText().toString());
		ViewPager pager = (ViewPager) detail.findViewById(R.id.vp_show);
		// The click was on news index 1, so the pager starts on item 1.
		assertEquals(1, pager.getCurrentItem());
		//文章在后台取到后填入各页
		Harness.waitFor(() -> titles(pager).contains("社区卫生服务站全面开展家庭医生签约")
				&& titles(pager).contains("全区新建十二处便民菜站"));
		// With the pager on item 1, only it and its neighbours 0 and 2 stay attached as children,
		// given the pager's default off-screen limit of one page per side.
		assertEquals(3, titles(pager).size());
		assertEquals("[]", main.toString());
		pager.setCurrentItem(0);
		assertEquals("已是第一条!", ShadowToast.getTextOfLatestToast());
		// The list carries the 10 news items of the first page, so item 9 is the last one.
		pager.setCurrentItem(9);
		assertEquals("已是最后一条!", ShadowToast.getTextOfLatestToast());
	}
}
