/*
 * Receives asynchronous Baidu map search results and draws them on a MapView shared with its
 * MapController, Spinner, TextView and ProgressDialog, all given to the constructor. A POI result
 * clears the overlays, shows every found point and centres the map on the first one. A driving
 * result draws the first route of the first plan. A transit result fills the spinner with one
 * label per plan the first time. Later transit results draw the plan at the spinner's selected
 * index. Each transit result also writes step-by-step boarding text into the text view. The
 * driving and transit callbacks dismiss the progress dialog, and address, walking, bus-line and
 * suggestion results are ignored.
 */
package com.norbebex.news;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKBusLineResult;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKLine;
import com.baidu.mapapi.MKPoiInfo;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MKSearchListener;
import com.baidu.mapapi.MKSuggestionResult;
import com.baidu.mapapi.MKTransitRoutePlan;
import com.baidu.mapapi.MKTransitRouteResult;
import com.baidu.mapapi.MKWalkingRouteResult;
import com.baidu.mapapi.MapController;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.PoiOverlay;
import com.baidu.mapapi.RouteOverlay;
import com.baidu.mapapi.TransitOverlay;
import com.norbebex.news.utils.LogUtil;

/**
 * 百度地图搜索监听器
 */
public class MyBaiduMapSearchListener implements MKSearchListener {

	private Activity activity;
	private MapController mapController;
	private MapView mapView;
	private Spinner sp;
	private TextView textView;
	private ProgressDialog pd;

	public MyBaiduMapSearchListener(Activity activity, MapController mapController, MapView mapView, Spinner sp, TextView textView,
			ProgressDialog pd) {
		this.activity = activity;
		this.mapController = mapController;// 地图共享
		this.mapView = mapView;// 地图共享
		this.sp = sp;
		this.textView = textView;
		this.pd = pd;
	}

	@Override
	/**
	 * 编码返回结果
	 * */
	public void onGetAddrResult(MKAddrInfo res, int error) {

	}

