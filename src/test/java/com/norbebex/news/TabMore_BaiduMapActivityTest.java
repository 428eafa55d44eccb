/*
 * Drives the map tab as a user would. Buttons are found by label text, and popup menus are read
 * from the latest popup window. Child screens are built from the intent the map started for a
 * result, filled in, and handed back with receiveResult. Outcomes are read as names in the first
 * overlay, the map centre in micro-degrees, toasts, and the CMS request log. Results arrive from
 * background requests, so most checks poll with Harness.waitFor.
 */
package com.norbebex.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MKPoiInfo;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.PoiOverlay;
import com.baidu.mapapi.RouteOverlay;
import com.norbebex.map.QueryNearByActivity;
import com.norbebex.map.statistic.StatisticActivity;
import com.norbebex.map.statistic.StatisticListFragment;

import cms.CmsServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图页：查询、统计菜单、周边、中心列表、公交和驾车路线，按用户的操作走
 */
@RunWith(RobolectricTestRunner.class)
public class TabMore_BaiduMapActivityTest {
	private CmsServer cms;
	private TabMore_BaiduMapActivity map;
	private MapView mapView;

	@Before
	public void setUp() throws Exception {
		cms = Harness.cms();
		// Each test gets a fresh map activity, but the CMS server and its request log are shared
		// across tests.
		map = Robolectric.buildActivity(TabMore_BaiduMapActivity.class).setup().get();
		mapView = (MapView) map.findViewById(R.id.bmapsView);
	}

	@Test
	public void districtQueryPutsItsPlacesOnTheMap() throws Exception {
		press(R.string.query_type);
		tap(popup(), "朝阳区");
		Harness.waitFor(() -> "[朝阳公园, 欢乐谷游乐园]".equals(names()));
		// The centre is compared in micro-degrees, so 39940700 is a latitude of 39.9407.
		assertCentre(39940700, 116478700);
		assertTrue(requested("/getIndustrysFirst/-1/18/-1"));

		// 关键字页：没有匹配的地点
		press(R.string.query_type);
		View menu = popup();
		// This switches the same popup to its keyword page before the search is typed.
		menu.findViewById(R.id.tv_set).performClick();
		((EditText) menu.findViewById(R.id.keyword)).setText("不存在");
		menu.findViewById(R.id.btn_search).performClick();
		Harness.waitFor(() -> map.getString(R.string.map_data_failed).equals(ShadowToast.getTextOfLatestToast()));
		// A failed keyword search leaves the previous district overlay on the map.
		assertEquals("[朝阳公园, 欢乐谷游乐园]", names());
	}

	@Test
	public void statisticMenuOpensEachPage() throws Exception {
		// The menu titles come from the resource array, and the i-th title must open the
		// statistics activity on page i.
		String[] titles = map.getResources().getStringArray(R.array.query_result_array);
		for (int i = 0; i < titles.length; i++) {
			press(R.string.tab_result);
			tap(popup(), titles[i]);
			Intent next = shadowOf(map).getNextStartedActivity();
			assertEquals(StatisticActivity.class.getName(), next.getComponent().getClassName());
			assertEquals(i, next.getIntExtra(StatisticListFragment.ARG_PAGE_INDEX, -1));
		}
	}

