package com.norbebex.newversion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.norbebex.news.Harness;
import com.norbebex.news.R;
import com.norbebex.news.ShowImageActivity;
import com.norbebex.news.TabNewsActivity;
import com.norbebex.news.utils.CacheUtil;
import com.norbebex.news.utils.ViewArea;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TabNewsDetailActivityTest {
	private TabNewsDetailActivity detail;

	//新闻列表里点第row行（1起），用它发出的intent建详情页；thumb时先等这一行显示出82x82的缩略图
	private void openFromList(int row, boolean thumb) throws Exception {
		Harness.cms();
		TabNewsActivity news = Robolectric.buildActivity(TabNewsActivity.class).setup().get();
		final ListView list = (ListView) news.findViewById(R.id.list_news);
		Harness.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 3);
		View item = list.getChildAt(row + 1 - list.getFirstVisiblePosition());
		if (thumb) {
			ImageView pic = (ImageView) item.findViewById(R.id.tv_pic);
			Harness.waitFor(() -> pic.getDrawable() instanceof BitmapDrawable
					&& ((BitmapDrawable) pic.getDrawable()).getBitmap().getWidth() == 82);
		}
		list.performItemClick(item, row + 1, row + 1);
		Intent intent = shadowOf(news).getNextStartedActivity();
		detail = Robolectric.buildActivity(TabNewsDetailActivity.class, intent).setup().get();
	}

	//第page页的片段，等它的内容加载完
	private TabNewsDetailActivity.DummySectionFragment page(int page) throws Exception {
		final String tag = "android:switcher:" + R.id.vp_show + ":" + page;
		Harness.waitFor(() -> {
			Fragment f = detail.getSupportFragmentManager().findFragmentByTag(tag);
			return f != null && f.getView() != null && f.getView().findViewById(R.id.loading).getVisibility() == View.GONE;
		});
		return (TabNewsDetailActivity.DummySectionFragment) detail.getSupportFragmentManager().findFragmentByTag(tag);
	}

	@Test
	public void showsArticleAndPagesToNeighbours() throws Exception {
		openFromList(2, false);
		TabNewsDetailActivity.DummySectionFragment f = page(1);
		assertEquals("社区卫生服务站全面开展家庭医生签约", f.tv_title.getText().toString());
		assertEquals("2024-05-26 10:07:00", f.tv_time.getText().toString());
		assertTrue(f.tv_content.getText().toString().startsWith("社区卫生服务站全面开展家庭医生签约。近日，"));
		//翻到后一条、再到第一条（第一条时提示）
		ViewPager pager = (ViewPager) detail.findViewById(R.id.vp_show);
		pager.setCurrentItem(2);
		assertEquals("全区新建十二处便民菜站", page(2).tv_title.getText().toString());
		pager.setCurrentItem(0);
		assertEquals("区县召开春耕生产工作部署会", page(0).tv_title.getText().toString());
		assertEquals("已是第一条!", ShadowToast.getTextOfLatestToast());
		pager.setCurrentItem(9);
		assertEquals("已是最后一条!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void imageOpensShowImage() throws Exception {
		//欢迎页建好的图片缓存目录
		new File(CacheUtil.getImgCathe(RuntimeEnvironment.getApplication())).mkdirs();
		//列表先取了同一张图的缩略图（第2行不在轮播行里），详情仍拿到原图，且不在主线程下载
		List<String> main = Harness.mainThreadRequests();
		openFromList(2, true);
		TabNewsDetailActivity.DummySectionFragment f = page(1);
		assertEquals(View.VISIBLE, f.iv_show.getVisibility());
		f.iv_show.performClick();
		Intent show = shadowOf(detail).getNextStartedActivity();
		byte[] image = show.getByteArrayExtra("image");
		assertEquals(ShowImageActivity.class.getName(), show.getComponent().getClassName());
		//服务器上的news3.png是160x120
		Bitmap b = BitmapFactory.decodeByteArray(image, 0, image.length);
		assertEquals(160, b.getWidth());
		assertEquals(120, b.getHeight());
		ShowImageActivity shown = Robolectric.buildActivity(ShowImageActivity.class, show).setup().get();
		ViewGroup area = (ViewGroup) shown.findViewById(R.id.showImage);
		assertTrue(area.getChildAt(area.getChildCount() - 1) instanceof ViewArea);
		assertEquals("[]", main.toString());
	}

	@Test
	public void noServerNoCacheToastsFailure() throws Exception {
		openFromList(1, false);
		System.setProperty("http.proxyPort", "1");
		try {
			((ViewPager) detail.findViewById(R.id.vp_show)).setCurrentItem(5);
			page(5);
			assertEquals(detail.getString(R.string.fetch_data_failed), ShadowToast.getTextOfLatestToast());
		} finally {
			Harness.cms();
		}
	}
}
