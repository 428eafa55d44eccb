/*
 * Supplies the image cells of a flow of video thumbnails, one per VideoBean. Each cell loads its
 * picture by file name through the shared AsyncImageLoader, or shows a placeholder when there is
 * none. A click reads the position the cell currently shows from its ViewHolder and opens
 * TabVideoDetailActivity with the chosen bean, the whole list and that position.
 */
package com.norbebex.news.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.norbebex.news.R;
import com.norbebex.news.bean.VideoBean;
import com.norbebex.news.utils.AsyncImageLoader;
import com.norbebex.news.utils.LogUtil;
import com.norbebex.newversion.TabVideoDetailActivity;

import java.io.Serializable;
import java.util.List;

public class VideoImageFlowAdapter extends BaseAdapter {

	private Context context;
	private ViewHolder holder;
	private LayoutInflater mInflater;
	private AsyncImageLoader ail;
	private List<VideoBean> datalist;

	private final String TAG="VideoImageFlowAdapter";
	
	public List<VideoBean> getDatalist() {
		return datalist;
	}

	public void setDatalist(List<VideoBean> datalist) {
		this.datalist = datalist;
	}

	public VideoImageFlowAdapter(Context context,List<VideoBean> list) {
		this.context = context;
		ail=AsyncImageLoader.getInstance(context);
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		datalist=list;
	}

	@Override
	public int getCount() {
		// A null or empty list gives zero cells.
		return (datalist==null||datalist.size()==0)?0:datalist.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup container) {
		// The click listener is attached only once, when the view is first inflated, so it must
		// find its position through the tag rather than by capture.
		if (convertView == null) {
			holder=new ViewHolder();
			convertView = mInflater.inflate(R.layout.image_item, null);
			holder.iv = (ImageView) convertView.findViewById(R.id.imgView);
			convertView.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					// 复用的视图取当前所示的位置
					int shown = ((ViewHolder) v.getTag()).position;
					LogUtil.i(TAG,"position is "+shown);
					toDetail(datalist,shown,v);
				}
				
			});
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Updated on every bind, so a recycled cell opens the item it now shows.
		holder.position = position;
		
		// A file name that is null, empty or the literal text "null" shows empty_icon instead of
		// being loaded.
		if(datalist.get(position).getFileName()==null||"null".equals(datalist.get(position).getFileName())||"".equals(datalist.get(position).getFileName())){
			holder.iv.setImageResource(R.drawable.empty_icon);
		}else{
			String img=datalist.get(position).getFileName();
			// A file name containing this fixed token only adds an extra log line; it is displayed
			// the same way as any other.
			if(img.contains("229ad36425984216a0dae5ce6700b03b")){
				LogUtil.i(TAG,"是否缩放=false");
			}
			ail.displayImage(img, holder.iv,R.drawable.empty_icon,false);
			LogUtil.i(TAG,"img="+img);
			LogUtil.i(TAG,"是否缩放=false");
		}
		return convertView;
	}

	private static class ViewHolder {
		ImageView iv;
		int position;
	}
	
	/**
	 * Does nothing for an empty list or a negative position; otherwise passes the bean, the list
	 * and the position as extras.
	 */
	private void toDetail(List<VideoBean> datalist, int position,View view){
		LogUtil.i(TAG,"position is "+position);
		if(datalist.size()>0&&position>-1){
			VideoBean videoBean=datalist.get(position);
			Intent intent=new Intent(view.getContext(),TabVideoDetailActivity.class);
			intent.putExtra("data", videoBean);
			// The list must be a Serializable implementation such as ArrayList, or this cast
			// throws ClassCastException.
			intent.putExtra("list", (Serializable)datalist);
			intent.putExtra("position", position);
			
			context.startActivity(intent);
		}
	}

}
