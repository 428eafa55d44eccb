/*
 * Mutable RSS entry built through setters. Only the title can be read back; id, link and
 * publication date are write-only here.
 */
package com.norbebex.news.bean;

/**
 * RSS条目
 */
public class RssChannelItem {
	private String id;
	private String title;
	private String link;
	private String pubDate;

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

	public void setPubDate(String pubDate) {
		this.pubDate = pubDate;
	}
}
