package com.norbebex.newversion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.norbebex.news.Harness;
import com.norbebex.news.R;
import com.norbebex.news.TabVideo_MoreActivityTest;
import com.norbebex.news.bean.VideoBean;
import com.norbebex.news.xlist.XListView;

import cms.CmsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchVideoActivityTest {

	static int rows(XListView lv) {
		ListAdapter a = lv.getAdapter();
		return ((HeaderViewListAdapter) a).getWrappedAdapter().getCount();
	}

	static String title(XListView lv, int p) {
		return ((TextView) lv.getAdapter().getView(p, null, lv).findViewById(R.id.vtv_title)).getText().toString();
	}

	/** 输入关键字点搜索 */
	static void search(SearchVideoActivity a, String key) {
		EditText edit = (EditText) a.findViewById(R.id.clearable_edittext);
		// 点进输入框（Robolectric的getCurrentFocus只认setCurrentFocus）
		edit.requestFocus();
		shadowOf(a).setCurrentFocus(edit);
		edit.setText(key);
		a.findViewById(R.id.btn_search).performClick();
	}

	/** “果树”恰好两个视频，点一个打开详情；查无结果有提示并清空列表；“法”有7个，点底部加载第二页，再搜又从第0页起 */
	@Test
	public void searchNoneAndLoadMore() throws Exception {
		CmsServer cms = Harness.cms();
		SearchVideoActivity a = Robolectric.buildActivity(SearchVideoActivity.class, new Intent()).setup().get();
		XListView lv = (XListView) a.findViewById(R.id.getmsg_lv);
		View footer = lv.findViewById(R.id.xlistview_footer_content);
		search(a, "果树");
		Harness.waitFor(() -> rows(lv) == 2);
		assertEquals("果树修剪技术", title(lv, 1));
		assertEquals("果树病虫害防治", title(lv, 2));
		assertEquals(View.GONE, footer.getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.pb1).getVisibility());
		lv.performItemClick(lv.getAdapter().getView(2, null, lv), 2, 2);
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(TabVideoDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("果树病虫害防治", ((VideoBean) detail.getSerializableExtra("data")).getVideoName());
		assertEquals(1, detail.getIntExtra("position", -1));

		search(a, "没有这个视频");
		Harness.waitFor(() -> "没有找到相关结果".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, rows(lv));

		search(a, "法");
		Harness.waitFor(() -> rows(lv) == 5);
		assertEquals(View.VISIBLE, footer.getVisibility());
		int n = cms.log.size();
		footer.performClick();
		Harness.waitFor(() -> rows(lv) == 7);
		assertTrue(String.join(" ", cms.log.subList(n, cms.log.size())).contains("videoName=%E6%B3%95&pageNo=1"));
		assertEquals("劳动合同法常识", title(lv, 6));
		assertEquals("书法入门讲座", title(lv, 7));
		assertEquals(View.GONE, footer.getVisibility());
		search(a, "法");
		Harness.waitFor(() -> rows(lv) == 5);
		assertEquals(View.VISIBLE, footer.getVisibility());
		// 加载第二页后下拉刷新，回到第一页，仍可加载更多
		footer.performClick();
		Harness.waitFor(() -> rows(lv) == 7);
		TabVideo_MoreActivityTest.pull(lv);
		Harness.waitFor(() -> rows(lv) == 5);
		assertEquals(View.VISIBLE, footer.getVisibility());
	}

	/** 点搜索后、结果交回前点一下还显示着的旧结果：新的搜索取不到结果时不打开详情，也不崩溃 */
	@Test
	public void tapOldRowWhileSearching() throws Exception {
		Harness.cms();
		SearchVideoActivity a = Robolectric.buildActivity(SearchVideoActivity.class, new Intent()).setup().get();
		XListView lv = (XListView) a.findViewById(R.id.getmsg_lv);
		search(a, "果树");
		Harness.waitFor(() -> rows(lv) == 2);
		System.setProperty("http.proxyPort", "1");
		try {
			search(a, "果树");
			// 请求已失败，结果还在排队等主线程
			for (int i = 0; i < 1000 && ReflectionHelpers.getField(a, "vblist") != null; i++) {
				Thread.sleep(10);
			}
			lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 1);
			assertNull(shadowOf(a).getNextStartedActivity());
		} finally {
			Harness.cms();
		}
	}
}
