/*
 * Full-screen viewer for a bitmap kept in showMsgPageAdapter's static mImgMap. The bitmap is
 * picked by the "position" extra, 0 if absent, and ViewArea draws it scaled to fit and centred.
 */
package com.norbebex.news.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.norbebex.news.R;
import com.norbebex.news.adapter.showMsgPageAdapter;

/**
 * 全屏显示文章标题图片：取showMsgPageAdapter.mImgMap中"position"对应的图片，显示方式同ShowImageActivity。
 */
public class ImageLoaderActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.showimage);

		RelativeLayout layout = (RelativeLayout) findViewById(R.id.showImage);
		// 图片仍由适配器持有，这里不回收
		Bitmap bitmap = showMsgPageAdapter.mImgMap.get(getIntent().getIntExtra("position", 0));
		// A null or recycled bitmap leaves the view blank, because ViewArea skips drawing it.
		layout.addView(new ViewArea(this, bitmap), new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
	}
}
