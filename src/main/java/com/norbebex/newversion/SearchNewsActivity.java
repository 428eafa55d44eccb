/*
 * Runs a keyword news search and pages through the results. The search button resets page to 0,
 * shows the progress bar, hides the keyboard and fetches page 0 on a new thread. That thread
 * stores the result in list and signals the handler with 1 or -1; the handler binds list to the
 * adapter and hides the progress bar. XListView pull-to-refresh and load-more go through onRefresh
 * and onLoadMore and their Done callbacks. list and page are shared by all these paths, and
 * setPageCount advances page only when the row count fills every page so far.
 */
package com.norbebex.newversion;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.norbebex.news.R;
import com.norbebex.news.adapter.ListmsgAdapter;
import com.norbebex.news.bean.NewsBean;
import com.norbebex.news.utils.ComponentUtil;
import com.norbebex.news.utils.Const;
import com.norbebex.news.utils.CrashHandler;
import com.norbebex.news.utils.HttpUtil;
import com.norbebex.news.utils.JsonUtil;
import com.norbebex.news.utils.LogUtil;
import com.norbebex.news.xlist.XListView;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 通过关键字搜索结果列表
 *
 */
public class SearchNewsActivity extends Activity implements XListView.IXListViewListener, AdapterView.OnItemClickListener {
    private final String TAG = "SearchNewsResultActivity";

    private ClearableEditText mKeyView;
    private ImageButton mQueryButton;
    private ProgressBar pb;
    private ListmsgAdapter adapter;
    private XListView listview = null;
    private List<NewsBean> list = new ArrayList<NewsBean>();

    private CrashHandler crashHandler = CrashHandler.getInstance();

