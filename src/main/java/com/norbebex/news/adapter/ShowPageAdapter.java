/*
 * Pages through article details in a ViewPager, one page per NewsBean. instantiateItem inflates
 * each page, records it in viewmap by position, and starts initData. initData reads the article
 * JSON from the cache or the network on a worker thread, then posts the title, time, text and
 * title picture back to that page. Loaded bitmaps are kept by position so a tap on a page's image
 * can open ShowImageActivity with the picture as PNG bytes.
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
import android.widget.TextView;

import com.norbebex.news.R;
import com.norbebex.news.ShowImageActivity;
import com.norbebex.news.bean.ArticlesBean;
import com.norbebex.news.bean.NewsBean;
import com.norbebex.news.utils.AsyncImageLoader;
import com.norbebex.news.utils.CacheUtil;
import com.norbebex.news.utils.HttpUtil;
import com.norbebex.news.utils.ImageUtils;
import com.norbebex.news.utils.JsonUtil;
import com.norbebex.news.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShowPageAdapter extends PagerAdapter{
	private LayoutInflater mInflater=null;
	private View view=null;
	private List<NewsBean> list;
	private Context con=null;
	private AsyncImageLoader ail;
	/**
	 * Each adapter has its own map, dropped with its screen. It is keyed by page position so
	 * destroyItem can find the view it removes.
	 */
	private HashMap<Integer,View> viewmap=new HashMap<Integer,View>(10);
	private final String TAG="ShowPageAdapter";
	/**
	 * Each page gets its own holder. This field points at the most recently inflated page, and
	 * initData keeps it within the same call, to fill that page once the article is read.
	 */
	private ViewHolder vh=new ViewHolder();
	
	public void setList(List<NewsBean> list) {
		this.list = list;
	}
	public ShowPageAdapter(Context con,List<NewsBean> nbl) {
		this.con=con;
		ail=AsyncImageLoader.getInstance(con);
		mInflater=LayoutInflater.from(con);
		list=nbl;
	}
	
	@Override
	public void destroyItem(View container, int position, Object object) {
		LogUtil.d("test", "destroyItem");
		if (viewmap.get(position )!= null )
			((ViewPager) container).removeView(viewmap.get(position));

	}
	
	@Override
	public void finishUpdate(View container) {

	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object instantiateItem(View container, final int position) {
		LogUtil.v(TAG, "instantiateItem:"+position);
		// The view field is overwritten for each new page and only tracks the most recent one.
		view=mInflater.inflate(R.layout.layout_news_detail_adapter, null);
		vh=new ViewHolder();
		vh.tv_title=(TextView)view.findViewById(R.id.tv_titles);
		vh.tv_time=(TextView)view.findViewById(R.id.tv_time); 
		vh.tv_content=(TextView)view.findViewById(R.id.tv_content);
		vh.iv_show = (ImageView)view.findViewById(R.id.iv_showimg);
		// The listener captures this page's position, so a tap opens the bitmap stored for the
		// same position.
		vh.iv_show.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ShowPageAdapter.this.onImageClick(position);
			}
		});
		// initData copies the vh field synchronously, so it must run after the holder is filled
		// and before the next instantiateItem replaces vh.
		initData(position);
		viewmap.put(position, view);
		((ViewPager) container).addView(view);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view==object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {

	}
	
	@Override
	public int getItemPosition(Object object) {
		LogUtil.i(TAG, "position----2"+object.toString());
		// Returning POSITION_NONE makes notifyDataSetChanged rebuild every page rather than keep
		// existing ones.
		return POSITION_NONE;
	}

	private static class ViewHolder{
		private TextView tv_title;
		private TextView tv_time;
		private TextView tv_content;
		private ImageView iv_show;
	}

	private void initData(final Integer position){
		// 文章和图片在子线程读取，读完回到主线程填入本页；vh随后指向下一页，这里留住本页的
		final ViewHolder vh=this.vh;
		new Thread(){
			public void run(){
		String content;
		// Each article's JSON is cached in a file named by its content id inside the directory
		// from getContentCathe.
		String cache=CacheUtil.getContentCathe(con)+list.get(position).getContent_id();
		File cachefile=new File(cache);
		if(cachefile.exists()){
			content=CacheUtil.readFile(cache);
			// refetch when the cached json is missing or incomplete
			if(content==null||(!content.contains("}}"))){
				content=HttpUtil.getContents("http://news.example/cmsnew2012qt/getArticleDetails.do?articleId="+list.get(position).getContent_id());
				CacheUtil.createJsonFile(content, cache);		
			}
		}else{
			content=HttpUtil.getContents("http://news.example/cmsnew2012qt/getArticleDetails.do?articleId="+list.get(position).getContent_id());
			CacheUtil.createJsonFile(content, cache);
		}

		LogUtil.i(TAG,"json===>"+content);
		final String json=content;
		final ArticlesBean ab=json==null?null:JsonUtil.getArticlesBeanByJson(json);
		// The title picture is loaded only when ImageUtils.checkImage accepts it; otherwise bm
		// stays null.
		final Bitmap bm=ab!=null&&ImageUtils.checkImage(ab.getTitlePic())?ail.getBitmap(con, ab.getTitlePic(),false):null;
		// Posting to a view of this page returns the results to the main thread, which alone may
		// touch the views.
		vh.tv_content.post(new Runnable(){
			public void run(){
		if(json==null){
			vh.tv_content.setText(" 抱歉，请检查网络连接。此界面没有缓存信息。");
			return;
		}
		if(bm==null){
			vh.iv_show.setVisibility(View.GONE);
		}else{
			vh.iv_show.setImageBitmap(bm);	
		}
		// Stored even when null, so a later tap finds the same picture that this page shows.
		mBitmapMap.put(position, bm);
		
		vh.tv_title.setText(ab.getTitles());
		vh.tv_time.setText(ab.getPublicTime());
		
		vh.tv_content.setText(ab.getContent());
			}
		});
			}
		}.start();
	}
	private byte[] buff=new byte[31250];
	private Map<Integer,Bitmap> mBitmapMap=new HashMap<Integer,Bitmap>();
	private List<Bitmap> bitmapList=new ArrayList<Bitmap>();
	/**
	 * Converts the stored bitmap to bytes and opens ShowImageActivity with them as the "image"
	 * extra; with no bitmap the extra is null.
	 */
	public void onImageClick(int position) {
		buff=Bitmap2Bytes(mBitmapMap.get(position));
		Intent mIntent = new Intent();
		mIntent.putExtra("image", buff);
		mIntent.setClass(con, ShowImageActivity.class);
		con.startActivity(mIntent);
	}
	
	/**
	 * Encodes the bitmap as PNG in memory; null input gives null.
	 */
	private byte[] Bitmap2Bytes(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		} else {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
			return baos.toByteArray();
		}
	}
	
	
}
