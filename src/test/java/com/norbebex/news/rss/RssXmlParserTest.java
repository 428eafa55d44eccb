package com.norbebex.news.rss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.norbebex.news.bean.RssChannelBase;
import com.norbebex.news.bean.RssChannelFeed;
import com.norbebex.news.bean.RssChannelSub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.List;

/**
 * 两个包的解析器：频道文件（res/raw/channel，GBK）和一个栏目的RSS条目
 */
@RunWith(RobolectricTestRunner.class)
public class RssXmlParserTest {
	static final String RSS = "<?xml version=\"1.0\" encoding=\"GBK\"?><rss version=\"2.0\"><channel>"
			+ "<title>区县动态</title><link>http://news.example/rss</link><description>各区县的新闻</description>"
			+ "<item id=\"a1\"><title>怀柔区举办板栗文化节</title><link>http://news.example/a1</link><pubDate>2024-03-28</pubDate></item>"
			+ "<item id=\"a2\"><title>延庆区冰雪场馆对外开放</title><link>http://news.example/a2</link><pubDate>2024-03-26</pubDate></item>"
			+ "</channel></rss>";

	@Test
	public void parsesChannelFileAndItems() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// 两个包各有一份解析器，读同一频道文件
		for (RssChannelFeed feed : new RssChannelFeed[] { RssXmlParser.getRssData(app, null),
				com.norbebex.news.utils.RssXmlParser.getRssData(app) }) {
			List<RssChannelBase> channels = feed.getmRssChannelList();
			assertEquals(3, channels.size());
			assertEquals("学习教育", channels.get(1).getTitle());
			assertEquals(10, channels.get(0).getItemList().size() + channels.get(1).getItemList().size()
					+ channels.get(2).getItemList().size());
			RssChannelSub sub = channels.get(2).getItemList().get(3);
			assertEquals("社会新闻", sub.getTitle());
			assertEquals("402880632c067284012c06a9e6fc0087", sub.getId());
		}

		for (RssChannelSub items : new RssChannelSub[] { RssXmlParser.getItemData(app, stream(RSS)),
				com.norbebex.news.utils.RssXmlParser.getItemData(app, stream(RSS)) }) {
			assertEquals("区县动态", items.getTitle());
			assertEquals(2, items.getItems().size());
			assertEquals("延庆区冰雪场馆对外开放", items.getItems().get(1).getTitle());
		}
		// 不完整的XML：无结果
		assertNull(RssXmlParser.getItemData(app, stream("<rss><channel>")));
		assertNull(com.norbebex.news.utils.RssXmlParser.getItemData(app, stream("<rss><channel>")));
	}

	private static InputStream stream(String xml) throws Exception {
		return new ByteArrayInputStream(xml.getBytes("GBK"));
	}
}
