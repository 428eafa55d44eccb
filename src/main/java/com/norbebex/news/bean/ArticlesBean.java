/*
 * Holds one article as six string fields with plain getters and setters, filled either through the
 * all-fields constructor or field by field after the empty constructor; JsonArticalList hands out
 * lists of these.
 */
package com.norbebex.news.bean;

public class ArticlesBean{
	private String content_Id;
	private String content;
	private String publicTime;
	private String titles;
	private String titlePic;
	private String source_www;

	/**
	 * Every parameter is a String, so a call that swaps titlePic and source_www, the last two,
	 * still compiles; keep this order.
	 */
	public ArticlesBean(String content_Id,String content,String  publicTime,String titles,String titlePic,String source_www)
	{
		this.content_Id=content_Id;
		this.content=content;
		this.publicTime=publicTime;
		this.titles=titles;
		this.titlePic=titlePic;
        this.source_www=source_www;
	}
	/**
	 * Leaves every field null until its setter is called.
	 */
	public ArticlesBean()
	{
		
	}
    public String getTitlePic() {
		return titlePic;
	}
	public void setTitlePic(String titlePic) {
		this.titlePic = titlePic;
	}
	public String getSource_www() {
		return source_www;
	}
	public void setSource_www(String source_www) {
		this.source_www = source_www;
	}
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
	public void setPublicTime(String  publicTime) {
		this.publicTime = publicTime;
	}
	public String getTitles() {
		return titles;
	}
	public void setTitles(String titles) {
		this.titles = titles;
	}
	

}
