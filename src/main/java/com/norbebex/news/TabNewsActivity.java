/*
 * Shows a three-tab news list: each tab selects a column's list URL, top-stories URL and cache
 * file names, and a background thread fetches both lists, falling back to cached copies. Results
 * go to the main thread through the handler, which builds the list adapter. XListView
 * pull-to-refresh and load-more call onRefresh/onLoadMore and then the matching Done callbacks,
 * which merge rows and update the page counter. On the first tab click, the static highlight label
 * inside the first tab is swapped for a sliding one in the root layout, and later clicks animate
 * it between tabs.
 */
package com.norbebex.news;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norbebex.news.adapter.ListAdapter;
import com.norbebex.news.bean.NewsBean;
import com.norbebex.news.utils.CacheUtil;
import com.norbebex.news.utils.ComponentUtil;
import com.norbebex.news.utils.Const;
import com.norbebex.news.utils.CrashHandler;
import com.norbebex.news.utils.HttpUtil;
import com.norbebex.news.utils.JsonUtil;
import com.norbebex.news.utils.LogUtil;
import com.norbebex.news.utils.MoveBg;
import com.norbebex.news.xlist.XListView;
import com.norbebex.newversion.TabNewsDetailActivity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 新闻列表页面
 */
public class TabNewsActivity extends Activity implements View.OnClickListener, XListView.IXListViewListener{
	/**
	 * 按键容器
	 */
	private RelativeLayout layout1=null;
	private RelativeLayout layout2=null;
	private RelativeLayout layout3=null;
	private RelativeLayout layout;
	
	/**
	 * 按键文字容器
	 */
	private TextView tab1=null;
	private TextView tab2=null;
	private TextView tab3=null;
	
	private TextView first=null;
	
	/**
	 * 当前点击按钮标识
	 */
	private int current=1;
	/**
	 * 是否已添加移动指示条
	 */
	private boolean isAdd=false;
	/**
	 * 选择item宽
	 */
	private int select_width;
	/**
	 * 选择item高
	 */
	private int select_height;
	
	/**
	 * 当前页码
	 */
	private int page= 0;
	
	private final String TAG = "TabNewsActivity";
	/**
	 * 科技新闻缓存文件
	 */
	private String cache_file="tech.html";
	/**
	 * 科技新闻地址
	 */
	private String news_url="http://news.example/cmsnew2012qt/getNewArticlesNextPageNo.do?columnId=402880c33a0bb604013a0bc5da3d0006&pageNo="+page;
	/**
	 * 科技新闻头条缓存文件名
	 */
	private String cache_file_hot="hot_tech.html";
	/**
	 * 科技新闻的头条新闻的地址
	 */
	private String hot_news_url="http://news.example/cmsnew2012qt/getArticlesTop.do?columnId=402880c33a0bb604013a0bc5da3d0006";
	/**
	 * 指示条
	 */
	private TextView top_select=null;
	/**
	 * 数据列表
	 */
	private XListView listview = null;

	/**
	 * 数据ITEM信息
	 */
	private List<NewsBean> list = new ArrayList<NewsBean>();
   	/**
	 * 指示条移动的起始偏移量
	 */
	private int startLeft;
	/**
	 * 记录第一个页面item的左边长度
	 */
	private int firstLeft;
	
	
    
	/**
	 * 异常处理类
	 */
	private CrashHandler crashHandler=CrashHandler.getInstance();
	
    
    /**
     * Prefix for load-more requests; getMoreNews appends the current page number.
     */
    private String mUrlHeader = "http://news.example/cmsnew2012qt/getNewArticlesNextPageNo.do?columnId=402880c33a0bb604013a0bc5da3d0006&pageNo=";
	
