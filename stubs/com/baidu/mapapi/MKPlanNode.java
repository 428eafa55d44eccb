package com.baidu.mapapi;

/**
 * Stand-in for the Baidu map SDK's MKPlanNode: the start or end of a route search.
 */
public class MKPlanNode {
	public String name;
	public GeoPoint pt;
}
