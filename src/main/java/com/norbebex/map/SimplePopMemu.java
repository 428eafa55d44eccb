/*
 * Shows a bottom-anchored popup holding a one-page pager whose page is a grid of query results,
 * and reports which cell was tapped. The constructor inflates the popup layout, builds the page
 * list and pager adapter, and creates the PopupWindow; show and dismiss then only toggle it. When
 * a cell is tapped, the registered listener gets its position and the popup closes. A listener
 * must be set before the popup is shown, because the click handler calls it without a null check.
 */
package com.norbebex.map;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.norbebex.news.R;

import java.util.ArrayList;
import java.util.List;

public class SimplePopMemu {
    private Context mContext;
    private PopupWindow mPopupWindow;
    private OnPopMenuItemClickListener mOnPopMenuItemClickListener;
    private ViewPager mViewPager;    
    /**
     * Pages in pager order; the adapter indexes this list by position.
     */
    private List<View> mViewList;

    public SimplePopMemu(Context context){
        mContext = context;        
        initPopWindow();
    }
    
    private void initPopWindow(){
        LayoutInflater mInflater = LayoutInflater.from(mContext);                
        View mView = mInflater.inflate(R.layout.map_popmenu, null);
        mViewPager = (ViewPager) mView.findViewById(R.id.viewPagerw);
        mViewPager.setFocusableInTouchMode(true);
        mViewPager.setFocusable(true);
        
        mViewList = new ArrayList<View>();        
        mViewList.add(mInflater.inflate(R.layout.grid_menu, null));
        
        mViewPager.setAdapter(new DefaultPagerAdapter());

        // Full width, with a fixed height from a dimension resource.
        mPopupWindow = new PopupWindow(mView, 
                                LayoutParams.MATCH_PARENT, 
                                mContext.getResources().getDimensionPixelSize(R.dimen.popmenu_h));
        // PopupWindow needs a background on older platforms to close on outside touches; a
        // transparent one keeps the layout's own look.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));      
        
    }

    public void show(View parent){
        
        // Anchors to the bottom of the window holding parent, raised 65 pixels.
        mPopupWindow.showAtLocation(parent, 
                                    Gravity.BOTTOM, 
                                    0, 65);        
        mPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
        mPopupWindow.setFocusable(true);        
        mPopupWindow.setOutsideTouchable(true);  
        // Applies the focus and outside-touch flags set after showing to the window that is
        // already on screen.
        mPopupWindow.update();
        
    }
    
    public void dismiss(){
        mPopupWindow.dismiss();        
    }
    
    public void setOnPopMenuItemClickListener(OnPopMenuItemClickListener onPopMenuItemClickListener){
        mOnPopMenuItemClickListener=onPopMenuItemClickListener;               
    }

    public interface OnPopMenuItemClickListener{
        void onPopMenuItemClick(int index);
    }

    public class DefaultPagerAdapter extends PagerAdapter {
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(mViewList.get(position));
        }
    
        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override    
        public Object instantiateItem(View container, int position) {
            // Inserting at child index 0 lets the container.findViewById below reach the new
            // page's grid before views of any page already attached.
            if (position < 3) {
                ((ViewPager) container).addView(mViewList.get(position % 3), 0);                
            }            
            // A fresh adapter is built each time the page is created, which rereads the title
            // array.
            QueryResultGirdViewAdapter resultGirdViewAdapter = new QueryResultGirdViewAdapter(mContext);
            GridView gridView = (GridView) (container.findViewById(R.id.myGridView));
            gridView.setAdapter(resultGirdViewAdapter);
            gridView.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
                    // Index is the tapped cell's grid position; the popup closes right after the
                    // callback returns.
                    mOnPopMenuItemClickListener.onPopMenuItemClick(index);
                    dismiss();
                }
            });
            return mViewList.get(position);
        }
        
        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so an identity check is
            // enough.
            return view == object;
        }
    }
}