	@Test
	public void nearByShowsMatchingPlaces() throws Exception {
		nearBy("3000", R.id.key_query_bank);
		Harness.waitFor(() -> "[中国银行(王府井支行), 工商银行(前门支行), 建设银行(西单支行)]".equals(names()));
		assertCentre(39913600, 116411000);

		// 半径为空时取 default_radius（1000米），从新的地图中心只找到一家
		nearBy("", R.id.key_query_bank);
		Harness.waitFor(() -> "[中国银行(王府井支行)]".equals(names()));

		// 30000 m is the largest radius the nearby screen accepts. The cinema search finds
		// nothing, toasts, and keeps the bank overlay from before.
		nearBy("30000", R.id.key_query_cinema);
		Harness.waitFor(() -> "抱歉，未找到结果".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("[中国银行(王府井支行)]", names());
	}

	@Test
	public void chosenCentreGetsBusAndCarRoutes() throws Exception {
		press(R.string.by_bus);
		// Before a centre is chosen, the bus button only toasts.
		assertEquals("请先选择中心", ShadowToast.getTextOfLatestToast());

		IntentForResult started = pressForResult(R.string.to_here);
		TabMore_BaiduMapCentreListActivity list = Robolectric.buildActivity(TabMore_BaiduMapCentreListActivity.class,
				started.intent).setup().get();
		ListView lv = list.getListView();
		assertEquals("附近5.0公里内查询出8条信息", ShadowToast.getTextOfLatestToast());
		// The list has 9 rows for the 8 centres found because its first row is the "全部" entry.
		assertEquals(9, lv.getAdapter().getCount());
		pickRow(lv, "长椿里");
		Intent result = shadowOf(list).getResultIntent();
		// The picked row returns its centre's id as the string extra sqid.
		assertEquals("5179", result.getStringExtra("sqid"));
		// receiveResult hands the list's result back to the map, which moves its centre to the
		// picked centre.
		shadowOf(map).receiveResult(started.intent, shadowOf(list).getResultCode(), result);
		assertCentre(39892128, 116355621);

		press(R.string.by_bus);
		TextView bar = (TextView) map.findViewById(R.id.text_bar);
		Harness.waitFor(() -> bar.getText().length() > 0);
		assertEquals("我的位置-长椿里", ((Spinner) map.findViewById(R.id.sp1)).getSelectedItem().toString());
		// The bar text is indented with two tabs and ends with a newline. The spinner item is
		// "我的位置-" followed by the destination.
		assertEquals("\t\t1. 乘坐我的位置-长椿里(直达)从我的位置上车，在长椿里下车--4站\n", bar.getText().toString());

		//换一个中心再查公交：下拉框里是新终点的方案
		centre("红线社区党委");
		press(R.string.by_bus);
		Harness.waitFor(() -> bar.getText().toString().contains("红线社区党委"));
		assertEquals("我的位置-红线社区党委", ((Spinner) map.findViewById(R.id.sp1)).getSelectedItem().toString());

		press(R.string.by_car);
		// The driving route puts a RouteOverlay at index 0, where names() would otherwise look for
		// a POI overlay.
		Harness.waitFor(() -> mapView.getOverlays().get(0) instanceof RouteOverlay);
	}

	//路线查不到：提示，并关掉进度框
	@Test
	public void noRouteClosesProgress() throws Exception {
		ProgressDialog pd = new ProgressDialog(map);
		// The listener is built directly so its no-result callbacks can be called without a real
		// search.
		MyBaiduMapSearchListener listener = new MyBaiduMapSearchListener(map, mapView.getController(), mapView,
				(Spinner) map.findViewById(R.id.sp1), (TextView) map.findViewById(R.id.text_bar), pd);
		pd.show();
		listener.onGetDrivingRouteResult(null, 100);
		// Each callback must dismiss the progress dialog even with a null result. Only the transit
		// one is checked for its toast.
		assertFalse(pd.isShowing());
		pd.show();
		listener.onGetTransitRouteResult(null, 100);
		assertFalse(pd.isShowing());
		assertEquals("没有可换乘线路！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void allCentresComeFromTheServer() throws Exception {
		// Picking the "全部" row makes the map fetch every centre from the server.
		centre("全部");
		Harness.waitFor(() -> "[朝外社区服务中心]".equals(names()));
		// Distance and coordinates go out with two decimals, and the name parameter is empty.
		assertTrue(requested("getMapInfo.do?distance=5.0&longuitude=116.40&latitude=39.91&name="));
	}

	/** 中心列表：打开列表页，点标题为 title 的一行，把结果交回地图页 */
	private void centre(String title) {
		IntentForResult started = pressForResult(R.string.to_here);
		TabMore_BaiduMapCentreListActivity list = Robolectric.buildActivity(TabMore_BaiduMapCentreListActivity.class,
				started.intent).setup().get();
		pickRow(list.getListView(), title);
		shadowOf(map).receiveResult(started.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
	}

	/** 周边：打开周边页，输入半径，点关键字，把结果交回地图页 */
	private void nearBy(String radius, int keyId) {
		IntentForResult started = pressForResult(R.string.near_by);
		Activity nearBy = Robolectric.buildActivity(QueryNearByActivity.class, started.intent).setup().get();
		((EditText) nearBy.findViewById(R.id.radius)).setText(radius);
		nearBy.findViewById(keyId).performClick();
		assertTrue(nearBy.isFinishing());
		shadowOf(map).receiveResult(started.intent, shadowOf(nearBy).getResultCode(), shadowOf(nearBy).getResultIntent());
	}

	/** 按下地图页上文字为 label 的按钮 */
	private void press(int label) {
		// The whole decor view is searched, so a matching button in any layout is found. A label
		// with no button returns null and the click throws.
		find(map.getWindow().getDecorView(), map.getString(label)).performClick();
	}

	private IntentForResult pressForResult(int label) {
		press(label);
		// Returns the request left by this press, or null if the press started nothing for a
		// result.
		return shadowOf(map).getNextStartedActivityForResult();
	}

	/** 当前弹出菜单的内容（先让它显示出来） */
	private static View popup() {
		shadowOf(Looper.getMainLooper()).idle();
		// Reads the application-wide latest popup, so a press that opened no popup would yield an
		// older one.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** 点弹出菜单中标题为 title 的格子 */
	private static void tap(View menu, String title) throws Exception {
		for (GridView g : grids(menu, new ArrayList<GridView>())) {
			for (int i = 0; i < g.getAdapter().getCount(); i++) {
				View cell = g.getAdapter().getView(i, null, g);
				// Each cell is built fresh through getView and matched on its imgbtn_text label.
				// The first match in depth-first order is clicked.
				if (title.equals(((TextView) cell.findViewById(R.id.imgbtn_text)).getText().toString())) {
					g.performItemClick(cell, i, i);
					return;
				}
			}
		}
		throw new AssertionError("no cell " + title);
	}

	private static List<GridView> grids(View v, List<GridView> out) {
		// A GridView is collected without searching inside it.
		if (v instanceof GridView) {
			out.add((GridView) v);
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				grids(((ViewGroup) v).getChildAt(i), out);
			}
		}
		return out;
	}

	private static View find(View v, String text) {
		// Only Buttons match, and the first one found in depth-first child order wins.
		if (v instanceof Button && text.equals(((Button) v).getText().toString())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	/** 点中心列表中标题为 title 的一行 */
	private static void pickRow(ListView lv, String title) {
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			View row = lv.getAdapter().getView(i, null, lv);
			if (title.equals(((TextView) row.findViewById(R.id.title)).getText().toString())) {
				lv.performItemClick(row, i, i);
				return;
			}
		}
		throw new AssertionError("no row " + title);
	}

	private String names() {
		List<String> names = new ArrayList<String>();
		// An empty overlay list gives "". Otherwise the first overlay is cast to PoiOverlay and
		// its names are listed as "[a, b]".
		if (mapView.getOverlays().isEmpty()) {
			return "";
		}
		for (MKPoiInfo p : ((PoiOverlay) mapView.getOverlays().get(0)).getData()) {
			names.add(p.name);
		}
		return names.toString();
	}

	private boolean requested(String part) {
		// The scan runs while holding the log list's lock.
		synchronized (cms.log) {
			return cms.log.stream().anyMatch(u -> u.contains(part));
		}
	}

	private void assertCentre(int lat, int lon) {
		GeoPoint c = mapView.getMapCenter();
		assertEquals(lat, c.getLatitudeE6());
		assertEquals(lon, c.getLongitudeE6());
	}
}
