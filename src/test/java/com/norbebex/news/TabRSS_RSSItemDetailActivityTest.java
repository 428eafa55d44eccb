/*
 * Tests for the article detail pager on a column. The screen gets a bean list and a start position
 * from the list screen. It downloads any article and title image missing from the cache on a
 * background thread. The decoded bitmap is kept in `showMsgPageAdapter.mImgMap`, a static map
 * keyed by page position. Tapping the image starts `ImageLoaderActivity`, and its view must hold
 * that same bitmap, so the map is cleared afterwards to keep it from leaking into other tests.
 */
package com.norbebex.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norbebex.news.adapter.showMsgPageAdapter;
import com.norbebex.news.bean.NewsBean;
import com.norbebex.news.utils.CacheUtil;
import com.norbebex.news.utils.ImageLoaderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 文章详情翻页：从列表页传来的位置开始，点标题图片全屏显示
 */
@RunWith(RobolectricTestRunner.class)
public class TabRSS_RSSItemDetailActivityTest {

	@Test
	public void showsArticleAndOpensImageFullScreen() throws Exception {
		Harness.cms();
		Application app = RuntimeEnvironment.getApplication();
		// Image and content cache directories are created here, since the welcome screen that
		// would make them is not started.
		new File(CacheUtil.getImgCathe(app)).mkdirs(); // 欢迎页建的缓存目录
		new File(CacheUtil.getContentCathe(app)).mkdirs();
		// 列表页发出的extra：文章列表和点中的位置
		ArrayList<NewsBean> list = new ArrayList<NewsBean>();
		for (String id : new String[] { "01", "02", "03" }) {
			NewsBean nb = new NewsBean();
			// Only content ids are set; titles, times and images must come from the server, which
			// is what the main-thread check below depends on.
			nb.setContent_id("402881e43d0a1c2b013d0a00000000" + id);
			list.add(nb);
		}
		Intent intent = new Intent(app, TabRSS_RSSItemDetailActivity.class).putExtra("list", list).putExtra("position", 1);
		List<String> onMain = Harness.mainThreadRequests();
		TabRSS_RSSItemDetailActivity detail = Robolectric.buildActivity(TabRSS_RSSItemDetailActivity.class, intent).setup().get();
		ViewPager pager = (ViewPager) detail.findViewById(R.id.vp_show);
		assertEquals(1, pager.getCurrentItem());
		// 没有缓存的文章和标题图片在后台线程下载
		Harness.waitFor(() -> showMsgPageAdapter.mImgMap.get(1) != null);
		assertEquals("[]", onMain.toString());
		View page = page(pager, "社区卫生服务站全面开展家庭医生签约");
		assertEquals("2024-05-26 10:07:00", ((TextView) page.findViewById(R.id.tv_time)).getText().toString());

		try {
			page.findViewById(R.id.iv_showimg).performClick();
			Intent image = shadowOf(detail).getNextStartedActivity();
			assertEquals(ImageLoaderActivity.class.getName(), image.getComponent().getClassName());
			assertEquals(1, image.getIntExtra("position", -1));
			ImageLoaderActivity full = Robolectric.buildActivity(ImageLoaderActivity.class, image).setup().get();
			View area = ((ViewGroup) full.findViewById(R.id.showImage)).getChildAt(0);
			assertNotNull(showMsgPageAdapter.mImgMap.get(1));
			// `assertSame` requires the full-screen view's `mBitmap` field to be the very instance
			// from the map, not a second decode.
			assertSame(showMsgPageAdapter.mImgMap.get(1), ReflectionHelpers.getField(area, "mBitmap"));
		} finally {
			// The map is static and outlives this activity, so it is cleared even when an
			// assertion above fails.
			showMsgPageAdapter.mImgMap.clear();
		}

		// 翻到两头时提示
		pager.setCurrentItem(2);
		assertEquals("已是最后一条!", ShadowToast.getTextOfLatestToast());
		pager.setCurrentItem(0);
		assertEquals("已是第一条!", ShadowToast.getTextOfLatestToast());
	}

	/** 标题为title的那一页 */
	private static View page(ViewPager pager, String title) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			View v = pager.getChildAt(i);
			if (title.equals(((TextView) v.findViewById(R.id.tv_titles)).getText().toString())) {
				return v;
			}
		}
		throw new AssertionError("no page " + title);
	}
}
