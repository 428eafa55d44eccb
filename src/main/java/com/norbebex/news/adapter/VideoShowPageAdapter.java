/*
 * A pager adapter with one video detail page per list entry. instantiateItem inflates the page,
 * gives it a fresh holder, wires the image and play tag to the caller's listener and starts
 * initData before adding the view. initData reads the cached JSON when it contains "}}", otherwise
 * downloads it and rewrites the cache, then parses it. It loads the image on the same thread and
 * posts the filling of that page's views to the main looper. getItemPosition returning
 * POSITION_NONE makes notifyDataSetChanged re-create every page.
 */
package com.norbebex.news.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norbebex.news.R;
import com.norbebex.news.bean.NewsBean;
import com.norbebex.news.bean.VideoBean;
import com.norbebex.news.utils.AsyncImageLoader;
import com.norbebex.news.utils.CacheUtil;
import com.norbebex.news.utils.HttpUtil;
import com.norbebex.news.utils.ImageUtils;
import com.norbebex.news.utils.JsonUtil;
import com.norbebex.news.utils.LogUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * Pager with one detail page per VideoBean. Each page's JSON and image are read from the cache or
 * fetched on a background thread after the page is added; the views are filled on the main thread.
 */
public class VideoShowPageAdapter extends PagerAdapter implements View.OnClickListener{
	private LayoutInflater mInflater = null;
	
	/**
	 * Holds the page inflated last; it is reassigned on each instantiateItem.
	 */
	private View view = null;
	
	private List<VideoBean> list;
	private NewsBean nb = null;
	private Context con = null;
	private final String TAG = "ShowPageAdapter";
	private AsyncImageLoader ail;
	/**
	 * Kept per adapter, so it goes with its screen. It keeps the last view instantiated at each
	 * position; a later page at the same position replaces the entry.
	 */
	private HashMap<Integer, View> viewmap = new HashMap<Integer, View>(10);
	/**
	 * Caller's listener, set on every page's image and play tag.
	 */
	private View.OnClickListener pocl;

	/**
	 * Only swaps the list; pages refresh when the caller calls notifyDataSetChanged.
	 */
	public void setList(List<VideoBean> list) {
		this.list = list;
	}

	/**
	 * Each page gets its own holder in instantiateItem; initData keeps the one it was started with.
	 */
	private ViewHolder vh = new ViewHolder();

	public VideoShowPageAdapter(Context con, List<VideoBean> nbl,View.OnClickListener pocl) {
		this.con = con;
		ail = AsyncImageLoader.getInstance(con);
		mInflater = LayoutInflater.from(con);
		this.list = nbl;
		this.pocl=pocl;
	}

	/**
	 * Removes the view stored for this position; the map entry itself stays until the position is
	 * instantiated again.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		LogUtil.d("test", "destroyItem");
		if (viewmap.get(position) != null)
			((ViewPager) container).removeView(viewmap.get(position));
	}

	@Override
	public void finishUpdate(View arg0) {
		
	}

	/**
	 * The list must be non-null here and wherever a page loads.
	 */
	@Override
	public int getCount() {
		return list.size();
	}

	/**
	 * The holder must be assigned before initData, which copies this.vh into its thread so each
	 * load fills its own page.
	 */
	@Override
	public Object instantiateItem(View container, int position) {
		LogUtil.v(TAG, "instantiateItem:" + position);

		view = mInflater.inflate(R.layout.layout_video_detail_adapter, null);
		vh = new ViewHolder();
		// 视频名称
		vh.v_videoname = (TextView) view.findViewById(R.id.tv_videoname);
		// 主讲人
		vh.v_speaker = (TextView) view.findViewById(R.id.tv_speaker);
		// 视频时长
		vh.v_videolen = (TextView) view.findViewById(R.id.tv_videolen);
		// 节目来源
		vh.v_videosrc = (TextView) view.findViewById(R.id.tv_videosrc);
		// 播出日期
		vh.v_videort = (TextView) view.findViewById(R.id.tv_videort);
		// 正文内容
		vh.v_content = (TextView) view.findViewById(R.id.tv_content);
		// 图片
		vh.v_show = (ImageView) view.findViewById(R.id.v_showimg);
        //视频播放标签
		vh.v_play=(ImageView) view.findViewById(R.id.v_playtag);
		// 图片缩放
		vh.v_show.setAdjustViewBounds(true);
		// With adjusted bounds and FIT_CENTER the image keeps its aspect ratio within 300 by 200.
		vh.v_show.setMaxHeight(200);
		vh.v_show.setMaxWidth(300);
		vh.v_show.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// 设置监听
		vh.v_show.setOnClickListener(pocl);
		vh.v_play.setOnClickListener(pocl);

		// Starts the load before the view is added; the fields are filled later on the main
		// thread.
		initData(position);

		viewmap.put(position, view);
		((ViewPager) container).addView(view);
		return view;
		
	}

