/*
 * Mutable channel holder built through setters. The description can be set but has no getter, and
 * itemList stays null until setItemList is called.
 */
package com.norbebex.news.bean;

import java.util.ArrayList;

/**
 * 频道，含其子频道列表
 */
public class RssChannelBase {
	private String title;
	private String description;
	private ArrayList<RssChannelSub> itemList;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public ArrayList<RssChannelSub> getItemList() {
		return itemList;
	}

	public void setItemList(ArrayList<RssChannelSub> itemList) {
		this.itemList = itemList;
	}
}
