/*
 * Lists centres near a given point. onCreate reads lon, lat, distance and centreName from the
 * launching intent. getData puts a "全部" row first, then every centre from CentreTools whose
 * computed distance is below the limit and, when a name is given, whose name contains it. A toast
 * reports the match count. Tapping a row returns its sqid, together with the incoming distance and
 * name, to the caller through setResult, then finishes.
 */
package com.norbebex.news;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.GeoPoint;
import com.norbebex.news.bean.CentreBean;
import com.norbebex.news.utils.CentreTools;
import com.norbebex.news.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 附近中心查询列表
 */
public class TabMore_BaiduMapCentreListActivity extends ListActivity {

	private Double myLon;
	private Double myLat;
	private Double distance;
	private String centreName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_more_baidumapcentre);
		// 获取经度
		Intent intent = getIntent() ;
		// Missing numeric extras default to 0.
		myLon = intent.getDoubleExtra("lon", 0);
		// 获取纬度
		myLat = intent.getDoubleExtra("lat",0);
		// 获取距离
		distance = intent.getDoubleExtra("distance", 0);
		centreName = intent.getStringExtra("centreName") ;
		
		// The returned list always starts with the "全部" row, which is why the toast's count
		// subtracts one.
		List<Map<String, Object>> dataList = getData(myLon,myLat,distance,centreName);
		
		ImageView iv = (ImageView)findViewById(R.id.back) ;
		iv.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				TabMore_BaiduMapCentreListActivity.this.finish() ;
			}
			
		});
		
		// 显示结果
		Toast.makeText(TabMore_BaiduMapCentreListActivity.this,
				"附近" + distance + "公里内查询出"+(dataList.size()-1)+"条信息",
				Toast.LENGTH_LONG).show();

		// Each map's title, info and sqid values fill the views with the same ids, and the sqid
		// view is read back in onListItemClick.
		SimpleAdapter adapter = new SimpleAdapter(this, dataList,
				R.layout.layout_more_baidumaplist, new String[] { "title",
						"info" ,"sqid"}, new int[] { R.id.title, R.id.info,R.id.sqid });

		setListAdapter(adapter);
	}

	/**
	 * 获取列表信息
	 */
	private List<Map<String, Object>> getData(Double myLon,Double myLat,Double distance,String centreName) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		// The "全部" row has sqid "all" and empty info, so picking it returns "all" instead of a
		// centre id.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("title", "全部");
		map.put("info", "");
		map.put("sqid", "all");
		list.add(map);
		List businessCentres = new ArrayList() ;
		Iterator<CentreBean> iter = CentreTools.getCentres().values().iterator();
		while (iter.hasNext()) {
			CentreBean cb = iter.next() ;
			// Coordinates are scaled by 1E6 and truncated to int, so 30.1234567 becomes 30123456.
			// The first argument comes from getWd and the second from getJd.
			GeoPoint peoPoint = new GeoPoint((int) (cb.getWd() * 1E6),
					(int) (cb.getJd() * 1E6));
			// The caller's point goes in as plain doubles, while the centre's point goes in as E6
			// integers.
			Double dd = DistanceUtil.GetShortDistance(myLon, myLat,
					peoPoint.getLongitudeE6(), peoPoint.getLatitudeE6());
			if (dd < distance) {
				// An empty name keeps every centre in range; otherwise only centres whose
				// getSqName contains centreName as a substring are kept.
				if("".equalsIgnoreCase(centreName)){
					Map<String, Object> map1 = new HashMap<String, Object>();
					map1.put("title", cb.getSqName());
					map1.put("info", cb.getQxName()+cb.getJxName()+cb.getSqName());
					map1.put("sqid", cb.getSqId());
					list.add(map1);
				}else{
					if(cb.getSqName().indexOf(centreName) != -1){
						Map<String, Object> map1 = new HashMap<String, Object>();
						map1.put("title", cb.getSqName());
						map1.put("info", cb.getQxName()+cb.getJxName()+cb.getSqName());
						map1.put("sqid", cb.getSqId());
						list.add(map1);
					}
				}

			}
		}
		
		return list;
	}
	
	@Override   
    protected void onListItemClick(ListView l, View v, int position, long id) {   
        super.onListItemClick(l, v, position, id);   
       // The id comes from the row's sqid text view, not from the adapter data.
       TextView tv = (TextView)v.findViewById(R.id.sqid) ;
        // The launching intent is reused as the result, so its original extras go back too, with
        // sqid, distance and centreName set or overwritten.
        Intent intent = this.getIntent() ;
        intent.putExtra("sqid", tv.getText().toString()) ;
        intent.putExtra("distance", distance) ;
        intent.putExtra("centreName", centreName) ;
        // Result code 0 is used for every selection, while the back arrow finishes without setting
        // a result.
        this.setResult(0, intent) ;
        TabMore_BaiduMapCentreListActivity.this.finish() ;
  }   
	
}
