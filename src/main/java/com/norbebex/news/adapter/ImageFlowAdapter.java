/*
 * Feeds an endlessly looping image flow of NewsBean items. getCount reports Integer.MAX_VALUE and
 * getView folds each position back into the list. Each tile shows the item's title picture, or a
 * bundled placeholder when content_id is null. A click opens TabNewsDetailActivity with the item,
 * the whole list and the index. The click listener is attached once per inflated view and reads
 * the index from the ViewHolder, which every bind refreshes.
 */
package com.norbebex.news.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.norbebex.news.R;
import com.norbebex.news.bean.NewsBean;
import com.norbebex.news.utils.AsyncImageLoader;
import com.norbebex.news.utils.LogUtil;
import com.norbebex.newversion.TabNewsDetailActivity;

import java.io.Serializable;
import java.util.List;

public class ImageFlowAdapter extends BaseAdapter {

	/** 打印标识 */
	private final String TAG = "ImageFlowAdapter";

	/** 上下文 */
	private Context context;

	/** 屏幕默认图片 */
	private static int[] ids = { R.drawable.empty_icon, R.drawable.empty_icon,
			R.drawable.empty_icon };

	/** 加载网络图片 */
	private AsyncImageLoader ail;

	/** Listview 存储的数据 */
	private List<NewsBean> datalist;

	/** 列表项的view holder */
	private ViewHolder holder;

	/** 装在inflater对象 */
	private LayoutInflater mInflater;

	public List<NewsBean> getDatalist() {
		return datalist;
	}

	public void setDatalist(List<NewsBean> datalist) {
		this.datalist = datalist;
	}

	/**
	 * 构造器
	 * 
	 * @param context
	 */
	public ImageFlowAdapter(Context context) {
		this.context = context;
		ail = AsyncImageLoader.getInstance(context);
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * 构造器
	 * 
	 * @param context
	 * @param list
	 */
	public ImageFlowAdapter(Context context, List<NewsBean> list) {
		this.context = context;
		ail = AsyncImageLoader.getInstance(context);
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.datalist = list;
	}

	@Override
	public int getCount() {
		// 没有数据时不出页面，有数据时循环显示
		return datalist == null || datalist.size() == 0 ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		// 循环显示,将位置映射到数据范围内
		final int position = pos % datalist.size();
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.image_item, null);
			holder = new ViewHolder();
			holder.iv = (ImageView) convertView.findViewById(R.id.imgView);
			convertView.setTag(holder);
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 回收的view显示的是后来的位置，取holder里当前的
					int position = ((ViewHolder) v.getTag()).position;
					NewsBean obj = null;
					if (datalist.size() > 0) {
						obj = datalist.get(position);
					}
					Intent intent = new Intent(context, TabNewsDetailActivity.class);
					intent.putExtra("data", obj);
					// The cast throws ClassCastException unless the list implementation is
					// Serializable.
					intent.putExtra("list", (Serializable) datalist);
					intent.putExtra("position",  position);
					LogUtil.i(TAG, "position is "+ position);
					context.startActivity(intent);
				}
			});
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.position = position;
		if (datalist != null) {
			if (datalist.get(position).getContent_id() == null) {
				// With no content_id, a placeholder is shown instead of loading a network image.
				holder.iv.setImageResource(ids[position % ids.length]);
			} else {
				LogUtil.i(TAG,"picnews--->http://news.example/recourse/" + datalist.get(position).getTitlePic());
				ail.displayImage(datalist.get(position).getTitlePic(), holder.iv,
						R.drawable.empty_icon, false);
			}
		}
		return convertView;
	}

	private static class ViewHolder {
		private ImageView iv;
		private int position;
	}
}
