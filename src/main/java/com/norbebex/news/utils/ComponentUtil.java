/*
 * Prepares a progress bar with maximum 1000, makes it visible and returns it.
 */
package com.norbebex.news.utils;

import android.view.View;
import android.widget.ProgressBar;

public class ComponentUtil {
	/**
	 * 设置滚动条的最大值并使其可见
	 * @return	滚动条
	 */
	public static ProgressBar progressBarSetting(ProgressBar pb) {
		pb.setMax(1000);
		pb.setVisibility(View.VISIBLE);
		return pb;
	}
}
