/*
 * Feeds a news list whose first row is an auto-advancing image carousel and whose remaining rows
 * show one article each. The header row is inflated once by initViewFlow, cached in headView, and
 * bound to an ImageFlowAdapter that shares the pnlist carousel items. Every later list position is
 * shifted down by one to index dataList, and each row's views are reused through a ViewHolders
 * tag. The GestureDetector callbacks only report which touch events count as consumed.
 */
package com.norbebex.news.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norbebex.news.R;
import com.norbebex.news.bean.NewsBean;
import com.norbebex.news.utils.AsyncImageLoader;
import com.norbebex.news.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.taptwo.android.widget.CircleFlowIndicator;
import org.taptwo.android.widget.ViewFlow;

public class ListAdapter extends BaseAdapter implements GestureDetector.OnGestureListener{
	public  Context con =null;
	private LayoutInflater inflater = null;
	private View headView=null;
	/**
	 * Carousel items; the constructor swaps in three placeholder beans when the list passed in is
	 * null or empty.
	 */
	private List<NewsBean> pnlist=new ArrayList<NewsBean>();
	private TextView tv_news_title=null;
	/**
	 * Article rows: list row n shows dataList element n-1, because row 0 is the header.
	 */
	private List<NewsBean> dataList;
	private AsyncImageLoader ail;

	private final String TAG="ListAdapter";
	
	private int DEFAULT_LEN=3;
	private ImageFlowAdapter ifadapter;
	
	public List<NewsBean> getPnlist() {
		return pnlist;
	}

	/**
	 * Replaces the carousel items and hands them to ifadapter, which the constructor has always
	 * created by the time this can be called.
	 */
	public void setPnlist(List<NewsBean> pnlist) {
		this.pnlist = pnlist;
		ifadapter.setDatalist(pnlist);
		ifadapter.notifyDataSetChanged();
	}

	public ListAdapter(Context con,List<NewsBean> datalist,List<NewsBean> plist) {
		this.con=con;
		ail=AsyncImageLoader.getInstance(con);
		inflater=LayoutInflater.from(con);
		dataList=datalist;
		pnlist=plist;
		
		if(pnlist==null||pnlist.size()==0){
			pnlist=defaultList();
		}
		ifadapter=new ImageFlowAdapter(con,pnlist);
	}
	/**
	 * One extra row for the header, so a null dataList gives 1 and five articles give 6.
	 */
	@Override
	public int getCount() {
		// the extra first row is the image flow header
		return dataList==null?1:dataList.size()+1;
	}
	
	/**
	 * Builds DEFAULT_LEN (3) beans carrying only a numbered title (suffix 1 to 3) and no image
	 * data.
	 */
	private List<NewsBean> defaultList(){
		List<NewsBean> dls=new ArrayList<NewsBean>(DEFAULT_LEN);
		for(int i=0;i<DEFAULT_LEN;i++){
			NewsBean nb=new NewsBean();
			nb.setTitles("标题"+(i+1));
			dls.add(nb);
		}
		return dls;
	}
	
	private View initViewFlow() {
		View convertView=inflater.inflate(R.layout.image_flow, null);
		CircleFlowIndicator indic = (CircleFlowIndicator) convertView.findViewById(R.id.viewflow_indic);
		ViewFlow viewFlow = (ViewFlow)convertView.findViewById(R.id.viewflow_images);
		tv_news_title=(TextView)convertView.findViewById(R.id.tv_news_title);
		viewFlow.setAdapter(ifadapter);
		// The side buffer is sized to the number of carousel items.
		viewFlow.setmSideBuffer(pnlist.size());
		viewFlow.setFlowIndicator(indic);
		viewFlow.setTimeSpan(5000);
		viewFlow.startAutoFlowTimer();
		viewFlow.setOnViewSwitchListener(new ViewFlow.ViewSwitchListener(){
			public void onSwitched(View view, int position){
				
				if(pnlist!=null){
					tv_news_title.setLines(0);
					tv_news_title.setSingleLine(true);
					tv_news_title.setMaxEms(15);
					tv_news_title.setEllipsize(TextUtils.TruncateAt.END);
					// The switch position is taken modulo the item count, so position 4 with 3
					// items shows the title at index 1.
					tv_news_title.setText(pnlist.get(position%pnlist.size()).getTitles());
					LogUtil.i(TAG,"switch image position is "+position);
				}
			}
		});
		viewFlow.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				LogUtil.i(TAG,"click me "+position);
			}
		});
		
		return convertView;
	}
	@Override
	public Object getItem(int postion) {
		// Returns the position itself rather than a NewsBean.
		return postion;
	}

	@Override
	public long getItemId(int postion) {
		return postion;
	}
	
	/**
	 * Shared field that getView reassigns on every call; it holds no per-row state between calls.
	 */
	private ViewHolders viewHolder=new ViewHolders();
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The header is built once and cached, so scrolling does not recreate the carousel or
		// restart its timer; it is made unfocusable and disabled.
		if(position ==0){
			if(headView==null){
				headView=initViewFlow();
				headView.setFocusable(false);
				headView.setEnabled(false);
			}
			LogUtil.v(TAG, "position == 0 && isone");
			return headView;
		}
		// From here on, position indexes dataList.
		position --;
		if(convertView == null){
			convertView=inflater.inflate(R.layout.list_item, null);
			viewHolder=fillHolder(convertView);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolders)convertView.getTag();
			// A recycled view with no ViewHolders tag, such as the header (all rows share one view
			// type), is replaced by a freshly inflated item view.
			if(viewHolder==null){
				convertView=inflater.inflate(R.layout.list_item, null);
				viewHolder=fillHolder(convertView);
				convertView.setTag(viewHolder);				
			}
		}
		LogUtil.i(TAG,"position is "+position+"|| list.size is "+dataList.size());
		LogUtil.i(TAG,"PublicTime is "+dataList.get(position).getPublicTime().split(" ")[0]);
		
		viewHolder.tv_title.setText(dataList.get(position).getTitles());
		viewHolder.tv_date.setText(dataList.get(position).getPublicTime());
		// An intro shorter than 17 characters gets a trailing CR LF appended; a null or longer
		// intro is set unchanged.
		if(dataList.get(position).getIntro()!=null&&dataList.get(position).getIntro().length()<17){
			viewHolder.tv_desc.setText(dataList.get(position).getIntro()+"\r\n");
		}else{
			viewHolder.tv_desc.setText(dataList.get(position).getIntro());
		}
		
		LogUtil.i(TAG,"---"+dataList.get(position).getTitlePic());
	    // empty_icon is passed to the loader together with the picture reference.
	    ail.displayImage(dataList.get(position).getTitlePic(), viewHolder.iv_pic,R.drawable.empty_icon,true);
		
		return convertView;
	}
	
	private ViewHolders fillHolder(View v){
		ViewHolders vh=new ViewHolders();
		vh.tv_title=(TextView)v.findViewById(R.id.tv_title);
		vh.tv_date=(TextView)v.findViewById(R.id.tv_date);
		vh.tv_desc=(TextView)v.findViewById(R.id.tv_desc);
		vh.iv_pic=(ImageView)v.findViewById(R.id.tv_pic);
		vh.iv_pic.setPadding(10, 10, 10, 20);
		return vh;
	}
	
	private static class ViewHolders{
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
        // A scroll is reported as consumed whenever it has any vertical movement; purely
        // horizontal scrolls return false.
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
