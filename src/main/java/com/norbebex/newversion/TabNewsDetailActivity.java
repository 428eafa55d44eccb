/*
 * Shows a swipeable detail view for a list of news items passed in by intent, one page per item.
 * The activity reads the serialized list and the start position, and the pager adapter turns each
 * list entry into a fragment that carries its content id and position. Each fragment starts a
 * loader on the activity's loader manager, keyed by its position. The loader reads the article
 * JSON from a per-id cache file or downloads it, parses it off the main thread and hands the
 * result back to the fragment for display. A tap on the title picture compresses it to PNG bytes
 * and opens the image viewer with them.
 */
package com.norbebex.newversion;

import android.content.Context;
import android.content.Intent;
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
import com.norbebex.news.ShowImageActivity;
import com.norbebex.news.bean.ArticlesBean;
import com.norbebex.news.bean.NewsBean;
import com.norbebex.news.utils.AssertUtils;
import com.norbebex.news.utils.AsyncImageLoader;
import com.norbebex.news.utils.CacheUtil;
import com.norbebex.news.utils.HttpUtil;
import com.norbebex.news.utils.ImageUtils;
import com.norbebex.news.utils.JsonUtil;
import com.norbebex.news.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 新闻详细显示界面
 */
public class TabNewsDetailActivity extends FragmentActivity implements ViewPager.OnPageChangeListener {
	
	private final static String TAG = "TabNewsDetailActivity";

	/**
	 * Filled from the "list" intent extra in onCreate; the adapter's page count and the last-page
	 * check in onPageSelected both read its size.
	 */
	private List<NewsBean> newList;//新闻集合
	
	/**
	 * Static so the static fragment and loader classes can reach it; it is set in onCreate before
	 * any page is built, and the fragments and loader rely on that order.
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
	
	/**
	 * Starts as a 31,250-byte array (500*500/8) and is replaced with the PNG bytes of a tapped
	 * image each time onImageClick runs; being static, it is shared by all fragment instances.
	 */
	private static byte[] buff = new byte[500*500/8];
	
