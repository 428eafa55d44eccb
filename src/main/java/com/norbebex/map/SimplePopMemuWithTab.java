/*
 * Shows a bottom-anchored popup with three tabs over a three-page pager (a district grid, a
 * query-type grid and a keyword search box) and passes the choice to one listener. The constructor
 * builds everything: initTab wires the tabs and measures the cursor, then the pager gets its
 * pages, adapter and scroll listener, and the PopupWindow is created. Tapping a tab jumps the
 * pager, and scrolling slides the cursor by one tab slot per page. Each choice reports a title
 * plus one filled field among district, type or keyword, with Const.NONE_PARAM in the others, then
 * closes the popup.
 */
package com.norbebex.map;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.norbebex.news.R;
import com.norbebex.news.utils.Const;

import java.util.ArrayList;
import java.util.List;

public class SimplePopMemuWithTab {
    private final static String TAG="SimplePopMemuWithTab";
    
    /**
     * Must be an Activity, because getScreenWidth casts it to read the display width.
     */
    private Context mContext;
    private PopupWindow mPopupWindow;
    private OnTabMenuItemClickListener mOnTabMenuItemClickListener;

    private TextView mTabL, mTabM, mTabR;
    private ImageView mTabCursor;
    
    private ViewPager mViewPager;
    private List<View> mViewList;
    
    /**
     * Cursor layout params, fetched once and changed in place on every scroll step.
     */
    private LayoutParams mLayoutParams;
    
    /**
     * Screen width in pixels, the cursor image width, and the left inset that centres the cursor
     * within the first third.
     */
    int mScreenWidth;
    int mCursorWidth;
    int mCursorOffset;
    
    public SimplePopMemuWithTab(Context context){
        mContext = context;        
        initPopWindow();
    }
    
