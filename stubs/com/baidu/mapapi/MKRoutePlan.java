package com.baidu.mapapi;

/**
 * Stand-in for the Baidu map SDK's MKRoutePlan: a driving plan made of routes.
 */
public class MKRoutePlan {
	private final MKRoute[] routes;

	MKRoutePlan(MKRoute... routes) {
		this.routes = routes;
	}

	public MKRoute getRoute(int index) {
		return routes[index];
	}
}
