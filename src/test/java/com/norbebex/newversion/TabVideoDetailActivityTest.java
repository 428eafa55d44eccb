package com.norbebex.newversion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norbebex.news.Harness;
import com.norbebex.news.R;
import com.norbebex.news.bean.VideoBean;
import com.norbebex.news.utils.CacheUtil;
import com.norbebex.news.utils.Const;
import com.norbebex.news.utils.HttpUtil;
import com.norbebex.news.utils.JsonUtil;

import cms.CmsServer;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TabVideoDetailActivityTest {

	/** 分类“实用技术”第一页，如视频页传来的列表 */
	static List<VideoBean> typeList() {
		return JsonUtil.getVideoBeanListByJson(HttpUtil.getContents(Const.video_url_arr[3] + 0));
	}

	static Intent open(List<VideoBean> list, int p) {
		return new Intent().putExtra("data", list.get(p)).putExtra("list", (Serializable) list).putExtra("position", p);
	}

	/** 翻页器里名称一栏为text的那一页 */
	static View page(ViewGroup pager, String text) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			TextView name = (TextView) pager.getChildAt(i).findViewById(R.id.tv_videoname);
			if (name != null && text.equals(name.getText().toString()))
				return pager.getChildAt(i);
		}
		return null;
	}

	static String text(View page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	/** 打开第二个视频：各栏带标签；点播放交给外部播放器并写下播放记录，回到本页时上报这次播放 */
	@Test
	public void fieldsAndPlay() throws Exception {
		CmsServer cms = Harness.cms();
		Context app = RuntimeEnvironment.getApplication();
		Map<String, String> config = new HashMap<String, String>(CacheUtil.configmap);
		try {
			CacheUtil.mkCacheDir(app); // 欢迎页启动时建缓存目录
			List<VideoBean> list = typeList();
			ActivityController<TabVideoDetailActivity> c = Robolectric.buildActivity(TabVideoDetailActivity.class, open(list, 1)).setup();
			TabVideoDetailActivity a = c.get();
			Harness.waitFor(() -> page(a.mViewPager, "视频名称：果树病虫害防治") != null);
			assertEquals(1, a.mViewPager.getCurrentItem());
			View p = page(a.mViewPager, "视频名称：果树病虫害防治");
			assertEquals("主讲人：陈志强", text(p, R.id.tv_speaker));
			assertEquals("视频时长：00:23:17", text(p, R.id.tv_videolen));
			assertEquals("节目来源：远程教育中心", text(p, R.id.tv_videosrc));
			assertEquals("发布时间：2024-06-22", text(p, R.id.tv_videort));
			assertEquals("本讲果树病虫害防治，由陈志强主讲，内容通俗易懂，适合基层干部群众学习。", text(p, R.id.tv_content));

			// Const.NEED_LOGIN为false，播放不经登录
			long before = System.currentTimeMillis();
			p.findViewById(R.id.v_playtag).performClick();
			Intent play = shadowOf(a).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, play.getAction());
			assertEquals("http://news.example/recourse/video/70000001000402.mp4", play.getDataString());
			assertEquals("video/mp4", play.getType());
			String[] mark = CacheUtil.readFile(CacheUtil.getVideoPlayFile(app)).split(" ");
			assertEquals(CacheUtil.configmap.get("username") + " " + CacheUtil.IMEI + " 70000001000402",
					mark[0] + " " + mark[1] + " " + mark[2]);
			assertTrue(Long.parseLong(mark[3]) >= before);
			assertTrue(Const.video_play_tag);

			// 从播放器回来
			int n = cms.log.size();
			c.pause().stop().restart().start().resume();
			Harness.waitFor(() -> !Const.video_play_tag);
			assertTrue(String.join(" ", cms.log.subList(n, cms.log.size())).contains("/reportRecord.do?userName="
					+ CacheUtil.configmap.get("username") + "&videoId=70000001000402&serialNo=" + CacheUtil.IMEI + "&"));
		} finally {
			Const.video_play_tag = false;
			CacheUtil.configmap.clear();
			CacheUtil.configmap.putAll(config);
		}
	}

	/** 无缓存又无服务器：提示获取数据失败 */
	@Test
	public void noDataToast() throws Exception {
		Harness.cms();
		List<VideoBean> list = typeList();
		System.setProperty("http.proxyPort", "1");
		try {
			Robolectric.buildActivity(TabVideoDetailActivity.class, open(list, 0)).setup();
			Harness.waitFor(() -> "获取数据失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			Harness.cms();
		}
	}
}
