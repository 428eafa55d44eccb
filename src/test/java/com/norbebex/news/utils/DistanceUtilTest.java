/*
 * Plain JUnit check of DistanceUtil.GetShortDistance, which takes longitude and then latitude in
 * micro-degrees for each point and returns kilometres.
 */
package com.norbebex.news.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * 两点距离（公里），坐标为微度，参数顺序为经度、纬度
 */
public class DistanceUtilTest {

	@Test
	public void shortDistanceInKilometres() {
		// 纬度差0.01度约1.11公里；北纬39.9度处经度差0.01度约0.85公里
		assertEquals(1.112, DistanceUtil.GetShortDistance(116397500, 39908700, 116397500, 39918700), 0.002);
		assertEquals(0.853, DistanceUtil.GetShortDistance(116397500, 39908700, 116407500, 39908700), 0.002);
	}
}
