/*
 * Shows a swipeable detail view for a list of videos passed in by intent, one page per video, and
 * starts playback through VideoPlayUtil. The pager adapter gives each page a fragment that holds
 * the video id and position. The fragment starts a loader keyed by that position, which reads the
 * video JSON from a per-id cache file or downloads it, then parses it in the background. When the
 * result arrives, the fragment fills labeled text fields and a preview image, and both the preview
 * and the play icon launch the external player. On returning to this screen, pending play
 * statistics are posted.
 */
package com.norbebex.newversion;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.norbebex.news.R;
import com.norbebex.news.bean.VideoBean;
import com.norbebex.news.utils.AssertUtils;
import com.norbebex.news.utils.AsyncImageLoader;
import com.norbebex.news.utils.CacheUtil;
import com.norbebex.news.utils.Const;
import com.norbebex.news.utils.HttpUtil;
import com.norbebex.news.utils.ImageUtils;
import com.norbebex.news.utils.JsonUtil;
import com.norbebex.news.utils.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频详细显示界面
 */
public class TabVideoDetailActivity extends FragmentActivity implements ViewPager.OnPageChangeListener {

	private final static String TAG = "TabNewsDetailActivity";

	/**
	 * Read from the "list" intent extra; its size sets the page count and the last-page index
	 * checked in onPageSelected.
	 */
	private List<VideoBean> videoList;//视频集合

	/**
	 * Static so the static fragment can use it; assigned in onCreate before any page is created.
	 */
	private static AsyncImageLoader asyncImageLoader;

	/**
	 * The {@link android.support.v4.view.PagerAdapter} that will provide
	 * fragments for each of the sections. We use a
	 * {@link android.support.v4.app.FragmentPagerAdapter} derivative, which
	 * will keep every loaded fragment in memory. If this becomes too memory
	 * intensive, it may be best to switch to a
	 * {@link android.support.v4.app.FragmentStatePagerAdapter}.
	 */
	SectionsPagerAdapter mSectionsPagerAdapter;

	/**
	 * The {@link ViewPager} that will host the section contents.
	 */
	ViewPager mViewPager;

	int mPosition = 0;

