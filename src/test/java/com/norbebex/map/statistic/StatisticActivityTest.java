/*
 * Runs the statistics activity against the in-process CMS server. Each test opens the activity on
 * one pager index through the ARG_PAGE_INDEX extra and finds that page's fragment by the tag the
 * pager assigns. It then compares the list's rendered text with figures fetched straight from the
 * server. The hot-course test also drives the date-range dialog, checks the request path built
 * from the chosen dates, and taps a row to check the play intent. Row text is flattened by a
 * recursive walk that skips empty TextViews.
 */
package com.norbebex.map.statistic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.norbebex.news.Harness;
import com.norbebex.news.R;
import com.norbebex.news.utils.Const;
import com.norbebex.news.utils.HttpUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 统计页：用户、学习时长、内容三页显示服务器给的数字；热门课程按选定的日期范围加载并可播放
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticActivityTest {
	private static final String API = "http://api.example/cmsnew2012qt/rs/jerseyService/";

	@Test
	public void pagesShowTheServedFigures() throws Exception {
		Harness.cms();
		// Each entry holds the pager index, the endpoint name, the JSON array key, the field
		// holding the figure, and the unit suffix appended to that figure.
		String[][] pages = { { "0", "topStatistics", "user", "count", "个" },
				{ "1", "topStudy", "topStudy", "minute", "小时" }, { "3", "topContent", "topContent", "count", "篇" } };
		for (String[] p : pages) {
			int index = Integer.parseInt(p[0]);
			StatisticActivity a = open(index);
			ListView list = (ListView) page(a, index).getView().findViewById(android.R.id.list);
			// The expected text is built from a direct fetch of the same endpoint, so the test
			// follows whatever the server seeds instead of fixed numbers.
			JSONArray served = new JSONObject(HttpUtil.getContents(API + p[1])).getJSONArray(p[2]);
			StringBuilder want = new StringBuilder();
			for (int i = 0; i < served.length(); i++) {
				JSONObject o = served.getJSONObject(i);
				// Each served unit adds its name and its figure with the unit attached, each
				// followed by a space, in the same shape that rows() produces.
				want.append(o.getString("unitName")).append(' ').append(o.getString(p[3])).append(p[4]).append(' ');
			}
			// 三个单位：每行两项，最后一行只有一项
			assertEquals(3, served.length());
			// The list fills from a background request, so the comparison is polled while
			// main-looper messages are processed.
			Harness.waitFor(() -> want.toString().equals(rows(list)));
		}
	}

	@Test
	public void hotCoursesForAChosenRangePlayOnTap() throws Exception {
		Harness.cms();
		StatisticActivity a = open(StatisticActivity.HOT_COUSE_INDEX);
		View page = page(a, StatisticActivity.HOT_COUSE_INDEX).getView();
		// 默认为截至今天的六个月
		Calendar c = Calendar.getInstance();
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		String today = f.format(c.getTime());
		c.add(Calendar.MONTH, -6);
		// The default range text is start and end joined by "-". Here both dates are zero-padded
		// by the yyyy-MM-dd pattern, unlike the unpadded ymd form shown after a dialog choice.
		assertEquals(f.format(c.getTime()) + "-" + today, ((TextView) page.findViewById(R.id.choose_date)).getText().toString());

		page.findViewById(R.id.btn_search).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		DatePicker start = (DatePicker) d.findViewById(R.id.datePicker_start);
		DatePicker end = (DatePicker) d.findViewById(R.id.datePicker_end);
		// from is 20 days back and to is 5 days back. Passing them swapped first makes the start
		// later than the end.
		Calendar from = Calendar.getInstance(), to = Calendar.getInstance();
		from.add(Calendar.DAY_OF_MONTH, -20);
		to.add(Calendar.DAY_OF_MONTH, -5);
		// 开始晚于结束：提示，对话框不关
		set(start, to);
		set(end, from);
		d.findViewById(R.id.datepick_comfirm).performClick();
		assertEquals(a.getString(R.string.date_check_error), ShadowToast.getTextOfLatestToast());
		assertTrue(d.isShowing());

		set(start, from);
		set(end, to);
		d.findViewById(R.id.datepick_comfirm).performClick();
		String range = ymd(from) + "-" + ymd(to);
		assertEquals(range, ((TextView) page.findViewById(R.id.choose_date)).getText().toString());
		// 种子记录中这段时间只有两次播放：7天前和14天前
		ListView list = (ListView) page.findViewById(R.id.hot_couse_list);
		Harness.waitFor(() -> "1 农村土地承包法解读 1 果树修剪技术 ".equals(rows(list)));
		// The server request carries both chosen dates in the same unpadded ymd form as path
		// segments.
		assertTrue(Harness.cms().log.contains(API + "hotVideoTop10/" + ymd(from) + "/" + ymd(to)));

		// Const.video_play_tag is a static flag visible to other tests, so its value is saved and
		// restored in finally whatever the tap does to it.
		boolean tag = Const.video_play_tag;
		try {
			list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
			Intent play = shadowOf(a).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, play.getAction());
			assertEquals("http://news.example/recourse/video/70000001000201.mp4", play.getDataString());
			assertEquals("video/mp4", play.getType());
		} finally {
			Const.video_play_tag = tag;
		}
	}

	private static StatisticActivity open(int index) {
		Intent intent = new Intent().putExtra(StatisticListFragment.ARG_PAGE_INDEX, index);
		return Robolectric.buildActivity(StatisticActivity.class, intent).setup().get();
	}

	/** 翻页器中第 index 页的Fragment */
	private static Fragment page(StatisticActivity a, int index) {
		// Fragment pager adapters tag each page as "android:switcher:<pager id>:<position>". The
		// lookup returns null for a page that was never instantiated.
		return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + index);
	}

	private static void set(DatePicker picker, Calendar c) {
		// DatePicker months are zero-based like Calendar.MONTH, so the value passes through
		// unchanged.
		picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
	}

	/** 日期选择后的写法：不补零 */
	private static String ymd(Calendar c) {
		// Calendar.MONTH is zero-based, hence the +1. There is no padding, so a MONTH value of 2
		// with day 5 ends in "-3-5".
		return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
	}

	/** 列表各行的文字（空的不计），以空格分隔 */
	private static String rows(ListView list) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Every row view is built fresh by the adapter with no convertView, so it reflects the
			// adapter's current data regardless of what the ListView has laid out.
			texts(list.getAdapter().getView(i, null, list), sb);
		}
		return sb.toString();
	}

	private static void texts(View v, StringBuilder sb) {
		// Empty TextViews are skipped so blank cells, such as the absent second item of a
		// half-filled last row, add no stray spaces.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			sb.append(((TextView) v).getText()).append(' ');
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), sb);
			}
		}
	}
}
