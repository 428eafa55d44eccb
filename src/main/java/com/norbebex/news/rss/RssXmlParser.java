/*
 * Parses feed XML with SAX: getRssData reads the bundled channel resource through
 * ChannelParseHandler into an RssChannelFeed, and getItemData reads a caller's stream through
 * ItemParseHandler into an RssChannelSub. Both return null if any exception is thrown, after
 * printing its stack trace.
 */
package com.norbebex.news.rss;

import android.content.Context;

import com.norbebex.news.R;
import com.norbebex.news.bean.RssChannelFeed;
import com.norbebex.news.bean.RssChannelSub;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class RssXmlParser {
	
	/**
	 * One factory is shared by both methods; each call builds its own parser and handler, so no
	 * parse state carries between calls.
	 */
	private  static SAXParserFactory spf = SAXParserFactory.newInstance();
	static { spf.setNamespaceAware(true); } // 处理器按localName匹配，须按名称空间解析
	public static RssChannelFeed getRssData(Context context, String path) {
		RssChannelFeed rssData = null;
		try {
			InputStream inStream = context.getResources().openRawResource(
					R.raw.channel);
			ChannelParseHandler handler = new ChannelParseHandler();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			xr.setContentHandler(handler);
			// Decodes as GBK; the parser gets characters, not bytes, so the encoding named in the
			// XML declaration is not applied.
			Reader reader = new InputStreamReader(inStream, "GBK");
			InputSource is = new InputSource(reader);
			xr.parse(is);
			rssData = handler.getRssChannelFeed();
			reader.close(); // 连同资源流一起关闭
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rssData;
	}
	/**
	 * The stream is not closed here; the caller keeps ownership of inStream.
	 */
	public static RssChannelSub getItemData(Context context, InputStream inStream) {
		RssChannelSub rssData = null;
		try {
			ItemParseHandler handler = new ItemParseHandler();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			disableExternalEntities(xr);
			xr.setContentHandler(handler);
			Reader reader = new InputStreamReader(inStream, "GBK");
			InputSource is = new InputSource(reader);
			xr.parse(is);
			rssData = handler.getRssFeed();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rssData;
	}

	// 不解析外部实体；解析器不支持该特性时忽略
	private static void disableExternalEntities(XMLReader xr) {
		try {
			xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
		} catch (Exception e) {
		}
		// Each feature has its own try, so a reader that rejects the first feature still gets the
		// second set.
		try {
			xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (Exception e) {
		}
	}
}
