/*
 * Tests JsonUtil.getMapData and getStatisticData against a /json-test context added to the stub
 * CMS HTTP server. The context serves the current body field as GBK, so each test sets body before
 * each call, and the context is removed after each test. The cases cover one object versus an
 * array, non-JSON text, the choice of key by page, and content without outer braces.
 */
package com.norbebex.news.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.norbebex.map.data.MapDataList;
import com.norbebex.map.statistic.ListItem;
import com.norbebex.news.Harness;

import cms.CmsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.util.List;

/**
 * 地图数据和统计数据的解析：服务器给出的各种写法
 */
@RunWith(RobolectricTestRunner.class)
public class JsonUtilMapTest {
	private static final String URL = "http://api.example/json-test";
	private CmsServer cms;
	/** 测试路径返回的内容 */
	private String body;

	@Before
	public void setUp() throws Exception {
		cms = Harness.cms();
		cms.http.createContext("/json-test", ex -> {
			// body is read when each request arrives, so reassigning it between calls changes the
			// next response.
			byte[] b = body.getBytes("GBK");
			ex.sendResponseHeaders(200, b.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(b);
			}
		});
	}

	@After
	public void tearDown() {
		cms.http.removeContext("/json-test");
	}

	@Test
	public void mapDataTakesOnePlaceOrAList() {
		// A single object under industry becomes a one-element list, an array becomes a list, and
		// a body that is not JSON makes getMapData return null.
		body = "{\"industry\":{\"name\":\"朝阳公园\",\"lat\":\"39.9407\"}}";
		MapDataList one = JsonUtil.getMapData(URL);
		assertEquals(1, one.industry.size());
		assertEquals("39.9407", one.industry.get(0).lat);
		body = "{\"industry\":[{\"name\":\"朝阳公园\"},{\"name\":\"地坛公园\"}]}";
		assertEquals("地坛公园", JsonUtil.getMapData(URL).industry.get(1).name);
		body = "服务器错误";
		assertNull(JsonUtil.getMapData(URL));
	}

	@Test
	public void statisticDataKeyByPage() {
		// The page picks the key: 0 user, 1 topStudy, 2 hotvideo, 3 topContent. item1 is count or
		// minute, item2 is the name, and item3 is the url or null; page 4 matches no key and gives
		// an empty list.
		body = "{\"user\":[{\"unitName\":\"甲\",\"count\":\"3\"}],\"topStudy\":[{\"unitName\":\"乙\",\"minute\":\"40\"}],"
				+ "\"hotvideo\":[{\"videoName\":\"丙\",\"count\":\"2\",\"url\":\"http://v/1.mp4\"}],"
				+ "\"topContent\":[{\"unitName\":\"丁\",\"count\":\"5\"}]}";
		assertEquals("3 甲 null", item(0));
		assertEquals("40 乙 null", item(1));
		assertEquals("2 丙 http://v/1.mp4", item(2));
		assertEquals("5 丁 null", item(3));
		assertEquals(0, JsonUtil.getStatisticData(URL, 4).size());
		// 没有外层大括号的内容补上后再解析
		body = "\"user\":[{\"unitName\":\"甲\",\"count\":\"3\"}]";
		assertEquals("3 甲 null", item(0));
	}

	/**
	 * Asserts exactly one item and joins item1, item2 and item3 with spaces for a single
	 * comparison.
	 */
	private String item(int page) {
		List<ListItem> items = JsonUtil.getStatisticData(URL, page);
		assertEquals(1, items.size());
		return items.get(0).item1 + " " + items.get(0).item2 + " " + items.get(0).item3;
	}
}
