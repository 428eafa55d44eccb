/*
 * Hosts five tab pages that are switched by a bottom RadioGroup rather than by the TabHost's own
 * indicators. onCheckedChanged selects the page by tag, moves the highlight image added to the
 * bottom bar, and sets the title text and the title button. mTabIndex records the current page so
 * the shared title-button listener knows which screen to open. startLeft keeps the highlight's
 * current offset between moves. Pressing Back twice within two seconds leaves the app.
 */
package com.norbebex.news;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.norbebex.news.utils.MoveBg;
import com.norbebex.newversion.SearchNewsActivity;
import com.norbebex.newversion.SearchVideoActivity;

public class MainActivity extends TabActivity implements RadioGroup.OnCheckedChangeListener {
	RadioGroup radioGroup;	
	ImageView img;
	ImageButton mButtonTitle;
	TextView tv_title = null;
	TabHost tabHost;
	TabHost.TabSpec tabSpec;
	/**
	 * Current offset of the highlight image, in the same units as mMoveStep. It starts at 0, the
	 * news slot.
	 */
	int  startLeft;
	int  mMoveStep;
	RelativeLayout bottom_layout; //底部布局
	RelativeLayout mTopLayout;
	int mTabIndex = 0;  // 当前主页的子Tab页索引
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		bottom_layout = (RelativeLayout) findViewById(R.id.layout_bottom);    //取出底部布局
		mTopLayout = (RelativeLayout) findViewById(R.id.layout_top);
		
