/*
 * Parses GBK-encoded XML with SAX into RSS beans. getRssData reads the bundled raw resource
 * channel with ChannelParseHandler, and getItemData parses a stream supplied by the caller with
 * ItemParseHandler. Both share one factory, build a fresh parser per call and return null on any
 * exception.
 */
package com.norbebex.news.utils;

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
	private static SAXParserFactory spf = SAXParserFactory.newInstance();
	static { spf.setNamespaceAware(true); } // 处理器按localName匹配，须按名称空间解析
	
	/*获取频道接口*/
	public static RssChannelFeed getRssData(Context ctx){
		RssChannelFeed rss = null;
		try {
			InputStream inputStream = ctx.getResources().openRawResource(R.raw.channel);
			ChannelParseHandler handler = new ChannelParseHandler();
			SAXParser parser = spf.newSAXParser();
			XMLReader xr = parser.getXMLReader();
			xr.setContentHandler(handler);
			// Because the InputSource carries a character stream, SAX uses this GBK reader instead
			// of any encoding named in the XML declaration.
			Reader reader =  new InputStreamReader(inputStream, "GBK");
			InputSource is = new InputSource(reader);
			xr.parse(is);
			rss = handler.getRssChannelFeed();
	
			inputStream.close();
			reader.close();
			
		} catch (Exception e) {
			e.printStackTrace();
			rss = null;
		}
		
		return rss;
	}
	
	
	/*根据栏目ID获取内容项*/
	public static RssChannelSub getItemData(Context ctx,InputStream inputStream){
		RssChannelSub rss = null;
		try {
			
			ItemParseHandler handler = new ItemParseHandler();
			SAXParser parser = spf.newSAXParser();
			XMLReader xr = parser.getXMLReader();
			xr.setContentHandler(handler);
			Reader reader = new InputStreamReader(inputStream, "GBK");// charset
			InputSource is = new InputSource(reader);
			xr.parse(is);
			// The stream is not closed here, so the caller still owns it and must close it.
			rss = handler.getRssFeed();
			
		} catch (Exception e) {
			e.printStackTrace();
			rss = null;
		}
		
		return rss;
	}
	
}
