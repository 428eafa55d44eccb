/*
 * Shows a page with a back icon that closes it, and covers its first moment with a spinner dialog
 * that a background thread dismisses after about 200 ms.
 */
package com.norbebex.news;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public class Activity_01 extends Activity implements View.OnClickListener{
	private ProgressDialog pd;
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_01);
		//新建一个进度条，显示耗时过程
		pd= new ProgressDialog(this);
		//设置进度条样式
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);   //圆形
		//显示进度条
		pd.show();	
		//取出返回图标
		ImageView back = (ImageView)findViewById(R.id.back);
		//给返回图标添加事件
		back.setOnClickListener(this);
		new MyThread().start();
	}

	public void onClick(View v) {
		//销毁页面
		finish();
	}
	class MyThread extends Thread{

		@Override
		public void run() {
			try{
				// The finally block dismisses the dialog whether the sleep completes or is
				// interrupted.
				sleep(200);
			}catch (InterruptedException e) {
				e.printStackTrace();
			}finally{
				pd.dismiss();
			}
			
			super.run();
		}
		
	}
}
