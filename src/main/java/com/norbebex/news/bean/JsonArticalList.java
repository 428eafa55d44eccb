/*
 * The getter returns the field content, which nothing in this class assigns, so it stays null
 * unless set from outside.
 */
package com.norbebex.news.bean;

import java.util.List;

public class JsonArticalList {
	private List<ArticlesBean> content;

	public List<ArticlesBean> getArticlesBeans() {
		return content;
	}

}
