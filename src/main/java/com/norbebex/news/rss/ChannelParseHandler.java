/*
 * SAX handler that builds an RssChannelFeed: startDocument makes the feed, each channel start tag
 * makes an RssChannelBase, and each channel-sub inside it makes an RssChannelSub. Title,
 * description and link text gathered in mValue goes, at the closing tag, to the current sub-item
 * while mIsSubItem is set, otherwise to the channel. Closing tags attach each sub-item to its
 * channel and each channel to the feed, in document order.
 */
package com.norbebex.news.rss;

import com.norbebex.news.bean.RssChannelBase;
import com.norbebex.news.bean.RssChannelFeed;
import com.norbebex.news.bean.RssChannelSub;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ChannelParseHandler extends DefaultHandler {
	private static final String TAG_CHANNEL = "channel";
	private static final String TAG_ITEM = "channel-sub";
	private static final String TAG_DESCRIPTION = "description";
	private static final String TAG_LINK = "link";
	private static final String TAG_TITLE = "title";
	private static final String ATTR_ID = "id";

	private RssChannelFeed mRssFeed;
	private RssChannelBase mRssChannelBase;
	private RssChannelSub mRssChannelSub;

	private String mValue = "";
	private String mPreTag;
	/**
	 * Set from a channel-sub start tag until its end tag.
	 */
	boolean mIsSubItem=false;

	public RssChannelFeed getRssChannelFeed() {
		return mRssFeed;
	}

	@Override
	public void startDocument() throws SAXException {
		mRssFeed = new RssChannelFeed();
		mRssFeed.setmRssChannelList(new ArrayList<RssChannelBase>());
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes atts) throws SAXException {
		if (TAG_CHANNEL.equals(localName)) {
			mRssChannelBase = new RssChannelBase();
			mRssChannelBase.setItemList(new ArrayList<RssChannelSub>());
		} else if (TAG_ITEM.equals(localName)) {
			mIsSubItem=true;
			mRssChannelSub = new RssChannelSub();
			// The setter is skipped when the id attribute is absent.
			if (atts.getValue(ATTR_ID) != null) {
				mRssChannelSub.setId(atts.getValue(ATTR_ID));
			}
		}
		// Recorded for every element, so characters collects text only while the most recent start
		// tag is title, description or link.
		mPreTag = localName;
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		String data = new String(ch, start, length);

		if (TAG_DESCRIPTION.equals(mPreTag) || TAG_LINK.equals(mPreTag)
				|| TAG_TITLE.equals(mPreTag)) {
			// Appends, because the parser may hand one text over in several chunks (e.g. around an
			// escaped character); mValue is cleared at every end tag.
			mValue += data;
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// A channel-sub must sit inside a channel, because its end tag adds to mRssChannelBase,
		// which only a channel start tag sets.
		if (TAG_CHANNEL.equals(localName)) {
			// channel节点
			mRssFeed.getmRssChannelList().add(mRssChannelBase);
		} else if (TAG_ITEM.equals(localName)) {
			// item具体节点
			mRssChannelBase.getItemList().add(mRssChannelSub);
			mIsSubItem=false;
		} else if (TAG_DESCRIPTION.equals(localName)) {
			//描述
			if(mIsSubItem)
				mRssChannelSub.setDescription(mValue);
			else 
				mRssChannelBase.setDescription(mValue);
		} else if (TAG_TITLE.equals(localName)) {
			//标题
			if(mIsSubItem)
				mRssChannelSub.setTitle(mValue);
			else 
				mRssChannelBase.setTitle(mValue);
		} else if (TAG_LINK.equals(localName)) {
			// A link is stored on the current sub-item. The channel has no link field, so its own
			// link is not kept.
			if(mIsSubItem)
				mRssChannelSub.setLink(mValue);
		}
		// Cleared at each end tag, so <title>News</title> yields exactly News and no text carries
		// into the next element.
		mValue = "";
		mPreTag = "";
	}

	@Override
	public void endDocument() throws SAXException {

		super.endDocument();
	}
}
