/*
 * Carries one news list entry as twelve string fields, each with a plain getter and setter that
 * store and return the value unchanged; JsonNewsList keeps these in its Contents list.
 */
package com.norbebex.news.bean;

import java.io.Serializable;

public class NewsBean implements Serializable {
	/**
	 * Java serialization accepts a stored NewsBean only while this value matches, so change it
	 * only when old serialized forms must be rejected.
	 */
	private static final long serialVersionUID = 1L;
	private String content_id;
	private String publicStyle;
	/**
	 * Kept as a String, not a boolean, so any value is stored as given and callers must compare
	 * text.
	 */
	private String isTop;
	private String columnCode;
	private String titles;
	private String source_www;
	/**
	 * Times are plain strings; no parsing or format check happens in this class.
	 */
	private String publicTime;
	private String intro;
	private String url;
	private String columnId;
	private String titlePic;
	private String createTime;
	
	public String getColumnId() {
		return columnId;
	}
	public void setColumnId(String columnId) {
		this.columnId = columnId;
	}
	public String getContent_id() {
		return content_id;
	}
	public String getIntro() {
		return intro;
	}
	public void setIntro(String intro) {
		this.intro = intro;
	}
	public void setContent_id(String content_id) {
		this.content_id = content_id;
	}
	public String getPublicStyle() {
		return publicStyle;
	}
	public void setPublicStyle(String publicStyle) {
		this.publicStyle = publicStyle;
	}
	public String getIsTop() {
		return isTop;
	}
	public void setIsTop(String isTop) {
		this.isTop = isTop;
	}
	public String getColumnCode() {
		return columnCode;
	}
	public void setColumnCode(String columnCode) {
		this.columnCode = columnCode;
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
	public String getPublicTime() {
		return publicTime;
	}
	public void setPublicTime(String publicTime) {
		this.publicTime = publicTime;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getTitlePic() {
		return titlePic;
	}
	public void setTitlePic(String titlePic) {
		this.titlePic = titlePic;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	
	
}
