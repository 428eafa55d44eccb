/*
 * Backs a grid of icon-and-title cells from parallel arrays that each subclass fills in
 * setTitleAndIcon, which the constructor calls once the context is stored. getCount follows the
 * title array, getView binds one recycled cell per position, and getItem maps a position to its id
 * string. Subclasses must fill mTitleRes, and also mImageRes when they turn mShowIcon on.
 */
package com.norbebex.map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norbebex.news.R;

public abstract class BaseGirdViewAdapter extends BaseAdapter {
    /**
     * Caches the two child views of one inflated cell, so a recycled cell skips the findViewById
     * lookups.
     */
    private class ViewHolder {
        public ImageView iconImageView;
        public TextView titleTextView;
    }
    
    public String[] mTitleRes;
    protected int[] mImageRes;
    protected String[] mId;    
    
    protected Context mContext;
    protected boolean mShowIcon=false;
    
    public BaseGirdViewAdapter(Context context) {
        mContext = context;
        // Runs the subclass hook before any subclass field initializer or constructor body, so
        // overrides may use mContext but not their own fields.
        setTitleAndIcon();
    }

    @Override
    public int getCount() {
        return mTitleRes.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the id string at position, or the Integer -1 when there are no ids or too few;
        // with three ids, position 5 gives -1.
        return ((null != mId) && (mId.length > position))? mId[position] : -1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    abstract public void setTitleAndIcon();

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                R.layout.map_grid_image_button, null);
            holder.iconImageView = (ImageView) convertView.findViewById(R.id.imgbtn_img);
            holder.titleTextView = (TextView) convertView.findViewById(R.id.imgbtn_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if(mShowIcon){
            // Icons on means mImageRes must have an entry for every title position.
            holder.iconImageView.setBackgroundResource(mImageRes[position]); 
        } else {
            holder.iconImageView.setVisibility(View.INVISIBLE);
        } 
        holder.titleTextView.setText(mTitleRes[position]); 
        return convertView;
    }
}
