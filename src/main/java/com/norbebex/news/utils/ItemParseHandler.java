/*
 * Turns an RSS document, through SAX callbacks, into one RssChannelSub holding its RssChannelItem
 * list, which getRssFeed returns once parsing ends. startElement records the open tag in mPreTag,
 * and characters appends text for title, link, description and pubDate into mValue. endElement
 * stores mValue on the current item while mIsSubItem is set, otherwise on the channel, then clears
 * both.
 */
package com.norbebex.news.utils;

import com.norbebex.news.bean.RssChannelItem;
import com.norbebex.news.bean.RssChannelSub;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ItemParseHandler extends DefaultHandler {

	private static final String TAG_CHANNEL = "channel";

	private static final String TAG_ITEM = "item";

	private static final String TAG_TITLE = "title";

	private static final String TAG_DESCRIPTION = "description";

	private static final String TAG_PUB_DATE = "pubDate";

	private static final String TAG_LINK = "link";
	
	private static final String ATTR_ID = "id";

	private RssChannelSub mRssChannel;

	private RssChannelItem mRssItem;

	private String mPreTag;

	private String mValue = "";
	
	boolean mIsSubItem = false;

	public RssChannelSub getRssFeed() {
		return mRssChannel;
	}

	@Override
	public void startDocument() throws SAXException {

	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		// Each channel start replaces the feed, so a document with two channels keeps only the
		// second.
		if (TAG_CHANNEL.equals(localName)) {
			mRssChannel = new RssChannelSub();
			mRssChannel.setItems(new ArrayList<RssChannelItem>());
		} else if (TAG_ITEM.equals(localName)) {
			mIsSubItem = true;
			mRssItem = new RssChannelItem();
			// The id attribute is copied only when present; otherwise the item keeps whatever id
			// RssChannelItem starts with.
			if (attributes.getValue(ATTR_ID) != null) {
				mRssItem.setId(attributes.getValue(ATTR_ID));
			}
		}

		mPreTag = localName;
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		String data = new String(ch, start, length);

		if (TAG_DESCRIPTION.equals(mPreTag) || TAG_LINK.equals(mPreTag)
				|| TAG_PUB_DATE.equals(mPreTag) || TAG_TITLE.equals(mPreTag)) {
			// 文字可能分几段送来，接起来；每个结束标签处清空
			mValue += data;
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {

		if (!TAG_CHANNEL.equals(localName)) {
			if (TAG_ITEM.equals(localName)) {
				// An item joins the list only when it closes, so an item still being parsed is
				// never in it.
				mRssChannel.getItems().add(mRssItem);
				mIsSubItem = false;
			} else if (TAG_DESCRIPTION.equals(localName)) {
				// 条目没有描述字段，只存频道自己的描述
				if (!mIsSubItem)
					mRssChannel.setDescription(mValue);
			} else if (TAG_PUB_DATE.equals(localName)) {
				// pubDate is stored only inside an item; the channel has no pubDate field.
				if (mIsSubItem)
					mRssItem.setPubDate(mValue);
				
			} else if (TAG_TITLE.equals(localName)) {
				if (mIsSubItem) {
					mRssItem.setTitle(mValue);
				} else {
					mRssChannel.setTitle(mValue);
				}
			} else if (TAG_LINK.equals(localName)) {
				if (mIsSubItem) {
					mRssItem.setLink(mValue);
				} else {
					mRssChannel.setLink(mValue);
				}

			}
		}

		// Clearing after every end tag stops whitespace between a closing tag and the next element
		// from being appended, since mPreTag no longer names a text tag.
		mValue = "";
		mPreTag = "";
	}

	@Override
	public void endDocument() throws SAXException {

		super.endDocument();
	}
}
