package com.baidu.mapapi;

/**
 * Stand-in for the Baidu map SDK's MKTransitRouteResult: the plans of a transit search.
 */
public class MKTransitRouteResult {
	private final MKTransitRoutePlan[] plans;

	MKTransitRouteResult(MKTransitRoutePlan... plans) {
		this.plans = plans;
	}

	public int getNumPlan() {
		return plans.length;
	}

	public MKTransitRoutePlan getPlan(int index) {
		return plans[index];
	}
}
