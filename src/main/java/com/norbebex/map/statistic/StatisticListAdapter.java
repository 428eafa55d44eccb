/*
 * Binds ListItem results to rows in one of two layouts chosen by page index. The LAYOUT_1 page
 * shows one item per row, with item1 then item2. Every other page packs two items per row, each
 * showing item2 as a label and item1 followed by a page-specific unit string. changeData swaps the
 * whole list and refreshes the views.
 */
package com.norbebex.map.statistic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norbebex.news.R;

import java.util.List;

public class StatisticListAdapter extends BaseAdapter {

	private List<ListItem> mData;
	private Context mContext;
	private int mPageIndex;
	/**
	 * Set only for pages 0, 1 and 3; any other index leaves it null.
	 */
	private String unit;

	/**
	 * Same value as StatisticActivity.HOT_COUSE_INDEX, so the hot list page gets the one-item
	 * layout.
	 */
	private static final int LAYOUT_1 = 2;

	public StatisticListAdapter(Context context, int pageIndex) {
		mContext = context;
		mPageIndex = pageIndex;
		switch (mPageIndex) {
		case 0:
			unit = mContext.getString(R.string.count_ge);
			break;
		case 1:
			unit = mContext.getString(R.string.count_xiaoshi);
			break;
		case 3:
			unit = mContext.getString(R.string.count_pian);
			break;
		}
	}

	public void changeData(List<ListItem> data) {
		mData = data;
		notifyDataSetChanged();
	}

	public int getCount() {
		if (mData == null) {
			return 0;
		}
		// Example: 5 items give 5 rows in this layout, but 3 rows in the paired layout, where the
		// last row holds one item.
		if (mPageIndex == LAYOUT_1) {
			return mData.size();
		}
		// two items per row; an odd last item gets a row of its own
		return (mData.size() + 1) / 2;
	}

	public Object getItem(int position) {
		// Guards against a null or empty list; otherwise the position indexes mData directly.
		if (mData == null || mData.size() == 0) {
			return null;
		}
		return mData.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {

		// Uses the same page test as getCount, so the row count and the binding agree.
		if (mPageIndex == LAYOUT_1) {
			return getView2(position, convertView, parent);
		}
		return getView4(position, convertView, parent);
	}

	/**
	 * A holder field reused across calls; it carries only the current row's views within getView2.
	 */
	ViewHolder viewHolder2;

	@SuppressLint("InflateParams")
	private View getView2(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// Views are inflated and cached only when no recycled row is given; a recycled row's tag
		// supplies its holder.
		if (view == null) {
			viewHolder2 = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(
					R.layout.layout_statistic_list_2_item, null);
			viewHolder2.textView1 = (TextView) view.findViewById(R.id.text1);
			viewHolder2.textView2 = (TextView) view.findViewById(R.id.text2);
			view.setTag(viewHolder2);
		} else {
			viewHolder2 = (ViewHolder) view.getTag();
		}
		viewHolder2.textView1.setText(mData.get(position).item1);
		viewHolder2.textView2.setText(mData.get(position).item2);
		return view;
	}

	ViewHolder viewHolder4;

	@SuppressLint("InflateParams")
	private View getView4(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			viewHolder4 = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(
					R.layout.layout_statistic_list_4_item, null);
			viewHolder4.textView1 = (TextView) view.findViewById(R.id.text1);
			viewHolder4.textView2 = (TextView) view.findViewById(R.id.text2);
			viewHolder4.textView3 = (TextView) view.findViewById(R.id.text3);
			viewHolder4.textView4 = (TextView) view.findViewById(R.id.text4);
			view.setTag(viewHolder4);
		} else {
			viewHolder4 = (ViewHolder) view.getTag();
		}

		// Row p shows items 2p and 2p+1, so row 2 shows items 4 and 5.
		viewHolder4.textView1.setText(mData.get(position * 2).item2);
		viewHolder4.textView2.setText(mData.get(position * 2).item1 + unit);

		// With an odd count the last row has no second item, so columns 3 and 4 are blanked; a
		// recycled row would otherwise keep its old text.
		boolean second = position * 2 + 1 < mData.size();
		viewHolder4.textView3.setText(second ? mData.get(position * 2 + 1).item2 : "");
		viewHolder4.textView4.setText(second ? mData.get(position * 2 + 1).item1 + unit : "");

		return view;
	}

	/**
	 * Text views of one row; the one-item layout fills only the first two.
	 */
	public final class ViewHolder {
		TextView textView1;
		TextView textView2;
		TextView textView3;
		TextView textView4;
	}
}
