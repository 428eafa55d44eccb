/*
 * A ViewPager adapter with one page per string in strarr, although each page is filled with fixed
 * placeholder titles and text. Pages are inflated once per position and cached in viewmap.
 * destroyItem detaches a page from the pager but leaves it in the map, so instantiateItem can
 * re-add it later. getItemPosition returns POSITION_NONE, so notifyDataSetChanged makes the pager
 * rebuild every page.
 */
package com.norbebex.news.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.norbebex.news.R;
import com.norbebex.news.bean.NewsBean;
import com.norbebex.news.utils.LogUtil;

import java.util.HashMap;

public class InteractiveShowPageAdapter extends PagerAdapter implements
		View.OnClickListener {

	/** 按位置缓存的页面view */
	private HashMap<Integer, View> viewmap = new HashMap<Integer, View>(10);

	/** 打印标识 */
	private final String TAG = "InteractiveShowPageAdapter";

	/** 布置器 */
	private LayoutInflater mInflater = null;
	
	/** 存储VIEW */
	private View view = null;
	
	/** 存储每页数据 */
	private String[] strarr;

	/** 存储数据 */
	private NewsBean nb = null;

	/** 存储的对象 */
	private ViewHolder vh = new ViewHolder();

	private static class ViewHolder {
		private EditText tv_title,tv_content;
	}

	/**
	 * 构造器
	 * 
	 * @param con
	 * @param strarr
	 */
	public InteractiveShowPageAdapter(Context con, String[] strarr) {
		super();
		mInflater = LayoutInflater.from(con);
		this.strarr = strarr;
	}

	/**
	 * 设置数据
	 * 
	 * @param list
	 */
	public void setList(String[] list) {
		strarr = list;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		LogUtil.d("test", "destroyItem");
		// Only a cached page can be removed. The map entry stays so the view can be reused.
		if (viewmap.get(position) != null) {
            ((ViewPager) container).removeView(viewmap.get(position));
        }
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public int getCount() {
		// strarr must not be null, or the pager's count query throws.
		return strarr.length;
	}

	@Override
	public Object instantiateItem(View vg, int position) {
		LogUtil.v(TAG, "instantiateItem:" + position);
		// A page is inflated only the first time its position is seen, and later calls reuse the
		// cached view and its holder.
		if (viewmap.get(position) == null) {
			view = mInflater.inflate(R.layout.layout_interactive_adapter, null);
			vh = new ViewHolder();
			vh.tv_title = (EditText)view.findViewById(R.id.et_titles);
			vh.tv_content=(EditText) view.findViewById(R.id.et_content);
			view.setTag(vh);
		} else {
			view = viewmap.get(position);
			vh = (ViewHolder) view.getTag();
		}
		// initData writes through vh, so vh must already point at this page's holder.
		initData(position);
		viewmap.put(position, view);
		((ViewPager) vg).addView(view);
		
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself as the page key, so identity is the right match.
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}

	@Override
	public Parcelable saveState() {
		// Returning null means no pager state is saved or restored.
		return null;
	}

	@Override
	public void startUpdate(View container) {
		
	}
	
	@Override  
    public int getItemPosition(Object object) {  
		LogUtil.i(TAG, "position----2"+ object.toString());
        return PagerAdapter.POSITION_NONE;  
    } 

	@Override
	public void onClick(View v) {

	}
	

	/**
	 * The position is not used, so every page gets the same texts, which replace any text typed
	 * into that page whenever it is re-instantiated.
	 */
	private void initData(Integer position) {
		vh.tv_title.setText("标题");
		vh.tv_content.setText("反馈内容");

	}

}
