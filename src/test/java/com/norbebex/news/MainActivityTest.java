/*
 * Checks the tabbed main screen. Five tab tags map to fixed activity classes. Radio buttons switch
 * tabs and set the title text and the visibility of the top bar and its button. The title button
 * starts a screen that depends on the current tab.
 */
package com.norbebex.news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.norbebex.newversion.SearchNewsActivity;
import com.norbebex.newversion.SearchVideoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		Harness.cms();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private void tab(int radio) {
		main.findViewById(radio).performClick();
	}

	private String title() {
		return ((TextView) main.findViewById(R.id.tv_title)).getText().toString();
	}

	private int visible(int id) {
		return main.findViewById(id).getVisibility();
	}

	//五个标签页各自的intent；每个单选按钮切换标签页并设置标题，地图页隐藏标题栏
	@Test
	public void radioButtonsSwitchTabsAndTitles() {
		TabHost host = main.getTabHost();
		String[] tags = { "news", "video", "picture", "follow", "more" };
		Class<?>[] screens = { TabNewsActivity.class, TabVideoActivity.class, TabMore_BaiduMapActivity.class,
				TabRSSActivity.class, TabMoreActivity.class };
		for (int i = 0; i < tags.length; i++) {
			// setCurrentTab is used here only to read each spec's content intent. Titles are
			// checked afterwards through the radio buttons.
			host.setCurrentTab(i);
			Intent intent = shadowOf(shadowOf(host).getCurrentTabSpec()).getContentAsIntent();
			assertEquals(tags[i], host.getCurrentTabTag());
			assertEquals(screens[i].getName(), intent.getComponent().getClassName());
		}
		// Returns to tab 0 so the title checks start from the news tab.
		host.setCurrentTab(0);
		assertEquals("新闻", title());

		tab(R.id.radio_video);
		assertEquals("video", host.getCurrentTabTag());
		assertEquals("视频", title());
		tab(R.id.radio_pic);
		assertEquals("picture", host.getCurrentTabTag());
		// The map tab hides the whole top layout, so the next tab must make it visible again.
		assertEquals(View.GONE, visible(R.id.layout_top));
		tab(R.id.radio_follow);
		assertEquals("follow", host.getCurrentTabTag());
		assertEquals(View.VISIBLE, visible(R.id.layout_top));
		assertEquals("订阅", title());
		tab(R.id.radio_more);
		assertEquals("more", host.getCurrentTabTag());
		assertEquals("更多", title());
		// On the more tab the top bar stays but its button is hidden. Returning to news must show
		// the button again.
		assertEquals(View.GONE, visible(R.id.title_button));
		tab(R.id.radio_news);
		assertEquals("news", host.getCurrentTabTag());
		assertEquals("新闻", title());
		assertEquals(View.VISIBLE, visible(R.id.title_button));
	}

	//标题按钮：新闻页打开新闻搜索，视频页打开视频搜索，订阅页打开栏目设置（等结果）
	@Test
	public void titleButtonPerTab() {
		ShadowActivity shadow = shadowOf(main);
		View button = main.findViewById(R.id.title_button);
		// No radio has been clicked yet, so the current tab is still news.
		button.performClick();
		assertEquals(SearchNewsActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		tab(R.id.radio_video);
		button.performClick();
		assertEquals(SearchVideoActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		tab(R.id.radio_follow);
		button.performClick();
		// The channel settings screen is started for a result with request code 100, unlike the
		// two search screens, which are started plainly.
		ShadowActivity.IntentForResult setting = shadow.getNextStartedActivityForResult();
		assertEquals(TabRSS_ChannelSettingActivity.class.getName(), setting.intent.getComponent().getClassName());
		assertEquals(100, setting.requestCode);
	}
}
