package com.norbebex.news.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonSyntaxException;
import com.norbebex.news.bean.ArticlesBean;
import com.norbebex.news.bean.NewsBean;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilTest {

	@Test
	public void newsListParsing() {
		List<NewsBean> list = JsonUtil.getListMsgByJson("{\"Contents\":[{\"content_id\":\"a1\",\"titles\":\"春耕\","
				+ "\"publicTime\":\"2024-05-28 09:00:00\",\"titlePic\":\"news2.png\",\"column\":{\"id\":\"c\",\"name\":\"n\"}},"
				+ "{\"content_id\":\"a2\",\"titles\":\"菜站\"}]}");
		assertEquals(2, list.size());
		assertEquals("a1", list.get(0).getContent_id());
		assertEquals("春耕", list.get(0).getTitles());
		assertEquals("news2.png", list.get(0).getTitlePic());
		assertEquals("菜站", list.get(1).getTitles());
		//没有内容：null；坏文本：空列表
		assertNull(JsonUtil.getListMsgByJson(null));
		assertNull(JsonUtil.getListMsgByJson(""));
		assertTrue(JsonUtil.getListMsgByJson("{\"Contents\":[{\"titles\":").isEmpty());
		assertTrue(JsonUtil.getListMsgByJson("<html>404</html>").isEmpty());
	}

	@Test
	public void articleParsing() {
		ArticlesBean a = JsonUtil.getArticlesBeanByJson("{\"content\":[{\"content_Id\":\"a1\",\"titles\":\"春耕\","
				+ "\"publicTime\":\"2024-05-28 09:00:00\",\"content\":\"正文\",\"titlePic\":\"news2.png\"},{\"titles\":\"第二篇\"}]}");
		assertEquals("a1", a.getContent_Id());
		assertEquals("春耕", a.getTitles());
		assertEquals("正文", a.getContent());
		assertEquals("news2.png", a.getTitlePic());
		assertNull(JsonUtil.getArticlesBeanByJson("{\"content\":[]}"));
		assertNull(JsonUtil.getArticlesBeanByJson("{}"));
		try {
			JsonUtil.getArticlesBeanByJson("{\"content\":[{");
			throw new AssertionError("malformed text parsed");
		} catch (JsonSyntaxException expected) {
		}
	}
}
