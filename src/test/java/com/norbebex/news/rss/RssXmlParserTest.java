/*
 * Runs two parallel parser sets, RssXmlParser and ChannelParseHandler in this package and in the
 * utils package, on the same input, so both must give identical results. getRssData reads the
 * bundled channel file; getItemData parses an RSS stream into an RssChannelSub and returns null
 * for truncated XML. The handler tests feed character data split by entity references and elements
 * placed around nested ones.
 */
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
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.helpers.DefaultHandler;

/**
 * 两个包的解析器：频道文件（res/raw/channel，GBK）和一个栏目的RSS条目
 */
@RunWith(RobolectricTestRunner.class)
public class RssXmlParserTest {
	/**
	 * One channel with a title, link and description, plus two items that carry an id attribute;
	 * the parser tests check the channel title, the item count and the second item's title.
	 */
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
			// The bundled file holds 3 channels with 10 sub-channels in total; the fourth
			// sub-channel of the third channel is checked by title and id.
			assertEquals(3, channels.size());
			assertEquals("学习教育", channels.get(1).getTitle());
			assertEquals(10, channels.get(0).getItemList().size() + channels.get(1).getItemList().size()
					+ channels.get(2).getItemList().size());
			RssChannelSub sub = channels.get(2).getItemList().get(3);
			assertEquals("社会新闻", sub.getTitle());
			assertEquals("402880632c067284012c06a9e6fc0087", sub.getId());
		}

		// getItemData returns the channel's title together with its items as one RssChannelSub.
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

	/** 频道自己的link在子频道前后；文字里的转义字符让解析器把文字分几段送来 */
	@Test
	public void channelLinkAndSplitTextInChannelFile() throws Exception {
		// Each &amp; can make SAX deliver text in several characters() calls, so the handlers must
		// join the pieces; the channel's second link comes after the channel-sub and must not
		// overwrite the sub's link.
		String xml = "<?xml version=\"1.0\" encoding=\"GBK\"?><channels><channel><title>新闻 &amp; 资讯</title><link>http://news.example/c</link>"
				+ "<channel-sub id=\"s1\"><title>工作 &amp; 动态</title><link>http://news.example/a?x=1&amp;y=2</link></channel-sub>"
				+ "<link>http://news.example/c2</link></channel></channels>";
		ChannelParseHandler h1 = new ChannelParseHandler();
		com.norbebex.news.utils.ChannelParseHandler h2 = new com.norbebex.news.utils.ChannelParseHandler();
		parse(xml, h1);
		parse(xml, h2);
		for (RssChannelFeed feed : new RssChannelFeed[] { h1.getRssChannelFeed(), h2.getRssChannelFeed() }) {
			RssChannelBase channel = feed.getmRssChannelList().get(0);
			assertEquals("新闻 & 资讯", channel.getTitle());
			RssChannelSub sub = channel.getItemList().get(0);
			assertEquals("工作 & 动态", sub.getTitle());
			// The link has no getter used here, so it is read by reflection.
			assertEquals("http://news.example/a?x=1&y=2", ReflectionHelpers.getField(sub, "link"));
		}
	}

	/** 频道的pubDate在第一条之前；条目有自己的描述；文字里有转义字符 */
	@Test
	public void channelPubDateItemDescriptionAndSplitText() throws Exception {
		// The channel pubDate comes before the first item, and the item's own description and
		// pubDate must stay on the item without replacing the channel's values.
		String xml = "<rss><channel><title>区县 &amp; 社区</title><description>各区县的新闻</description><pubDate>2024-03-29</pubDate>"
				+ "<item><title>春耕 &amp; 备耕</title><description>条目的摘要</description><pubDate>2024-03-28</pubDate></item></channel></rss>";
		Context app = RuntimeEnvironment.getApplication();
		for (RssChannelSub items : new RssChannelSub[] { RssXmlParser.getItemData(app, stream(xml)),
				com.norbebex.news.utils.RssXmlParser.getItemData(app, stream(xml)) }) {
			assertEquals("区县 & 社区", items.getTitle());
			assertEquals("各区县的新闻", ReflectionHelpers.getField(items, "description"));
			assertEquals("春耕 & 备耕", items.getItems().get(0).getTitle());
			assertEquals("2024-03-28", ReflectionHelpers.getField(items.getItems().get(0), "pubDate"));
		}
	}

	/**
	 * Runs a handler directly with the same factory setting the parsers use, so handler behaviour
	 * can be checked without the parser classes.
	 */
	private static void parse(String xml, DefaultHandler handler) throws Exception {
		SAXParserFactory spf = SAXParserFactory.newInstance();
		spf.setNamespaceAware(true); // 两个RssXmlParser都这样设
		spf.newSAXParser().parse(stream(xml), handler);
	}

	private static InputStream stream(String xml) throws Exception {
		// Encodes as GBK to match the encoding declared in the test documents.
		return new ByteArrayInputStream(xml.getBytes("GBK"));
	}
}
