package com.norbebex.news.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.norbebex.news.bean.CmsColumn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * 订阅栏目的JSON：子栏目是数组，或只有一个时是单个对象；无法解析时为null
 */
@RunWith(RobolectricTestRunner.class)
public class JsonUtilRssTest {
	static final String JSON = "{\"CmsColumnList\":["
			+ "{\"cmscolumn\":{\"id\":\"p1\",\"name\":\"新闻资讯\"},\"cmscolumnList\":[{\"id\":\"c1\",\"name\":\"工作动态\"},{\"id\":\"c2\",\"name\":\"区县动态\"}]},"
			+ "{\"cmscolumn\":{\"id\":\"p2\",\"name\":\"学习教育\"},\"cmscolumnList\":{\"id\":\"c3\",\"name\":\"学习园地\",\"imagePath\":\"rssImages\"}}]}";

	@Test
	@SuppressWarnings("unchecked")
	public void rssColumnLists() {
		List<?> main = JsonUtil.getRSSListByJson(JSON);
		List<CmsColumn> parents = (List<CmsColumn>) main.get(0);
		List<List<CmsColumn>> children = (List<List<CmsColumn>>) main.get(1);
		assertEquals("学习教育", parents.get(1).getName());
		assertEquals(2, children.get(0).size());
		assertEquals("区县动态", children.get(0).get(1).getName());
		assertEquals(1, children.get(1).size());
		assertEquals("rssImages", children.get(1).get(0).imagePath);

		// 关注页只要子栏目，按顺序排成一列
		List<CmsColumn> subs = JsonUtil.getSelectedRSSListByJson(JSON);
		assertEquals(3, subs.size());
		assertEquals("c1", subs.get(0).getId());
		assertEquals("c3", subs.get(2).getId());

		assertNull(JsonUtil.getRSSListByJson("<html>"));
		assertNull(JsonUtil.getSelectedRSSListByJson("{\"CmsColumnList\":"));
	}

	//子栏目为空数组，或单个对象里带数组：按首字符选解析方式，不留null
	@Test
	@SuppressWarnings("unchecked")
	public void emptyChildListAndSingleChildHoldingAnArray() {
		String json = "{\"CmsColumnList\":["
				+ "{\"cmscolumn\":{\"id\":\"p1\",\"name\":\"新闻资讯\"},\"cmscolumnList\":[]},"
				+ "{\"cmscolumn\":{\"id\":\"p2\",\"name\":\"学习教育\"},\"cmscolumnList\":{\"id\":\"c3\",\"name\":\"学习园地\",\"tags\":[{\"id\":\"t\"}]}}]}";
		List<List<CmsColumn>> children = (List<List<CmsColumn>>) JsonUtil.getRSSListByJson(json).get(1);
		assertEquals(0, children.get(0).size());
		assertEquals("学习园地", children.get(1).get(0).getName());
		List<CmsColumn> subs = JsonUtil.getSelectedRSSListByJson(json);
		assertEquals(1, subs.size());
		assertEquals("c3", subs.get(0).getId());
	}
}
