/*
 * Checks the map URLs built by Const. Industry URLs join their arguments as path segments, with
 * the name URL-encoded as UTF-8 and spaces written as '+'. The map URL divides micro-degree
 * coordinates by 1E6 and formats them with two decimals; for example, 116397000 becomes 116.397,
 * written "116.40".
 */
package com.norbebex.news.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 地图接口地址：名称按UTF-8编码，坐标是乘以1E6后的值，保留两位小数
 */
@RunWith(RobolectricTestRunner.class)
public class ConstUrlTest {

	@Test
	public void mapUrls() {
		String base = "http://news.example/cmsnew2012qt/";
		assertEquals(base + "rs/jerseyService/getIndustrysFirst/%E5%86%9C+%E5%9C%BA/-1/2", Const.getMapIndustryUrl("农 场", "-1", "2"));
		assertEquals(base + "rs/jerseyService/getIndustrysNext/7/-1/3/-1", Const.getMapIndustryUrl("7", "-1", "3", "-1"));
		assertEquals(base + "getMapInfo.do?distance=5.0&longuitude=116.40&latitude=39.91&name=%E4%B8%AD%E5%BF%83",
				Const.getMapUrl(116397000d, 39906000d, 5.0, "中心"));
		// 千位分隔
		assertEquals(base + "getMapInfo.do?distance=0.5&longuitude=1,234.57&latitude=0.00&name=",
				Const.getMapUrl(1234567000d, 0d, 0.5, ""));
	}
}