	@Override
	/**
	 * POI返回结果
	 * */
	public void onGetPoiResult(MKPoiResult res, int type, int error) {
		// 100: 未找到结果
		if (error == 100) {
			Toast.makeText(activity, "抱歉，未找到结果", Toast.LENGTH_LONG).show();
			return;
		}
		// 找到地址或公交信息，poi搜索到term信息
		if (error == 0 && res != null) {
			// poi覆盖物类定义
			PoiOverlay poioverlay = new PoiOverlay(this.activity, mapView);
			// The overlay gets every POI, but the map is centred only on the first one below.
			poioverlay.setData(res.getAllPoi());
			// 清除所有图层
			mapView.getOverlays().clear();
			// 将poi覆盖物添加到图层
			mapView.getOverlays().add(poioverlay);
			// 显示POI搜索到的信息
			if (res.getNumPois() > 0) {
				// 把geo中第一个POIInfo取出来
				MKPoiInfo poiInfo = res.getPoi(0);
				GeoPoint geo = poiInfo.pt;
				// 移动到结果显示中心
				this.mapController.setCenter(geo);
			}
		} else {
			// Reached for any error code other than 0 and 100, or for error 0 with a null result.
			Toast.makeText(activity, "搜索出错啦..", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	/**
	 * 驾车路线返回结果
	 * */
	public void onGetDrivingRouteResult(MKDrivingRouteResult result, int error) {
		// Only a null result counts as failure here; the error code is not checked.
		if (result == null) {
			Toast.makeText(activity, "没有可换乘线路！", Toast.LENGTH_LONG).show();
			pd.dismiss();
		} else {
			// 切换地图图层
			mapView.getOverlays().clear();

			RouteOverlay routeOverlay = new RouteOverlay(this.activity, this.mapView);

			// 此处仅展示一个方案作为示例
			routeOverlay.setData(result.getPlan(0).getRoute(0));
			mapView.getOverlays().add(routeOverlay);
			// invalidate asks the map view to redraw, so the replaced overlay list is drawn.
			mapView.invalidate();
			if (pd.isShowing()) {
				pd.dismiss();
			}
		}
	}

	@Override
	/**
	 * 公交路线返回结果
	 * */
	public void onGetTransitRouteResult(MKTransitRouteResult result, int iError) {
		if (result != null) {
			// 切换地图图层
			mapView.getOverlays().clear();
			// 初始化覆盖图对象
			TransitOverlay transitOverlay = new TransitOverlay(this.activity,
					mapView);
			// The spinner's child view count separates the first transit result, before any labels
			// exist, from later searches. The first one builds the labels and draws plan 0, and
			// later ones draw the plan at the selected index.
			if (this.sp.getChildCount() == 0) {
				// 为Spinner提供数据
				ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(
						activity, android.R.layout.simple_spinner_item);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				for (int i = 0; i < result.getNumPlan(); i++) {
					StringBuffer sb = new StringBuffer();
					MKTransitRoutePlan routePlan = result.getPlan(i);
					for (int j = 0; j < routePlan.getNumLines(); j++) {
						MKLine line = routePlan.getLine(j);
						// 得到以线路名称
						String l = line.getTitle();
						// 截取以方便阅读
						// Each line title is cut before its first "(" and followed by "--". For
						// example, "A(x)" and "B(y)" give "A--B--".
						sb.append(l.substring(0, l.indexOf("(")) + "--");
					}
					// Dropping the last two characters removes the trailing "--", so "A--B--"
					// becomes the spinner label "A--B".
					adapter.add(sb.toString().subSequence(0, sb.length() - 2));
				}
				sp.setAdapter(adapter);
				// 获得第一个路线图并显示
				transitOverlay.setData(result.getPlan(0));
			} else {
				// 获得相应的路线图并显示
				transitOverlay.setData(result.getPlan((int) sp.getSelectedItemId()));
			}
			// 添加到图层
			mapView.getOverlays().add(transitOverlay);

			// 获得指定标号的线路名称
			StringBuffer strLine = new StringBuffer();
			// ArrayAdapter uses the position as the item id, so this is the selected row index,
			// matching the plan drawn above.
			MKTransitRoutePlan routePlan = result.getPlan((int) sp.getSelectedItemId());
			for (int j = 0; j < routePlan.getNumLines(); j++) {
				MKLine line = routePlan.getLine(j);
				MKPoiInfo mkOnPoiInfo = line.getGetOnStop();
				MKPoiInfo mkOffPoiInfo = line.getGetOffStop();
				// Each step reads like "1. 乘坐<line>从<on stop>上车，在<off stop>下车--<n>站". Steps are
				// numbered from 1, tab-indented and one per line.
				strLine.append("\t\t" + (j + 1) + ". 乘坐" + line.getTitle() + "从"
						+ mkOnPoiInfo.name + "上车，在"
						+ mkOffPoiInfo.name + "下车" + "--"
						+ line.getNumViaStops() + "站" + "\n");
			}
			LogUtil.d("baidu", strLine.toString());
			this.textView.setText(strLine.toString());

			mapView.invalidate();
			if (pd.isShowing()) {
				pd.dismiss();
			}

		} else {
			// A null transit result shows a toast and dismisses the dialog without consulting the
			// error code.
			Toast.makeText(activity, "没有可换乘线路！", Toast.LENGTH_LONG).show();
			pd.dismiss();
		}
	}

	@Override
	/**
	 * 步行路线返回结果
	 * */
	public void onGetWalkingRouteResult(MKWalkingRouteResult res, int error) {

	}

	@Override
	/**
	 * 公交详情返回结果
	 * */
	public void onGetBusDetailResult(MKBusLineResult result, int iError) {

	}

	/**
	 * Suggestion建议返回结果
	 * */
	@Override
	public void onGetSuggestionResult(MKSuggestionResult res, int arg1) {
	}

}
