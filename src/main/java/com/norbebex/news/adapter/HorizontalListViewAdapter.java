/*
 * Backs a horizontal list of VideoBean items, showing each one's length, name and thumbnail.
 * Thumbnails load through the shared AsyncImageLoader, and rows are recycled through a ViewHolder
 * kept in each view's tag. The list can come from the constructor or from setVblist.
 */
package com.norbebex.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norbebex.news.R;
import com.norbebex.news.bean.VideoBean;
import com.norbebex.news.utils.AsyncImageLoader;
import com.norbebex.news.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 水平adapter
 */
public class HorizontalListViewAdapter extends BaseAdapter {
	/** 水平滚动显示的内容 */
	private List<VideoBean> vblist = new ArrayList<VideoBean>();

	/** 上下文对象 */
	private Context context;

	/** 加载图片文件 */
	private AsyncImageLoader ail;
	
	private LayoutInflater mInflater;
	
	/**
	 * A single holder field is reassigned on every getView call and only points at the row being
	 * bound.
	 */
	private ViewHolder vh;

	/**
	 * 构造器
	 * 
	 * @param con
	 */
	public HorizontalListViewAdapter(Context con) {
		context = con;
		ail = AsyncImageLoader.getInstance(con);
		mInflater = LayoutInflater.from(context);

	}

	/**
	 * 构造器
	 * 
	 * @param con
	 * @param list
	 */
	public HorizontalListViewAdapter(Context con, List<VideoBean> list) {
		context = con;
		ail = AsyncImageLoader.getInstance(con);
		// The list is kept by reference, so the caller's later changes show up after
		// notifyDataSetChanged.
		vblist = list;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * 得到 VideoBean的列表
	 * 
	 * @return
	 */
	public List<VideoBean> getVblist() {
		return vblist;
	}

	/**
	 * 设置 VideoBean的列表
	 * 
	 * @param vblist
	 */
	public void setVblist(List<VideoBean> vblist) {
		this.vblist = vblist;
	}

	@Override
	public int getCount() {
		// A null list gives zero items instead of throwing.
		return vblist == null ? 0 : vblist.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = mInflater.inflate(R.layout.horizontallistitem, null);
			vh.im = (ImageView) convertView.findViewById(R.id.iv_pic);
			vh.time = (TextView) convertView.findViewById(R.id.tv_time);
			vh.title = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// With no data, fixed placeholder text fills the row.
		if (vblist != null && vblist.size() !=0 ) {
			vh.time.setText(vblist.get(position).getVideoLength());
			vh.title.setText(vblist.get(position).getVideoName());
			// The thumbnail is requested only when ImageUtils.checkImage accepts the file name,
			// with picture_image_bg as the fallback drawable.
			if (ImageUtils.checkImage(vblist.get(position).getFileName())) {
				ail.displayImage(vblist.get(position).getFileName(), vh.im,
						R.drawable.picture_image_bg, true);
			}
		}else {
			vh.time.setText("00:00");
			vh.title.setText("XXXXXX");
		}
		
		return convertView;
	}
	
	private static class ViewHolder {
		private ImageView im;
		private TextView time,title;

	}

}
