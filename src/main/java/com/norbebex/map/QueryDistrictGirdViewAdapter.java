/*
 * Fills the grid with district names and their ids from two string-array resources, with icons
 * hidden; titles and ids pair up by index.
 */
package com.norbebex.map;

import android.content.Context;

import com.norbebex.news.R;

public class QueryDistrictGirdViewAdapter extends BaseGirdViewAdapter {

    public QueryDistrictGirdViewAdapter(Context context) {
        super(context);
    }

    @Override
    public void setTitleAndIcon() {
        mShowIcon=false;
        mTitleRes = mContext.getResources().getStringArray(R.array.query_type_district_array);
        mId = mContext.getResources().getStringArray(R.array.query_type_district_id_array);
    }

}
