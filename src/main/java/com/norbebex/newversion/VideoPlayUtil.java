package com.norbebex.newversion;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.norbebex.news.LoginActivity;
import com.norbebex.news.utils.CacheUtil;
import com.norbebex.news.utils.LogUtil;

public class VideoPlayUtil {

	private static final String TAG = "VideoPlayUtil";
	
	public static void onPlayClick(Context context, String videoUrl, String videoID) {
		// A null or empty URL makes the click do nothing.
		if (videoUrl != null && !"".equals(videoUrl)) {
			toplay(context, videoUrl, videoID);
		}
	}

	private static void toplay(Context context, String videoUrl, String videoID) {
		Intent it = new Intent(Intent.ACTION_VIEW);
		LogUtil.i(TAG, "video play===>"+videoUrl);
		// The video id is marked in the cache before the player is launched.
		CacheUtil.mark(context, videoID);
		// The type video/mp4 lets the system offer apps that play video for this URL.
		it.setDataAndType(Uri.parse(videoUrl), "video/mp4");
		context.startActivity(it);
	}
	
	/**
	 * 跳转到登录界面
	 */
	private static void tologin(Context context, String videoUrl, String videoID) {
		Intent intent = new Intent(context, LoginActivity.class);
		intent.putExtra("v_url", videoUrl);
		intent.putExtra("v_id", videoID);
		LogUtil.i(TAG, "the video url is "+videoUrl);
		context.startActivity(intent);
	}
}
