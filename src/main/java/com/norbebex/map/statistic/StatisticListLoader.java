/*
 * Runs JsonUtil.getStatisticData off the main thread, with a URL and page index fixed at
 * construction.
 */
package com.norbebex.map.statistic;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.norbebex.news.utils.JsonUtil;

import java.util.List;

public class StatisticListLoader extends AsyncTaskLoader<List<ListItem>> {

	String apiUrl;
	int pageIndex;

	public StatisticListLoader(Context context, String url, int pageIndex) {
		super(context);
		this.apiUrl = url;
		this.pageIndex = pageIndex;
	}

	public List<ListItem> loadInBackground() {
		return JsonUtil.getStatisticData(apiUrl, pageIndex);
	}

	/**
	 * Every start triggers a new fetch, and nothing is cached to return instead.
	 */
	public void onStartLoading() {
		forceLoad();
	}

}
