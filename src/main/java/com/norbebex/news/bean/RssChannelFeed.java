/*
 * Holds the channel list that ChannelParseHandler creates empty at document start and then appends
 * each parsed channel to.
 */
package com.norbebex.news.bean;

import java.util.List;

public class RssChannelFeed {
	private List<RssChannelBase> mRssChannelBaseList;

	public List<RssChannelBase> getmRssChannelList() {
		return mRssChannelBaseList;
	}

	public void setmRssChannelList(List<RssChannelBase> mRssChannelList) {
		this.mRssChannelBaseList = mRssChannelList;
	}

}
