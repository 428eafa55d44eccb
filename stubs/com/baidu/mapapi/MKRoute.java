package com.baidu.mapapi;

/**
 * Stand-in for the Baidu map SDK's MKRoute: a route from its start point to its end point.
 */
public class MKRoute {
	private final GeoPoint start;
	private final GeoPoint end;

	MKRoute(GeoPoint start, GeoPoint end) {
		this.start = start;
		this.end = end;
	}

	public GeoPoint getStart() {
		return start;
	}

	public GeoPoint getEnd() {
		return end;
	}
}
