/*
 * Opens the centre list with micro-degree coordinates, a distance and a name filter as extras. It
 * then reads each row's "title" entry from the list adapter to show which centres are kept.
 */
package com.norbebex.news;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 附近中心列表：只列比给定距离更近（严格小于）且名称含所给文字的中心，第一行总是"全部"
 */
@RunWith(RobolectricTestRunner.class)
public class TabMore_BaiduMapCentreListActivityTest {

	@Test
	public void keepsCentresStrictlyNearerAndNamed() {
		// 以长椿里本身为中心、距离0：它的距离不小于0，不列出
		assertEquals("[全部]", titles(116355621, 39892128, 0, ""));
		// 天安门5公里内有8个中心，名称含"三庙"的只有一个
		assertEquals("[全部, 三庙]", titles(116397500, 39908700, 5, "三庙"));
	}

	/** 以微度坐标打开列表，返回各行标题 */
	private static String titles(double lon, double lat, double distance, String name) {
		// The extras are read when the activity is created, so a new activity is built for every
		// query.
		Intent intent = new Intent().putExtra("lon", lon).putExtra("lat", lat).putExtra("distance", distance)
				.putExtra("centreName", name);
		ListAdapter adapter = Robolectric.buildActivity(TabMore_BaiduMapCentreListActivity.class, intent).setup().get()
				.getListAdapter();
		List<Object> titles = new ArrayList<Object>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each adapter item is a map, and only its "title" entry is compared.
			titles.add(((Map<?, ?>) adapter.getItem(i)).get("title"));
		}
		return titles.toString();
	}
}
