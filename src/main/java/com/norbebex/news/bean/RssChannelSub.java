/*
 * Mutable sub-channel built through setters, sitting between RssChannelBase's itemList and its own
 * RssChannelItem list. Id and title can be read back, while link and description are write-only
 * here. items stays null until setItems is called.
 */
package com.norbebex.news.bean;

import java.util.ArrayList;

/**
 * 子频道，含其条目列表
 */
public class RssChannelSub {
	private String id;
	private String title;
	private String link;
	private String description;
	private ArrayList<RssChannelItem> items;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public ArrayList<RssChannelItem> getItems() {
		return items;
	}

	public void setItems(ArrayList<RssChannelItem> items) {
		this.items = items;
	}
}
