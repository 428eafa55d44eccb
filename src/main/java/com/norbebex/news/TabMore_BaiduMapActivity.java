/*
 * Drives a map page whose buttons call the public on* methods. The query menu builds an industry
 * URL, restarts loader 0 and turns the MapData list it returns into a point overlay. The centre
 * list can answer "all", which downloads every centre in an AsyncTask and overlays them. It can
 * instead answer one sqid, which becomes the route end point. The nearby screen's keyword and
 * radius, and the bus and car buttons, go to the shared MKSearch, whose results reach the listener
 * given to init. Map coordinates are microdegrees throughout, with latitude first.
 */
package com.norbebex.news;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MKPlanNode;
import com.baidu.mapapi.MKPoiInfo;
import com.baidu.mapapi.MKSearch;
import com.baidu.mapapi.MapController;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.PoiOverlay;
import com.norbebex.map.QueryNearByActivity;
import com.norbebex.map.SimplePopMemu;
import com.norbebex.map.SimplePopMemuWithTab;
import com.norbebex.map.data.MapData;
import com.norbebex.map.data.MapDataLoader;
import com.norbebex.map.statistic.StatisticActivity;
import com.norbebex.map.statistic.StatisticListFragment;
import com.norbebex.news.bean.CenterJsonBean;
import com.norbebex.news.bean.CenterJsonList;
import com.norbebex.news.bean.CentreBean;
import com.norbebex.news.utils.CentreTools;
import com.norbebex.news.utils.Const;
import com.norbebex.news.utils.HttpUtil;
import com.norbebex.news.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度地图页面：查询、统计、周边、中心列表、公交和驾车路线（各按钮以android:onClick调用本类方法）
 */
