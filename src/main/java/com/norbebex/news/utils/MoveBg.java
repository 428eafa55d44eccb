/*
 * Plays 150 ms translate animations that keep the view at its end position after finishing.
 * moveFrontBg is stateless. titleMove stores the TextView and text on the instance so the listener
 * can clear the text when the animation starts and restore it at the end. A second titleMove call
 * on the same instance before the first ends replaces both fields, so the earlier view never gets
 * its text back.
 */
package com.norbebex.news.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

public class MoveBg implements Animation.AnimationListener {
	TextView tv = null;
	String text = "";

	public static void moveFrontBg(View v, int startX, int toX, int startY,
			int toY) {
		TranslateAnimation anim = new TranslateAnimation(startX, toX, startY,
				toY);
		anim.setDuration(150);
		anim.setFillAfter(true);
		anim.setFillBefore(true);
		v.bringToFront();
		v.startAnimation(anim);
	}

	public void titleMove(TextView tv, int startX, int toX, String text) {
		this.tv = tv;
		this.text = text;
		TranslateAnimation anim = new TranslateAnimation(startX, toX, 0, 0);
		anim.setAnimationListener(this);
		anim.setDuration(150);
		anim.setFillAfter(true);
		anim.setFillBefore(true);

		tv.bringToFront();
		tv.startAnimation(anim);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
         tv.setText(text);		
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
       tv.setText("");
	}
}