    /**
     * Page index sent as pageNo by getMoreNews. It is set to 0 on a new search or refresh and
     * raised by setPageCount after each full page.
     */
    private int page = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_search);
        // 注册crashHandler
        crashHandler.init(this);
        pb = (ProgressBar) findViewById(R.id.pb1);
        mKeyView = (ClearableEditText) this.findViewById(R.id.keyword);
        mQueryButton = (ImageButton) this.findViewById(R.id.btn_search);

        mQueryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                requestNewsData();
            }
        });

        ImageView back = (ImageView) findViewById(R.id.back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchNewsActivity.this.finish();
            }
        });

        listview = (XListView) findViewById(R.id.getmsg_lv);
        initList();
    }


    /**
     * 隐藏当前键盘
     */
    private void hideKeybodes() {
        //获得当前的InputMethodManager对象
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //关闭当前的键盘
        imm.hideSoftInputFromWindow(
                getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 简单的listview组装。
     */
    private void initList() {
        adapter = new ListmsgAdapter(this, null);
        listview.setAdapter(adapter);
        // Load-more stays off until setPageCount sees a full first page.
        listview.setPullLoadEnable(false);
        listview.setOnItemClickListener(this);
        listview.setXListViewListener(this);
    }

    private void setList(List<NewsBean> datalist) {
        adapter.setData(datalist);
        // A null list counts as 0 rows, which turns load-more off.
        setPageCount(datalist == null ? 0 : datalist.size());
    }

    /**
     * 把从json字符串里获取的数据变成bean，返回list
     *
     * @param str
     * @return
     */
    private List<NewsBean> getDateByJson(String str) {
        return JsonUtil.getListMsgByJson(str);
    }


    private List<NewsBean> getLastNews() {
        String content = null;
        try {
            // Always asks for pageNo=0, with the keyword URL-encoded as UTF-8. If encoding throws,
            // content stays null and is still handed to the parser.
            content = HttpUtil.getContents("http://news.example/cmsnew2012qt/getArticleBy.do?title="
                    + URLEncoder.encode(mKeyView.getText().toString(), "utf-8") + "&pageNo=0");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return getDateByJson(content);
    }


    private List<NewsBean> getMoreNews() {
        String content = null;
        LogUtil.i(TAG, "------------");
        LogUtil.i(TAG, list.size() + "");
        try {
            // Requests the page held in page, which setPageCount has already moved past the pages
            // loaded so far.
            content = HttpUtil.getContents("http://news.example/cmsnew2012qt/getArticleBy.do?title="
                    + URLEncoder.encode(mKeyView.getText().toString(), "utf-8") + "&pageNo=" + page);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // An absent body or the literal text "null" yields null, which onLoadMoreDone treats as no
        // new rows.
        if (content == null || "null".equals(content)) {
            return null;
        }
        return getDateByJson(content);
    }


    //搜索新闻新闻
    private void requestNewsData() {
        // 新的关键字从第0页起算
        page = 0;
        pb = ComponentUtil.progressBarSetting(pb);
        this.hideKeybodes();
        Thread t = new Thread() {
            @Override
            public void run() {
                try {
                    // list is replaced on this worker thread and read later on the main thread by
                    // the handler, so the message must be sent only after this assignment.
                    list = getLastNews();
                    // 取不到时用空列表，之后刷新、加载、点击仍有列表可用
                    if (list == null) {
                        list = new ArrayList<NewsBean>();
                    }
                    if (list == null || list.size() == 0) {
                        // An empty result still goes through setList in the handler, which
                        // replaces the rows of the previous search with nothing.
                        handler.sendEmptyMessage(-1);
                    } else {
                        handler.sendEmptyMessage(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        t.start();
    }


    //受到消息进行UI界面处理 全局控制变量
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                setList(list);
            } else if (msg.what == -1) {
                // 清掉上次搜索的行
                setList(list);
                Toast.makeText(SearchNewsActivity.this, R.string.search_result_null, Toast.LENGTH_SHORT).show();
            }
            pb.setVisibility(View.GONE);
        }
    };

    private void setPageCount(int total) {
        LogUtil.d(TAG, "total = " + total);
        // total is the whole accumulated list, so it is compared with the rows a full set of pages
        // would hold. With page 0 and exactly Const.PAGE_SIZE rows, page becomes 1 and load-more
        // is enabled; any other total, such as a partial last page, disables load-more.
        if (total == (page + 1) * Const.PAGE_SIZE) {
            page++;
            listview.setPullLoadEnable(true);
        } else {
            listview.setPullLoadEnable(false);
        }
        LogUtil.d(TAG, "page = " + page);
    }


    @Override
    public Object onLoadMore() {
        return getMoreNews();
    }


    @Override
    public Object onRefresh() {
        // Reset before the fetch so the following setPageCount counts from the first page.
        page = 0;
        return getLastNews();
    }


    @Override
    public void onRefreshDone(Object object) {
        try {
            @SuppressWarnings("unchecked")
            List<NewsBean> newlist = (List<NewsBean>) object;
            // A null or empty refresh keeps the old rows; setList still runs and recomputes paging
            // against page 0.
            if (newlist == null || newlist.size() <= 0) {

            } else {
                // Empties the same list object in place before copying the new rows in, instead of
                // swapping the reference.
                list.removeAll(list);
                list.addAll(newlist);

            }
            setList(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onLoadMoreDone(Object object) {

        @SuppressWarnings("unchecked")
        List<NewsBean> mlist = (List<NewsBean>) object;
        // No new rows leaves list, page and the load-more state as they were.
        if (mlist == null || mlist.size() <= 0) {
        } else {
            list.addAll(mlist);
            // Rebinding with the grown list lets setPageCount decide whether another full page may
            // follow.
            setList(list);
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        detail(position, view);
    }

    private void detail(int po, View view) {
        NewsBean msgbean = null;
        // 进入详细界面
        if (list.size() > 0) {
            // Positions from the list view are one higher than list indexes, so position 1 maps to
            // list index 0.
            int p = po - 1;// -1为了适配添加空数据
            //获取选择到的新闻bean
            msgbean = list.get(p);
        }
        // The detail screen receives the whole list and the shifted index, not the single bean. An
        // intent is started even when list is empty.
        Intent intent = new Intent(view.getContext(), TabNewsDetailActivity.class);
        intent.putExtra("list", (Serializable) list);
        //设置点击的是哪一个
        intent.putExtra("position", po - 1);
        LogUtil.i(TAG, "position is " + po);
        //启动新闻详情界面
        startActivity(intent);
    }

}
