/*
 * Builds a video tab with an auto-advancing header carousel of hot videos and six horizontal rows
 * of video categories. onCreate wires the views, then queues one background job for the carousel
 * and one per row on CacheUtil's thread pool. The carousel job tries the network first and falls
 * back to a cached file. Each row job reads its cached file first and goes to the network only
 * when that file is missing or incomplete. Each job reports back through the handler with a code:
 * 0 to 5 for a row, 6 for a loaded carousel, -1 for an empty one. Row lists live in the static
 * listmap keyed by row index, which item clicks and the more buttons read to open detail and list
 * screens.
 */
package com.norbebex.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norbebex.news.adapter.HorizontalListViewAdapter;
import com.norbebex.news.adapter.VideoImageFlowAdapter;
import com.norbebex.news.bean.VideoBean;
import com.norbebex.news.utils.AssertUtils;
import com.norbebex.news.utils.CacheUtil;
import com.norbebex.news.utils.ComponentUtil;
import com.norbebex.news.utils.Const;
import com.norbebex.news.utils.HttpUtil;
import com.norbebex.news.utils.JsonUtil;
import com.norbebex.news.utils.LogUtil;
import com.norbebex.news.xlist.HorizontalListView;
import com.norbebex.newversion.TabVideoDetailActivity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.taptwo.android.widget.CircleFlowIndicator;
import org.taptwo.android.widget.ViewFlow;

/**
 * Each of the six gesture callbacks returns false or does nothing, so the GestureDetector fed from
 * the carousel's touch listener reports events as unhandled and the ViewFlow keeps its own swipe
 * handling.
 */