	private	List<NewsBean> pnlist = new ArrayList<NewsBean>(3);//存放头条
	/**
	 * 业务用的进度条
	 */
	private ProgressBar pb;
    
    
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_news);
		
		crashHandler.init(this);
		
		pb = (ProgressBar) findViewById(R.id.pb);
		// init() must run before requestNewsData so listview exists when the handler calls
		// initList.
		init();
		
		pb = ComponentUtil.progressBarSetting(pb);
		
		requestNewsData();
	}
    
	private void init(){
		layout = (RelativeLayout) findViewById(R.id.root_layout);
		layout1 = (RelativeLayout) findViewById(R.id.layout_bar_1);
		layout2 = (RelativeLayout) findViewById(R.id.layout_bar_2);
		layout3 = (RelativeLayout) findViewById(R.id.layout_bar_3);
		
		layout1.setOnClickListener(this);
		layout2.setOnClickListener(this);
		layout3.setOnClickListener(this);
		
		tab1 = (TextView) findViewById(R.id.tv_bar_1);
		tab2 = (TextView) findViewById(R.id.tv_bar_2);
		tab3 = (TextView) findViewById(R.id.tv_bar_3);
		
		RelativeLayout.LayoutParams rl=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rl.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
		
		first=new TextView(this);
		first.setTag("first");
		first.setGravity(Gravity.CENTER);
		first.setBackgroundResource(R.drawable.slidebar);
		first.setText(tab1.getText());
		first.setTextColor(Color.WHITE);
		listview = (XListView) findViewById(R.id.list_news);
		
		// Places the highlight label on the starting tab and switches current from an index to a
		// view id, e.g. 1 becomes R.id.tv_bar_1.
		switch (current) {
		case 1:
			layout1.addView(first, rl);
			current = R.id.tv_bar_1;
			break;
		case 2:
			layout2.addView(first, rl);
			current = R.id.tv_bar_2;
			break;
		case 3:
			layout3.addView(first, rl);
			current = R.id.tv_bar_3;
			break;

		default:
			break;
		}
	}
	
	
	/**
	 * @desc 显示新闻具体内容
	 * @param datalist
	 * @param po
	 * @param v
	 */
	private void detail(List<NewsBean> datalist, int po, View v) {
		NewsBean obj = null;
		// The clicked position arrives already reduced by one and is reduced again here, so a
		// click on row 2 opens datalist index 0.
		if (datalist.size() > 0) {
			obj = datalist.get(po - 1);
		}
		
				Intent ts = new Intent(v.getContext(),
						TabNewsDetailActivity.class);
		ts.putExtra("data", obj);
		// Passes the whole field list, not only datalist, plus the index, so the detail screen can
		// page through every loaded item.
		ts.putExtra("list", (Serializable) list);
		ts.putExtra("position", po - 1);
		LogUtil.i(TAG, "position is " + po);

		final String url = "http://news.example/cmsnew2012qt/getArticleCount.do?articleId="
				+ obj.getContent_id() + "&imei=" + getImei() + "&type=android";

		// 主线程不能联网，上报放到子线程
		new Thread() {
			public void run() {
				HttpUtil.getContents(url);
			}
		}.start();
		startActivity(ts);
	}
	
	/**
	 * 获取手机IMEI号
	 * 
	 * @return
	 */
	private String getImei() {
		return ((TelephonyManager) this.getSystemService(TELEPHONY_SERVICE))
				.getDeviceId();
	}
	
	/**
	 * list初始化
	 * 
	 * @param datalist
	 * @param pnlist
	 */
	private void initList(final List<NewsBean> datalist, List<NewsBean> pnlist) {
		// Called for each initial load and for each tab switch, so every load gets a new adapter
		// over the list then held in the field.
		adapter = new ListAdapter(this, datalist, pnlist);

		listview.setPullLoadEnable(true);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Logs arg2 - 1 and passes the same value; detail subtracts one more.
				LogUtil.i(TAG, "position is " + (arg2 - 1));
				detail(datalist, arg2 - 1, arg1);
			}
		});

		listview.setXListViewListener(this);

		// Sets the next page number from how many rows the first request returned.
		setPageCount(datalist == null ? 0 : datalist.size());

	}
	
	
	/**
	 * 获取最新新闻数据
	 * 
	 * @return
	 */

	private List<NewsBean> getLastNews() {
		String filename = CacheUtil.getCacheDir(this) + cache_file;
		LogUtil.i(TAG, filename);
		String dataJson = null;
		List<NewsBean> datalist = null;
		// Network first: a good response overwrites the cache file, and only a null or literal
		// "null" reply falls back to the cached copy.
		dataJson = HttpUtil.getContents(news_url);

		if (dataJson == null || "null".equals(dataJson)) {
			if (new File(filename).exists()) {
				dataJson = CacheUtil.readFile(filename);
				// A cached file without the "}]}" sequence is treated as incomplete and yields
				// null instead of a partial parse.
				if (dataJson == null || !dataJson.contains("}]}")) {
					return null;
				}
			} else {
				return null;
			}
		} else {
			CacheUtil.createJsonFile(dataJson, filename);
		}
		// 为NewsBean对象赋值
		datalist = JsonUtil.getListMsgByJson(dataJson);
		return datalist;
	}

	/**
	 * 获取置顶新闻数据
	 * 
	 * @return
	 */

	private List<NewsBean> getPicsNews() {
		String dataJson = null;
		List<NewsBean> datalist = null;

		// Same network-then-cache order as getLastNews, but a failure here returns null instead of
		// an empty list.
		dataJson = HttpUtil.getContents(hot_news_url);
		String cacheurl = CacheUtil.getCacheDir(this) + cache_file_hot;

		if (dataJson == null || "null".equals(dataJson)) {
			if (new File(cacheurl).exists()) {
				dataJson = CacheUtil.readFile(cacheurl);
				if (dataJson.contains("}]}")) {
					datalist = JsonUtil.getListMsgByJson(dataJson);
				}
			}
		} else {

			CacheUtil.createJsonFile(dataJson, cacheurl);
			datalist = JsonUtil.getListMsgByJson(dataJson);
		}

		return datalist;
	}
	
	/**
	 * @todu 网络加载新的新闻数据
	 * @return List<NewsBean>
	 */
	
	private List<NewsBean> getMoreNews(){
		LogUtil.i(TAG, "------------");
		LogUtil.i(TAG, list.size()+"");
		String dataJson = null;
		List<NewsBean> datalist = null;
		
		// No cache fallback: a failed page request returns null and onLoadMoreDone then leaves the
		// list unchanged.
		dataJson = HttpUtil.getContents(mUrlHeader+page);
		
		if (dataJson == null || "null".equals(dataJson)) {
			return null;
		}else {
			datalist = JsonUtil.getListMsgByJson(dataJson);
		}
		return datalist;
	}
	
	/**
	 * 读取新闻内容
	 */
	private void requestNewsData(){
		Thread t = new Thread(){
			public void run() {
				
				// Both fields are assigned on this worker thread and read by the handler on the
				// main thread after message 1 is posted.
				list = getLastNews();
				// 没有网络也没有缓存时用空列表，之后刷新、点击仍有列表可用
				if (list == null) {
					list = new ArrayList<NewsBean>();
				}
				try {
					pnlist = getPicsNews();
					
					// Only message 1 triggers initList; if getPicsNews throws, nothing is sent and
					// the progress bar stays visible.
					handler.sendEmptyMessage(1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		};
		t.start();
	}
	
	/**
	 * 取代移动指示条
	 */
	private void replace(){
		// current holds a tv_bar id by now, so the switch picks the tab whose layout still
		// contains the "first" label.
		LogUtil.i("cc", "current="+current+"");
		switch (current) {
		case R.id.tv_bar_1:
			changeTop(layout1);		
			break;
		
		case R.id.tv_bar_2:
			changeTop(layout2);
			break;
		case R.id.tv_bar_3:
			changeTop(layout3);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Reads the old label's size and position, so this only gives real values after layout;
	 * onClick calls it lazily on the first click for that reason.
	 */
	private void changeTop(RelativeLayout layout_bar){
		TextView old = (TextView) layout_bar.findViewWithTag("first");
		
		
		select_width = old.getWidth();
		select_height = old.getHeight();
		
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(select_width, select_height);
		int left = old.getLeft();
		// The label's left is relative to its tab layout, so the tab layout's own left is added to
		// get a root-layout coordinate; top uses the same rule.
		rl.leftMargin = left + ((RelativeLayout)old.getParent()).getLeft();
		int top = old.getTop();
		rl.topMargin = top + ((RelativeLayout)old.getParent()).getTop();
	
		int left1 = old.getLeft();
		// firstLeft is the origin for all later slide offsets; onClick subtracts it from each
		// target position.
		firstLeft = left1 + ((RelativeLayout)old.getParent()).getLeft();
		TextView tv = new TextView(this);
		tv.setTag("move");
		tv.setBackgroundResource(R.drawable.slidebar);
		layout.addView(tv, rl);
		layout_bar.removeView(old);
		//移动指示条
		top_select = (TextView) layout.findViewWithTag("move");
		top_select.setGravity(Gravity.CENTER);	
		// The sliding label always starts with the first tab's text; MoveBg.titleMove receives
		// each new tab's text.
		top_select.setText(tab1.getText());
		top_select.setTextColor(Color.WHITE);
	}
	@Override
	public void onClick(View v) {
		//为替换配置,添加移动指示条
		if(!isAdd){
			replace();
			isAdd=true;
		}
		int endLeft=0;
		String ss="";
		//页码清零
		page = 0;
		
		switch (v.getId()) {
		case R.id.layout_bar_1:
			if(current!=R.id.tv_bar_1){
				// Target left centres the slider on the tab: for a tab at left 10 inside a layout
				// at left 200, width 60, with select_width 80, tabLeft is 240 and endLeft is 200.
				int tabLeft=(tab1.getLeft()+((RelativeLayout)tab1.getParent()).getLeft()+tab1.getWidth()/2);
				endLeft=tabLeft-select_width/2;
				
				current=R.id.tv_bar_1;
				ss=tab1.getText().toString();
				cache_file="fiance.html";
				cache_file_hot="hot_fiance.html";
				mUrlHeader = "http://news.example/cmsnew2012qt/getNewArticlesNextPageNo.do?columnId=402880c33a0bb604013a0bc5da3d0006&pageNo=";
				news_url = "http://news.example/cmsnew2012qt/getNewArticlesNextPageNo.do?columnId=402880c33a0bb604013a0bc5da3d0006&pageNo=0";
				hot_news_url = "http://news.example/cmsnew2012qt/getArticlesTop.do?columnId=402880c33a0bb604013a0bc5da3d0006";
			}else{
				// Clicking the tab already selected does nothing: no animation and no reload.
				return;
			}
			break;
		case R.id.layout_bar_2:
			if(current!=R.id.tv_bar_2){
				int tabLeft=(tab2.getLeft()+((RelativeLayout)tab2.getParent()).getLeft()+tab2.getWidth()/2);
				endLeft=tabLeft-select_width/2;

				current=R.id.tv_bar_2;
				ss=tab2.getText().toString();
				cache_file="top.html";
				cache_file_hot="hot_top.html";
				mUrlHeader = "http://news.example/cmsnew2012qt/getNewArticlesNextPageNo.do?columnId=402880c33a0bb604013a0bc64da80009&pageNo=";
				news_url = "http://news.example/cmsnew2012qt/getNewArticlesNextPageNo.do?columnId=402880c33a0bb604013a0bc64da80009&pageNo=0";
				hot_news_url = "http://news.example/cmsnew2012qt/getArticlesTop.do?columnId=402880c33a0bb604013a0bc64da80009";
			}else{
				return;
			}
			break;
		case R.id.layout_bar_3:
			if(current!=R.id.tv_bar_3){
				int tabLeft=(tab3.getLeft()+((RelativeLayout)tab3.getParent()).getLeft()+tab3.getWidth()/2);
				endLeft=tabLeft-select_width/2;
				
				current=R.id.tv_bar_3;
				ss=tab3.getText().toString();
				cache_file="gov.html";
				cache_file_hot="hot_gov.html";
				mUrlHeader = "http://news.example/cmsnew2012qt/getNewArticlesNextPageNo.do?columnId=402880c33a0bb604013a0bc6c4fb000c&pageNo=";
				news_url = "http://news.example/cmsnew2012qt/getNewArticlesNextPageNo.do?columnId=402880c33a0bb604013a0bc6c4fb000c&pageNo=0";
				hot_news_url = "http://news.example/cmsnew2012qt/getArticlesTop.do?columnId=402880c33a0bb604013a0bc6c4fb000c";
			}else{
				return;
			}
			break;
		default:
			break;
		}

		MoveBg mv = new MoveBg();
		// Offsets are relative to firstLeft: with firstLeft 20 and endLeft 200, the slider moves
		// from startLeft to 180, and 180 becomes the next start.
		mv.titleMove(top_select, startLeft, endLeft-firstLeft, ss);
		startLeft = endLeft-firstLeft;

		pb = ComponentUtil.progressBarSetting(pb);
		// Replaces list and pnlist with the new column's data; the handler then builds a fresh
		// adapter.
		requestNewsData();
	}
	
	
	
	
	private ListAdapter adapter;
	
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			if(msg.what==1){
				initList(list, pnlist);
			}
			
			// Hides the progress bar for any message, but requestNewsData only ever sends what 1.
			pb.setVisibility(View.GONE);
		};
	};
	
	
	@Override
	public Object onLoadMore() {
		return getMoreNews();
	}
	/**
	 * 根据数据总数更新页码和上拉加载状态
	 */
	private void setPageCount(int total) {
		LogUtil.d(TAG, "total = " + total);
		// Another page is assumed to exist only when the total exactly fills every page so far:
		// with PAGE_SIZE 10 and page 0, 10 rows set page to 1 and keep load-more on, while 7 rows
		// turn it off.
		if (total == (page+1) * Const.PAGE_SIZE) {
			page = page + 1;
			listview.setPullLoadEnable(true);
		} else {
			listview.setPullLoadEnable(false);
		}
		LogUtil.d(TAG, "page = " + page);

	}

	@Override
	public Object onRefresh() {
		// Resetting first makes the setPageCount call in onRefreshDone count from page 0 again.
		page = 0;
		// 头条也在这个子线程里取，onRefreshDone在主线程只用结果
		try {
			pnlist = getPicsNews();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return getLastNews();
	}

	@Override
	public void onRefreshDone(Object object) {
		try {
			// 新的头条交给轮播行；取不到时保留原来的
			if (pnlist != null && pnlist.size() > 0) {
				adapter.setPnlist(pnlist);
			}
			@SuppressWarnings("unchecked")
			List<NewsBean> newlist = (List<NewsBean>) object;
			// An empty or failed refresh keeps the rows already shown; otherwise the list object
			// is emptied and refilled in place.
			if (newlist != null && newlist.size() > 0) {
				list.removeAll(list);
				list.addAll(newlist);
			}
			adapter.notifyDataSetChanged();
			setPageCount(list.size());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onLoadMoreDone(Object object) {
		@SuppressWarnings("unchecked")
		List<NewsBean> mlist = (List<NewsBean>) object;
		// A null or empty page leaves page unchanged and load-more enabled, so the same page can
		// be requested again.
		if (mlist != null && mlist.size() > 0) {
			list.addAll(mlist);
			adapter.notifyDataSetChanged();

			// 需要判断是否已经加载到最后一页
			setPageCount(list.size());

		}


	}

	/**
	 * 退出时间
	 */
	private long exitTime=0;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){   
		if((keyCode == KeyEvent.KEYCODE_BACK)&&(event.getAction() == KeyEvent.ACTION_DOWN)){   
			// A first back press, or one more than 2000 ms after the last, only shows the toast
			// and records the time; a second press within that window goes to the home screen and
			// kills the process.
			if((System.currentTimeMillis()-exitTime) > 2000){  
				Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();                                
				exitTime = System.currentTimeMillis();
				} else{
					Intent intent = new Intent(Intent.ACTION_MAIN);
					intent.addCategory(Intent.CATEGORY_HOME);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);  
					android.os.Process.killProcess(android.os.Process.myPid()); 
				}      
				
			// Returning true consumes the back key, so the activity is not finished by the default
			// handling.
			return true;   
		}     
		return super.onKeyDown(keyCode, event);   
	}
}
