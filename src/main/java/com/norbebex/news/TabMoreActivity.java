/*
 * Builds the "more" tab as a grid of five entries. Labels come from string resources and icons
 * from a parallel array, joined into maps by getData and shown through a SimpleAdapter. Tapping a
 * cell starts an activity chosen by position: a QR-code scanner, a study report screen, an about
 * screen, or an RSS item screen. The course overview and help entries open that RSS screen with a
 * fixed position and id. The back key must be pressed twice within two seconds to go home and end
 * the process. onCreate also initialises the CrashHandler singleton with this activity, and the
 * class's own onItemClick opens the map activity.
 */
package com.norbebex.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.norbebex.news.ui.AboutActivity;
import com.norbebex.news.utils.CrashHandler;
import com.norbebex.zxing.CaptureActivity;

import java.util.ArrayList;
import java.util.HashMap;

/***
 * 更多标签导航主类
 * 
 */
public class TabMoreActivity extends Activity implements
        AdapterView.OnItemClickListener {

    private final String TAG = "TabMoreActivity";
    private String[] menuNames;
    private GridView gv = null;

    /**
     * These icons run in the same order as menuNames, because getData pairs them by index and the
     * switch in the click listener relies on this order.
     */
    private int[] mIconResIds = {R.drawable.qrcode, R.drawable.xuexitongbao,
            R.drawable.channel_7, R.drawable.about, R.drawable.help};

    /**
     * The singleton is fetched at construction, but init(this) only runs in onCreate.
     */
    private CrashHandler crashHandler = CrashHandler.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.layout_more);
        // Built here rather than as a field initializer, because getString needs the activity's
        // resources. It must be filled before getData reads it below.
        menuNames = new String[]{getString(R.string.more_qrcode),
                getString(R.string.more_study_notify),
                getString(R.string.more_course_overview),
                getString(R.string.more_about),
                getString(R.string.more_help)};
        this.crashHandler.init(this);
        gv = (GridView) findViewById(R.id.gv_rss);
        // 创建一个SimpleAdapter
        SimpleAdapter saMenuItem = new SimpleAdapter(this, // 上下文对象
                getData(), // 数据源
                R.layout.layout_more_tag, // layout中的布局
                new String[]{"ItemImage", "ItemText"}, // 所指定的Item布局的每一列对应放入数据的键
                new int[]{R.id.ItemImage, R.id.ItemText}); // 元素所对应的ID,在data中对应Item布局中的元素的ID
        gv.setAdapter(saMenuItem);

        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Positions follow the order of menuNames and mIconResIds, so a new entry needs a
                // matching case here.
                switch (position) {
                    case 0:
                        // 二维码
                        Intent intent = new Intent(parent.getContext(),
                                CaptureActivity.class);
                        startActivity(intent);
                        break;

                    case 1:
                        // 学习通报
                        intent = new Intent(parent.getContext(),
                                TjActivity.class);
                        startActivity(intent);
                        break;

                    case 2:
                        // 课程总览
                        intent = new Intent(parent.getContext(),
                                TabRSS_RSSItemActivity.class);
                        // Cases 2 and 4 open the same RSS item screen with position 8 and differ
                        // only in the id extra, which selects the content shown.
                        intent.putExtra("position", 8);
                        intent.putExtra("id", "402880c33b1c886a013b1ca8b9360024");
                        startActivity(intent);
                        break;

                    case 3:
                        // 关于
                        intent = new Intent(parent.getContext(),
                                AboutActivity.class);
                        startActivity(intent);
                        break;

                    case 4:
                        // 帮助
                        intent = new Intent(parent.getContext(),
                                TabRSS_RSSItemActivity.class);
                        intent.putExtra("position", 8);
                        intent.putExtra("id", "402880c33b1c886a013b1ca93b370027");
                        startActivity(intent);
                        break;
                }
            }
        });

    }

    /**
     * Returns one map per menu entry, in array order; index 0, for example, gives the QR label
     * with R.drawable.qrcode.
     */
    public ArrayList<HashMap<String, Object>> getData() {
        ArrayList<HashMap<String, Object>> menuList = new ArrayList<HashMap<String, Object>>();
        // The loop runs over menuNames, so mIconResIds must be at least as long.
        int size = menuNames.length;
        for (int i = 0; i < size; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("ItemText", menuNames[i]); // 按先后顺序分别表示每一个GridView项目
            map.put("ItemImage", mIconResIds[i]);

            menuList.add(map);
        }

        return menuList;
    }

    /**
     * 两秒内连按两次返回键退出程序
     */
    private long exitTime = 0;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // exitTime starts at 0, so the first back press always shows the toast and records the
            // time. A second press within 2000 ms, say after 1.5 s, goes home and exits. A press
            // after 2.5 s only shows the toast again and restarts the window.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序",
                        Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                // The home intent moves the user to the launcher, and System.exit then ends the
                // whole process, not only this activity.
                Intent exit = new Intent(Intent.ACTION_MAIN);
                exit.addCategory(Intent.CATEGORY_HOME);
                exit.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(exit);
                System.exit(0);
            }
            // Returning true consumes the back press so the default handling does not finish the
            // activity; other keys go to the superclass.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 打开百度地图页面
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                            long arg3) {
        // Opens the map screen whichever item is passed, since none of the arguments are read.
        Intent intent = new Intent(this, TabMore_BaiduMapActivity.class);
        this.startActivity(intent);
    }

}
