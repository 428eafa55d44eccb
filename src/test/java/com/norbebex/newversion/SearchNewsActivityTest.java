package com.norbebex.newversion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norbebex.news.Harness;
import com.norbebex.news.R;

import cms.CmsServer;

import java.net.URLEncoder;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchNewsActivityTest {
	private CmsServer cms;
	private SearchNewsActivity screen;
	private ListView list;

	@Before
	public void setUp() throws Exception {
		cms = Harness.cms();
		screen = Robolectric.buildActivity(SearchNewsActivity.class).setup().get();
		list = (ListView) screen.findViewById(R.id.getmsg_lv);
	}

	//输入关键字并点搜索
	private void search(String key) {
		EditText edit = (EditText) screen.findViewById(R.id.clearable_edittext);
		shadowOf(screen).setCurrentFocus(edit);
		edit.setText(key);
		screen.findViewById(R.id.btn_search).performClick();
	}

	//列表里的新闻行数（除去XListView的头部和底部）
	private int rows() {
		return list.getAdapter().getCount() - 2;
	}

	private String title(int n) {
		View row = list.getAdapter().getView(n + 1, null, list);
		return ((TextView) row.findViewById(R.id.tv_title)).getText().toString();
	}

	private boolean footerShown() {
		return screen.findViewById(R.id.xlistview_footer_content).getVisibility() == View.VISIBLE;
	}

	@Test
	public void keywordShowsMatchingArticles() throws Exception {
		search("春耕");
		Harness.waitFor(() -> rows() > 0);
		assertEquals(2, rows());
		assertEquals("区县召开春耕生产工作部署会", title(0));
		assertEquals("社区志愿者帮助老人春耕备种", title(1));
		assertFalse(footerShown());
		//点第二条：详情页拿到整个结果列表和位置
		list.performItemClick(list.getChildAt(2 - list.getFirstVisiblePosition()), 2, 2);
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(TabNewsDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("position", -1));
		assertEquals(2, ((List<?>) next.getSerializableExtra("list")).size());
	}

	@Test
	public void keywordWithoutResultsToasts() throws Exception {
		search("春耕");
		Harness.waitFor(() -> rows() == 2);
		//查无结果：提示，上次搜索的行也不再显示
		search("没有这样的新闻");
		Harness.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(screen.getString(R.string.search_result_null), ShadowToast.getTextOfLatestToast());
		assertEquals(0, rows());
	}

	@Test
	public void failedSearchThenRefreshShowsResults() throws Exception {
		//没连上服务器：提示查无结果；连上后下拉刷新出结果
		System.setProperty("http.proxyPort", "1");
		try {
			search("春耕");
			Harness.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		} finally {
			Harness.cms();
		}
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 20, 0));
		for (int y = 40; y <= 300; y += 20) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 10, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 10, 300, 0));
		Harness.waitFor(() -> rows() == 2);
		assertEquals("区县召开春耕生产工作部署会", title(0));
	}

	@Test
	public void footerLoadsSecondPage() throws Exception {
		search("区县");
		Harness.waitFor(() -> rows() == 10);
		assertTrue(footerShown());
		screen.findViewById(R.id.xlistview_footer_content).performClick();
		Harness.waitFor(() -> rows() == 13);
		assertTrue(cms.log.contains("http://news.example/cmsnew2012qt/getArticleBy.do?title="
				+ URLEncoder.encode("区县", "utf-8") + "&pageNo=1"));
		assertFalse(footerShown());
		//新的搜索从第0页起算，满一页又能加载更多
		search("区县");
		Harness.waitFor(() -> rows() == 10);
		assertTrue(footerShown());
	}
}
