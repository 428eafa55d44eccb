/*
 * Holds one article's detail as eight string fields with plain getters and setters; compared with
 * ArticlesBean it adds createTime and siteId.
 */
package com.norbebex.news.bean;

/**
 * Has only the implicit no-argument constructor, so every field starts null and is filled through
 * setters.
 */
public class contextBean {

	private String content_Id;
	private String content;
	private String publicTime;
	private String titles;
	private String source_www;
	private String createTime;
	/**
	 * siteId is stored as a String like every other field; nothing here converts it to a number.
	 */
	private String siteId;
	private String titlePic;
	public String getContent_Id() {
		return content_Id;
	}
	public void setContent_Id(String content_Id) {
		this.content_Id = content_Id;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getPublicTime() {
		return publicTime;
	}
	public void setPublicTime(String publicTime) {
		this.publicTime = publicTime;
	}
	public String getTitles() {
		return titles;
	}
	public void setTitles(String titles) {
		this.titles = titles;
	}
	public String getSource_www() {
		return source_www;
	}
	public void setSource_www(String source_www) {
		this.source_www = source_www;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getSiteId() {
		return siteId;
	}
	public void setSiteId(String siteId) {
		this.siteId = siteId;
	}
	public String getTitlePic() {
		return titlePic;
	}
	public void setTitlePic(String titlePic) {
		this.titlePic = titlePic;
	}
	
}
