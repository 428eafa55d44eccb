package com.baidu.mapapi;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * Stand-in for the Baidu map SDK's MKSearch: no server, key or manager. Each search is answered
 * from its request alone, posted to the main thread as the real service answers later:
 * near-by searches filter the few places below, transit and driving searches go straight from
 * the start node to the end node.
 */
public class MKSearch {
	/** 可供周边搜索的地点（北京天安门附近） */
	private static final MKPoiInfo[] PLACES = {
			place("中国银行(王府井支行)", 39913600, 116411000),
			place("工商银行(前门支行)", 39899000, 116398000),
			place("建设银行(西单支行)", 39907000, 116374000),
			place("农业银行(建国门支行)", 39908000, 116435000),
			place("招商银行(东直门支行)", 39941000, 116434000),
			place("王府井百货大楼", 39913000, 116411500),
			place("北京协和医院", 39912000, 116417000),
			place("前门邮局", 39896000, 116397000) };

	private final Handler handler = new Handler(Looper.getMainLooper());
	private MKSearchListener listener;

	public void init(MKSearchListener listener) {
		this.listener = listener;
	}

	/** 名称含key且距pt不超过radius米的地点；一个也没有时错误码为100 */
	public void poiSearchNearBy(String key, GeoPoint pt, int radius) {
		ArrayList<MKPoiInfo> pois = new ArrayList<MKPoiInfo>();
		for (MKPoiInfo p : PLACES) {
			if (p.name.contains(key) && distance(pt, p.pt) <= radius) {
				pois.add(p);
			}
		}
		MKPoiResult result = pois.isEmpty() ? null : new MKPoiResult(pois);
		int error = pois.isEmpty() ? 100 : 0;
		handler.post(() -> listener.onGetPoiResult(result, 0, error));
	}

	/** 一个方案，一条从起点直达终点的线路，约每公里一个途经站 */
	public void transitSearch(String city, MKPlanNode start, MKPlanNode end) {
		// The city argument is never read, while the real transit search is made within that city.
		int viaStops = (int) (distance(start.pt, end.pt) / 1000);
		MKLine line = new MKLine(start.name + "-" + end.name + "(直达)", place(start.name,
				start.pt), place(end.name, end.pt), viaStops);
		MKTransitRouteResult result = new MKTransitRouteResult(new MKTransitRoutePlan(line));
		handler.post(() -> listener.onGetTransitRouteResult(result, 0));
	}

	/** 一条从起点到终点的路线 */
	public void drivingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
		// Neither city argument is read, and the plan is one route straight between the two
		// points, while the real driving search uses both cities.
		MKDrivingRouteResult result = new MKDrivingRouteResult(new MKRoutePlan(new MKRoute(
				start.pt, end.pt)));
		handler.post(() -> listener.onGetDrivingRouteResult(result, 0));
	}

	private static MKPoiInfo place(String name, int latE6, int lonE6) {
		return place(name, new GeoPoint(latE6, lonE6));
	}

	private static MKPoiInfo place(String name, GeoPoint pt) {
		MKPoiInfo info = new MKPoiInfo();
		info.name = name;
		info.pt = pt;
		return info;
	}

	/** 两点间的球面距离（米） */
	private static double distance(GeoPoint a, GeoPoint b) {
		double lat1 = Math.toRadians(a.getLatitudeE6() / 1E6);
		double lat2 = Math.toRadians(b.getLatitudeE6() / 1E6);
		double dLon = Math.toRadians((b.getLongitudeE6() - a.getLongitudeE6()) / 1E6);
		double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2)
				* Math.pow(Math.sin(dLon / 2), 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(h));
	}
}
