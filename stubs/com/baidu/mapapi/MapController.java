package com.baidu.mapapi;

/**
 * Stand-in for the Baidu map SDK's MapController: moves its MapView's centre.
 */
public class MapController {
	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void setCenter(GeoPoint point) {
		mapView.center = point;
		mapView.invalidate();
	}
}
