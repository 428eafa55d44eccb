/*
 * Shows one RSS column's articles in a pull-to-refresh list. The intent's position and id pick a
 * cache file and the column query. A background thread fetches page 0, falling back to the cached
 * copy when the network gives nothing, and the handler then builds the list on the UI thread.
 * Refresh and load-more return through the XListView listener callbacks, which share the list
 * field and page counter with setPageCount. initdata must run before any fetch because it fills
 * url_json and cache_file, and init must run before initList uses listview.
 */
package com.norbebex.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.norbebex.news.adapter.ListmsgAdapter;
import com.norbebex.news.bean.NewsBean;
import com.norbebex.news.utils.CacheUtil;
import com.norbebex.news.utils.ComponentUtil;
import com.norbebex.news.utils.Const;
import com.norbebex.news.utils.CrashHandler;
import com.norbebex.news.utils.HttpUtil;
import com.norbebex.news.utils.JsonUtil;
import com.norbebex.news.utils.LogUtil;
import com.norbebex.news.xlist.XListView;
import com.norbebex.newversion.TabNewsDetailActivity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TabRSS_RSSItemActivity extends Activity implements XListView.IXListViewListener{

    private final String TAG = "TabRSS_RSSItemActivity";

    /**
     * Column query with the page number left off; callers append it, so page 0 ends in "pageNo=0".
     */
    private String url_json;

    private ProgressBar pb;

    private ListmsgAdapter adapter;

    private XListView listview = null;

    private List<NewsBean> list = new ArrayList<NewsBean>();
    private CrashHandler crashHandler = CrashHandler.getInstance();

    /**
     * Name of the cache file under the app cache directory, chosen from Const.rsscache_url_arr by
     * the position extra.
     */
    private String cache_file;

    /**
     * Page number the next load-more requests; setPageCount advances it only when the list holds
     * exactly (page + 1) full pages.
     */
    private int page = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_rss_subitems);
        crashHandler.init(this);
        pb = (ProgressBar) findViewById(R.id.pb1);
        pb = ComponentUtil.progressBarSetting(pb);
        ImageView back = (ImageView)findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initdata();
        init();
        requestNewsData();
    }

    private void initdata(){
        // A missing position extra reads as 0, which selects the first cache file name; the id is
        // appended to the query unchanged.
        int p = getIntent().getIntExtra("position",0);
        String id = getIntent().getStringExtra("id");
        url_json = "http://mobilesite.example/cmsnew2012qt/getNewArticlesNextPageNo.do?columnId="+id+"&pageNo=";
        cache_file = Const.rsscache_url_arr[p];
    }

    private void init(){
        listview = (XListView) findViewById(R.id.getmsg_lv);
    }

    /**
     * 消息点击执行
     * @param datalist
     * @param po
     * @param view
     */
    private void detail(List<NewsBean> datalist, int po, View view){
        NewsBean bean = null;
        if(datalist.size()>0){
             bean = datalist.get(po - 1);
        }
        Intent intent = new Intent(view.getContext(), TabNewsDetailActivity.class);
        // The cast requires the list to implement Serializable; the index sent is one less than
        // the clicked row, so row 1 opens item 0.
        intent.putExtra("list", (Serializable) list);
        intent.putExtra("position", po-1);
        LogUtil.i(TAG, "position is "+po);
        startActivity(intent);
    }

    /**
     * 初始化列表
     * @param datalist
     */
    private void initList(final List<NewsBean> datalist) {
        adapter = new ListmsgAdapter(this, datalist);

        // Load-more is switched on here, but setPageCount right after turns it off again unless
        // the first page was full.
        listview.setPullLoadEnable(true);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                detail(datalist, position, view);
            }
        });
        listview.setXListViewListener(this);
        setPageCount(datalist==null?0:datalist.size());
    }

    private List<NewsBean> getRssDateByJson(String str){
        return JsonUtil.getListMsgByJson(str);
    }

    /**
     * 获取最新的消息列表
     * @return
     */
    private List<NewsBean> getLastNews(){
        String file_url = CacheUtil.getCacheDir(this)+cache_file;
        LogUtil.i(TAG, file_url);

        String json = null;
        String url = url_json+0;
        json = HttpUtil.getContents(url);
        // A null result or the literal text "null" counts as no network data; the cache is then
        // read only if the file exists, and its content is used only if it contains "}]}",
        // otherwise null is returned.
        if(json==null||"null".equals(json)){
            File file = new File(file_url);
            if(file.exists()){
                json = CacheUtil.readFile(file_url);
            }
            if(json==null||!json.contains("}]}")){
                return null;
            }
        }else{
            // A good network response overwrites the cache, so a later start without network can
            // show it.
            CacheUtil.createJsonFile(json, file_url);
        }
        return getRssDateByJson(json);
    }

    /**
     * 加载下一页消息列表
     * @return
     */
    private List<NewsBean> getMoreNews(){
        LogUtil.i(TAG,"------------");
        LogUtil.i(TAG, list.size()+"");
        String json = null;
        // Unlike getLastNews this uses the page counter and never reads or writes the cache; on
        // failure it returns null, which onLoadMoreDone ignores.
        String url = url_json+page;
        json = HttpUtil.getContents(url);
        if(json!=null&&!"null".equals(json)){
            return getRssDateByJson(json);
        }
        return null;
    }
    /**
     *  消息列表获取数据
     */
    private void requestNewsData(){
        // The fetch runs off the UI thread and stores its result in the list field before
        // messaging the handler; an exception is only printed, so no message is sent and the
        // progress bar stays visible.
        Thread t = new Thread(){
            @Override
            public void run(){
                try {
                    list = getLastNews();
                    if(list==null||list.size()==0){
                        // On -1 the handler hides the progress bar and shows a failure toast; no
                        // list is built.
                        handler.sendEmptyMessage(-1);
                        return ;
                    }
                    handler.sendEmptyMessage(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        t.start();
    }

    @Override
    public Object onLoadMore() {
        return getMoreNews();
    }
  //计算页数
    private void setPageCount(int total) {
        LogUtil.d(TAG, "total = " + total);
        // Example: with page 0 and exactly PAGE_SIZE items, page becomes 1 and load-more stays on,
        // so the next load-more requests pageNo=1; a shorter first page leaves page at 0 and
        // disables load-more.
        if (total == (page + 1) * Const.PAGE_SIZE) {
            //当前页已满，可能还有下一页
            page++;
            listview.setPullLoadEnable(true);
        } else {
            listview.setPullLoadEnable(false);
        }
        LogUtil.d(TAG, "page = " + page);
    }
    @Override
    public Object onRefresh() {
        return getLastNews();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onRefreshDone(Object object) {
        try{
            List<NewsBean> newlist = (List<NewsBean>)object;
            if(newlist!=null&&newlist.size()>0){
                // The list is emptied and refilled in place rather than replaced, so the field
                // keeps pointing to the same object that initList gave the adapter.
                list.removeAll(list);
                list.addAll((List<NewsBean>)object);
                // 刷新到新数据才从第一页重新计页；失败时页数和加载更多保持原样
                page = 0;
                setPageCount(list.size());
            }
            // Runs even when the refresh returned nothing, redrawing the current rows.
            adapter.notifyDataSetChanged();
        }catch(Exception e){
           e.printStackTrace();
        }
    }
    @Override
    public void onLoadMoreDone(Object object) {
        @SuppressWarnings("unchecked")
        List<NewsBean> mlist = (List<NewsBean>)object;
        // A null or empty result leaves the list and page unchanged, so the next load-more asks
        // for the same page again.
        if(mlist!=null&&mlist.size()>0){
            list.addAll(mlist);
            adapter.notifyDataSetChanged();
            // The total now includes appended items, so after two full pages page becomes 2.
            setPageCount(list.size());
        }

    }


    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and may touch views; 1 means the list field holds fetched items.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg){
            if(msg.what==1){
                initList(list);
                pb.setVisibility(View.GONE);
            }else if(msg.what==-1){
                // 没有网络也没有缓存
                pb.setVisibility(View.GONE);
                Toast.makeText(TabRSS_RSSItemActivity.this, R.string.fetch_data_failed, Toast.LENGTH_SHORT).show();
            }
        }
    };
}
