/*
 * A pager adapter with one article page per NewsBean. instantiateItem inflates the page, gives it
 * its own holder and calls initData before adding it. initData reads or downloads the article JSON
 * and its title image on a background thread and fills the page on the UI thread. Title bitmaps go
 * into the static mImgMap by position, which onImageClick checks before opening the image viewer.
 * destroyItem drops both the page view and its bitmap.
 */
package com.norbebex.news.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norbebex.news.R;
import com.norbebex.news.bean.ArticlesBean;
import com.norbebex.news.bean.NewsBean;
import com.norbebex.news.utils.AsyncImageLoader;
import com.norbebex.news.utils.CacheUtil;
import com.norbebex.news.utils.HttpUtil;
import com.norbebex.news.utils.ImageLoaderActivity;
import com.norbebex.news.utils.ImageUtils;
import com.norbebex.news.utils.JsonUtil;
import com.norbebex.news.utils.LogUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class showMsgPageAdapter extends PagerAdapter {
	private LayoutInflater mInflater = null;
	private View view = null;
	private NewsBean nb = null;
	private Context con = null;
	private final String TAG = "showMsgPageAdapter";
	private AsyncImageLoader ail;
	/**
	 * Static, so it is shared by every instance and keyed only by position. An entry is put when a
	 * page loads, possibly null, and removed when that page is destroyed.
	 */
	public static HashMap<Integer, Bitmap> mImgMap = new HashMap<Integer,Bitmap>();
	private HashMap<Integer, View> viewmap = new HashMap<Integer, View>(10);
	
	private List<NewsBean> list;

	public void setList(List<NewsBean> list) {
		this.list = list;
	}

	/**
	 * Replaced for each page in instantiateItem.
	 */
	private ViewHolder vh = new ViewHolder();

	public showMsgPageAdapter(Context con, List<NewsBean> nbl) {
		this.con = con;
		ail = AsyncImageLoader.getInstance(con);
		mInflater = LayoutInflater.from(con);
		this.list = nbl;
		
	}

	/**
	 * After this, onImageClick does nothing for the position until the page is loaded again.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		LogUtil.d("test", "destroyItem");
			if ( viewmap.get(position) != null)
			((ViewPager) container).removeView( viewmap.get(position));
			// 页面销毁后不再留着它的视图和标题图片
			viewmap.remove(position);
			mImgMap.remove(position);
	}

	@Override
	public void finishUpdate(View arg0) {
		
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object instantiateItem(View container, final int position) {
		LogUtil.v(TAG, "instantiateItem:" + position);

		view = mInflater.inflate(R.layout.layout_news_detail_adapter, null);
		// 每页一个ViewHolder，后台加载完成时填的是它自己的控件
		vh = new ViewHolder();
		// 设置标题
		vh.tv_title = (TextView) view.findViewById(R.id.tv_titles);
		vh.tv_time = (TextView) view.findViewById(R.id.tv_time);
		vh.tv_content = (TextView) view.findViewById(R.id.tv_content);
		vh.iv_show = (ImageView) view.findViewById(R.id.iv_showimg);
		vh.mLoadingBar = (ProgressBar) view.findViewById(R.id.loading);
		// 点击进入图片框
		vh.iv_show.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onImageClick(position);
			}
		});

		initData(position);
		viewmap.put(position, view);
		((ViewPager) container).addView(view);
		return view;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
		
	}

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
	 * The cache path is the content cache directory plus the article's content id. An unreadable
	 * file or one without "}}" is downloaded again and rewritten.
	 */
	private void initData(Integer position) {
		// 缓存和网络在后台线程读，读到的内容交回UI线程显示
		final ViewHolder vh = this.vh;
		new Thread() {
			@Override
			public void run() {
		String content;
		String cache = CacheUtil.getContentCathe(con)
				+ list.get(position).getContent_id();
		if (new File(cache).exists()) {
			content = CacheUtil.readFile(cache);
			
			if (content == null || !content.contains("}}")) {
				content = HttpUtil
						.getContents("http://news.example/cmsnew2012qt/getArticleDetails.do?articleId="
								+ list.get(position).getContent_id());
				CacheUtil.createJsonFile(content, cache);
			}
		} else {
			content = HttpUtil
					.getContents("http://news.example/cmsnew2012qt/getArticleDetails.do?articleId="
							+ list.get(position).getContent_id());
			CacheUtil.createJsonFile(content, cache);
		}

		LogUtil.i(TAG, "json===>" + content);
		// ab is null only when nothing could be read or downloaded, which leads to the error text
		// below.
		final ArticlesBean ab = content == null ? null : JsonUtil.getArticlesBeanByJson(content);
		// The bitmap is fetched here, off the UI thread, and only when checkImage accepts the
		// title picture name.
		final Bitmap bm = ab != null && ImageUtils.checkImage(ab.getTitlePic())
				? ail.getBitmap(con, ab.getTitlePic(), false) : null;
		// View.post runs the filling on the UI thread; the page is added to the pager right after
		// initData returns.
		vh.mLoadingBar.post(new Runnable() {
			@Override
			public void run() {
		if (ab != null) {
			if (bm == null) {
				// Without an image the picture view is hidden instead of left empty.
				vh.iv_show.setVisibility(View.GONE);
			} else {
				vh.iv_show.setImageBitmap(bm);
			}
			// A null bitmap is still stored, and onImageClick treats it as no image.
			mImgMap.put(position, bm);
			vh.tv_title.setText(ab.getTitles());
			vh.tv_time.setText(ab.getPublicTime());

			vh.tv_content.setText(ab.getContent());
			vh.mLoadingBar.setVisibility(View.GONE);
		}else{
			vh.tv_content.setText(" 抱歉，请检查网络连接。此界面没有缓存信息。");
			vh.mLoadingBar.setVisibility(View.GONE);
		}
			}
		});
			}
		}.start();
	}
	/**
	 * The activity receives only the position under "position"; the bitmap itself stays in mImgMap
	 * under that key.
	 */
	public void onImageClick(int position) {
		if(mImgMap.get(position) != null){
			Intent intent = new Intent();
			intent.putExtra("position", position);
			intent.setClass(con, ImageLoaderActivity.class);
			con.startActivity(intent);
		}
	}


	/**
	 * Views of one page, captured by that page's background load.
	 */
	private static class ViewHolder {
		private TextView tv_title;
		private TextView tv_time;
		private TextView tv_content;
		private ImageView iv_show;
		private ProgressBar mLoadingBar;
	}

}
