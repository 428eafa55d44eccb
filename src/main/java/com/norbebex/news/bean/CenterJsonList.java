/*
 * Wraps a public list of CenterJsonBean entries under the field name map.
 */
package com.norbebex.news.bean;

import java.util.List;

public class CenterJsonList {
	public List<CenterJsonBean> map;
}
