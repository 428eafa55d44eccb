/*
 * Shows every column group and its sub-columns from the server's column list and lets the user
 * subscribe to each sub-column with a check box. onCreate attaches an empty adapter and starts a
 * loader thread; getLastNews downloads the list, or falls back to the cached rss.json, and parses
 * it into two lists. The thread sends message 1 or -1, and the handler fills the adapter on the UI
 * thread. Each check box click stores a boolean, keyed by the sub-column name, in the
 * com.norbebex.news preferences, the same keys TabRSSActivity reads to pick its grid columns.
 */
package com.norbebex.news;

import android.app.ExpandableListActivity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.norbebex.news.bean.CmsColumn;
import com.norbebex.news.utils.AsyncImageLoader;
import com.norbebex.news.utils.CacheUtil;
import com.norbebex.news.utils.ComponentUtil;
import com.norbebex.news.utils.HttpUtil;
import com.norbebex.news.utils.JsonUtil;
import com.norbebex.news.utils.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*********************************************************
 *RSS 订阅设置
 *（栏目选择ExpandableListAdapter）
 */
public class TabRSS_ChannelSettingActivity extends ExpandableListActivity {
	private MyExpandableListAdapter mela;
	List<String> channelData = new ArrayList<String>();
	List<List<Map<String, String>>> channelSubData = new ArrayList<List<Map<String, String>>>();
	private ProgressBar pb;
	private ImageView back;
	private  SharedPreferences settings; 
	/**
	 * Static editor, taken anew on every check box click and committed straight away.
	 */
	static SharedPreferences.Editor sharedata;
	private String TAG = "TabRSS_ChannelSettingActivity";
	/**
	 * Written by the loader thread and read by the handler on message 1: index 0 holds the
	 * top-level columns, index 1 holds one list of sub-columns per top-level column.
	 */
	private List resultList = new ArrayList(2);
	/**
	 * Key of a running index counted across all groups, not within one group.
	 */
	private static final String KEY_REAL_POSITION="realPosition";
	private static final String SHAREPREFERENCE = "com.norbebex.news";
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_rss_channelsetting);
		
        pb = (ProgressBar) findViewById(R.id.pb1);
        pb = ComponentUtil.progressBarSetting(pb);
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
		getExpandableListView().setCacheColorHint(Color.TRANSPARENT);
		// The default indicator is removed because getGroupView draws its own expanded or
		// collapsed icon.
		getExpandableListView().setGroupIndicator(null);
		
		mela = new MyExpandableListAdapter(this);
		setListAdapter(mela);
		
		requestNewsData();
	}
	
	private void requestNewsData() {
		Thread t = new Thread() {
			@Override
			public void run() {
				try {
					// If getLastNews throws, the exception is only printed and no message is sent,
					// so the progress bar stays visible.
					resultList = getLastNews();
					if (resultList ==null ||resultList.size() != 2) {
						// On -1 the handler hides the progress bar and shows a failure toast; the
						// list stays empty.
						handler.sendEmptyMessage(-1);
					}else{
						handler.sendEmptyMessage(1);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				LogUtil.i(TAG, "*********************************");
				LogUtil.i(TAG, "list.getCmscolumnlist().size() =>"+String.valueOf(resultList));
			}
		};
		t.start();
	}
	
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// The casts rely on the order of the two lists returned by
				// JsonUtil.getRSSListByJson.
				setRSSListData((List)resultList.get(0), (List)resultList.get(1));
				pb.setVisibility(View.GONE);
			} else if (msg.what == -1) {
				// 没有网络也没有可用的缓存
				pb.setVisibility(View.GONE);
				Toast.makeText(TabRSS_ChannelSettingActivity.this, R.string.fetch_data_failed, Toast.LENGTH_SHORT).show();
			}
		};
	};
	
	/**
	 * Rebuilds the group names and child maps in place and hands the same list objects to the
	 * adapter, so the clear calls below also empty what the adapter shows until setData is called
	 * at the end.
	 */
	private void setRSSListData(List<CmsColumn> cclist, List<List<CmsColumn>> subcclist) {
		channelData.clear();
		channelSubData.clear();
		int realPosition=0;
		if (cclist.size()> 0) {
			for (int i = 0; i < cclist.size(); i++) {
				CmsColumn cc = cclist.get(i);
				channelData.add(cc.getName());
				// subcclist.get(i) pairs group i with its sub-columns, so the second list needs an
				// entry for every top-level column.
				if(subcclist.size()>0){
					List<Map<String, String>> child= new ArrayList<Map<String, String>>();
					List<CmsColumn> tmp = subcclist.get(i);
					
					//子频道存进map，封装list集合
					for (CmsColumn subcc:tmp){
						Map<String, String> map = new HashMap<String, String>();
				    	map.put("id", subcc.getId());
				    	map.put("title", subcc.getName());
				    	map.put("info", subcc.getRemark());
				    	map.put("linked", subcc.getId());
				    	map.put("picName", subcc.picName);
				    	// The image is always looked up as rssImages/ followed by picName; picPath
				    	// from the JSON is not used here.
				    	map.put("picPath", "rssImages");		
				    	//从xml文件获取存取sharePreference中数据，默认为假
						if(getSharedPreferences(subcc.getName())){
							map.put("booked", "1");
						}else{
							map.put("booked", "0");
						}
						// Example: groups with 2 and 3 children get indexes 0, 1 and then 2, 3, 4.
						map.put(KEY_REAL_POSITION, realPosition+"");
						realPosition+=1;
						child.add(map);
					}
					channelSubData.add(child);
				}
			}
		}
		mela.setData(channelData, channelSubData);
	}

	/**
	 * Returns null when neither the network nor the cache gives usable text, and otherwise the
	 * two-list result parsed from the JSON.
	 */
	private List getLastNews() {
		String  fileName=CacheUtil.getRssCathe(this) +"rss.json";  //文件名称
		LogUtil.i(TAG, fileName);
		String url="http://mobilesite.news.example/cmsnew2012qt/getCmsColumn.do";
		String json =HttpUtil.getContents(url); //下载网络订阅文件
		// A null answer or the literal text "null" is treated as a failed download, and the cached
		// file is tried instead.
		if(null == json ||"null".equals(json)){
			if(new File(fileName).exists()){
				json = CacheUtil.readFile(fileName);
			}
			// Cached text is accepted only if it contains the closing sequence }]}]}; otherwise
			// null is returned and the screen reports failure.
			if((null == json) ||(json!=null && !(json.contains("}]}]}") ))){
				return null;
			}
		}else{
			// Any other downloaded text is written over the cache before it is parsed, so
			// TabRSSActivity reads this copy later.
			CacheUtil.createJsonFile(json,fileName);
		}

		return JsonUtil.getRSSListByJson(json);

	}
	
	//获取xml文件重的数据
    private boolean getSharedPreferences(String name){
    	 settings = getSharedPreferences(SHAREPREFERENCE, MODE_PRIVATE);
    	 return settings.getBoolean(name, false);
	}
    
	static final class MyExpandableListAdapter
			extends BaseExpandableListAdapter{
		final Context mContext;
		List<String> mGroups;
		List<List<Map<String, String>>> mChilds;
		ViewHolder holder =null;
		private AsyncImageLoader asyncImageLoader;
		
		public MyExpandableListAdapter(Context content){
			mContext = content;
			mGroups = new ArrayList<String>();
			mChilds = new ArrayList<List<Map<String, String>>>();
			asyncImageLoader = AsyncImageLoader.getInstance(mContext);
		}
		
		/**
		 * Stores the given lists themselves, without copying them, so later changes the activity
		 * makes to them show up on the next redraw.
		 */
		public void setData(List<String> groups, List<List<Map<String, String>>> childs) {
			mGroups = groups;
			mChilds = childs;
			notifyDataSetChanged();
		}
		@Override
        public Object getChild(int groupPosition, int childPosition) {
	        return null;
        }
		@Override
        public long getChildId(int groupPosition, int childPosition) {
	        return 0;
        }
		@Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                View convertView, ViewGroup parent) {
	      
			if(convertView == null){
    	      	holder = new ViewHolder();
               	convertView = LayoutInflater.from(mContext).inflate(R.layout.child_item, null);               
               	holder.mTitleView = (TextView) convertView.findViewById(R.id.title);
               	holder.mInfoView = (TextView) convertView.findViewById(R.id.infomation);
               	holder.mCheckBox = (CheckBox) convertView.findViewById(R.id.cb_subscript);
               	holder.mImageView = (ImageView) convertView.findViewById(R.id.icon);
               	convertView.setTag(holder);
            }else{
               	holder = (ViewHolder) convertView.getTag();
            }
			
			// The image path is the map's picPath, a slash, then picName, with the launcher icon
			// as placeholder.
			asyncImageLoader.displayImage(
					(mChilds.get(groupPosition).get(childPosition).get("picPath") 
							+ "/" + mChilds.get(groupPosition).get(childPosition).get("picName")), 
					holder.mImageView, R.drawable.ic_launcher , false);
			
			holder.mTitleView.setText(mChilds.get(groupPosition).get(childPosition).get("title")); 			
			holder.mInfoView.setText(mChilds.get(groupPosition).get(childPosition).get("info"));
			
			// Any value other than "0", including a missing key, shows the box as checked.
			String subscript=mChilds.get(groupPosition).get(childPosition).get("booked"); 
			if("0".equals(subscript)){
				holder.mCheckBox.setChecked(false);
			}else{
				holder.mCheckBox.setChecked(true);
			}
			final String title=mChilds.get(groupPosition).get(childPosition).get("title");
			// The listener is set again on every bind because rows are recycled; the closure
			// captures this row's positions and title, replacing the listener of the row the view
			// showed before.
			holder.mCheckBox.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					 final boolean isChecked = ((CheckBox)v).isChecked();		
					 if(isChecked){
						 // Updating the map as well keeps the box's state when the row is redrawn,
						 // without reading the preferences again.
						 mChilds.get(groupPosition).get(childPosition).put("booked", "1");
					 }else{
						 mChilds.get(groupPosition).get(childPosition).put("booked", "0");
					 }	
					 sharedata = mContext.getSharedPreferences(SHAREPREFERENCE, Context.MODE_PRIVATE).edit();
					 // The key is the sub-column title, so two sub-columns with the same name
					 // share one subscription flag.
					 sharedata.putBoolean(title, isChecked);
					 sharedata.commit();
				}
			});
	        return convertView;
        }
		@Override
        public int getChildrenCount(int groupPosition) {
	        // Throws if groupPosition has no child list, so mChilds must have one entry for each
	        // group.
	        return mChilds.get(groupPosition).size();
        }
		@Override
        public Object getGroup(int groupPosition) {
	        return null;
        }
		@Override
        public int getGroupCount() {
	        return mGroups.size();
        }
		@Override
        public long getGroupId(int groupPosition) {
	        return 0;
        }
		@Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                ViewGroup parent) {
			ViewHolder holder;
            if(convertView == null){
               	holder = new ViewHolder();
               	convertView = LayoutInflater.from(mContext).inflate(R.layout.group_item, null);
               	holder.mTitleView = (TextView) convertView.findViewById(R.id.title);
               	holder.mImageView  = (ImageView) convertView.findViewById(R.id.icon);
               	convertView.setTag(holder);
            }else{
               	holder = (ViewHolder) convertView.getTag();
            }
            holder.mTitleView.setText(mGroups.get(groupPosition));
            
            // Picks the arrow icon from the expanded state the list passes in for each redraw.
            if(isExpanded){
            	holder.mImageView.setImageResource(R.drawable.expanded);
            }else{
            	holder.mImageView.setImageResource(R.drawable.collapse);
            }	
	        return convertView;
        }
		@Override
        public boolean hasStableIds() {
	        return false;
        }
		@Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
	        // Rows are not selectable; subscribing happens only through the check box click
	        // listener.
	        return false;
        }
		static private final class ViewHolder{
        	TextView mTitleView;
        	TextView mInfoView;
        	CheckBox mCheckBox;
        	ImageView mImageView;
        }
		
	}

}
