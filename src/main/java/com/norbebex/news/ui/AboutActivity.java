/*
 * Static information page built entirely from the about_activity layout. Its only behaviour is the
 * back icon's click listener, which finishes the activity and returns to the previous screen.
 */
package com.norbebex.news.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.norbebex.news.R;

/**
 * 关于页面：运营单位、技术支持和软件简介，点击返回图标关闭。
 */
public class AboutActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_activity);
		ImageView back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
