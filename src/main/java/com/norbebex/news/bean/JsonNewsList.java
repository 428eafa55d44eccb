/*
 * Holds a public list of NewsBean entries in field Contents, null until assigned.
 */
package com.norbebex.news.bean;

import java.util.List;

public class JsonNewsList {
	public List<NewsBean> Contents;
}
