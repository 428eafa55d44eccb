/*
 * Background loader that fetches map records for one URL through JsonUtil.getMapData and returns
 * the wrapper's industry list, or null when no wrapper comes back.
 */
package com.norbebex.map.data;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.norbebex.news.utils.JsonUtil;

import java.util.List;

public class MapDataLoader extends AsyncTaskLoader<List<MapData>> {

	String mUrl;

	public MapDataLoader(Context context, String url) {
		super(context);
		mUrl = url;
	}

	public List<MapData> loadInBackground() {
		List<MapData> result = null;
		MapDataList dataList = JsonUtil.getMapData(mUrl);
		if (dataList != null) {
			result = dataList.industry;
		}
		return result;
	}

	/**
	 * Every start begins a new fetch, and no earlier result is kept to hand back instead.
	 */
	public void onStartLoading() {
		forceLoad();
	}
}
