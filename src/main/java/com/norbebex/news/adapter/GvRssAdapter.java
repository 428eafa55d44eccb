/*
 * Fills an adapter view with one TextView per string passed to setData, reusing recycled item
 * views through a ViewHolder kept in each view's tag.
 */
package com.norbebex.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norbebex.news.R;

public class GvRssAdapter extends BaseAdapter {

	/** inflater对象 */
	private LayoutInflater inflater = null;
	
	/** 存储rss名称 */
	private String[] rssname = null;
	
	/** 存储的对象 */
	private ViewHolder holder;
	
	/**
	 * 构造器
	 */
	public GvRssAdapter(Context con) {
		inflater = LayoutInflater.from(con);
	}

	/**
	 * 设置数据
	 * 
	 * @param rssname
	 * 			String[]
	 * 			
	 */
	public void setData(String[] rssname) {
		this.rssname = rssname;
	}

	@Override
	public int getCount() {
		// setData must be called before the adapter is attached, because a null array here throws.
		return rssname.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the string, so callers read the name from their own
		// array.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.gv_rss_item, null);
			holder.tv = (TextView) convertView.findViewById(R.id.tv_gvrssitem);
			convertView.setTag(holder);
		} else {
			// A recycled view already carries its holder, which avoids another findViewById.
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv.setText(rssname[position]);
		return convertView;
	}

	private static class ViewHolder {
		private TextView tv;
	}
}
