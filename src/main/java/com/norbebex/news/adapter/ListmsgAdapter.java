/*
 * Binds a flat list of NewsBean articles to rows with a title, a date, an intro and a picture,
 * with no header row. Callers swap the data through setData, which refreshes the list. Row views
 * are recycled through a ViewHolder stored in each view's tag, and pictures are handed to the
 * shared AsyncImageLoader. The gesture callbacks only say which touch events count as consumed.
 */
package com.norbebex.news.adapter;

import android.content.Context;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norbebex.news.R;
import com.norbebex.news.bean.NewsBean;
import com.norbebex.news.utils.AsyncImageLoader;
import com.norbebex.news.utils.LogUtil;

import java.util.List;

public class ListmsgAdapter extends BaseAdapter implements GestureDetector.OnGestureListener{
	public  Context con =null;
	private LayoutInflater inflater = null;
	private List<NewsBean> dataList;
	private AsyncImageLoader ail;
	private final String TAG="ListmsgAdapter";

	

	public ListmsgAdapter(Context con,List<NewsBean> datalist) {
		this.con=con;
		ail=AsyncImageLoader.getInstance(con);
		inflater=LayoutInflater.from(con);
		dataList=datalist;
		
	}
	/**
	 * Replaces the backing list and refreshes the list; a null list shows zero rows.
	 */
	public void setData(List<NewsBean> datalist){
		dataList=datalist;
		this.notifyDataSetChanged();
	}


	@Override
	public int getCount() {
		// A null list gives zero rows, so getView is never asked for a row.
		return dataList==null?0:dataList.size();
	}

	@Override
	public Object getItem(int postion) {
		// Returns the NewsBean at the position, or null when there is no list.
		return dataList==null?null:dataList.get(postion);
	}

	@Override
	public long getItemId(int postion) {
		return postion;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder=null;
		// The tag cast depends on every view reaching this adapter having been inflated in the
		// branch below, which always sets a ViewHolder tag.
		if(convertView != null){
			viewHolder=(ViewHolder)convertView.getTag();
		}else{
			viewHolder=new ViewHolder();
			convertView=inflater.inflate(R.layout.list_item, null);
			viewHolder.tv_title=(TextView)convertView.findViewById(R.id.tv_title);
			viewHolder.tv_date=(TextView)convertView.findViewById(R.id.tv_date);
			viewHolder.tv_desc=(TextView)convertView.findViewById(R.id.tv_desc);
			viewHolder.iv_pic=(ImageView)convertView.findViewById(R.id.tv_pic);
			viewHolder.iv_pic.setPadding(10, 10, 10, 20);
			convertView.setTag(viewHolder);
		}
		
		viewHolder.tv_title.setText(dataList.get(position).getTitles());
		// Only the text before the first space is shown, so "A B" becomes "A"; a time with no
		// space is shown whole.
		viewHolder.tv_date.setText(dataList.get(position).getPublicTime().split(" ")[0]);
		// An intro shorter than 17 characters gets a trailing CR LF appended; a null or longer
		// intro is set unchanged.
		if(dataList.get(position).getIntro()!=null&&dataList.get(position).getIntro().length()<17){
			viewHolder.tv_desc.setText(dataList.get(position).getIntro()+"\r\n");
		}else{
			viewHolder.tv_desc.setText(dataList.get(position).getIntro());
		}
		LogUtil.i(TAG,"---"+dataList.get(position).getTitlePic());
	    ail.displayImage(dataList.get(position).getTitlePic(), viewHolder.iv_pic,R.drawable.empty_icon,true);
		return convertView;
	}
	
	private static class ViewHolder{
		private TextView tv_title;
		private TextView tv_date;
		private TextView tv_desc;
		private ImageView iv_pic;
	}
	

	@Override
    public boolean onDown(MotionEvent e) {
        return true;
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
    	LogUtil.v(TAG, "distanceY:"+distanceY);
        // Any vertical movement marks the scroll as consumed; purely horizontal scrolls return
        // false.
        if(distanceY != 0) {
            return true;
        }

        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }
}
