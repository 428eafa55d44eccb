/*
 * Tests for the subscription settings screen. It lists parent columns as groups and sub-columns as
 * children, loaded from `getCmsColumn.do` or, when offline, from `rss.json` in the RSS cache
 * directory. Ticking a child's checkbox stores `true` under the column name in the app's shared
 * preferences, which the follow tab later reads. `open` builds the screen directly and waits until
 * the adapter has at least one group, so the tests can call it before and after cutting the
 * network.
 */
package com.norbebex.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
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
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

/**
 * 订阅设置：关注标签标题按钮打开，分组和子栏目来自getCmsColumn.do，勾选即订阅，关注页随之显示
 */
@RunWith(RobolectricTestRunner.class)
public class TabRSS_ChannelSettingActivityTest {

	@Test
	public void checkboxSubscribesColumnShownOnFollowTab() throws Exception {
		CmsServer cms = Harness.cms();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((RadioGroup) main.findViewById(R.id.radiogroup)).check(R.id.radio_follow);
		main.findViewById(R.id.title_button).performClick();
		// Clicking the title button on the follow tab starts the settings screen for a result with
		// request code 100, not a plain start.
		ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(TabRSS_ChannelSettingActivity.class.getName(), opened.intent.getComponent().getClassName());
		assertEquals(100, opened.requestCode);

		TabRSS_ChannelSettingActivity setting = Robolectric.buildActivity(TabRSS_ChannelSettingActivity.class, opened.intent)
				.setup().get();
		ExpandableListView list = setting.getExpandableListView();
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		// Waits for all three groups instead of reading the adapter right away, because the groups
		// arrive from a background load.
		Harness.waitFor(() -> adapter.getGroupCount() == 3);
		// The progress bar is gone once the groups are in.
		assertEquals(View.GONE, setting.findViewById(R.id.pb1).getVisibility());
		assertEquals("新闻资讯", text(adapter.getGroupView(0, false, null, list), R.id.title));
		assertEquals(4, adapter.getChildrenCount(1));
		assertEquals(3, adapter.getChildrenCount(2));

		// 展开“生活服务”，勾选第二个子栏目“课程推荐”
		list.expandGroup(1);
		// Group 1, child 1 is the second sub-column of the second group; its row shows the column
		// name and its description line.
		View row = adapter.getChildView(1, 1, false, null, list);
		assertEquals("课程推荐", text(row, R.id.title));
		assertEquals("远程教育好课", text(row, R.id.infomation));
		CheckBox box = (CheckBox) row.findViewById(R.id.cb_subscript);
		box.performClick();
		assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("com.norbebex.news", 0).getBoolean("课程推荐", false));
		// 重新绑定这一行仍是勾选状态
		assertTrue(((CheckBox) adapter.getChildView(1, 1, false, null, list).findViewById(R.id.cb_subscript)).isChecked());

		setting.findViewById(R.id.back).performClick();
		assertTrue(setting.isFinishing());
		// The follow tab now has only this one subscription, so its grid must read exactly "课程推荐".
		TabRSSActivityTest.openFollowTab(cms, "课程推荐");
	}

	@Test
	public void offlineUsesCachedColumns() throws Exception {
		Harness.cms();
		Application app = RuntimeEnvironment.getApplication();
		new File(CacheUtil.getRssCathe(app)).mkdirs(); // 欢迎页建的缓存目录
		app.getSharedPreferences("com.norbebex.news", 0).edit().putBoolean("社会民生", true).commit();
		// The online load writes `rss.json`; the next call then runs offline and must still build
		// all three groups from that file.
		open(); // 下载成功，写入rss.json
		try {
			System.setProperty("http.proxyPort", "1");
			assertEquals(3, open().getGroupCount());
			// 关注页有缓存就不联网
			TabRSSActivity rss = Robolectric.buildActivity(TabRSSActivity.class).setup().get();
			GridView grid = (GridView) rss.findViewById(R.id.rss_gridview);
			Harness.waitFor(() -> "社会民生".equals(TabRSSActivityTest.labels(grid)));
		} finally {
			Harness.cms();
		}
	}

	//子栏目为空数组的栏目：分组照常显示，没有子项
	@Test
	public void columnWithoutChildrenShowsEmptyGroup() throws Exception {
		Harness.cms();
		Application app = RuntimeEnvironment.getApplication();
		new File(CacheUtil.getRssCathe(app)).mkdirs();
		// A cache written by hand: the first parent has an empty `cmscolumnList` and the second
		// has one child; with requests failing, the screen builds its groups only from this file.
		CacheUtil.createJsonFile("{\"CmsColumnList\":[{\"cmscolumn\":{\"id\":\"p1\",\"name\":\"新闻资讯\"},\"cmscolumnList\":[]},"
				+ "{\"cmscolumn\":{\"id\":\"p2\",\"name\":\"学习教育\"},\"cmscolumnList\":[{\"id\":\"c3\",\"name\":\"学习园地\"}]}]}",
				CacheUtil.getRssCathe(app) + "rss.json");
		try {
			System.setProperty("http.proxyPort", "1");
			ExpandableListAdapter adapter = open();
			assertEquals(2, adapter.getGroupCount());
			assertEquals(0, adapter.getChildrenCount(0));
			assertEquals(1, adapter.getChildrenCount(1));
		} finally {
			Harness.cms();
		}
	}

	private static ExpandableListAdapter open() throws Exception {
		TabRSS_ChannelSettingActivity setting = Robolectric.buildActivity(TabRSS_ChannelSettingActivity.class).setup().get();
		ExpandableListAdapter adapter = setting.getExpandableListView().getExpandableListAdapter();
		// Returns once any group exists, so a caller that needs a full load still has to check the
		// count itself.
		Harness.waitFor(() -> adapter.getGroupCount() > 0);
		return adapter;
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}
}
