/*
 * Lists one category of videos, with hot videos above the latest ones. The category comes from the
 * position extra, which indexes the Const URL, cache and title arrays. A background thread fetches
 * hot videos and page 0 of the latest, falling back to cached JSON when the network gives nothing.
 * It then stores each latest video's detail JSON and signals the Handler, which builds the
 * XListView on the main thread. onRefresh and onLoadMore return lists, and the matching Done
 * callbacks rebuild or extend vblist. mPage holds the next page to request, at five videos per
 * page.
 */
package com.norbebex.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norbebex.news.adapter.VideoListAdapter;
import com.norbebex.news.bean.VideoBean;
import com.norbebex.news.utils.CacheUtil;
import com.norbebex.news.utils.ComponentUtil;
import com.norbebex.news.utils.Const;
import com.norbebex.news.utils.HttpUtil;
import com.norbebex.news.utils.JsonUtil;
import com.norbebex.news.utils.LogUtil;
import com.norbebex.news.xlist.XListView;
import com.norbebex.newversion.TabVideoDetailActivity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TabVideo_MoreActivity extends Activity implements View.OnClickListener, XListView.IXListViewListener {
	private XListView listview = null;
	private VideoListAdapter adapter;
	private ImageView go_back = null;
	private final String TAG = "TabVideo_MoreActivity";
	private ProgressBar pb;
	private TextView title;
	private List<VideoBean> hotvblist = new ArrayList<VideoBean>();
	/**
	 * Latest videos. This same instance goes to initList, so load-more appends to the list the
	 * item click listener reads.
	 */
	private List<VideoBean> vblist = new ArrayList<VideoBean>();
	private List<VideoBean> tmpl = new ArrayList<VideoBean>();
	/**
	 * Category index from the intent, used to index every Const array here.
	 */
	private int num = 0;
	/**
	 * Next page number for Const.video_url_arr. Only setPageCount advances it.
	 */
	private int mPage = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_video_more);
		initData();
		// 标题
		title = (TextView) findViewById(R.id.tv_title);
		title.setText(Const.video_title_array[num]);
		pb = (ProgressBar) findViewById(R.id.pb);
		LogUtil.i(TAG, "video start");
		go_back = (ImageView) findViewById(R.id.v_btn_goback);
		go_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		getDataThread();
	}
	/**
	 * 初始化列表数据
	 */
	private void initData() {
		vblist = new ArrayList<VideoBean>();
		num = getIntent().getIntExtra("position", 0);
	}

	/**
	 * 缓存数据
	 */
	private void cacheNewsData(List<VideoBean> videoList) {
		for (int i = 0; i < videoList.size(); i++) {
			VideoBean vb = videoList.get(i);
			// One detail URL per video id. The cache file is named by the bare id.
			String tar = "http://cms.example/cmsnew2012qt/getVideoDetails.do?videoId=" + vb.getId();
			String dist = CacheUtil.getVideoCathe(this) + vb.getId();
			if (!new File(dist).exists()) {
				CacheUtil.createJsonFile(HttpUtil.getContents(tar), dist);
			} else {
				// A cached file without "}}" counts as incomplete and is fetched again. Complete
				// files are never refreshed.
				if (!CacheUtil.readFile(dist).contains("}}")) {
					CacheUtil.createJsonFile(HttpUtil.getContents(tar), dist);
				}
			}
		}
	}

	/**
	 * 获取热点视屏
	 */
	private List<VideoBean> getHotVideo() {
		String filename = "hot_" + Const.videocache_url_arr[num];
		// 缓存路径
		String tmp = CacheUtil.getCacheDir(this) + filename;
		// 请求路径
		String targetURL = Const.hot_video_arr[num];
		String content = HttpUtil.getContents(targetURL);
		// 判断内容是否存在，并不等于null字符串
		if (content != null && !"null".equals(content)) {
			CacheUtil.createJsonFile(content, tmp);
		} else {
			if (new File(tmp).exists()) {
				content = CacheUtil.readFile(tmp);
			}
			// Fallback content, or no content at all, is accepted only if it contains "}]}".
			// Otherwise the caller gets null.
			if (content == null || !content.contains("}]}")) {
				return null;
			}
		}
		return JsonUtil.getVideoBeanListByJson(content);
	}

	/**
	 * 获取最近的视屏
	 * @param page 页码
	 */
	private List<VideoBean> getLastVideos(int page) {
		// The name is the category index plus the category cache name, with no page number. Only
		// page 0 is requested through this method.
		String filename = num + Const.videocache_url_arr[num];
		// 缓存路径
		String tmp = CacheUtil.getCacheDir(this) + filename;
		// 请求路径
		String targetURL = Const.video_url_arr[num] + page;
		String content = HttpUtil.getContents(targetURL);
		// 判断内容是否存在，并不等于null字符串
		if (content != null && !"null".equals(content)) {
			CacheUtil.createJsonFile(content, tmp);
		} else {
			if (new File(tmp).exists()) {
				content = CacheUtil.readFile(tmp);
			}
			if (content == null || !content.contains("}]}")) {
				return null;
			}
		}
		return JsonUtil.getVideoBeanListByJson(content);
	}

	/**
	 * 获取更多视屏
	 */
	private List<VideoBean> getMoreVideos() {
		String content = null;
		String targetURL = Const.video_url_arr[num] + mPage;
		content = HttpUtil.getContents(targetURL);
		if (content != null && !"null".equals(content)) {
			return JsonUtil.getVideoBeanListByJson(content);
		}
		return null;
	}

	private void setPageCount(int total) {
		LogUtil.d(TAG, "total = " + total);
		// Five videos per page. Total 5 with mPage 0 equals (0+1)*5, so mPage becomes 1 and
		// load-more stays on. Then total 10 equals (1+1)*5, so mPage becomes 2. A short page, such
		// as total 8, switches load-more off.
		if (total == (mPage + 1) * 5) {
			mPage++;
			listview.setPullLoadEnable(true);
		} else {
			listview.setPullLoadEnable(false);
		}
		LogUtil.d(TAG, "page = " + mPage);
	}

	/**
	 * 子线程
	 */
	private void getDataThread() {
		Thread t = new Thread() {
			public void run() {
				// 进度条
				pb = ComponentUtil.progressBarSetting(pb);
				LogUtil.i(TAG, "vblist.size" + vblist.size());
				// Network and file work here stays off the main thread, and the list is built only
				// once the handler receives the message.
				hotvblist = getHotVideo();
				tmpl = getLastVideos(0);
				if (tmpl != null && tmpl.size() > 0) {
					vblist.addAll(tmpl);
					LogUtil.i(TAG, "tmpl.size" + tmpl.size());
				}
				// One request per video whose detail file is missing or incomplete, all done
				// before the list appears.
				cacheNewsData(vblist);
				// -1 means no latest videos; the handler still builds the list so hot videos show.
				if (vblist == null || vblist.size() == 0) {
					handler.sendEmptyMessage(-1);
				} else {
					handler.sendEmptyMessage(1);
				}
			}
		};
		t.start();
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Both 1 and -1 build the list; it runs here because initList touches views.
			if (msg.what == 1 || msg.what == -1) {
				initList(hotvblist, vblist);
				pb.setVisibility(View.GONE);
			}
		};
	};

	/**
	 * 视频详细页面
	 * @param datalist VideoBean集合
	 * @param clickedPosition 列表位置
	 * @param view 当前上下文视图
	 */
	private void detail(List<VideoBean> datalist, int clickedPosition, View view) {
		VideoBean video = null;
		// Positions include one row ahead of the videos, plus one more when hot videos exist. With
		// hot videos, row 3 maps to datalist index 1; without them, to index 2.
		clickedPosition--;
		if (hotvblist != null && hotvblist.size() != 0) {
			clickedPosition--;
		}
		// Rows before the first video give a negative index. video then stays null, but the detail
		// screen still starts with that index.
		if (datalist.size() > 0 && clickedPosition >= 0) {
			video = datalist.get(clickedPosition);
		}
		Intent intent = new Intent(view.getContext(), TabVideoDetailActivity.class);
		intent.putExtra("data", video);
		intent.putExtra("list", (Serializable) datalist);
		intent.putExtra("position", clickedPosition);
		startActivity(intent);
	}

	/**
	 * 初始化列表
	 * @param hotdatalist
	 * @param datalist
	 */
	private void initList(List<VideoBean> hotdatalist, final List<VideoBean> datalist) {
		// Runs on first load and after each refresh. Each call makes a new adapter and a click
		// listener bound to the list passed in.
		adapter = new VideoListAdapter(this, hotdatalist, datalist);
		adapter.setVblist(datalist);
		listview = (XListView) findViewById(R.id.list_video);
		// 启用加载更多
		listview.setPullLoadEnable(true);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				detail(datalist, position, view);
			}
		});
		listview.setXListViewListener(this);// 刷新
		setPageCount(datalist == null ? 0 : datalist.size());
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public Object onLoadMore() {
		return getMoreVideos();
	}

	@Override
	public Object onRefresh() {
		// Always refetches page 0. mPage is reset only when the result reaches onRefreshDone.
		List<VideoBean> list = getLastVideos(0);
		// 详情在子线程里缓存，不在主线程联网
		if (list != null) {
			cacheNewsData(list);
		}
		return list;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRefreshDone(Object result) {
		// 无网络又无缓存时保留现有的行
		if (result == null) {
			return;
		}
		// The new page-0 list replaces vblist, dropping pages loaded earlier. Paging restarts
		// through setPageCount inside initList.
		vblist = (List<VideoBean>) result;
		mPage = 0;
		initList(hotvblist, vblist);
	}

	@Override
	public void onLoadMoreDone(Object result) {
		List<VideoBean> mlist = (List<VideoBean>) result;
		// A null or empty result leaves mPage and load-more unchanged, so the next pull asks for
		// the same page.
		if (mlist != null && mlist.size() > 0) {
			vblist.addAll(mlist);
			adapter.notifyDataSetChanged();
			setPageCount(vblist.size());
		}
	}
}
