/*
 * Runs a keyword video search with paging over a fixed page size of 5. The search button resets
 * page, shows progress, hides the keyboard and fetches page 0 on a new thread. That thread stores
 * the result in vblist and signals the handler with 1 or -1; the handler binds vblist to the
 * adapter and hides the progress bar. XListView refresh and load-more fetch through getLastVideos
 * and getMoreVideos and merge the results in their Done callbacks. vblist and page are shared by
 * every path, and setPageCount moves page forward only after full pages.
 */
package com.norbebex.newversion;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.norbebex.news.R;
import com.norbebex.news.adapter.VideoListAdapter;
import com.norbebex.news.bean.VideoBean;
import com.norbebex.news.utils.ComponentUtil;
import com.norbebex.news.utils.HttpUtil;
import com.norbebex.news.utils.JsonUtil;
import com.norbebex.news.utils.LogUtil;
import com.norbebex.news.xlist.XListView;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 通过关键字搜索视频结果
 *
 */
public class SearchVideoActivity extends Activity implements View.OnClickListener, XListView.IXListViewListener {
	private static final String TAG = "SearchVideoActivity";

	private ClearableEditText mKeyView;
	private ImageButton mQueryButton;
	private ProgressBar pb;
	private VideoListAdapter adapter;
	private XListView listview = null;
	private ImageView go_back = null;
	private List<VideoBean> vblist = new ArrayList<VideoBean>();


	private static final int PAGE_SIZE=5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_search);

		// Runs before pb and the search views are looked up; it only needs the list view, which it
		// finds itself after setContentView.
		initList();
		pb = (ProgressBar) findViewById(R.id.pb1);
		mKeyView = (ClearableEditText) this.findViewById(R.id.keyword);
		mQueryButton = (ImageButton) this.findViewById(R.id.btn_search);

		mQueryButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				getDataThread();
			}
		});
		LogUtil.i(TAG, "video start");

		go_back = (ImageView) findViewById(R.id.back);

		go_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//进行关闭当前界面的功能
				SearchVideoActivity.this.finish();
			}
		});

	}

	/**
	 * 隐藏当前键盘
	 * 
	 */
	private void hideKeybodes() {
		//获得当前的InputMethodManager对象
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		//关闭当前的键盘
		imm.hideSoftInputFromWindow(
				getCurrentFocus().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 获取视频搜索结果的接口
	 *
	 * @param page 页码
	 * @return
	 */
	private List<VideoBean> getLastVideos(int page) {
		String content = null;
		try {
			// The page comes from the caller, and every caller in this class passes 0.
			content = HttpUtil.getContents("http://news.example/cmsnew2012qt/getMoreVideos.do?videoName="
					+ URLEncoder.encode(mKeyView.getText().toString(), "utf-8") + "&pageNo=" + page);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return JsonUtil.getVideoBeanListByJson(content);
	}



	private List<VideoBean> getMoreVideos() {
		String content = null;
		try {
			// Uses the page field, which setPageCount has advanced to the next unloaded page.
			content = HttpUtil.getContents("http://news.example/cmsnew2012qt/getMoreVideos.do?videoName="
					+ URLEncoder.encode(mKeyView.getText().toString(), "utf-8") + "&pageNo=" + page);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		if (content == null || "null".equals(content)) {
			return null;
		}
		return JsonUtil.getVideoBeanListByJson(content);
	}

	//搜索视频
	private void getDataThread() {
		// 新的关键字从第0页起算
		page = 0;
		pb = ComponentUtil.progressBarSetting(pb);
		this.hideKeybodes();
		Thread t = new Thread() {
			@Override
			public void run() {
				// vblist can become null here. The handler then passes null to setList, which
				// counts it as 0 rows and turns load-more off.
				vblist = getLastVideos(0);
				if (vblist == null || vblist.size() == 0) {
					handler.sendEmptyMessage(-1);
				} else {
					handler.sendEmptyMessage(1);
				}
			}
		};
		t.start();
	}


	//受到消息进行UI界面处理 全局控制变量
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				setList(vblist);
			} else if (msg.what == -1) {
				// 清掉上次搜索的行
				setList(vblist);
				Toast.makeText(SearchVideoActivity.this, R.string.search_result_null, Toast.LENGTH_SHORT).show();
			}
			pb.setVisibility(View.GONE);
		}
	};

	//点击列表项目后进入视频详情
	private void detail(int po, View view) {
		VideoBean videoBean = null;
		// 进入详细界面
		int p = po - 1;// -1为了适配添加空数据
		LogUtil.i(TAG, "position is " + p);
		// 新的搜索没有结果时列表为空，不打开详情
		if (vblist == null) {
			return;
		}
		// Position 0 gives p = -1, so no bean is picked; videoBean stays null and is still put in
		// the intent.
		if (vblist.size() > 0 && p >= 0) {
			//获取选择到的视频bean
			videoBean = vblist.get(p);
		}
		Intent intent = new Intent(view.getContext(), TabVideoDetailActivity.class);
		intent.putExtra("data", videoBean);
		intent.putExtra("list", (Serializable) vblist);
		intent.putExtra("position", p);
		startActivity(intent);
	}

	/**
	 * 简单的listview组装。
	 */
	private void initList() {
		// The adapter starts with the initial vblist; later results are handed over through
		// setVblist.
		adapter = new VideoListAdapter(this, null, vblist);
		listview = (XListView) findViewById(R.id.getmsg_lv);
		listview.setPullLoadEnable(false);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				detail(position, view);
			}
		});
		listview.setXListViewListener(this);
	}

	private void setList(List<VideoBean> list) {
		adapter.setVblist(list);
		setPageCount(list == null ? 0 : list.size());
	}

	@Override
	public void onClick(View v) {
	}

	private int page = 0;

	private void setPageCount(int total) {
		LogUtil.d(TAG, "total = " + total);
		// Worked example with PAGE_SIZE 5: page 0 and 5 rows gives page 1 with load-more on, so
		// getMoreVideos asks for pageNo=1. Five more rows make 10 = (1+1)*5, and page becomes 2.
		// Three rows instead stop at 8, which matches no full page, so load-more turns off.
		if (total == (page + 1) * PAGE_SIZE) {
			page++;
			listview.setPullLoadEnable(true);
		} else {
			listview.setPullLoadEnable(false);
		}
		LogUtil.d(TAG, "page = " + page);
	}

	@Override
	public Object onLoadMore() {
		return getMoreVideos();
	}


	@Override
	public Object onRefresh() {
		return getLastVideos(0);
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}


	@Override
	public void onRefreshDone(Object object) {
		@SuppressWarnings("unchecked")
		List<VideoBean> list = (List<VideoBean>) object;
		// The refresh result replaces vblist outright, even when it is null or empty, so the old
		// rows are dropped.
		vblist = list;
		// 刷新后从第0页起算
		page = 0;
		setList(vblist);
	}


	@Override
	public void onLoadMoreDone(Object object) {
		@SuppressWarnings("unchecked")
		List<VideoBean> mlist = (List<VideoBean>) object;
		if (mlist == null || mlist.size() <= 0) {
		} else {
			// Appends to vblist. Load-more is turned on only when setPageCount sees a full page in
			// a non-null vblist, and a refresh that leaves vblist null turns it back off.
			vblist.addAll(mlist);
			setList(vblist);
		}
	}

}