	// 返回按钮
	private ImageView go_back = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_news_detail);

		asyncImageLoader = AsyncImageLoader.getInstance(this);

		videoList = (ArrayList<VideoBean>) getIntent().getSerializableExtra("list");
		// Defaults to 0 when the caller gave no position, so the first video is shown.
		mPosition = getIntent().getIntExtra("position", 0);

		// Create the adapter that will return a fragment for each video item.
		mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

		// Set up the ViewPager with the sections adapter.
		mViewPager = (ViewPager) findViewById(R.id.vp_show);
		mViewPager.setAdapter(mSectionsPagerAdapter);
		mViewPager.setCurrentItem(mPosition);
		mViewPager.setOnPageChangeListener(this);

		// 触发返回事件
		go_back = (ImageView) findViewById(R.id.btn_goback);
		go_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * A {@link android.support.v4.app.FragmentPagerAdapter} that returns a
	 * fragment corresponding to one of the sections/tabs/pages.
	 */
	public class SectionsPagerAdapter extends FragmentPagerAdapter {

		public SectionsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = new DummySectionFragment();
			Bundle args = new Bundle();
			// Passes the video id under the shared content-id key; the loader uses it both for the
			// cache file name and for the request.
			args.putString(DummySectionFragment.ARG_CONTENT_ID, videoList.get(position).getId());
			args.putInt(DummySectionFragment.ARG_POSITION, position);
			fragment.setArguments(args);
			return fragment;
		}

		@Override
		public int getCount() {
			return videoList.size();
		}

	}

	/**
	 * A fragment that loads and displays the details of one video.
	 */
	public static class DummySectionFragment extends Fragment implements LoaderManager.LoaderCallbacks<VideoBean> {
		public static final String ARG_CONTENT_ID = "content_id";
		public static final String ARG_POSITION = "position";

		/**
		 * Bound in onCreateView; onLoadFinished writes into them, so the view must exist before a
		 * result is delivered.
		 */
		private TextView v_videoname, v_speaker, v_videolen, v_videosrc, v_videort, v_content;
		private ImageView v_show;
		private ImageView v_play;
		ProgressBar progressBar;// 进度框

		public DummySectionFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.layout_video_detail_adapter, container, false);

			v_videoname = (TextView) rootView.findViewById(R.id.tv_videoname);
			v_speaker = (TextView) rootView.findViewById(R.id.tv_speaker);
			v_videolen = (TextView) rootView.findViewById(R.id.tv_videolen);
			v_videosrc = (TextView) rootView.findViewById(R.id.tv_videosrc);
			v_videort = (TextView) rootView.findViewById(R.id.tv_videort);
			v_content = (TextView) rootView.findViewById(R.id.tv_content);
			v_show = (ImageView) rootView.findViewById(R.id.v_showimg);
			v_play = (ImageView) rootView.findViewById(R.id.v_playtag);

			// adjustViewBounds with a 300 by 200 maximum and FIT_CENTER keeps the aspect ratio
			// inside that box, e.g. a 600x300 preview shows at 300x150.
			v_show.setAdjustViewBounds(true);
			v_show.setMaxHeight(200);
			v_show.setMaxWidth(300);
			v_show.setScaleType(ImageView.ScaleType.FIT_CENTER);

			progressBar = (ProgressBar) rootView.findViewById(R.id.loading);

			return rootView;
		}

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);

			String contentID = getArguments().getString(ARG_CONTENT_ID);
			int index = getArguments().getInt(ARG_POSITION);
			Bundle bundle = new Bundle();
			bundle.putString(ARG_CONTENT_ID, contentID);
			// The position is the loader id on the activity's loader manager, so revisiting a page
			// whose loader still exists reuses that loader instead of starting a new download.
			getActivity().getSupportLoaderManager().initLoader(index, bundle, this);
		}

		@Override
		public Loader<VideoBean> onCreateLoader(int id, Bundle args) {
			return new ContentLoader(getActivity(), args.getString(ARG_CONTENT_ID));
		}

		@Override
		public void onLoadFinished(Loader<VideoBean> loader, final VideoBean data) {
			LogUtil.d(TAG, "onLoadFinished");

			// Hidden first, so both branches below end with the spinner gone.
			progressBar.setVisibility(View.GONE);

			if (data == null) {
				Toast.makeText(getActivity(), R.string.fetch_data_failed, Toast.LENGTH_SHORT).show();
			} else {
				// Each label is a string-resource prefix joined with the field value, e.g. the
				// video-name label followed by the video's name.
				v_videoname.setText(getActivity().getResources().getString(R.string.v_videoname)
						+ data.getVideoName());
				v_speaker.setText(getActivity().getResources().getString(R.string.v_lector) + data.getSpeaker());
				v_videolen.setText(getActivity().getResources().getString(R.string.v_videolen)
						+ data.getVideoLength());
				v_videosrc.setText(getActivity().getResources().getString(R.string.v_videosrc)
						+ data.getProgramSource());
				v_videort.setText(getActivity().getResources().getString(R.string.v_videorelease)
						+ data.getReleaseTime());
				v_content.setText(data.getVideoInfo());

				Bitmap bm = null;
				// The preview comes from the file-name field; if checkImage rejects it or no
				// bitmap comes back, the preview is hidden but the play icon still works.
				if (ImageUtils.checkImage(data.getFileName()))
					bm = asyncImageLoader.getBitmap(getActivity(), data.getFileName(), false);

				if (bm == null) {
					v_show.setVisibility(View.GONE);
				} else {
					v_show.setImageBitmap(bm);
					v_show.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// data is final so the listeners can capture it; a tap hands the URL
							// and id to VideoPlayUtil, which ignores a null or empty URL.
							VideoPlayUtil.onPlayClick(getActivity(), data.getVideoUrl(), data.getId());
						}
					});
				}

				// Set on every successful load, whether or not a preview exists.
				v_play.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						VideoPlayUtil.onPlayClick(getActivity(), data.getVideoUrl(), data.getId());
					}
				});
			}
		}

		@Override
		public void onLoaderReset(Loader<VideoBean> loader) {

		}

	}

	/**
	 * Background loader for one video's details, using the same cache-then-network flow as the
	 * news loader but with the video cache directory.
	 */
	public static class ContentLoader extends AsyncTaskLoader<VideoBean> {
		private VideoBean articlesBean;
		private String videoID;
		private Context con;

		public ContentLoader(Context context, String cId) {
			super(context);
			con = context;
			videoID = cId;
		}

		@Override
		public VideoBean loadInBackground() {
			return getContent();
		}

		@Override
		public void onStartLoading() {
			// While articlesBean is null each start forces a background load; otherwise the held
			// result is delivered at once.
			if (articlesBean == null) {
				forceLoad();
			} else {
				deliverResult(articlesBean);
			}
		}

		@Override
		protected void onReset() {
			super.onReset();
			onStopLoading();
			if (articlesBean != null) {
				articlesBean = null;
			}
		}

		@Override
		protected void onStopLoading() {
			// Cancels an in-flight background load when the loader stops; onReset calls this
			// before dropping the held result.
			cancelLoad();
		}

		public void onCancled() {
			super.onCanceled(articlesBean);
		}

		private VideoBean getContent() {

			// One cache file per video: the video cache directory followed by the id.
			String cPath = CacheUtil.getVideoCathe(con) + videoID;
			File cf = new File(cPath);
			String json = null;
			if (cf.exists()) {
				// 存在缓存
				json = CacheUtil.readFile(cPath);
				// A cached file without "}}" is treated as incomplete and replaced by a fresh
				// download, which is written back to the same path.
				if (json == null || !json.contains("}}")) {
					json = HttpUtil.getContents("http://news.example/cmsnew2012qt/getVideoDetails.do?videoId=" + videoID);
					CacheUtil.createJsonFile(json, cPath);
				}
			} else {
				// 缓存不存在，开始请求
				json = HttpUtil.getContents("http://news.example/cmsnew2012qt/getVideoDetails.do?videoId=" + videoID);
				CacheUtil.createJsonFile(json, cPath);
			}

			// Null JSON, or anything assertNotNull rejects, gives a null result, which the
			// fragment reports with a toast.
			if (AssertUtils.assertNotNull(json))
				return JsonUtil.getVideoBeanObjByJson(json);
			else
				return null;
		}
	}

	/**
	 * 从播放器返回时若有播放记录则提交统计数据
	 */
	@Override
	protected void onResume() {
		// VideoPlayUtil's handler clears Const.video_play_tag only after the server answers with
		// "ok", so each resume posts again until one post succeeds.
		if (Const.video_play_tag) {
			VideoPlayUtil.postStatisticData(this);
		}
		super.onResume();
	}

	@Override
	public void onPageScrollStateChanged(int index) {

	}

	@Override
	public void onPageScrolled(int index, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int index) {
		// Reaching the first or the last item shows a hint toast.
		if (index == 0) {
			// With a single-item list only the first-item hint shows, because index 0 is checked
			// first.
			Toast.makeText(this, "已是第一条!", Toast.LENGTH_SHORT).show();
		} else if (index == videoList.size() - 1) {
			Toast.makeText(this, "已是最后一条!", Toast.LENGTH_SHORT).show();
		}
	}
}
