package com.baidu.mapapi;

/**
 * Stand-in for the Baidu map SDK's MKDrivingRouteResult: the plans of a driving search.
 */
public class MKDrivingRouteResult {
	private final MKRoutePlan[] plans;

	MKDrivingRouteResult(MKRoutePlan... plans) {
		this.plans = plans;
	}

	public MKRoutePlan getPlan(int index) {
		return plans[index];
	}
}