 // 返回按钮
	private ImageView go_back = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_news_detail);
		
		asyncImageLoader = AsyncImageLoader.getInstance(this);
		
		// Cast to ArrayList because the extra comes back as a Serializable; if the extra is absent
		// the list is null and getCount throws when the pager first asks for pages.
		newList = (ArrayList<NewsBean>) getIntent().getSerializableExtra("list");
		mPosition = getIntent().getIntExtra("position", 0);
		// Create the adapter that will return a fragment for each news item.
		mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

		// Set up the ViewPager with the sections adapter.
		mViewPager = (ViewPager) findViewById(R.id.vp_show);
		mViewPager.setAdapter(mSectionsPagerAdapter);
		// Called after the adapter is attached so the pager can jump to the tapped item, e.g.
		// position 3 opens the fourth news item; with no extra it opens item 0.
		mViewPager.setCurrentItem(mPosition);
		// Page changes go to onPageSelected, which shows the first-item and last-item hints.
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
			// FragmentPagerAdapter calls this only when it has no fragment for a position yet, so
			// the arguments must carry everything the page needs to load itself again after
			// recreation.
			Fragment fragment = new DummySectionFragment();
			Bundle args = new Bundle();
			// Only the content id and position are passed; the fragment fetches the full article
			// itself rather than using the NewsBean.
			args.putString(DummySectionFragment.ARG_CONTENT_ID, newList.get(position).getContent_id());
			args.putInt(DummySectionFragment.ARG_POSITION, position);
			fragment.setArguments(args);
			return fragment;
		}

		@Override
		public int getCount() {
			return newList.size();
		}

	}

	/**
	 * A fragment that loads and displays the details of one news item.
	 */
	public static class DummySectionFragment extends Fragment implements LoaderManager.LoaderCallbacks<ArticlesBean> {
		public static final String ARG_CONTENT_ID = "content_id";
		public static final String ARG_POSITION = "position";

		/**
		 * Bound in onCreateView and written in onLoadFinished, so a result can only be shown once
		 * the view exists.
		 */
		public TextView tv_title;
		public TextView tv_time;
		public TextView tv_content;
		public ImageView iv_show;
		public ProgressBar progressBar;//进度框

		public DummySectionFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.layout_news_detail_adapter, container, false);
			
			tv_title = (TextView) rootView.findViewById(R.id.tv_titles);
			tv_time = (TextView) rootView.findViewById(R.id.tv_time);
			tv_content = (TextView) rootView.findViewById(R.id.tv_content);
			iv_show = (ImageView) rootView.findViewById(R.id.iv_showimg);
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
			// Uses the activity's loader manager with the page position as the id, so each page
			// gets its own loader; if a loader with this id already exists it is reused and its
			// last result is delivered again instead of a new ContentLoader being created.
			getActivity().getSupportLoaderManager().initLoader(index, bundle, this);
		}

		@Override
		public Loader<ArticlesBean> onCreateLoader(int id, Bundle args) {
			// args is the bundle built in onActivityCreated, so the content id comes from there.
			return new ContentLoader(getActivity(), args.getString(ARG_CONTENT_ID));
		}

		@Override
		public void onLoadFinished(Loader<ArticlesBean> loader, ArticlesBean data) {
			LogUtil.d(TAG, "onLoadFinished");
			// A null result means no JSON was read or downloaded, or it did not parse; in that
			// case only a toast is shown.
			if (data != null) {				
				tv_title.setText(data.getTitles());
				tv_time.setText(data.getPublicTime());
				tv_content.setText(data.getContent());
				
				Bitmap bm = null;
         		// checkImage gates the lookup; with no usable picture path bm stays null and the
         		// image view is hidden below.
         		if(ImageUtils.checkImage(data.getTitlePic()))
         		    bm = asyncImageLoader.getBitmap(getActivity(), data.getTitlePic(), false);			
				
         		if (bm == null) {
         			iv_show.setVisibility(View.GONE);
         		} else {
         			// Copied into a final local so the click listener can capture it.
         			final Bitmap fBitmap = bm;
         			iv_show.setImageBitmap(fBitmap);
         			iv_show.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							onImageClick(fBitmap);
						}
					});
         		}
			} else {
				Toast.makeText(getActivity(), R.string.fetch_data_failed, Toast.LENGTH_SHORT).show();
			}
			// Runs on both success and failure, so the spinner does not stay up after a result.
			progressBar.setVisibility(View.GONE);
		}
		
		final void onImageClick(Bitmap bitmap) {
			// Compresses the displayed bitmap and passes the bytes to ShowImageActivity as the
			// "image" extra.
			buff = Bitmap2Bytes(bitmap);
			Intent mIntent = new Intent();
			mIntent.putExtra("image", buff);
			mIntent.setClass(getActivity(), ShowImageActivity.class);
			startActivity(mIntent);
		}

		@Override
		public void onLoaderReset(Loader<ArticlesBean> loader) {

		}
		
		/**
		 * 把Bitmap转Byte
		 */
		private byte[] Bitmap2Bytes(Bitmap bm) {
			// Returns null for a null bitmap; onImageClick only passes the non-null bitmap that
			// was set on the view.
			if(bm == null)
				return null;
			
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// PNG is lossless, so Bitmap.compress ignores the quality value 100; the output size
			// depends on the image content.
			bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
			return baos.toByteArray();
		}
	}

	/**
	 * Background loader for one article; it holds the content id and context and leaves the
	 * cache-or-network work to getContent.
	 */
	public static class ContentLoader extends AsyncTaskLoader<ArticlesBean> {
		private ArticlesBean articlesBean;
		private String contentID;
		private Context con;

		public ContentLoader(Context context, String cId) {
			super(context);
			con = context;
			contentID = cId;
		}

		@Override
		public ArticlesBean loadInBackground() {
			ArticlesBean ab = getContent();
			// 标题图片也在子线程下载进缓存，onLoadFinished只从缓存解码
			if (ab != null && ImageUtils.checkImage(ab.getTitlePic()))
				asyncImageLoader.getBitmap(con, ab.getTitlePic(), false);
			return ab;
		}

		@Override
		public void onStartLoading() {
			// While articlesBean is null, every start triggers a fresh background load; otherwise
			// the held result is delivered at once.
			if (articlesBean == null) {
				forceLoad();
			} else {
				deliverResult(articlesBean);
			}
		}

		@Override
		protected void onReset() {
			// Stops loading before the held result is cleared, so a reset loader starts empty.
			super.onReset();
			onStopLoading();
			if (articlesBean != null) {
				articlesBean = null;
			}
		}
		@Override
		protected void onStopLoading() {
			onCancled();
		}
		
		public void onCancled() {
			super.onCanceled(articlesBean);
		}

		private ArticlesBean getContent() {
			String json = null;
			if(contentID != null) {
				// One cache file per article, whose path is the content cache directory followed
				// by the id, e.g. id 123 maps to that directory plus "123".
				String cPath = CacheUtil.getContentCathe(con)+contentID;
    			File cf = new File(cPath);
    			if(cf.exists()) {
    				//存在缓存
    				json = CacheUtil.readFile(cPath);
    				// A cached file counts as complete only if it contains "}}"; an unreadable
    				// file, or one cut off before its closing braces, is downloaded again and
    				// overwritten.
    				if(json == null || !json.contains("}}")) {
    					json = HttpUtil.getContents("http://news.example/cmsnew2012qt/getArticleDetails.do?articleId="+contentID);
    					CacheUtil.createJsonFile(json, cPath);
    				}
    			} else {
    				//缓存不存在，开始请求
    				json = HttpUtil.getContents("http://news.example/cmsnew2012qt/getArticleDetails.do?articleId="+contentID);
    				// The downloaded text is written to the cache before parsing, so the next open
    				// of this article reads the file instead of the network.
    				CacheUtil.createJsonFile(json, cPath);
    			}
    			


         		// Parsing happens only when JSON was obtained; otherwise, and when contentID is
         		// null, the method falls through to return null.
         		if(AssertUtils.assertNotNull(json))
         		    return JsonUtil.getArticlesBeanByJson(json);
			}
         		return null;
		}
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
		if(index == 0) {
			// With a one-item list, index 0 matches this first branch, so only the first-item hint
			// appears.
			Toast.makeText(this, "已是第一条!", Toast.LENGTH_SHORT).show();
		} else if(index == newList.size() - 1) {
			Toast.makeText(this, "已是最后一条!", Toast.LENGTH_SHORT).show();
		}
	}
	
}
