/*
 * SAX handler that turns a channel list document into an RssChannelFeed. Each channel element
 * becomes an RssChannelBase, added at its end tag, and each channel-sub element becomes an
 * RssChannelSub, added to the current channel. Title, description and link text is gathered in
 * mValue and assigned at the end tag: to the sub item while mIsSubItem is set, otherwise to the
 * channel. Tags are matched by localName, which SAX parsers fill when namespace processing is on.
 */
package com.norbebex.news.utils;

import com.norbebex.news.bean.RssChannelBase;
import com.norbebex.news.bean.RssChannelFeed;
import com.norbebex.news.bean.RssChannelSub;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ChannelParseHandler extends DefaultHandler {
	
	private static final String TAG_CHANNEL = "channel";
	private static final String TAG_TITLE = "title";
	private static final String TAG_DESCRIPTION = "description";
	private static final String ATTR_ID = "id";
	private static final String TAG_ITEM = "channel-sub";
	private static final String TAG_LINK = "link";
	private String mValue = "",mPreTag;
	private RssChannelFeed mRssFeed;      
	private RssChannelBase mRssChannelBase;
	private RssChannelSub mRssChannelSub;
	/**
	 * True between a channel-sub start tag and its end tag, so nested title and description go to
	 * the sub item.
	 */
	boolean mIsSubItem = false;
	
	/**
	 * Null until startDocument runs, and complete only after the parse ends.
	 */
	public RssChannelFeed getRssChannelFeed(){
        return mRssFeed;
    }
	
	@Override
	public void startDocument() throws SAXException {
	    mRssFeed = new RssChannelFeed();
	    mRssFeed.setmRssChannelList(new ArrayList<RssChannelBase>());
	}

	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		if(TAG_CHANNEL.equals(localName)){
		    mRssChannelBase = new RssChannelBase();
		    mRssChannelBase.setItemList(new ArrayList<RssChannelSub>());
		}else if(TAG_ITEM.equals(localName)){
			mIsSubItem = true;
			mRssChannelSub = new RssChannelSub();
			// The id attribute is optional; without it the sub item's id stays unset.
			if(attributes.getValue(ATTR_ID) != null){
                
                mRssChannelSub.setId(attributes.getValue(ATTR_ID));
            }
		}
		// Recorded so that characters keeps text only inside title, description or link.
		// endElement clears it, so whitespace between elements is not collected.
		mPreTag = localName;
	}
	
	public void characters(char[] ch, int start, int length)throws SAXException {
        String data = new String(ch, start, length);
        if(TAG_DESCRIPTION.equals(mPreTag) || TAG_LINK.equals(mPreTag) || TAG_TITLE.equals(mPreTag)){
            // Appended, because one text may come in several chunks; mValue is cleared at each end tag.
            mValue += data;
        }
    }
	
	public void endElement(String uri, String localName, String qName) throws SAXException {
		 if(TAG_CHANNEL.equals(localName)){
			 mRssFeed.getmRssChannelList().add(mRssChannelBase);
	    }else if(TAG_ITEM.equals(localName)){
	        mRssChannelBase.getItemList().add(mRssChannelSub);
	        mIsSubItem = false;
	    }else if(TAG_DESCRIPTION.equals(localName)){
	        if(mIsSubItem){
	            mRssChannelSub.setDescription(mValue);
	        }else{
	            mRssChannelBase.setDescription(mValue);
	        }
	    }else if(TAG_TITLE.equals(localName)){
            if(mIsSubItem){
                mRssChannelSub.setTitle(mValue);
            }else{
                mRssChannelBase.setTitle(mValue);
            }
	    }else if(TAG_LINK.equals(localName)){
	            // A link is stored on the current sub item; the channel has no link field to keep its own.
	            if(mIsSubItem){
	                mRssChannelSub.setLink(mValue);
	            }
	    }
		 
		 mValue = "";
         mPreTag = "";
	}
	
	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}
}