public class TabVideoActivity extends Activity implements GestureDetector.OnGestureListener {
    private final String TAG = TabVideoActivity.class.getSimpleName();
    private View headView = null;
    private TextView tv_news_title = null;
    /**
     * The index into pb, hlvadapter and hlistview is the same row index used as a listmap key and
     * as a handler message code, from 0 to 5.
     */
    private ProgressBar[] pb = new ProgressBar[6];
    ViewFlow viewFlow;
    private VideoImageFlowAdapter ifadapter;
    private ImageButton iv1_more, iv2_more, iv3_more, iv4_more, iv5_more, iv6_more;
    private HorizontalListViewAdapter hlvadapter[] = new HorizontalListViewAdapter[6];
    private HorizontalListView hlistview[] = new HorizontalListView[6];
    /**
     * init registers each of these lists in listmap at its row index. A successful fetch replaces
     * that map entry with a new list, so these objects are what a row shows only when its fetch
     * yields nothing.
     */
    private List<VideoBean> ddjs_vblist = new ArrayList<VideoBean>();
    private List<VideoBean> dxjy_vblist = new ArrayList<VideoBean>();
    private List<VideoBean> shjs_vblist = new ArrayList<VideoBean>();
    private List<VideoBean> whjs_vblist = new ArrayList<VideoBean>();
    private List<VideoBean> kpzs_vblist = new ArrayList<VideoBean>();
    private List<VideoBean> wtws_vblist = new ArrayList<VideoBean>();
    /**
     * Reassigned on a pool thread by requestHotVideoData, and may become null when both the
     * network and the cache fail.
     */
    private List<VideoBean> hotvblist = new ArrayList<VideoBean>();
    /**
     * Static, so one map is shared by every instance of this activity. It holds keys 0 to 5; the
     * HashMap grows past its initial capacity of 4 on its own.
     */
    private static Map<Integer, List<VideoBean>> listmap = new HashMap<Integer, List<VideoBean>>(4);
    /**
     * Created when the activity is constructed on the main thread, so handleMessage runs on the UI
     * thread and may touch views posted from the pool threads.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // Negative codes, such as the -1 sent when the hot list comes back empty, fall through
            // and leave the carousel as it is.
            if (msg.what > -1) {
                if (msg.what < 6) {
                    LogUtil.i(TAG, msg.what + "------------size=" + listmap.get(msg.what).size());
                    // For example, code 2 binds listmap.get(2) to hlistview[2] and hides pb[2]. A
                    // row whose fetch failed still gets its empty placeholder list, so its spinner
                    // also stops.
                    initList(hlvadapter[msg.what], hlistview[msg.what], listmap.get(msg.what));
                    pb[msg.what].setVisibility(View.GONE);
                } else if (msg.what == 6) {
                    if (null != hotvblist && hotvblist.size() != 0) {
                        headView.setVisibility(View.VISIBLE);
                        viewFlow.setmSideBuffer(hotvblist.size()); // 实际图片张数
                    } else {
                        headView.setVisibility(View.GONE);
                        viewFlow.setmSideBuffer(0); // 实际图片张数
                    }
                    // The adapter gets the new list in both branches, so items from an earlier
                    // load do not linger once the header is hidden.
                    ifadapter.setDatalist(hotvblist);
                    ifadapter.notifyDataSetChanged();
                }
            }
        };
    };
    private Intent intent;

    /**
     * The views must be looked up before any request is queued, because the handler dereferences
     * pb, hlistview, headView, viewFlow and ifadapter as soon as a message arrives.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_video);
        init();
        headView = initViewFlow();
        requestHotVideoData();
        LogUtil.i(TAG, "video thread start");
        // hlistview has six slots, so this queues one request per category row.
        for (int i = 0; i < hlistview.length; i++) {
            requestVideosData(i);
        }
    }

    /**
     * Each row's more button and its surrounding RelativeLayout share one listener that carries
     * the row index, so tapping either opens the same list.
     */
    private void init() {
        pb[0] = (ProgressBar) findViewById(R.id.pb1);
        pb[0] = ComponentUtil.progressBarSetting(pb[0]);
        pb[1] = (ProgressBar) findViewById(R.id.pb2);
        pb[1] = ComponentUtil.progressBarSetting(pb[1]);
        pb[2] = (ProgressBar) findViewById(R.id.pb3);
        pb[2] = ComponentUtil.progressBarSetting(pb[2]);
        pb[3] = (ProgressBar) findViewById(R.id.pb4);
        pb[3] = ComponentUtil.progressBarSetting(pb[3]);
        pb[4] = (ProgressBar) findViewById(R.id.pb5);
        pb[4] = ComponentUtil.progressBarSetting(pb[4]);
        pb[5] = (ProgressBar) findViewById(R.id.pb6);
        pb[5] = ComponentUtil.progressBarSetting(pb[5]);
        hlistview[0] = (HorizontalListView) findViewById(R.id.horizontallistview1);
        hlistview[1] = (HorizontalListView) findViewById(R.id.horizontallistview2);
        hlistview[2] = (HorizontalListView) findViewById(R.id.horizontallistview3);
        hlistview[3] = (HorizontalListView) findViewById(R.id.horizontallistview4);
        hlistview[4] = (HorizontalListView) findViewById(R.id.horizontallistview5);
        hlistview[5] = (HorizontalListView) findViewById(R.id.horizontallistview6);
        // Filling every key before any fetch starts means the handler and the more listeners
        // always find a list, even for a row whose request fails.
        listmap.put(0, ddjs_vblist);
        listmap.put(1, dxjy_vblist);
        listmap.put(2, shjs_vblist);
        listmap.put(3, whjs_vblist);
        listmap.put(4, kpzs_vblist);
        listmap.put(5, wtws_vblist);
        iv1_more = (ImageButton) findViewById(R.id.iv1_more);
        ImagerClickListener mClickListener0 = new ImagerClickListener(0);
        iv1_more.setOnClickListener(mClickListener0);
        ((RelativeLayout) findViewById(R.id.rlayout1)).setOnClickListener(mClickListener0);
        iv2_more = (ImageButton) findViewById(R.id.iv2_more);
        ImagerClickListener mClickListener1 = new ImagerClickListener(1);
        iv2_more.setOnClickListener(mClickListener1);
        ((RelativeLayout) findViewById(R.id.rlayout2)).setOnClickListener(mClickListener1);
        iv3_more = (ImageButton) findViewById(R.id.iv3_more);
        ImagerClickListener mClickListener2 = new ImagerClickListener(2);
        iv3_more.setOnClickListener(mClickListener2);
        ((RelativeLayout) findViewById(R.id.rlayout3)).setOnClickListener(mClickListener2);
        iv4_more = (ImageButton) findViewById(R.id.iv4_more);
        ImagerClickListener mClickListener3 = new ImagerClickListener(3);
        iv4_more.setOnClickListener(mClickListener3);
        ((RelativeLayout) findViewById(R.id.rlayout4)).setOnClickListener(mClickListener3);
        iv5_more = (ImageButton) findViewById(R.id.iv5_more);
        ImagerClickListener mClickListener4 = new ImagerClickListener(4);
        iv5_more.setOnClickListener(mClickListener4);
        ((RelativeLayout) findViewById(R.id.rlayout5)).setOnClickListener(mClickListener4);
        iv6_more = (ImageButton) findViewById(R.id.iv6_more);
        ImagerClickListener mClickListener5 = new ImagerClickListener(5);
        iv6_more.setOnClickListener(mClickListener5);
        ((RelativeLayout) findViewById(R.id.rlayout6)).setOnClickListener(mClickListener5);
    }

