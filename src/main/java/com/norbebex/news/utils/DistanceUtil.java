/*
 * Haversine distance on a sphere of radius 6371 km between two points given in microdegrees, with
 * longitude before latitude for each point.
 */
package com.norbebex.news.utils;

/**
 * 距离计算
 */
public class DistanceUtil {
	/** 地球半径（公里） */
	private static final double EARTH_RADIUS = 6371.0;

	/**
	 * 两点间的球面距离（公里），坐标为度数乘以1E6的值
	 */
	public static double GetShortDistance(double lon1, double lat1, double lon2, double lat2) {
		double radLat1 = Math.toRadians(lat1 / 1E6);
		double radLat2 = Math.toRadians(lat2 / 1E6);
		double dLat = radLat2 - radLat1;
		double dLon = Math.toRadians((lon2 - lon1) / 1E6);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(radLat1)
				* Math.cos(radLat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		// Example: going from lat 39000000 to 40000000 at equal longitude is one degree, and
		// 2·6371·asin(sin(0.5°)) ≈ 111.2 km.
		return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(a));
	}
}