    private void initPopWindow(){
        LayoutInflater mInflater = LayoutInflater.from(mContext);                
        View mView = mInflater.inflate(R.layout.map_popmenu, null);
        // initTab must run before the page-change listener is built, because that listener reads
        // mCursorOffset and mCursorWidth when it is constructed.
        initTab(mView);
        mViewPager = (ViewPager) mView.findViewById(R.id.viewPagerw);
        mViewPager.setFocusableInTouchMode(true);
        mViewPager.setFocusable(true);
        
        mViewList = new ArrayList<View>();        
        // Pages 0 and 1 share the grid layout and page 2 holds the keyword box; the tab indexes
        // and the adapter's switch both rely on this order.
        mViewList.add(mInflater.inflate(R.layout.grid_menu, null));
        mViewList.add(mInflater.inflate(R.layout.grid_menu, null));
        mViewList.add(mInflater.inflate(R.layout.map_query_by_keyword, null));
        
        mViewPager.setAdapter(new DefaultPagerAdapter());        
        mViewPager.setOnPageChangeListener(new DefaultPageChangeListener());

        mPopupWindow = new PopupWindow(mView, 
                                LayoutParams.MATCH_PARENT, 
                                mContext.getResources().getDimensionPixelSize(R.dimen.poptabmenu_h));
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));        
    }

    public void show(View parent){
        // Anchors to the bottom of the window holding parent, raised 65 pixels, then applies the
        // focus and touch flags to the shown window through update.
        mPopupWindow.showAtLocation(parent,
                                    Gravity.BOTTOM, 
                                    0, 65);        
        mPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
        mPopupWindow.setFocusable(true);        
        mPopupWindow.setOutsideTouchable(true);  
        mPopupWindow.update();        
    }
    
    public void dismiss(){
        mPopupWindow.dismiss();
    }
    
    /**
     * Turns on the tab row and cursor strip of the shared popup layout, binds each tab label to
     * its page index, and sizes the cursor.
     */
    private void initTab(View view) {
        view.findViewById(R.id.menu).setVisibility(View.VISIBLE);
        view.findViewById(R.id.layout_anim).setVisibility(View.VISIBLE);
        
        mTabL = (TextView) view.findViewById(R.id.tv_main);
        mTabM = (TextView) view.findViewById(R.id.tv_utils);
        mTabR = (TextView) view.findViewById(R.id.tv_set);

        mTabL.setOnClickListener(new OnTabClickListener(0));
        mTabM.setOnClickListener(new OnTabClickListener(1));
        mTabR.setOnClickListener(new OnTabClickListener(2));
        
        mTabCursor = (ImageView) view.findViewById(R.id.iv_cursor);
        setCursorWidth();
        mLayoutParams = (RelativeLayout.LayoutParams) mTabCursor.getLayoutParams();
    }

    /**
     * Reads only the image bounds (inJustDecodeBounds decodes no pixels) to get the cursor width,
     * then centres the cursor in the first third. For a 1080-pixel screen and a 120-pixel cursor,
     * the offset is (360 - 120) / 2 = 120.
     */
    private void setCursorWidth() {
        mScreenWidth = getScreenWidth();

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(mContext.getResources(),R.drawable.img_cursor, options);
        mCursorWidth = options.outWidth;
        mCursorOffset = (mScreenWidth / 3 - mCursorWidth) / 2;

        Matrix matrix = new Matrix();
        // The matrix shifts the image inside the ImageView; scrolling moves the view itself
        // through leftMargin.
        matrix.postTranslate(mCursorOffset, 0);

        mTabCursor.setImageMatrix(matrix);
        Log.d("TAG", mScreenWidth+"");
    }

    private int getScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }
    
    /**
     * Must be set before any cell or the search button is tapped, because those handlers call the
     * listener without a null check.
     */
    public void setOnTabMenuItemClickListener(OnTabMenuItemClickListener onTabMenuItemClickListener){
        mOnTabMenuItemClickListener=onTabMenuItemClickListener;            
    }    
    
    /**
     * Jumps the pager to a fixed page; the scroll listener then moves the cursor.
     */
    private class OnTabClickListener implements OnClickListener {
        private int index = 0;

        public OnTabClickListener(int currentIndex) {
            super();
            index = currentIndex;
        }
        @Override
        public void onClick(View v) {
            mViewPager.setCurrentItem(index);            
        }
    }

    private class DefaultPageChangeListener implements OnPageChangeListener {
        /**
         * Width of one tab slot; with the numbers above, it is 120 * 2 + 120 = 360, a third of the
         * screen. It is computed once, when the listener is created in initPopWindow.
         */
        int oneStep = mCursorOffset * 2 + mCursorWidth;
        
        @Override
        public void onPageSelected(int position) {      
        }

        @Override
        public void onPageScrolled(int position, 
                                   float positionOffset,
                                   int positionOffsetPixels) {    
            
            // Follows the drag continuously. Halfway from page 0 to page 1 (position 0, offset
            // 0.5) gives a margin of 0.5 * 360 = 180 pixels.
            mLayoutParams.leftMargin = (int) ((position + positionOffset) * oneStep);
            Log.d(TAG, " params.leftMargin:" + mLayoutParams.leftMargin);               
            mTabCursor.setLayoutParams(mLayoutParams);
        }

        @Override
        public void onPageScrollStateChanged(int state){            
        }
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
            // Inserting at child index 0 lets the lookups below on container reach the new page's
            // views before those of pages already attached.
            if (position < 3) {
                ((ViewPager) container).addView(mViewList.get(position % 3), 0);                
            }            
            // Built for every page but attached only in case 0.
            final QueryDistrictGirdViewAdapter districtAdapter = new QueryDistrictGirdViewAdapter(mContext);
            // Used only in cases 0 and 1; the keyword page works with its own views.
            GridView gridView = (GridView) (container.findViewById(R.id.myGridView));
            switch (position){
            case 0:{
                gridView.setAdapter(districtAdapter);
                gridView.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
                        // Title is the cell's text and district is its id as a string; a missing
                        // id arrives as "-1".
                        mOnTabMenuItemClickListener.onTabMenuItemClick(districtAdapter.mTitleRes[index], 
                                                    String.valueOf(districtAdapter.getItem(index)), Const.NONE_PARAM, Const.NONE_PARAM);
                        dismiss();
                    }
                });}
                break;
            case 1:{
                final QueryTypeGirdViewAdapter typeAdapter = new QueryTypeGirdViewAdapter(mContext);
                gridView.setAdapter(typeAdapter);
                gridView.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
                        // Same shape as the district case, with the id going into the type slot
                        // instead.
                        mOnTabMenuItemClickListener.onTabMenuItemClick(typeAdapter.mTitleRes[index],
                                                    Const.NONE_PARAM, String.valueOf(typeAdapter.getItem(index)), Const.NONE_PARAM);
                        dismiss();
                    }
                });}
                break;
            case 2:{
                // Read at click time, so the listener gets whatever was typed, possibly empty, as
                // both title and keyword.
                final EditText keyword = (EditText) container.findViewById(R.id.keyword);
                Button qeuryButton = (Button) container.findViewById(R.id.btn_search);
                qeuryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnTabMenuItemClickListener.onTabMenuItemClick(keyword.getText().toString(), Const.NONE_PARAM, Const.NONE_PARAM, keyword.getText().toString());
                        dismiss();
                    }
                });
                }
                break;
            }

            // The returned page view doubles as the key that isViewFromObject compares by
            // identity.
            return mViewList.get(position);
        }
        
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Slots that the chosen page does not fill carry Const.NONE_PARAM.
     */
    public interface OnTabMenuItemClickListener{
        void onTabMenuItemClick(String title, String district, String type, String keyWord);
    }
}
