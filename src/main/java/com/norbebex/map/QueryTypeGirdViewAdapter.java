/*
 * Fills the grid with query types, each shown with an icon; the twelve drawables, the titles and
 * the ids pair up by position.
 */
package com.norbebex.map;

import android.content.Context;

import com.norbebex.news.R;

public class QueryTypeGirdViewAdapter extends BaseGirdViewAdapter {

    public QueryTypeGirdViewAdapter(Context context) {
        super(context);
    }

    @Override
    public void setTitleAndIcon() {
        mShowIcon=true;
        // This order must match the title array, because getView indexes both arrays with the same
        // position.
        mImageRes = new int[] { R.drawable.njl_hover, R.drawable.djc_hover, R.drawable.czy_hover,
                R.drawable.cdy_hover, R.drawable.hxc_hover, R.drawable.ggy_hover,
                R.drawable.bwg_hover, R.drawable.yly_hover, R.drawable.tz_hover,
                R.drawable.wq_hover, R.drawable.sk_hover, R.drawable.gy_hover };
        mTitleRes = mContext.getResources().getStringArray(R.array.query_type_title_array);
        mId = mContext.getResources().getStringArray(R.array.query_type_id_array);
    }
}