public class TabMore_BaiduMapActivity extends FragmentActivity implements LoaderCallbacks<List<MapData>>,
		SimplePopMemuWithTab.OnTabMenuItemClickListener, SimplePopMemu.OnPopMenuItemClickListener {

	/** 本机位置（无定位设备，取北京天安门） */
	private static final GeoPoint MY_POINT = new GeoPoint(39908700, 116397500);
	/** 中心列表的查询距离（公里） */
	private static final double CENTRE_DISTANCE = 5.0;
	/**
	 * These request codes let onActivityResult tell the nearby screen's result from the centre
	 * list's.
	 */
	private static final int REQUEST_NEAR_BY = 1;
	private static final int REQUEST_CENTRE = 2;

	private MapView mapView;
	private MapController mapController;
	private MKSearch search;
	private ProgressDialog pd;
	private SimplePopMemuWithTab queryMenu;
	private SimplePopMemu statisticMenu;
	/** 路线终点，选中心后才有 */
	private MKPlanNode endNode;
	/** 回到本页时加载器会重新加载，只显示查询后的那一次结果 */
	private boolean querying;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_more_baidumap);
		mapView = (MapView) findViewById(R.id.bmapsView);
		mapController = mapView.getController();
		mapController.setCenter(MY_POINT);
		pd = new ProgressDialog(this);
		pd.setMessage(getString(R.string.loading));
		search = new MKSearch();
		// Every later MKSearch call reports to this one listener. It gets the spinner, the text
		// bar and the same progress dialog that route shows.
		search.init(new MyBaiduMapSearchListener(this, mapController, mapView,
				(Spinner) findViewById(R.id.sp1), (TextView) findViewById(R.id.text_bar), pd));
		queryMenu = new SimplePopMemuWithTab(this);
		queryMenu.setOnTabMenuItemClickListener(this);
		statisticMenu = new SimplePopMemu(this);
		statisticMenu.setOnPopMenuItemClickListener(this);
	}

	public void onQuery(View v) {
		queryMenu.show(v);
	}

	public void onStatistic(View v) {
		statisticMenu.show(v);
	}

	public void onNearBy(View v) {
		startActivityForResult(new Intent(this, QueryNearByActivity.class), REQUEST_NEAR_BY);
	}

	/** 以地图中心（微度）查询附近的中心 */
	public void onCentre(View v) {
		GeoPoint center = mapView.getMapCenter();
		Intent intent = new Intent(this, TabMore_BaiduMapCentreListActivity.class);
		// Coordinates are sent as microdegrees cast to double, e.g. 116397500.0 rather than
		// 116.3975. When the list answers "all", the lon, lat, distance and centreName extras it
		// returns are passed to Const.getMapUrl.
		intent.putExtra("lon", (double) center.getLongitudeE6());
		intent.putExtra("lat", (double) center.getLatitudeE6());
		intent.putExtra("distance", CENTRE_DISTANCE);
		intent.putExtra("centreName", "");
		startActivityForResult(intent, REQUEST_CENTRE);
	}

	public void onBus(View v) {
		route(true);
	}

	public void onCar(View v) {
		route(false);
	}

	/** 公交或驾车：从本机位置到选中的中心 */
	private void route(boolean byBus) {
		// endNode is only set when a single centre is picked in the centre list, so routing is
		// refused until then.
		if (endNode == null) {
			Toast.makeText(this, "请先选择中心", Toast.LENGTH_SHORT).show();
			return;
		}
		MKPlanNode start = new MKPlanNode();
		start.name = "我的位置";
		start.pt = MY_POINT;
		// The dialog is shown before the search starts, and both searches use a fixed city name.
		pd.show();
		if (byBus) {
			search.transitSearch("北京", start, endNode);
		} else {
			search.drivingSearch("北京", start, "北京", endNode);
		}
	}

	@Override
	public void onTabMenuItemClick(String title, String district, String type, String keyWord) {
		Bundle args = new Bundle();
		args.putString("url", Const.getMapIndustryUrl(keyWord, district, type));
		// The flag is set before restarting so that onLoadFinished accepts the next delivery.
		// restartLoader drops any earlier loader with id 0 and starts a new one with this URL.
		querying = true;
		getSupportLoaderManager().restartLoader(0, args, this);
	}

	@Override
	public Loader<List<MapData>> onCreateLoader(int id, Bundle args) {
		return new MapDataLoader(this, args.getString("url"));
	}

	@Override
	public void onLoadFinished(Loader<List<MapData>> loader, List<MapData> data) {
		if (!querying) {
			return;
		}
		// The flag is cleared on the first accepted delivery, so later redeliveries of the same
		// result are ignored.
		querying = false;
		ArrayList<MKPoiInfo> pois = new ArrayList<MKPoiInfo>();
		if (data != null) {
			for (MapData d : data) {
				// MapData keeps coordinates as decimal strings, and poi scales them to
				// microdegrees, e.g. "39.9087" becomes 39908700.
				pois.add(poi(d.name, Double.parseDouble(d.lat), Double.parseDouble(d.lon)));
			}
		}
		// A null data list reaches showPois as an empty list and shows the failure toast.
		showPois(pois);
	}

	@Override
	public void onLoaderReset(Loader<List<MapData>> loader) {
	}

	@Override
	public void onPopMenuItemClick(int index) {
		Intent intent = new Intent(this, StatisticActivity.class);
		intent.putExtra(StatisticListFragment.ARG_PAGE_INDEX, index);
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_NEAR_BY && resultCode == RESULT_OK) {
			int radius;
			try {
				// A missing or non-numeric radius, e.g. null or "abc", makes parseInt throw
				// NumberFormatException, so the default_radius string is used instead.
				radius = Integer.parseInt(data.getStringExtra("param_radius"));
			} catch (NumberFormatException e) {
				radius = Integer.parseInt(getString(R.string.default_radius));
			}
			// The search is centred on the current map centre, not on MY_POINT.
			search.poiSearchNearBy(data.getStringExtra("param_keyWord"), mapView.getMapCenter(), radius);
		} else if (requestCode == REQUEST_CENTRE && data != null && data.hasExtra("sqid")) {
			// 中心列表以结果码0返回所选的sqid
			String sqid = data.getStringExtra("sqid");
			// "all" asks for every centre; any other sqid picks one centre from CentreTools as the
			// route end.
			if ("all".equals(sqid)) {
				loadCentres(Const.getMapUrl(data.getDoubleExtra("lon", 0), data.getDoubleExtra("lat", 0),
						data.getDoubleExtra("distance", 0), data.getStringExtra("centreName")));
			} else {
				CentreBean cb = CentreTools.getCentres().get(sqid);
				endNode = new MKPlanNode();
				// 换了终点，清空公交方案，下次查询重新填入
				((Spinner) findViewById(R.id.sp1)).setAdapter(null);
				endNode.name = cb.getSqName();
				// GeoPoint takes latitude first, so wd goes before jd, each scaled to
				// microdegrees: wd 39.9087 gives 39908700.
				endNode.pt = new GeoPoint((int) (cb.getWd() * 1E6), (int) (cb.getJd() * 1E6));
				mapController.setCenter(endNode.pt);
			}
		}
	}

	/** 后台取回服务器上的全部中心，显示为POI */
	private void loadCentres(final String url) {
		new AsyncTask<Void, Void, CenterJsonList>() {
			@Override
			protected CenterJsonList doInBackground(Void... params) {
				// The download and the JSON parse run off the UI thread, and the overlay is built
				// in onPostExecute on the UI thread.
				return (CenterJsonList) JsonUtil.json2Object(HttpUtil.getContents(url), CenterJsonList.class);
			}

			@Override
			protected void onPostExecute(CenterJsonList result) {
				ArrayList<MKPoiInfo> pois = new ArrayList<MKPoiInfo>();
				// A null result or a null map list gives an empty list, which showPois reports as
				// a failure.
				if (result != null && result.map != null) {
					for (CenterJsonBean b : result.map) {
						pois.add(poi(b.name, b.latitude, b.longuitude));
					}
				}
				showPois(pois);
			}
		}.execute();
	}

	private static MKPoiInfo poi(String name, double lat, double lon) {
		MKPoiInfo info = new MKPoiInfo();
		info.name = name;
		// The cast truncates toward zero, e.g. 39.90870049 × 1E6 = 39908700.49 becomes 39908700.
		info.pt = new GeoPoint((int) (lat * 1E6), (int) (lon * 1E6));
		return info;
	}

	/** 把地点作为POI图层放到地图上，并移到第一个；没有地点时提示失败 */
	private void showPois(ArrayList<MKPoiInfo> pois) {
		if (pois.isEmpty()) {
			Toast.makeText(this, R.string.map_data_failed, Toast.LENGTH_SHORT).show();
			return;
		}
		PoiOverlay overlay = new PoiOverlay(this, mapView);
		overlay.setData(pois);
		// All existing overlays are removed first, so only the newest set of points stays on the
		// map.
		mapView.getOverlays().clear();
		mapView.getOverlays().add(overlay);
		mapController.setCenter(pois.get(0).pt);
	}
}
