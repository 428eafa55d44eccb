/*
 * Pages through a list of news items passed in the starting intent, opening a ViewPager at the
 * passed position. initdata must run before initViewPage because it supplies both the list and the
 * start index, and init supplies the pager and wires the back button to finish the activity.
 * Toasts mark reaching the first or last item.
 */
package com.norbebex.news;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norbebex.news.adapter.showMsgPageAdapter;
import com.norbebex.news.bean.NewsBean;
import com.norbebex.news.utils.CrashHandler;
import com.norbebex.news.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class TabRSS_RSSItemDetailActivity extends Activity implements View.OnClickListener{

    private final String TAG = "TabMsgNews_DetailActivity";

    private TextView head_text = null;

    private ImageView go_back = null;

    private List<NewsBean> list = null;

    private ViewPager viewPager = null;

    private showMsgPageAdapter adapter = null;

    private int position = 0;

    private NewsBean nb = null;

    private CrashHandler crashHandler = CrashHandler.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_news_detail);
        crashHandler.init(this);
        initdata();
        init();
        initViewPage(list);
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Drops this activity's reference to the adapter once it is destroyed.
        adapter = null;
    }

    private void initdata(){
        // The list extra must be an ArrayList of NewsBean or this cast throws; a missing position
        // extra starts at item 0.
        list =(ArrayList<NewsBean>) getIntent().getSerializableExtra("list");
        position = getIntent().getIntExtra("position", 0);
        LogUtil.i(TAG, "position===>"+position);
    }

    private void init(){
        go_back = (ImageView)findViewById(R.id.btn_goback);
        go_back.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                finish();
            }
        });

        head_text = (TextView)findViewById(R.id.detail_text);
        head_text.setText(getResources().getString(R.string.dynamicdetail));
        viewPager = (ViewPager) findViewById(R.id.vp_show);
    }

    private void initViewPage(List<NewsBean> nbl) {
        adapter = new showMsgPageAdapter(this, nbl);
        viewPager.setAdapter(adapter);
        // Set after the adapter so the index refers to that adapter's pages.
        viewPager.setCurrentItem(position);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 is tested first, so a one-item list only shows the first-item toast;
                // with 5 items, selecting page 4 shows the last-item toast.
                if(position==0){
                    Toast.makeText(TabRSS_RSSItemDetailActivity.this,"已是第一条!",Toast.LENGTH_SHORT).show();
                }else if(position == list.size() - 1){
                    Toast.makeText(TabRSS_RSSItemDetailActivity.this,"已是最后一条!",Toast.LENGTH_SHORT).show();
                }
                LogUtil.i(TAG, "当前第条"+position+"记录");
            }

        });
    }

    @Override
    public void onClick(View v) {

    }
}