    /**
     * A fresh adapter is built on every call. The item listener holds the same list object the
     * adapter shows, so a clicked position indexes the visible data.
     */
    private void initList(HorizontalListViewAdapter hlva, HorizontalListView hlv, List<VideoBean> vblists) {
        hlva = new HorizontalListViewAdapter(TabVideoActivity.this, vblists);
        hlva.notifyDataSetChanged();
        hlv.setAdapter(hlva);
        hlv.setOnItemClickListener(new MyOnItemClickListener(vblists));
    }

    /**
     * Builds placeholder beans whose titles are numbered from 1. For example, lens 3 gives three
     * beans with the suffixes 1, 2 and 3.
     */
    private List<VideoBean> defaultHotVideoList(int lens) {
        List<VideoBean> dl = new ArrayList<VideoBean>();
        for (int i = 0; i < lens; i++) {
            VideoBean nb = new VideoBean();
            nb.setVideoName("标题" + (i + 1));
            dl.add(nb);
        }
        return dl;
    }

    /**
     * Returns the ViewFlow itself, which onCreate stores as headView, so showing or hiding
     * headView shows or hides the carousel.
     */
    private View initViewFlow() {
        CircleFlowIndicator indic = (CircleFlowIndicator) findViewById(R.id.v_viewflow_indic);
        viewFlow = (ViewFlow) findViewById(R.id.v_viewflow_images);
        tv_news_title = (TextView) findViewById(R.id.tv_videos_title);
        ifadapter = new VideoImageFlowAdapter(this, hotvblist);
        viewFlow.setAdapter(ifadapter);
        viewFlow.setmSideBuffer(ifadapter.getCount());
        viewFlow.setFlowIndicator(indic);
        // With a 5000 ms span, the auto timer moves the carousel to the next image every five
        // seconds.
        viewFlow.setTimeSpan(5000);
        viewFlow.startAutoFlowTimer();
        viewFlow.setOnViewSwitchListener(new ViewFlow.ViewSwitchListener() {
            @Override
            public void onSwitched(View view, int position) {
                if (null != ifadapter.getDatalist()) {
                    tv_news_title.setLines(0);
                    tv_news_title.setSingleLine(true);
                    tv_news_title.setMaxEms(15);
                    tv_news_title.setEllipsize(TextUtils.TruncateAt.END);
                    // The flow position can exceed the list size as the carousel wraps, so it is
                    // reduced modulo the size. For example, with 4 videos, position 6 shows the
                    // title of item 2.
                    tv_news_title.setText(ifadapter.getDatalist().get(
                            position % ifadapter.getDatalist().size()).getVideoName());
                    LogUtil.i(TAG, "switch method be called, position is " + position);
                }
            }
        });
        viewFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                LogUtil.i(TAG, "click me " + i);
            }
        });
        final android.view.GestureDetector mgd = new android.view.GestureDetector(this, this);
        viewFlow.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtil.i(TAG, "GestureDetector");
                return mgd.onTouchEvent(event);
            }
        });
        return viewFlow;
    }

    /**
     * Tries the network first and refreshes picvideo.json on success. If nothing arrives, it
     * parses the cached file only when the file contains "}]}", which serves as a check that the
     * cached text ends a JSON array inside an object. Returns null when neither source gives
     * usable text.
     */
    private List<VideoBean> getPicsVideos() {
        List<VideoBean> videoBeanList = null;
        String url = "http://news.example/cmsnew2012qt/getVideoTop.do?videoType=700000010001";
        String content = HttpUtil.getContents(url);
        String cacheurl = CacheUtil.getCacheDir(this) + "picvideo.json";
        if (AssertUtils.assertNotNull(content)) {
            CacheUtil.createJsonFile(content, cacheurl);
            videoBeanList = JsonUtil.getVideoBeanListByJson(content);
        } else {
            File file = new File(cacheurl);
            if (file.exists()) {
                content = CacheUtil.readFile(cacheurl);
                if (content.contains("}]}")) {
                    videoBeanList = JsonUtil.getVideoBeanListByJson(content);
                }
            }
        }
        return videoBeanList;
    }

    /**
     * The reverse order of getPicsVideos: the cached file wins when it passes the "}]}" check, and
     * the network is asked only otherwise. A network reply that fails the same check also yields
     * null.
     */
    private List<VideoBean> getLastNews(String tar, String cachefile) {
        String tmp = CacheUtil.getCacheDir(this) + cachefile;
        String content = null;
        if (CacheUtil.checkFile(tmp)) {
            content = CacheUtil.readFile(tmp);
        }
        if (null == content || !content.contains("}]}")) {
            content = getVideoCache(tar, cachefile);
            if (null == content || !content.contains("}]}")) {
                return null;
            }
        }
        return JsonUtil.getVideoBeanListByJson(content);
    }

    /**
     * A null reply or the literal text "null" counts as failure. It is returned as null and is not
     * written, so a good cached file is never overwritten by an empty reply.
     */
    private String getVideoCache(String tar, String cachefile) {
        String tmp = CacheUtil.getCacheDir(this) + cachefile;
        LogUtil.i(TAG, tmp);
        String content = HttpUtil.getContents(tar);
        LogUtil.i(TAG, tar);
        if (null != content && !"null".equals(content))
            CacheUtil.createJsonFile(content, tmp);
        else
            content = null;
        return content;
    }

    private void requestHotVideoData() {
        Thread t = new Thread() {
            public void run() {
                // Runs on a pool thread. The handler is told 6 to show the carousel or -1 to skip
                // it, depending on whether anything was parsed.
                hotvblist = getPicsVideos();
                if (null != hotvblist && hotvblist.size() != 0) {
                    handler.sendEmptyMessage(6);
                } else {
                    handler.sendEmptyMessage(-1);
                }
            };
        };
        CacheUtil.threads_pool.execute(t);
    }

    private void requestVideosData(final int i) {
        Thread t = new Thread() {
            public void run() {
                // The digit 0 is appended to the row's base URL, and each row has its own cache
                // file name at the same index in Const.
                List<VideoBean> list = getLastNews(Const.video_url_arr[i] + 0, Const.videocache_url_arr[i]);
                if (null != list && list.size() != 0) {
                    listmap.put(i, list);
                    handler.sendEmptyMessage(i);
                } else {
                    // The same code is sent on failure as on success, so the row's progress bar is
                    // always hidden and the row falls back to the list already in listmap.
                    handler.sendEmptyMessage(i);
                }
            };
        };
        CacheUtil.threads_pool.execute(t);
    }

    /**
     * Ignores an empty list or a negative position. Otherwise it passes the clicked bean, the
     * whole list and the position, so the detail screen knows where the item sits in its row.
     */
    private void toDetail(List<VideoBean> datalist, int p, View view) {
        LogUtil.i(TAG, "position is " + p);
        if (datalist.size() > 0 && p > -1) {
            VideoBean obj = datalist.get(p);
            intent = new Intent(view.getContext(), TabVideoDetailActivity.class);
            intent.putExtra("data", obj);
            // This cast succeeds only when the runtime list class implements Serializable.
            intent.putExtra("list", (Serializable) datalist);
            intent.putExtra("position", p);
            startActivity(intent);
        }

    }

    private class MyOnItemClickListener implements AdapterView.OnItemClickListener {
        private List<VideoBean> list;

        MyOnItemClickListener(List<VideoBean> vblists) {
            this.list = vblists;
        }

        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            LogUtil.i(TAG, "item " + position + " be click");
            LogUtil.i(TAG, "list.size = " + list.size());
            toDetail(list, position, view);
        }
    }

    private class ImagerClickListener implements View.OnClickListener {
        private List<VideoBean> vbl;
        private int po;

        public ImagerClickListener(int tag) {
            this.po = tag;
        }

        public void onClick(View v) {
            LogUtil.i(TAG, "the" + po + " more button be clicked");
            // Reads listmap at click time rather than when the listener is built, so it sees a
            // list that arrived after init ran.
            vbl = listmap.get(po);
            LogUtil.i(TAG, "vbl size=" + vbl.size());
            intent = new Intent(v.getContext(), TabVideo_MoreActivity.class);
            intent.putExtra("list", (Serializable) vbl);
            intent.putExtra("position", po);
            startActivity(intent);
        }
    }

    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always shows the toast.
     */
    private long exitTime = 0;

    /**
     * A second back press within 2000 ms of the toast sends the user to the home screen and ends
     * the process. For example, presses at 10000 and 11500 ms exit, while a second press at 12500
     * ms only shows the toast again. Other keys go to the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                Intent exit = new Intent(Intent.ACTION_MAIN);
                exit.addCategory(Intent.CATEGORY_HOME);
                exit.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(exit);
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows a toast, then publishes progress values 1 to 10 from the background, one per second,
     * ignores those updates, and shows a second toast when done. An interrupt only cuts one sleep
     * short, so the loop still runs all ten steps.
     */
    class UpdateTextTask extends AsyncTask<Void, Integer, Integer> {
        private Context context;

        UpdateTextTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            Toast.makeText(context, "开始执行", Toast.LENGTH_SHORT).show();
        }

        @Override
        protected Integer doInBackground(Void... params) {
            for (int i = 0; i < 10; i++) {
                publishProgress(i + 1);
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }

        @Override
        protected void onPostExecute(Integer integer) {
            Toast.makeText(context, "执行完毕", Toast.LENGTH_SHORT).show();
        }

    };

    /**
     * Returning false here makes the detector treat each gesture as unhandled from its first
     * event, so the touch listener never consumes carousel touches.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    };

}
