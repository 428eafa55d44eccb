/*
 * Shows a swipeable pager of videos passed in the launching intent and plays the one on screen in
 * an external player. onCreate reads the extras into list, position and vb, then looks up the
 * views, then builds the pager on list and opens it at position. That order matters because
 * initViewPage needs both the views and the list. The adapter gets a PlayOnClickListener, whose
 * clicks go through checkConfig to toplay. toplay uses the pager's current item rather than vb. On
 * resume, if Const.video_play_tag is set, statistics are posted through VideoPlayUtil.
 */
package com.norbebex.news;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norbebex.news.adapter.VideoShowPageAdapter;
import com.norbebex.news.bean.VideoBean;
import com.norbebex.news.utils.CacheUtil;
import com.norbebex.news.utils.Const;
import com.norbebex.news.utils.CrashHandler;
import com.norbebex.news.utils.LogUtil;
import com.norbebex.newversion.VideoPlayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频详情
 */
public class TabVideo_DetailActivity extends Activity implements View.OnClickListener{
	private TextView head_text = null;
	private ImageView go_back = null;
	private ArrayList<VideoBean> list = null;
	private ViewPager viewPager = null;
	private VideoShowPageAdapter adapter = null;
	private int position = 0;
	private VideoBean vb = null;
	private final String TAG = "TabNews_DetailActivity";
	private CrashHandler crashHandler = CrashHandler.getInstance();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_video_detail);
		// Set up first, before any extras are read or views are built.
		crashHandler.init(this);
		initdata();
		init();
		initViewPage(list);
	}
	/**
	 * 外部数据初始化
	 */
	private void initdata(){
		// The extra is cast straight to ArrayList. If it is missing, list stays null, and both
		// initViewPage and toplay use it.
		list = (ArrayList<VideoBean>) getIntent().getSerializableExtra("list");
		// Opens on the first page when the caller sent no position.
		position = getIntent().getIntExtra("position", 0);
		vb = (VideoBean) getIntent().getSerializableExtra("data");
	}
	/**
	 * 控件初始化
	 */
	private void init(){
		go_back = (ImageView) findViewById(R.id.v_btn_goback);
		go_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					LogUtil.i(TAG, "");
					finish();
			}
		});
		head_text = (TextView) findViewById(R.id.v_detail_text);
		head_text.setText(getResources().getString(R.string.videoplay));
		viewPager = (ViewPager) findViewById(R.id.v_show);
	}
	
	PlayOnClickListener pocl = null;
	/**
	 * ViewPage 初始化
	 * @param videoList
	 */
	private void initViewPage(List<VideoBean> videoList) {
		pocl = new PlayOnClickListener();
		adapter = new VideoShowPageAdapter(this, videoList,pocl);
		viewPager.setAdapter(adapter);
		// ViewPager clamps an out-of-range position to the adapter's bounds, so a stale index
		// still lands on a real page.
		viewPager.setCurrentItem(position);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int page) {
				// With a one-item list, page 0 is both first and last, but only the "first" toast
				// shows because the branches exclude each other.
				if (page == 0) {
					Toast.makeText(TabVideo_DetailActivity.this, "已是第一条!", Toast.LENGTH_SHORT).show();
				} else if (page == list.size() - 1) {
					Toast.makeText(TabVideo_DetailActivity.this, "已是最后一条!", Toast.LENGTH_SHORT).show();
				}
				LogUtil.i(TAG, "当前第条" + (page) + "记录");
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}
	/**
	 * 点击播放时调用，直接进入播放
	 */
	private void checkConfig(){
			toplay();
	}
	/**
	 * 调用外部播放器播放当前视频
	 */
	private void toplay(){
		vb = list.get(viewPager.getCurrentItem());
		Intent intent = new Intent(Intent.ACTION_VIEW);
		LogUtil.i(TAG, "video play===>"+vb.getVideoUrl());
		// Playback uses the page that is showing; its id is marked in the cache before the
		// external player is started.
		CacheUtil.mark(this, vb.getId());
		// The MIME type is always video/mp4, whatever the URL, so the system offers apps that view
		// that type.
		intent.setDataAndType(Uri.parse(vb.getVideoUrl()), "video/mp4");
		startActivity(intent);
	}
	@SuppressWarnings("unused")
	private void tologin(){
		Intent intent = new Intent(this, LoginActivity.class);
		intent.putExtra("v_url", vb.getVideoUrl());
		intent.putExtra("v_id", vb.getId());
		LogUtil.i(TAG, "the video url is "+vb.getVideoUrl());
		startActivity(intent);
	}
	@Override
	public void onClick(View v) {
		LogUtil.i(TAG, "click be called");
	}
	
	/**
	 * Given to the adapter so its play control ends in checkConfig. The clicked view is ignored,
	 * and the pager's current item decides what plays.
	 */
	class PlayOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			checkConfig();
		}
	}

	/**
	 * 返回页面时若有播放记录则提交统计数据
	 */
	@Override
	protected void onResume() {
		LogUtil.i(TAG, "RESUME");
		// Checked on every resume, including the first after onCreate, so coming back from the
		// external player is one point where statistics get posted.
		if (Const.video_play_tag) {
			VideoPlayUtil.postStatisticData(this);
		}
		super.onResume();
	}
}
