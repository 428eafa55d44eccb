/*
 * Shows an image passed as encoded bytes in the launching intent's "image" extra. onCreate decodes
 * the bytes into a Bitmap, wraps it in a ViewArea and adds that to the showImage layout, filling
 * its parent. onDestroy recycles the bitmap and drops the reference, so its pixel memory is
 * released with the activity.
 */
package com.norbebex.news;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.norbebex.news.utils.ViewArea;

/**
 * 图片显示类
 *
 */
public class ShowImageActivity extends Activity {

    private Bitmap bitmap ;
    private LinearLayout.LayoutParams parm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.showimage);

        RelativeLayout iv = (RelativeLayout)findViewById(R.id.showImage);
	    parm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
        // The caller must supply the "image" extra, since its length is read directly.
        byte[] buff = this.getIntent().getByteArrayExtra("image");
        bitmap = BitmapFactory.decodeByteArray(buff, 0,
                buff.length);        
        
        ViewArea viewArea = new ViewArea(this, bitmap);
        iv.addView(viewArea  ,  parm);
        
    }
    @Override
    protected void onDestroy(){
    	super.onDestroy();
    	
    	if(bitmap != null){
    		bitmap.recycle() ;
    	}
    	// Clearing the field means the recycled bitmap is no longer reachable from this activity.
    	bitmap = null ;
    }
    

}
