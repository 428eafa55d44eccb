package com.norbebex.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.norbebex.news.bean.CmsColumn;
import com.norbebex.news.utils.AsyncImageLoader;
import com.norbebex.news.utils.CacheUtil;
import com.norbebex.news.utils.HttpUtil;
import com.norbebex.news.utils.JsonUtil;
import com.norbebex.news.utils.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/******************************************
 *设置，栏目选择页面
 */
public class TabRSSActivity extends Activity{
	
	
	GridView mGridview;
	GridAdapter mAdapter;
	private String TAG = "TabRSSActivity";
	//设置里面栏目data 
	List<CmsColumn> ccl = new ArrayList<CmsColumn>(); 
	/**
	 * The click listener keeps this list object, and the handler clears and refills it in place
	 * on the UI thread, so the listener sees each reload as long as the same object is reused.
	 */
	private List<Map<String, String>> childSubscripted = new CopyOnWriteArrayList<Map<String, String>>();
	//标记存储
	private  SharedPreferences settings; 
    private static final String SHAREPREFERENCE = "com.norbebex.news";
	
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
	     setContentView(R.layout.layout_rss);
	     mGridview=(GridView) findViewById(R.id.rss_gridview);
	     
	     try {
	    	  mAdapter= new  GridAdapter(TabRSSActivity.this);
	    	  // A null list makes getCount return 0, so the grid starts empty until data arrives.
	    	  mAdapter.setData(null);
		      mGridview.setAdapter(mAdapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	     mGridview.setOnItemClickListener(new MyGridOnItemClickListener(childSubscripted,TabRSSActivity.this));
		 
	     requestNewsData();

	}
	
	private void requestNewsData() {
		Thread t = new Thread() {
			@Override
			public void run() {
				// The work runs off the UI thread because it may download. The new list goes to the
				// UI thread in message 1, also when it is empty, so the grid shows every reload.
				handler.obtainMessage(1, getSelectedData()).sendToTarget();
			}
		};
		t.start();
	}
	
	//处理UI，绑定选中数据
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if(msg.what ==1){
				childSubscripted.clear();
				childSubscripted.addAll((List<Map<String, String>>) msg.obj);
				mAdapter.setData(childSubscripted);
			}
		};
	};
	
	//处理后台数据
	private synchronized List<Map<String, String>> getSelectedData() {
		// This method is synchronized because the loader threads of onCreate and onResume both
		// call it. Each call fills a new list; the shared list is only changed on the UI thread.
		List<Map<String, String>> selected = new ArrayList<Map<String, String>>();
		// The cached rss.json is used when it holds column data. The network is asked when there is
		// no such cache. The channel setting screen rewrites this file on every successful download.
		String fileName = CacheUtil.getRssCathe(this)  + "rss.json";

		String json = null;
		if(new File(fileName).exists()){
			json = CacheUtil.readFile(fileName);
		}
		// 缓存不是栏目数据（如上次下载失败时写下的）就重新下载
		if (null == json || !(json.contains("}}]}") || json.contains("}]}]}"))) {
			String url="http://mobilesite.news.example/cmsnew2012qt/getCmsColumn.do";
			json =HttpUtil.getContents(url); 
			CacheUtil.createJsonFile(json,fileName);
		}
			
		// Only text containing one of these closing sequences is parsed. Null or any other text
		// returns the new list empty.
		if (null != json && (json.contains("}}]}") || json.contains("}]}]}"))) {
			ccl=JsonUtil.getSelectedRSSListByJson(json);
			LogUtil.i(TAG, "ccl.size==>"+ccl.size());
			if (ccl.size() > 0) {
				for (int i = 0; i < ccl.size(); i++) {
					CmsColumn cc = ccl.get(i);
					Map<String, String> map = new HashMap<String, String>();
						// Only columns whose name is stored as true in the preferences are listed.
						// The channel setting checkboxes write those keys.
						if(getSharedPreferences(cc.getName())){
							map.put("id", cc.getId());
							map.put("title", cc.getName());
							map.put("linked", cc.getId());
							// These values use the index in the full column list, not the grid
							// index. If columns 0 and 2 are subscribed, grid cells 0 and 1 carry
							// "position" 0 and 2.
							map.put("channel_", "channel_"+i);
							map.put("position", i+"");
							map.put("picName", cc.picName);
							// Backslashes are removed, so "a\/b" becomes "a/b". A null path stays
							// null.
							map.put("picPath", cc.imagePath!= null ? cc.imagePath.replace("\\", ""): cc.imagePath);
							selected.add(map);
						}						
					}
				}
			return selected;
		}
		return selected;
	}
	
	
	private boolean getSharedPreferences(String name){
		// This is the same preference file the channel setting screen writes.
		settings = getSharedPreferences(SHAREPREFERENCE, MODE_PRIVATE);
		return settings.getBoolean(name, false);
	}
	
	
	// 绑定数据
	public static class GridAdapter extends BaseAdapter {
		ViewHolder holder;
		final String DEFAULT_NAME = "default.png";
		List<Map<String, String>> mData;

		public List<Map<String, String>> getmData() {
			return mData;
		}

		public void setmData(List<Map<String, String>> mData) {
			this.mData = mData;
		}

		Context mContext;
		private AsyncImageLoader asyncImageLoader;

		public GridAdapter(Context context) {
			mContext = context;
			asyncImageLoader = AsyncImageLoader.getInstance(mContext);
		};

		public void setData(List<Map<String, String>> data) {
			this.mData = data;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return mData != null ? mData.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {

			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				holder =new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_rss_gridadapter, null);
				holder.mImageView = (ImageView) convertView.findViewById(R.id.ItemImage);
				holder.mTextView = (TextView) convertView.findViewById(R.id.grid_item_lable);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Exceptions are swallowed so one malformed entry does not stop the grid from laying
			// out.
			try {
				// The image address is picPath + "/" + picName, with the launcher icon shown until
				// it loads.
				asyncImageLoader.displayImage(
						(mData.get(position).get("picPath") + "/" + mData.get(position).get("picName")), holder.mImageView, R.drawable.ic_launcher , false);
				holder.mTextView.setText(mData.get(position).get("title"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return convertView;
		}

		private class ViewHolder {
			public ImageView mImageView;
			public TextView mTextView;
		}
	}
	
	
	
	
	class MyGridOnItemClickListener implements AdapterView.OnItemClickListener{
		List<Map<String, String>> listmap;
		Context contenxt;

		MyGridOnItemClickListener(List<Map<String, String>> listMap,Context context){
			listmap=listMap;
			contenxt=context;
		}
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			int p= Integer.valueOf(listmap.get(position).get("position"));
			if(p>-1){
				Intent intent = new Intent(contenxt,TabRSS_RSSItemActivity.class);
				intent.putExtra("position", p);
				intent.putExtra("id",listmap.get(position).get("linked"));
				LogUtil.i(TAG, "position====="+p);
				startActivity(intent);		
			}
		
		}
		
	};
	
	@Override
	public void onResume() { 
		super.onResume(); 
		// Reloading here shows subscription changes made on the setting screen when the user
		// returns. This also runs right after onCreate, so the first start loads twice.
		requestNewsData();
	} 
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
}
