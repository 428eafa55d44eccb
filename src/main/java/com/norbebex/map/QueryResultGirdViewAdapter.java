/*
 * Fills the grid with result titles from a string-array resource, with icons hidden; no ids are
 * set, so getItem gives -1 for every position.
 */
package com.norbebex.map;

import android.content.Context;

import com.norbebex.news.R;

public class QueryResultGirdViewAdapter extends BaseGirdViewAdapter {

    public QueryResultGirdViewAdapter(Context context) {
        super(context);
    }

    @Override
    public void setTitleAndIcon() {
        mShowIcon=false;
        mTitleRes = mContext.getResources().getStringArray(R.array.query_result_array);
    }

}
