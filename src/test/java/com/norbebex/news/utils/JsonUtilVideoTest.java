package com.norbebex.news.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.norbebex.news.bean.VideoBean;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilVideoTest {

	/** 视频列表与单个视频的解析：有数据、空列表、残缺或空内容 */
	@Test
	public void videoParsers() {
		String json = "{\"video\":[{\"id\":\"7\",\"videoName\":\"果树修剪技术\",\"videoUrl\":\"http://x/7.mp4\","
				+ "\"videoType\":{\"id\":\"700000010004\",\"name\":\"实用技术\"}},{\"id\":\"8\",\"videoName\":\"奶牛科学饲养\"}]}";
		List<VideoBean> list = JsonUtil.getVideoBeanListByJson(json);
		assertEquals(2, list.size());
		assertEquals("奶牛科学饲养", list.get(1).getVideoName());
		assertEquals("http://x/7.mp4", JsonUtil.getVideoBeanObjByJson(json).getVideoUrl());

		assertEquals(0, JsonUtil.getVideoBeanListByJson("{\"video\":[]}").size());
		assertNull(JsonUtil.getVideoBeanObjByJson("{\"video\":[]}"));

		assertNull(JsonUtil.getVideoBeanListByJson("{\"video\":[{\"id\":\"7\""));
		assertNull(JsonUtil.getVideoBeanObjByJson("{\"video\":[{\"id\":\"7\""));
		assertNull(JsonUtil.getVideoBeanListByJson(null));
		assertNull(JsonUtil.getVideoBeanObjByJson(""));
	}
}
