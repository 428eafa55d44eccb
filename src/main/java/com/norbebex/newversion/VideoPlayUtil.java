/*
 * Launches video playback in an external player and reports play statistics to a server.
 * onPlayClick checks the URL, marks the video id through CacheUtil and sends a view intent.
 * postStatisticData later reads a space-separated play record, appends the end time and sends the
 * report from a worker thread. The result comes back to a main-looper handler, which clears
 * Const.video_play_tag only on success.
 */
package com.norbebex.newversion;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.norbebex.news.LoginActivity;
import com.norbebex.news.utils.CacheUtil;
import com.norbebex.news.utils.Const;
import com.norbebex.news.utils.HttpUtil;
import com.norbebex.news.utils.LogUtil;

public class VideoPlayUtil {

	private static final String TAG = "VideoPlayUtil";
	
	public static void onPlayClick(Context context, String videoUrl, String videoID) {
		// A null or empty URL is ignored, so a tap does nothing rather than sending an intent with
		// no data.
		if (videoUrl != null && !"".equals(videoUrl)) {
			toplay(context, videoUrl, videoID);
		}
	}

	private static void toplay(Context context, String videoUrl, String videoID) {
		Intent it = new Intent(Intent.ACTION_VIEW);
		LogUtil.i(TAG, "video play===>"+videoUrl);
		// The video id is marked through CacheUtil before the player intent is sent.
		CacheUtil.mark(context, videoID);
		// ACTION_VIEW with the video/mp4 type lets the system choose a player app for the URL.
		it.setDataAndType(Uri.parse(videoUrl), "video/mp4");
		context.startActivity(it);
	}
	
	/**
	 * 提交统计数据
	 */
	public static void postStatisticData(final Context context) {
		Thread t = new Thread(){
			public void run() {
				try {
					long end = System.currentTimeMillis();
					// The play record must hold at least four space-separated fields; with fewer,
					// the indexing below throws ArrayIndexOutOfBoundsException, which the catch at
					// the end swallows.
					String[] data = CacheUtil.readFile(CacheUtil.getVideoPlayFile(context))
							.split(" ");
					StringBuilder sb = new StringBuilder();
					// Field 0 goes directly onto the statistics URL, field 1 becomes serialNo,
					// field 2 videoId and field 3 startTime; the end time is the current clock.
					sb.append(Const.video_statistics_url+data[0]);
					sb.append("&videoId="+data[2]);
					sb.append("&serialNo="+data[1]);
					sb.append("&startTime="+data[3]);
					sb.append("&endTime="+end);
					LogUtil.i(TAG, "post_url :"+sb.toString());
					if (!HttpUtil.checkNet(context)) {
						LogUtil.i(TAG, "网络连接不可用");
						handler.sendEmptyMessage(-1);
					}
					String res = HttpUtil.getContents(sb.toString());
					LogUtil.i(TAG, res);
					// Any response containing "ok" counts as success (message 1); null or any
					// other text sends 0, which the handler ignores.
					if (res!=null&&res.contains("ok")) {
						handler.sendEmptyMessage(1);
					}else {
						handler.sendEmptyMessage(0);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		t.start();
	}
	/**
	 * Bound to the main looper, so messages from the posting thread are handled there.
	 */
	private static Handler handler = new Handler(Looper.getMainLooper()){
		public void handleMessage(Message msg) {
			// Only the success message clears the flag, so TabVideoDetailActivity's onResume keeps
			// posting until the server confirms.
			if (msg.what==1) {
				Const.video_play_tag= false ;
				LogUtil.i(TAG, "统计数据发送成功");
			}
		}
	};

	/**
	 * 跳转到登录界面
	 */
	private static void tologin(Context context, String videoUrl, String videoID) {
		// Passes the video URL and id to LoginActivity as the "v_url" and "v_id" extras.
		Intent intent = new Intent(context, LoginActivity.class);
		intent.putExtra("v_url", videoUrl);
		intent.putExtra("v_id", videoID);
		LogUtil.i(TAG, "the video url is "+videoUrl);
		context.startActivity(intent);
	}
}
