/*
 * A list adapter whose first row, whenever the hot list is non-null and non-empty, is a carousel
 * of hot videos, followed by one row per entry of vblist. The header is built once by initViewFlow
 * and cached in headView; that call also creates ifadapter and tv_news_title, which setHotvblist
 * and the switch listener rely on. getCount and getView share the same rule: a non-empty hot list
 * adds one row at the top and shifts every video index down by one. Touches on the carousel go to
 * a GestureDetector whose listener is this adapter.
 */
package com.norbebex.news.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norbebex.news.R;
import com.norbebex.news.bean.VideoBean;
import com.norbebex.news.utils.AsyncImageLoader;
import com.norbebex.news.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.taptwo.android.widget.CircleFlowIndicator;
import org.taptwo.android.widget.ViewFlow;

/**
 * Its gesture callbacks all return false or do nothing, so the detector fed from the carousel's
 * touch listener reports every event as unhandled and the carousel keeps its own touch handling.
 */
public class VideoListAdapter extends BaseAdapter implements
		GestureDetector.OnGestureListener {

	public Context con = null;
	private final String TAG = "VideoListAdapter";

	private LayoutInflater inflater = null;
	private VideoImageFlowAdapter ifadapter;


	private TextView tv_news_title;

	/**
	 * Both lists are replaced by the constructor with the caller's lists and may be null; getCount
	 * and getView test for null before using them.
	 */
	private List<VideoBean> hotvblist = new ArrayList<VideoBean>();
	private List<VideoBean> vblist = new ArrayList<VideoBean>();

	private VideoBean vb; // 信息对象

	/**
	 * Number of placeholder entries initViewFlow creates when it finds the hot list null or empty.
	 */
	private int len = 3;

	private AsyncImageLoader ail;

	/**
	 * Holds the caller's list objects rather than copies, so later changes to them show after
	 * notifyDataSetChanged.
	 */
	public VideoListAdapter(Context con, List<VideoBean> hotvblists,
			List<VideoBean> vblists) {
		this.con = con;
		ail = AsyncImageLoader.getInstance(this.con);
		inflater = LayoutInflater.from(this.con);
		vblist = vblists;
		hotvblist = hotvblists;
	}

	public List<VideoBean> getVblist() {
		return vblist;
	}

	/**
	 * Refreshes the list at once, because the row count comes straight from vblist.
	 */
	public void setVblist(List<VideoBean> vblist) {
		this.vblist = vblist;
		this.notifyDataSetChanged();
	}

	public List<VideoBean> getHotvblist() {
		return hotvblist;
	}

	public void setHotvblist(List<VideoBean> hotvblists) {
		hotvblist = hotvblists;
		// 热点行还没建时只换列表，建行时再用
		if (this.ifadapter != null) {
			this.ifadapter.setDatalist(hotvblist);
			this.ifadapter.notifyDataSetChanged();
		}
		// 有无热点决定是否多一行
		this.notifyDataSetChanged();
	}

	/**
	 * Builds lens beans with only a name set, e.g. lens 3 gives "标题1", "标题2" and "标题3".
	 */
	private List<VideoBean> defaultHotVideoList(int lens) {
		List<VideoBean> dl = new ArrayList<VideoBean>();
		for (int i = 0; i < lens; i++) {
			VideoBean nb = new VideoBean();
			nb.setVideoName("标题" + (i + 1));
			dl.add(nb);
		}
		return dl;
	}

	/**
	 * Must run before setHotvblist can reach the carousel, because it is where ifadapter is
	 * created. The side buffer is set to the hot item count, so with 3 hot videos the flow keeps 3
	 * views on each side.
	 */
	private View initViewFlow() {
		if (null == hotvblist || hotvblist.size() == 0) {
			hotvblist = defaultHotVideoList(len);
		}
		View convertView = inflater.inflate(R.layout.image_flow, null);
		CircleFlowIndicator indic = (CircleFlowIndicator) convertView
				.findViewById(R.id.viewflow_indic);
		ViewFlow viewFlow = (ViewFlow) convertView
				.findViewById(R.id.viewflow_images);
		tv_news_title = (TextView) convertView.findViewById(R.id.tv_news_title);
		ifadapter = new VideoImageFlowAdapter(con, hotvblist);
		viewFlow.setAdapter(ifadapter);
		viewFlow.setmSideBuffer(ifadapter.getCount());
		viewFlow.setFlowIndicator(indic);
		viewFlow.setTimeSpan(5000);
		viewFlow.setSelection(0);
		viewFlow.startAutoFlowTimer();

		viewFlow.setOnViewSwitchListener(new ViewFlow.ViewSwitchListener() {
			public void onSwitched(View view, int position) {
				if (null != hotvblist) {
					// Forces the caption to a single line ending in an ellipsis however long the
					// video name is.
					tv_news_title.setLines(0);
					tv_news_title.setSingleLine(true);
					tv_news_title.setMaxEms(15);
					tv_news_title.setEllipsize(TextUtils.TruncateAt.END);
					// The modulo keeps the index in range even if the flow reports a position past
					// the end, e.g. with 3 hot videos position 4 shows item 1.
					tv_news_title.setText(hotvblist.get(
							position % hotvblist.size()).getVideoName());
					LogUtil.i(TAG, "switch method be called, position is "
							+ position);
				}

			}

		});

		viewFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				LogUtil.i(TAG, "click me " + position);
			}

		});

		// touch
		final GestureDetector mgd = new GestureDetector(con, this);
		// Every touch on the carousel is also fed to the gesture detector; its result decides
		// whether the carousel's own handling runs.
		viewFlow.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				LogUtil.i(TAG, "GestureDetector");
				return mgd.onTouchEvent(event);
			}

		});

		return convertView;
	}

	/**
	 * With 10 videos and 3 hot videos this gives 11; with an empty or null hot list it gives 10,
	 * and with both lists null it gives 0.
	 */
	@Override
	public int getCount() {
		int count = 0;
		if (vblist != null) {
			count = vblist.size();
		}
		// 只要热点消息不为0和空就添加一条
		if (hotvblist != null && hotvblist.size() > 0)
			count++;
		return count;
	}

	/**
	 * Returns the boxed position, not a bean.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Cached header; it is never rebuilt, so a new hot list reaches it only through ifadapter in
	 * setHotvblist.
	 */
	private View headView = null;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LogUtil.i(TAG, "position is " + position);
		int realPosition = position;
		// 显示热点消息
		if (position == 0 && hotvblist != null && hotvblist.size() > 0) {
			if (headView == null) {
				headView = initViewFlow();
				headView.setFocusable(false);
				headView.setEnabled(false);
			}
			convertView = headView;
			LogUtil.v(TAG, "position == 0 && isone");
		} else {
			if (hotvblist != null && hotvblist.size() > 0) {
				// With a header, list position 1 maps to vblist index 0.
				realPosition = position - 1;
			}
			// 否则的话，消息详情
			convertView = inflater.inflate(R.layout.layout_video_listitem, null);
			vh = fillHolder(convertView);
			convertView.setTag(vh);
			vb = vblist.get(realPosition);
			vh.vtv_title.setText(vb.getVideoName());
			//如果时间段太短，则加换行符
			if(vb.getVideoInfo().length()<17){
				vh.vtv_date.setText(vb.getVideoInfo()+"\r\n");
			}else{
				vh.vtv_date.setText(vb.getVideoInfo());
			}

			vh.vtv_player.setText(vb.getSpeaker());

			LogUtil.i(TAG, "---" + vb.getFileName());

			// Shows empty_icon until the image named by the file name is loaded into the row's
			// image view.
			ail.displayImage(vb.getFileName(), vh.viv, R.drawable.empty_icon,true);

			LogUtil.d("dev@", "convertView return " + convertView);
		}

		return convertView;
	}

	/**
	 * Holds the holder of the row built last; each row also keeps its own holder as its tag.
	 */
	ViewHolder vh;

	/**
	 * 填充ViewHolder
	 */
	private ViewHolder fillHolder(View convertView) {
		ViewHolder vh = new ViewHolder();
		vh.viv = (ImageView) convertView.findViewById(R.id.viv);
		vh.viv.setPadding(10, 10, 10, 20);
		vh.vtv_title = (TextView) convertView.findViewById(R.id.vtv_title);
		vh.vtv_date = (TextView) convertView.findViewById(R.id.vtv_date);
		vh.vtv_player = (TextView) convertView.findViewById(R.id.vtv_player);
		return vh;
	}

	ImageView viv = null;
	TextView vtv_title = null;
	TextView vtv_date = null;
	TextView vtv_player = null;

	/**
	 * Holder for one video row, stored as the row's tag.
	 */
	public final class ViewHolder {
		public ImageView viv;
		public TextView vtv_title;
		public TextView vtv_date;
		public TextView vtv_player;

	}


	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

}
