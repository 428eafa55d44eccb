/*
 * Shows a fullscreen splash screen, checks the server for a newer APK on a background thread, and
 * then either offers an update or opens MainActivity. Worker threads never touch the UI. They post
 * CHECKVERSION, UPDATEERROR or UPDATEDONE to the handler built in onCreate, and that handler picks
 * the next step on the main thread. The check thread writes ab, curVerCode and newVerCode before
 * it posts CHECKVERSION, and the handler reads them only after that message arrives. The
 * no-network cancel, the up-to-date case, a declined update and a failed check or download all end
 * in span(), which opens the main page after two seconds.
 */
package com.norbebex.news;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.norbebex.news.bean.ApkBean;
import com.norbebex.news.utils.CacheUtil;
import com.norbebex.news.utils.CrashHandler;
import com.norbebex.news.utils.HttpUtil;
import com.norbebex.news.utils.JsonUtil;
import com.norbebex.news.utils.LogUtil;
import com.norbebex.news.utils.UpdateUtil;

import java.io.File;

/**
 * welcome activity
 */
public class WelcomeActivity extends Activity {

	/** 异常处理 */
	private CrashHandler crashHandler = CrashHandler.getInstance();
	
	/** 打印标识 */
	private final String TAG = "WelcomeActivity";
	
	/** 当前版本号  */
	private float curVerCode = 0;

	/** 最新版本号 */
	private float newVerCode = 0;
	
	/** APK bean */
	private ApkBean ab = null;

	/** 处理版本检查和下载结果的handler */
	private Handler handler;
	
	/** 进度条 */
	public ProgressDialog pBar;
	
	/** 检查版本 */
	private final int CHECKVERSION = 10;
	
	/** 更新错误 */
	private final int UPDATEERROR = 20;
	
	/** 更新成功 */
	private final int UPDATEDONE = 30;
	
	
	/**
	 * 设置全屏幕显示
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_welcome);

		// 设置异常捕获类的初始
		crashHandler.init(this);
		
		//设置IMEI信息
		setIMEI(this);

		CacheUtil.mkCacheDir(this);

		// A Handler built with no arguments on the main thread binds to its looper, so
		// handleMessage can show dialogs and start activities.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// 消息处理类
				if (msg.what >= CHECKVERSION) {
					// Values of what below CHECKVERSION (10) fall through the outer test and are
					// ignored.
					switch (msg.what) {
					case CHECKVERSION:
						// An update is offered only when the server code is strictly greater and
						// the URL passes checkAPKUrl. For example, installed 3 and server 4 with
						// an http .apk link shows the dialog, while equal codes go straight to the
						// main page.
						if (newVerCode > curVerCode
								&& checkAPKUrl(ab.getDownurl())) {
							doNewVersionUpdate(ab.getDownurl());
						} else {
							span();
						}
						break;
					case UPDATEERROR:
						// 检查版本或下载出错
						if (pBar != null) pBar.cancel();
						span();
						break;
					case UPDATEDONE:
						// 下载最新版本成功
						deleteCatchBeforeUpdate();
						// The file handed to the installer is the cache directory plus the name
						// CacheUtil derives from the download URL.
						String apk = CacheUtil.getCacheDir(WelcomeActivity.this)
								+ CacheUtil.getName(ab.getDownurl());
						pBar.cancel();
						// ACTION_VIEW with the package-archive MIME type passes the APK to the
						// system installer, and this activity is left running.
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setDataAndType(Uri.fromFile(new File(apk)),
								"application/vnd.android.package-archive");
						startActivity(intent);
						break;
					default:
						// 错误的what值
						break;
					}
				}
			}
		};
		

		// Without a network, checkNet shows its own dialog, so neither the version check nor the
		// device record request runs.
		if (checkNet()) {
			ckeck_version();
			new Thread() {
				public void run() {
					// The record request runs on its own thread to keep network work off the main
					// thread, and its response is discarded.
					HttpUtil.getContents("http://news.example/cmsnew2012qt/userRecord.do?imei="+getImei());
				}
			}.start();
		}
	}
	
	private String getImei(){
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}

	/**
	 * 更新前删除缓存目录
	 */
	private void deleteCatchBeforeUpdate() {
		File file = new File(CacheUtil.getCacheDir(this));
		if (file != null && file.exists()) {
			CacheUtil.delFolder(file.getPath());
		}
	}

	/**
	 * 缓存视频
	 */
	@SuppressWarnings("unused")
	private void cache_video(String tar, String cachefile) {
		// Fetches only when the cached file is missing, and skips both a null reply and the
		// literal text "null".
		String tmp = CacheUtil.getCacheDir(this) + cachefile;
		if (!CacheUtil.checkFile(tmp)) {
			LogUtil.i(TAG, tmp);
			String content = HttpUtil.getContents(tar);
			LogUtil.i(TAG, tar);
			if (content != null && !"null".equals(content)) {
				CacheUtil.createJsonFile(content, tmp);
			}
		}
	}