	/**
	 * Identity works because instantiateItem returns the page view itself as the key.
	 */
	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
		
	}

	/**
	 * Keeps no pager state to restore.
	 */
	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View arg0) {

	}

	//必须无条件返回PagerAdapter.POSITION_NONE，否则在调用notifyDataSetChanged()方法的时候并不一定会刷新显示。
	@Override
	public int getItemPosition(Object object) {
		LogUtil.i(TAG, "position----2" + object.toString());
		return POSITION_NONE;
	}

	/**
	 * The cache path is the video cache directory plus the video id, e.g. id 42 gives that
	 * directory followed by "42". The list field is read on the background thread, so a list
	 * swapped meanwhile by setList is the one used.
	 */
	private void initData(final Integer position) {
		final ViewHolder vh = this.vh;
		// 后台取详情和图片，完成后回主线程填入本页
		new Thread() {
			@Override
			public void run() {
		String content;
		String cache = CacheUtil.getVideoCathe(con)
				+ list.get(position).getId();
		if (new File(cache).exists()) {
			content = CacheUtil.readFile(cache);
			// A cached file missing "}}" or unreadable counts as invalid and is downloaded again,
			// overwriting the cache.
			if (content == null || !content.contains("}}")) {
				content = HttpUtil
						.getContents("http://news.example/cmsnew2012qt/getVideoDetails.do?videoId="
								+ list.get(position).getId());
				CacheUtil.createJsonFile(content, cache);
			}
		} else {
			content = HttpUtil
					.getContents("http://news.example/cmsnew2012qt/getVideoDetails.do?videoId="
							+ list.get(position).getId());
			CacheUtil.createJsonFile(content, cache);
		}

		LogUtil.i(TAG, "json===>" + content);
		// With no content nothing is posted, so the page keeps the layout's defaults.
		if (content != null) {
			final VideoBean vb = JsonUtil.getVideoBeanObjByJson(content);
			// The bitmap is fetched on the background thread and only when checkImage accepts the
			// file name; otherwise the launcher icon is shown.
			final Bitmap bm = ImageUtils.checkImage(vb.getFileName())
					? ail.getBitmap(con, vb.getFileName(), false) : null;
			// Views may only be changed on the main thread, hence the post to the main looper.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
			if (bm == null) {
				vh.v_show.setImageResource(R.drawable.ic_launcher);
			} else {
				vh.v_show.setImageBitmap(bm);
			}

			// Each field is its string resource label followed by the bean's value.
			vh.v_videoname.setText(con.getResources().getString(
					R.string.v_videoname)
					+ vb.getVideoName());
			vh.v_speaker.setText(con.getResources()
					.getString(R.string.v_lector) + vb.getSpeaker());
			vh.v_videolen.setText(con.getResources().getString(
					R.string.v_videolen)
					+ vb.getVideoLength());
			vh.v_videosrc.setText(con.getResources().getString(
					R.string.v_videosrc)
					+ vb.getProgramSource());
			vh.v_videort.setText(con.getResources().getString(
					R.string.v_videorelease)
					+ vb.getReleaseTime());

			vh.v_content.setText(vb.getVideoInfo());

				}
			});
		}
			}
		}.start();
	}
	/**
	 * Only logs.
	 */
	@Override
	public void onClick(View v) {
		LogUtil.i(TAG, "onClick");
	}


	/**
	 * Views of one page, captured by that page's load.
	 */
	private static class ViewHolder {
		private TextView v_videoname;
		private TextView v_speaker;
		private TextView v_videolen;
		private TextView v_videosrc;
		private TextView v_videort;
		private TextView v_content;
		private ImageView v_show;
		private ImageView v_play;
	}

}
