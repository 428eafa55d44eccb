/*
 * List page for every statistic tab except the hot list. It reads its page index from the
 * arguments, attaches a StatisticListAdapter, shows a progress dialog and starts a loader whose
 * URL depends on the page index. Results replace the adapter data and close the dialog. The ARG_
 * keys are also used by StatisticActivity and HotCouseListFragment.
 */
package com.norbebex.map.statistic;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.norbebex.news.R;

import java.util.List;

public class StatisticListFragment extends ListFragment implements
		LoaderManager.LoaderCallbacks<List<ListItem>> {

	public static final String ARG_PAGE_INDEX = "pageIndex";
	public static final String ARG_START_DATE = "startDate";
	public static final String ARG_END_DATE = "endDate";
	private ProgressDialog mProgressDialog;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		int pageIndex = getArguments().getInt(ARG_PAGE_INDEX);

		// The adapter is set before the loader starts, because onLoadFinished casts getListAdapter
		// to it.
		setListAdapter(new StatisticListAdapter(getActivity(), pageIndex));
		mProgressDialog = new ProgressDialog(getActivity());
		mProgressDialog.setMessage(getString(R.string.loading));
		mProgressDialog.show();

		// 创建loader对象
		Bundle bundle = new Bundle();
		// The page index travels in the loader args, so onCreateLoader needs no fields.
		bundle.putInt(ARG_PAGE_INDEX, pageIndex);
		LoaderManager loaderManager = getLoaderManager();
		// initLoader reuses an existing loader with this id instead of starting a new one.
		loaderManager.initLoader(pageIndex, bundle, this);
	}

	@Override
	public Loader<List<ListItem>> onCreateLoader(int id, Bundle args) {
		return new StatisticListLoader(getActivity(),
				getUrl(args.getInt(ARG_PAGE_INDEX)),
				args.getInt(ARG_PAGE_INDEX));
	}

	@Override
	public void onLoadFinished(Loader<List<ListItem>> loader,
			List<ListItem> data) {
		((StatisticListAdapter) getListAdapter()).changeData(data);
		mProgressDialog.dismiss();
	}

	@Override
	public void onLoaderReset(Loader<List<ListItem>> loader) {

	}

	/**
	 * Maps pages 0, 1 and 3 to fixed endpoints; any other index, including 2, returns null.
	 */
	private String getUrl(int pageIndex) {

		String url = null;
		switch (pageIndex) {
		case 0:
			url = "http://api.example/cmsnew2012qt/rs/jerseyService/topStatistics";
			break;
		case 1:
			url = "http://api.example/cmsnew2012qt/rs/jerseyService/topStudy";
			break;
		case 3:
			url = "http://api.example/cmsnew2012qt/rs/jerseyService/topContent";
			break;

		default:
			break;
		}

		return url;
	}
}