	/**
	 * 检查线上版本
	 */
	private void ckeck_version() {
		// check app version
		new Thread(new Runnable() {
			public void run() {
				String jversion = HttpUtil
						.getContents("http://news.example/cmsnew2012qt/getApk.do");

				// A null or empty reply counts as a failed check, which cancels any progress
				// dialog and moves on to the main page.
				if (jversion != null && !"".equals(jversion)) {
					LogUtil.i(TAG, jversion);
					ab = JsonUtil.getApkBeanByJson(jversion);
					curVerCode = UpdateUtil.getVerCode(WelcomeActivity.this);
					if (ab != null && ab.getVersioncode() != null) {
						newVerCode = Integer.valueOf(ab.getVersioncode());
					} else {
						// With no bean or no version code, the two codes are made equal, so the
						// strictly-greater test in the handler fails and no update is offered.
						newVerCode = curVerCode;
					}
					LogUtil.v(TAG, "curVerCode:" + curVerCode);
					LogUtil.v(TAG, "newVerCode:" + newVerCode);
					handler.sendEmptyMessage(CHECKVERSION);
				} else {
					handler.sendEmptyMessage(UPDATEERROR);
				}
			}
		}).start();

	}
	
	/**
	 * 保存设备IMEI
	 */
	private void setIMEI(Context con){
		TelephonyManager telephonyManager = (TelephonyManager)con.getSystemService(Context.TELEPHONY_SERVICE);
		CacheUtil.IMEI = telephonyManager.getDeviceId();
	}

	/**
	 * 跳转到主页
	 */
	private void span() {
		// Every caller runs on the main thread, so this Handler posts there. The 2000 ms delay
		// keeps the splash visible, and finish removes it from the back stack.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				Intent mainIntent = new Intent(WelcomeActivity.this,
						MainActivity.class);
				startActivity(mainIntent);
				finish();
			}

		}, 2000);
	}

	/**
	 * 检查下载地址是否为apk链接
	 */
	private boolean checkAPKUrl(String url) {

		boolean isContain = url.contains("http://");
		boolean isApk = url.endsWith(".apk");

		if (isContain && isApk) {
			return true;
		}

		return false;
	}

	/**
	 * Despite its name, apkname is the download URL, and it is passed on unchanged to downFile.
	 */
	private void doNewVersionUpdate(final String apkname) {
		String verName = UpdateUtil.getVerName(this);
		StringBuffer sb = new StringBuffer();
		sb.append("当前版本:");
		sb.append(verName);
		sb.append(" 发现新版本:");
		sb.append(ab.getVersionname());
		sb.append(" 是否更新?");
		Dialog dialog = new AlertDialog.Builder(this)
				.setTitle("软件更新")
				.setMessage(sb.toString())
				// 设置内容
				.setPositiveButton("更新",// 设置确定按钮
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// pBar is created here because downFile shows it, and the
								// UPDATEERROR and UPDATEDONE branches cancel it.
								pBar = new ProgressDialog(WelcomeActivity.this);
								pBar.setTitle("正在下载");
								pBar.setMessage("请稍候...");
								pBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
								downFile(apkname);
								
								LogUtil.i(TAG, "apkname==>"+apkname);						
							}
						})
				.setNegativeButton("暂不更新",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// 点击"暂不更新"按钮之后进入主页
								span();
							}
						}).create();// 创建

		// The dialog is not cancelable, so Back does not dismiss it silently. The key listener
		// dismisses it and still goes on to the main page.
		dialog.setCancelable(false);
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					dialog.dismiss();
					span();
				}
				return false;
			}
		});
		dialog.show();
	}

	/**
	 * Must be called after pBar is set. The boolean from downAPK selects UPDATEDONE or
	 * UPDATEERROR.
	 */
	void downFile(final String url) {
		pBar.show();
		new Thread() {
			@Override
			public void run() {
				handler.sendEmptyMessage(HttpUtil.downAPK(WelcomeActivity.this, url) ? UPDATEDONE : UPDATEERROR);
			}
		}.start();
	}

	private boolean checkNet() {
		// 网络连接判断
		boolean flag = true;

		/** 得到连接管理器对象 */
		ConnectivityManager cwjManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		// A null active network info means no connection is up, so the dialog offers settings or
		// cancel.
		if (cwjManager.getActiveNetworkInfo() == null) {
			flag = false;

			android.app.AlertDialog.Builder b = new android.app.AlertDialog.Builder(
					this)
					.setTitle("没有可用的网络")
					.setMessage("请开启GPRS或WIFI网络连接");

			b.setPositiveButton("设置",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// 设置按钮监听
									Intent intent = new Intent(
											Settings.ACTION_WIRELESS_SETTINGS);
									// When the user returns from the wireless settings, onRestart
									// sends them on to the main page without re-checking the
									// version.
									WelcomeActivity.this.startActivityForResult(
											intent, 1);
								}
							})

					.setNeutralButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {

									dialog.cancel();
									span();
								}
							}// 取消
					).create();
			b.show();

		}
		return flag;
	}

	@Override
	protected void onRestart() {
		LogUtil.i(TAG, "onrestart");
		// Any return to this activity, such as coming back from the network settings, leads to the
		// main page.
		span();
		super.onRestart();
	}

}
