/*
 * Hosts a ViewPager of statistic pages whose count and titles come from a string array resource.
 * The launching intent picks the starting page and may carry a date range. That range is forwarded
 * only to the page at HOT_COUSE_INDEX, which is a HotCouseListFragment; every other page is a
 * StatisticListFragment. Each page receives its own position as its page index argument.
 */
package com.norbebex.map.statistic;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.norbebex.news.R;

public class StatisticActivity extends FragmentActivity {

	private MyPageAdapter myPageAdapter;
	private ViewPager mPager;
	private ImageView mBackButton;
	private String mStartDate;
	private String mEndDate;
	private String[] mTitles;
	/**
	 * Position that gets the date-ranged fragment; it must stay below the title count to be shown.
	 */
	public static int HOT_COUSE_INDEX = 2;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_statistic);

		mTitles = getResources().getStringArray(R.array.query_result_array);

		// Defaults to page 0 when the extra is missing.
		int pageIndex = getIntent().getIntExtra(
				StatisticListFragment.ARG_PAGE_INDEX, 0);
		mStartDate = getIntent().getStringExtra(
				StatisticListFragment.ARG_START_DATE);
		mEndDate = getIntent().getStringExtra(
				StatisticListFragment.ARG_END_DATE);

		myPageAdapter = new MyPageAdapter(getSupportFragmentManager());

		mPager = (ViewPager) findViewById(R.id.pager);

		mPager.setAdapter(myPageAdapter);

		mPager.setCurrentItem(pageIndex);

		mBackButton = (ImageView) findViewById(R.id.bt_back);
		mBackButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	public class MyPageAdapter extends FragmentPagerAdapter {

		public MyPageAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;
			Bundle bundle = new Bundle();
			// The position doubles as the page index that picks the adapter layout, the unit and
			// the data source.
			bundle.putInt(StatisticListFragment.ARG_PAGE_INDEX, position);
			if (position == HOT_COUSE_INDEX) {
				bundle.putString(StatisticListFragment.ARG_START_DATE,
						mStartDate);
				bundle.putString(StatisticListFragment.ARG_END_DATE, mEndDate);
				fragment = new HotCouseListFragment();
			} else {
				fragment = new StatisticListFragment();
			}
			fragment.setArguments(bundle);
			return fragment;
		}

		@Override
		public int getCount() {
			// The page count equals the title array length, so getPageTitle can index the array
			// without a bounds check.
			return mTitles.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return mTitles[position];
		}
	}
}
