/*
 * SAX handler that reads one RSS feed into an RssChannelSub: the channel start tag creates it with
 * an empty item list, and each item start tag creates an RssChannelItem that is appended at its
 * end tag. Title, link, pubDate and description text is gathered in mValue and stored when its
 * element closes, on the current item while mIsSubItem is set and otherwise on the channel.
 * getRssFeed returns the result once parsing ends.
 */
package com.norbebex.news.rss;

import com.norbebex.news.bean.RssChannelItem;
import com.norbebex.news.bean.RssChannelSub;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ItemParseHandler extends DefaultHandler {
    private static final String TAG_CHANNEL = "channel";
    private static final String TAG_ITEM = "item";
    private static final String TAG_PUB_DATE = "pubDate";
    private static final String TAG_DESCRIPTION = "description";
    private static final String TAG_LINK = "link";
    private static final String TAG_TITLE = "title";
    private static final String ATTR_ID = "id";
    
    private RssChannelSub mRssChannel;
    private RssChannelItem mRssItem;
        
    private String mValue = "";
    private String mPreTag;
    boolean mIsSubItem=false;

    /**
     * Null if no channel element was seen; with several channels, each channel start tag replaces
     * the object, so only the last is returned.
     */
    public RssChannelSub getRssFeed() {
        return mRssChannel;
    }
    
    @Override
    public void startDocument() throws SAXException {
    
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes atts)
            throws SAXException {
        if (TAG_CHANNEL.equals(localName)) {
            mRssChannel = new RssChannelSub();
            mRssChannel.setItems(new ArrayList<RssChannelItem>());
        } else if (TAG_ITEM.equals(localName)) {
        	// Stays true until the item's end tag, which routes title and link to the item rather
        	// than the channel.
        	mIsSubItem=true;
            mRssItem = new RssChannelItem();
            if (atts.getValue(ATTR_ID) != null) {
            	mRssItem.setId(atts.getValue(ATTR_ID));
            }
        } 
        // Overwritten by every start tag and cleared at every end tag, so text is kept only while
        // one of the four text elements is the latest open tag; text after a nested child is
        // dropped.
        mPreTag = localName;
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        String data = new String(ch, start, length);

        if (TAG_DESCRIPTION.equals(mPreTag) || TAG_LINK.equals(mPreTag)
                || TAG_PUB_DATE.equals(mPreTag) || TAG_TITLE.equals(mPreTag)) {
            // 文字可能分几段送来，接起来；每个结束标签处清空
            mValue += data;
        } 
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        // Nothing happens at the channel end tag; the object stays in mRssChannel for getRssFeed.
        if (TAG_CHANNEL.equals(localName)) {
        } else if (TAG_ITEM.equals(localName)) {
            mRssChannel.getItems().add(mRssItem);
            mIsSubItem=false;
        } else if (TAG_DESCRIPTION.equals(localName)) {
            // Only the channel's own description is stored; an item has no description field.
            if(!mIsSubItem)
            	mRssChannel.setDescription(mValue);
        } else if (TAG_PUB_DATE.equals(localName)) {
            // pubDate is stored only on the current item; the channel has no pubDate field.
            if(mIsSubItem)
            	mRssItem.setPubDate(mValue);
        } else if (TAG_TITLE.equals(localName)) {
            if(mIsSubItem)
            	mRssItem.setTitle(mValue);
            else 
            	mRssChannel.setTitle(mValue);
        } else if (TAG_LINK.equals(localName)) {
        	 if(mIsSubItem)
             	mRssItem.setLink(mValue);
             else 
             	mRssChannel.setLink(mValue);
        }
        mValue = "";
        mPreTag = "";
    }

    @Override
    public void endDocument() throws SAXException {

        super.endDocument();
    }
}
