/*
 * Shows a date-ranged ranking list for one pager page and lets the user pick a new range.
 * Arguments supply the page index and optional start and end dates; when both dates are missing,
 * the range defaults to the six months ending today. The range is built into the request path in
 * onCreateLoader, and StatisticListLoader results feed a StatisticListAdapter. Confirming the date
 * dialog rewrites the range, updates the label and restarts the loader under the same id. A
 * progress dialog covers each load, and tapping a row plays that item's third field through
 * VideoPlayUtil.
 */
package com.norbebex.map.statistic;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norbebex.news.R;
import com.norbebex.news.utils.LogUtil;
import com.norbebex.newversion.VideoPlayUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class HotCouseListFragment extends Fragment implements
		AdapterView.OnItemClickListener, LoaderManager.LoaderCallbacks<List<ListItem>> {

	private StatisticListAdapter mAdapter;
	private ProgressDialog mProgressDialog;
	/**
	 * Used both as the adapter's layout selector and as the loader id.
	 */
	private int pageIndex;
	ListView mListView;
	Button mBtnChooseDate;
	TextView mChooseDate;

	/**
	 * Default dates are yyyy-MM-dd strings; once set from the pickers they use year-month-day
	 * without zero padding. Both are read by the label, the request path and the order check.
	 */
	private String mStartDate;
	private String mEndDate;

	private Dialog mDatePickDialog;
	private Button mConformButton;
	private Button mCancelButton;
	private DatePicker mStartDatePicker;
	private DatePicker mEndDatePicker;

	/**
	 * One formatter produces the default dates and parses both dates for the order check.
	 */
	@SuppressLint("SimpleDateFormat")
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageIndex = getArguments().getInt(StatisticListFragment.ARG_PAGE_INDEX);
		mEndDate = getArguments().getString(StatisticListFragment.ARG_END_DATE);
		mStartDate = getArguments().getString(
				StatisticListFragment.ARG_START_DATE);

		// Defaults apply only when both dates are null; if just one is given, the other stays null
		// and onCreateLoader falls back to an empty URL.
		if (mStartDate == null && mEndDate == null) {
			mEndDate = getToday();
			mStartDate = getDefaultStartDate();
		}
	}

	private String getToday() {
		Date date = new Date();
		return sdf.format(date);
	}

	private String getDefaultStartDate() {
		GregorianCalendar gCalendar = new GregorianCalendar();
		Date currentDate = new Date();
		gCalendar.setTime(currentDate);
		// Calendar.add clamps the day when the target month is shorter, so a day 31 can become day
		// 30, 29 or 28.
		gCalendar.add(GregorianCalendar.MONTH, -6);
		return sdf.format(gCalendar.getTime());
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.layout_hot_couse_list, null);
		mAdapter = new StatisticListAdapter(getActivity(), pageIndex);
		mChooseDate = (TextView) layout.findViewById(R.id.choose_date);
		mChooseDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openDatePickDialog();
			}
		});
		// The label is filled before any load, so it shows the argument or default range at once.
		setChooseDate();

		mBtnChooseDate = (Button) layout.findViewById(R.id.btn_search);
		mBtnChooseDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openDatePickDialog();
			}
		});
		mListView = (ListView) layout.findViewById(R.id.hot_couse_list);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		return layout;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		LoaderManager loaderManager = getLoaderManager();
		// The loader id is pageIndex, so each page keeps its own loader in this fragment's
		// LoaderManager.
		loaderManager.initLoader(pageIndex, null, this);
		showProgress();
	}

	private void restartLoader() {
		// restartLoader drops the current loader for this id and calls onCreateLoader again, which
		// reads the updated dates.
		getLoaderManager().restartLoader(pageIndex, null, this);
		showProgress();
	}

	private void showProgress() {
		// Created once and reused for every later load.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(getActivity());
			mProgressDialog.setMessage(getString(R.string.loading));
		}
		mProgressDialog.show();
	}

	private void setChooseDate() {
		if (mStartDate != null && mEndDate != null) {
			mChooseDate.setText(mStartDate + "-" + mEndDate);
		}
	}

	@Override
	public Loader<List<ListItem>> onCreateLoader(int id, Bundle args) {
		// If either date is missing, an empty URL is used instead of a dated path.
		if (mStartDate == null || mEndDate == null) {
			return new StatisticListLoader(getActivity(), "", pageIndex);
		}

		// The dates are appended as the last two path segments, start before end.
		return new StatisticListLoader(getActivity(),
				"http://api.example/cmsnew2012qt/rs/jerseyService/"
						+ "hotVideoTop10/" + mStartDate + "/" + mEndDate,
				pageIndex);
	}

	@Override
	public void onLoadFinished(Loader<List<ListItem>> loader,
			List<ListItem> data) {
		// data may be null, and the adapter then shows zero rows.
		mAdapter.changeData(data);
		mProgressDialog.dismiss();
	}

	@Override
	public void onLoaderReset(Loader<List<ListItem>> loader) {

	}

	private void openDatePickDialog() {
		// The dialog and pickers are built once, so the pickers keep the last chosen values
		// between openings.
		if (mDatePickDialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					getActivity());

			View contentView = LayoutInflater.from(getActivity()).inflate(
					R.layout.layout_datepick_dialog, null);

			mStartDatePicker = (DatePicker) contentView
					.findViewById(R.id.datePicker_start);
			mEndDatePicker = (DatePicker) contentView
					.findViewById(R.id.datePicker_end);

			builder.setView(contentView);
			mConformButton = (Button) contentView
					.findViewById(R.id.datepick_comfirm);
			mCancelButton = (Button) contentView
					.findViewById(R.id.datepick_cancel);
			mConformButton.setOnClickListener(onButtonClickListener);
			mCancelButton.setOnClickListener(onButtonClickListener);
			mDatePickDialog = builder.create();
		}
		mDatePickDialog.show();
	}

	private View.OnClickListener onButtonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.datepick_comfirm:

				// DatePicker months are zero-based, hence the +1, so month index 0 becomes 1;
				// fields are not padded, so day 5 stays "5".
				mStartDate = mStartDatePicker.getYear() + "-"
						+ (mStartDatePicker.getMonth() + 1) + "-"
						+ mStartDatePicker.getDayOfMonth();

				mEndDate = mEndDatePicker.getYear() + "-"
						+ (mEndDatePicker.getMonth() + 1) + "-"
						+ mEndDatePicker.getDayOfMonth();

				// The yyyy-MM-dd pattern also parses single-digit month and day fields, so the
				// unpadded strings compare correctly.
				try {
					// When the start is after the end, a toast appears and the break leaves the
					// dialog open, with no new load.
					if (sdf.parse(mStartDate).compareTo(sdf.parse(mEndDate)) > 0) {
						Toast.makeText(getActivity(), R.string.date_check_error,
								Toast.LENGTH_SHORT).show();
						break;
					}
				} catch (Exception e) {
					LogUtil.d("", "Date conpare exception");
				}
				setChooseDate();
				mDatePickDialog.dismiss();
				// Runs after the fields are set, so onCreateLoader builds the path from the new
				// range.
				restartLoader();
				break;
			case R.id.datepick_cancel:
				mDatePickDialog.dismiss();
				break;
			}
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes the list directly, and item3 is the value passed to play.
		ListItem item = (ListItem) mAdapter.getItem(position);
		VideoPlayUtil.onPlayClick(getActivity(), item.item3, "");
	}
}
