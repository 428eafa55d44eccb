/*
 * Pages through the news list passed in the launching intent, one item per ViewPager page,
 * starting at the passed index. onCreate must read the extras before building the pager, because
 * the adapter and the starting page use list and position. Swiping to either end shows a toast
 * saying it is the first or last item, and the back image finishes the activity.
 */
package com.norbebex.news;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norbebex.news.adapter.ShowPageAdapter;
import com.norbebex.news.bean.NewsBean;
import com.norbebex.news.utils.CrashHandler;
import com.norbebex.news.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class TabNews_DetailActivity extends Activity implements View.OnClickListener {

	private TextView head_text = null;//标题
	private ImageView go_back = null;//返回
	private ArrayList<NewsBean> list = null;//新闻LIST内容
	private ViewPager viewPager = null;
	private ShowPageAdapter adapter = null;
	/**
	 * 当前位置
	 */
	private int position = 0;
	private NewsBean nb = null;//新闻内容
	private final String TAG = "TabNews_DetailActivity";
	
	
	/**
	 * 异常处理类
	 */
	private CrashHandler crashHandler=CrashHandler.getInstance();
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_news_detail);
		
		crashHandler.init(this);
		
		initdata();
		init();
		initViewPage(list);
	}
	
	/**
	 * 读取传入的新闻列表和位置
	 */
	@SuppressWarnings("unchecked")
	private void initdata(){
		// The "list" and "position" keys match those TabNewsActivity.detail puts; a missing
		// position opens page 0.
		list = (ArrayList<NewsBean>) getIntent().getSerializableExtra("list");
		position = getIntent().getIntExtra("position", 0);
	}
	/**
	 * 初始化组件
	 */
	private void init(){
		go_back=(ImageView) findViewById(R.id.btn_goback);
		go_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				TabNews_DetailActivity.this.finish();
			}
		});
		head_text = (TextView) findViewById(R.id.detail_text);
		head_text.setText(getResources().getString(R.string.dynamicdetail));
		viewPager = (ViewPager) findViewById(R.id.vp_show);
	}
	
	/**
	 * 初始化ViewPage
	 * @param nbl viewPage界面集合
	 */
	private void initViewPage(List<NewsBean> nbl){
		adapter = new ShowPageAdapter(this, nbl);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(position);
		
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				
				
				// The first-item check comes first, so with a one-item list only the "first" toast
				// appears.
				if(arg0==0){
					Toast.makeText(TabNews_DetailActivity.this,  "已是第一条!", Toast.LENGTH_SHORT).show();
				}else if(arg0==list.size()-1){
					Toast.makeText(TabNews_DetailActivity.this,  "已是最后一条!", Toast.LENGTH_SHORT).show();
				}
				LogUtil.i(TAG,"当前第条"+arg0+"记录");
				
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
	}
	
	@Override
	public void onClick(View v) {

	}
	
}