		tabHost = this.getTabHost();
		tabHost.addTab(tabHost.newTabSpec("news").setIndicator("News").setContent(new Intent(this, TabNewsActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("video").setIndicator("Video").setContent(new Intent(this,TabVideoActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("picture").setIndicator("Picture").setContent(new Intent(this,TabMore_BaiduMapActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("follow").setIndicator("Follow").setContent(new Intent(this,TabRSSActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("more").setIndicator("More").setContent(new Intent(this,TabMoreActivity.class)));

		radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
		radioGroup.setOnCheckedChangeListener(this);	
	
	    img = new ImageView(this);
	    img.setImageResource(R.drawable.tab_front_bg);
	    
		bottom_layout.addView(img);	
		
		tv_title = (TextView) findViewById(R.id.tv_title);
		mButtonTitle = (ImageButton)findViewById(R.id.title_button);
		mButtonTitle.setImageResource(R.drawable.search);
		mButtonTitle.setOnClickListener(mFollowOnClickListener);	
	}
	

	@Override
	public void onResume()
	{
		super.onResume();
		
		// The group has width 0 until it is laid out, so this may still yield 0; onCheckedChanged
		// tries again. Dividing by 5 gives one slot per tab, so a width of 480 gives a step of 96.
		if(mMoveStep == 0)  // 获取背景图片每次移动的图素
		{
			mMoveStep = radioGroup.getWidth()/5;	
		}
	}

	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if(mMoveStep == 0)  // 获取背景图片每次移动的图素
		{
			mMoveStep = radioGroup.getWidth()/5;	
		}
		// Each case passes startLeft and the slot index times mMoveStep to MoveBg.moveFrontBg,
		// then stores that target so the next move starts where this one ended. With a step of 96,
		// going from video to follow passes 96 and 288.
		switch (checkedId) {
		case R.id.radio_news:

			mTabIndex=0;
			hideTitle(false);
			tv_title.setText(getResources().getString(R.string.news_top_left_text));
			tabHost.setCurrentTabByTag("news");
			MoveBg.moveFrontBg(img, startLeft, 0, 0, 0);
			startLeft = 0;
			
			mButtonTitle.setVisibility(View.VISIBLE);
			mButtonTitle.setImageResource(R.drawable.search);
			mButtonTitle.setOnClickListener(mFollowOnClickListener);	
				

			break;

		case R.id.radio_video:
			mTabIndex=1;
			hideTitle(false);
			tv_title.setText(getResources().getString(R.string.video_top_left_text));
			tabHost.setCurrentTabByTag("video");
			MoveBg.moveFrontBg(img, startLeft, mMoveStep, 0, 0);
			startLeft = mMoveStep;
		
			mButtonTitle.setVisibility(View.VISIBLE);
			mButtonTitle.setImageResource(R.drawable.search);
			mButtonTitle.setOnClickListener(mFollowOnClickListener);	
			
			break;

		case R.id.radio_pic:
			mTabIndex=2;
			// The picture page hides the whole top bar, so its title text is left unchanged.
			hideTitle(true);
			tabHost.setCurrentTabByTag("picture");
			MoveBg.moveFrontBg(img, startLeft, mMoveStep * 2, 0, 0);
			startLeft = mMoveStep * 2;
			
			mButtonTitle.setVisibility(View.GONE);
			break;
		case R.id.radio_follow:
			mTabIndex=3;
			hideTitle(false);
			tv_title.setText(getResources().getString(R.string.follow_top_left_text));
			tabHost.setCurrentTabByTag("follow");
			MoveBg.moveFrontBg(img, startLeft, mMoveStep * 3, 0, 0);	
			startLeft = mMoveStep * 3;
			
			mButtonTitle.setVisibility(View.VISIBLE);
			mButtonTitle.setImageResource(R.drawable.button_subscript_manager);
			mButtonTitle.setOnClickListener(mFollowOnClickListener);		
			break;

		case R.id.radio_more:
			mTabIndex=4;
			hideTitle(false);
			tv_title.setText(getResources().getString(R.string.more_top_left_text));
			tabHost.setCurrentTabByTag("more");
			MoveBg.moveFrontBg(img, startLeft, mMoveStep * 4, 0, 0);
			startLeft = mMoveStep * 4;
			
			// The title button is hidden on pages 2 and 4, because the click listener has no
			// branch for them.
			mButtonTitle.setVisibility(View.GONE);

			break;
		default:
			break;
		}
	}
	private void hideTitle(boolean hide){
		if(hide)
			mTopLayout.setVisibility(View.GONE);
		else
			mTopLayout.setVisibility(View.VISIBLE);
	}


	  /**
	   * Time of the last first Back press. Starting at 0 makes the first press always show the
	   * toast.
	   */
	  private long exitTime = 0;

	  @Override
	  public boolean onKeyDown(int keyCode, KeyEvent event)
	  {	    
	    if((keyCode == KeyEvent.KEYCODE_BACK)&&(event.getAction() == KeyEvent.ACTION_DOWN))
	     {  
	      // A press more than 2000 ms after the last one only warns and restarts the window. A
	      // second press within that window brings the home screen to the front and kills the
	      // process.
	      if((System.currentTimeMillis()-exitTime) > 2000)  
	      {
	        Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();                                
	        exitTime = System.currentTimeMillis();   
	      } 
	      else 
	      {
	          Intent intent = new Intent(Intent.ACTION_MAIN);
	          intent.addCategory(Intent.CATEGORY_HOME);
	          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	          startActivity(intent);
	          android.os.Process.killProcess(android.os.Process.myPid());
	      }

	    // Returning true consumes Back, so the default handling never finishes the activity.
	    return true;
	    }
	    
	    return super.onKeyDown(keyCode, event);
	  }
	  
	  /**
	   * Shared by the title button on pages 0, 1 and 3; it routes on mTabIndex rather than on the
	   * view. The follow page's settings screen is started with request code 100.
	   */
	  private View.OnClickListener mFollowOnClickListener = new View.OnClickListener()
		{
			public void onClick(View v)
			{
				if(mTabIndex==3){ // Follow 页面
					Intent intent = new Intent();
					intent.setClass(MainActivity.this, TabRSS_ChannelSettingActivity.class);
					startActivityForResult(intent, 100);
				}
				else if(mTabIndex==0){  // News页面
					Intent intent = new Intent();
					intent.setClass(MainActivity.this, SearchNewsActivity.class);
					startActivity(intent);
				}
				else if(mTabIndex==1){ // Video页面
					Intent intent = new Intent();
					intent.setClass(MainActivity.this, SearchVideoActivity.class);
					startActivity(intent);
				}				
				
			}
			
		};
}
