package com.baidu.mapapi;

/**
 * Stand-in for the Baidu map SDK's MKPoiInfo: a named point.
 */
public class MKPoiInfo {
	public String name;
	public GeoPoint pt;
}
