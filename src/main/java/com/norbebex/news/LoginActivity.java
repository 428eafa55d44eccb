/*
 * Makes the user log in before a video plays. The video URL and id arrive as intent extras. Saved
 * settings in the shared static CacheUtil.configmap prefill the form and may start an automatic
 * login. A worker thread sends the credentials and posts the outcome to handler, which runs on the
 * UI thread. The map entries are used as configarr[0] verified flag, [1] account, [2] password
 * hash, [3] auto-login and [4] remember-password, all stored as strings. pd must be shown before
 * any login thread starts, because handler cancels it for every result.
 */
package com.norbebex.news;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import com.norbebex.news.utils.CacheUtil;
import com.norbebex.news.utils.HttpUtil;
import com.norbebex.news.utils.LogUtil;
import com.norbebex.news.utils.MD5PasswordCreater;

public class LoginActivity extends Activity {
	private final String TAG = "LoginActivity";
	private EditText   name;
	private EditText   pass;
	private ImageView  loginBtn;
	private ImageView  cancelBtn;
	private CheckBox   cb_savepass;
	private CheckBox   cb_autologin;
	
	private ProgressDialog pd;
	
	/**
	 * Holds the stored password hash. It stays empty unless the remember-password branch in
	 * onCreate fills it, and check() then sends it instead of hashing the typed text.
	 */
	private String 	   MD5pass = "";
	private String     video_url;
	private String     video_id;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		LogUtil.i(TAG, "loogin activity");
		
		initdata();
		init(); 
		CacheUtil.getAccountConfig(this);
		
		// Any value other than the exact string "false", including a missing entry, counts as
		// already verified and closes the page at once.
		if(!"false".equals(CacheUtil.configmap.get(CacheUtil.configarr[0]))){   //检查是否登陆过，如果登陆过则退出当前activity
			this.finish();	
		}else{
			// Saved credentials use the string "null" as their empty marker. When remembering is
			// on, the password box gets the literal text "null" as a placeholder, which check()
			// recognises as "use MD5pass".
			if("true".equals(CacheUtil.configmap.get(CacheUtil.configarr[4])) && !"null".equals(CacheUtil.configmap.get(CacheUtil.configarr[1])) && !"null".equals(CacheUtil.configmap.get(CacheUtil.configarr[2]))){
				name.setText(CacheUtil.configmap.get(CacheUtil.configarr[1]));
				pass.setText("null");
				MD5pass = CacheUtil.configmap.get(CacheUtil.configarr[2]);
				// Auto-login also needs flag [3]. It skips check() and sends the stored account
				// and hash directly, so this path makes no device-record request.
				if("true".equals(CacheUtil.configmap.get(CacheUtil.configarr[3])) && !"null".equals(CacheUtil.configmap.get(CacheUtil.configarr[1])) && !"null".equals(CacheUtil.configmap.get(CacheUtil.configarr[2]))){
					pd = ProgressDialog.show(LoginActivity.this, "登录进行中...", "请稍后", true, false);
					login_thread(CacheUtil.configmap.get(CacheUtil.configarr[1]), CacheUtil.configmap.get(CacheUtil.configarr[2]));
				}
			}
		}
	}

	/**
	 * Either extra is null if the launching intent lacks it; only toplay() reads them.
	 */
	private void initdata(){ 
		video_url = this.getIntent().getStringExtra("v_url");
		video_id  = this.getIntent().getStringExtra("v_id");
	}
	
	/**
	 * Blank or whitespace-only fields only show an alert and start no thread. Otherwise the
	 * progress dialog is shown as not cancelable, so the user waits until handler cancels it.
	 */
	private void check(){
		if("".equals(name.getText().toString()) || "".equals(name.getText().toString().trim())){
			new AlertDialog.Builder(this)
			.setIcon(getResources().getDrawable(R.drawable.login_error_icon))
			.setTitle("登录失败")
			.setMessage("帐号不能为空，\n请输入后再登录！")
			.setPositiveButton("确定", new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
				}}).create().show();
		}else if("".equals(pass.getText().toString()) || "".equals(pass.getText().toString().trim())){
			new AlertDialog.Builder(this)
			.setIcon(getResources().getDrawable(R.drawable.login_error_icon))
			.setTitle("登录失败")
			.setMessage("密码不能为空，\n请输入后再登录！")
			.setPositiveButton("确定", new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
				}}).create().show();
		}else{			
			pd = ProgressDialog.show(LoginActivity.this, "登录进行中...", "请稍后", true, false);
			// With a remembered hash the box still reads "null", so the stored hash is sent
			// unchanged. If the user typed any other password, login_thread() hashes the typed
			// text instead.
			if(!"".equals(MD5pass) && "null".equals(pass.getText().toString()))
				login_thread(name.getText().toString(), MD5pass);
			else
				login_thread();
		}
	}
	
	/**
	 * The handler is created as a field during construction, so the workers' messages run on the
	 * main thread, where dialogs and views may be touched. A what of 1 means success, 0 means a
	 * reply without "ok" or no reply, and -1 means no network.
	 */
	Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			pd.cancel();
			if(msg.what == 1){
				// The worker put the hash into [2] before it sent 1, so the save below persists it
				// together with these flags and the account text from the name box.
				CacheUtil.configmap.put(CacheUtil.configarr[0], "true"); //已经验证通过
				CacheUtil.configmap.put(CacheUtil.configarr[1], name.getText().toString()); //保存帐号信息
				LogUtil.i(TAG, "记住密码标记="+String.valueOf(cb_savepass.isChecked()));
				LogUtil.i(TAG, "自动登录标记="+String.valueOf(cb_autologin.isChecked()));
				CacheUtil.configmap.put(CacheUtil.configarr[4], String.valueOf(cb_savepass.isChecked()));  //是否记住密码
				CacheUtil.configmap.put(CacheUtil.configarr[3], String.valueOf(cb_autologin.isChecked())); //是否自动登录					
				CacheUtil.saveAccountConfig(LoginActivity.this, CacheUtil.configmap);		
				toplay();
			}	
			else if(msg.what == 0){
				new AlertDialog.Builder(LoginActivity.this)
				.setIcon(getResources().getDrawable(R.drawable.login_error_icon))
				.setTitle("登录失败")
				.setMessage("用户名密码不正确，\n请重新输入！")
				.setPositiveButton("确定", new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {}
				})
				.create().show();
			}
			else if(msg.what == -1){
				new AlertDialog.Builder(LoginActivity.this)
				.setIcon(getResources().getDrawable(R.drawable.login_error_icon))
				.setTitle("登录失败")
				.setMessage("网络不可用")
				.setPositiveButton("确定", new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {}
				})
				.create().show();				
			}
		}		
	};
	
	/**
	 * Records video_id through CacheUtil.mark and opens video_url as video/mp4. This page stays
	 * open underneath; when it resumes, onResume sees the now-true flag and finishes it.
	 */
	private void toplay(){
		pd.cancel();
		Intent intent = new Intent(Intent.ACTION_VIEW);
		LogUtil.i(TAG, "video play===>"+video_url);
		CacheUtil.mark(LoginActivity.this, video_id);
		intent.setDataAndType(Uri.parse(video_url), "video/mp4");
		startActivity(intent);
	}
	
	/**
	 * Reads the text boxes from the worker thread and sends the MD5 of the typed password. The
	 * network check comes before the request, and -1 ends the thread early. Any reply that
	 * contains "ok" anywhere counts as success.
	 */
	private void login_thread(){      
		final Thread reg = new Thread(){
			@Override
			public void run() {
				StringBuilder sb = new StringBuilder();
				sb.append("http://news-portal.example/cmsnew2012qt/login.do?userName="+Uri.encode(name.getText().toString())+"&password="+MD5PasswordCreater.createPassword(pass.getText().toString()));
				// 日志中不输出密码
				LogUtil.i(TAG, "post_url :http://news-portal.example/cmsnew2012qt/login.do?userName=" + name.getText().toString()); 
				
				if(!HttpUtil.checkNet(LoginActivity.this)){  
					LogUtil.i(TAG, "网络连接不可用");
					handler.sendEmptyMessage(-1); 
					return;
				}
				
				String res = HttpUtil.getContents(sb.toString());      
				LogUtil.i(TAG, "res is " + res);
				if(null !=  res && res.contains("ok")){
					CacheUtil.configmap.put(CacheUtil.configarr[2], MD5PasswordCreater.createPassword(pass.getText().toString())); // 密码md5
					handler.sendEmptyMessage(1);
				}
				else{
					handler.sendEmptyMessage(0);
				}
				//记录登陆信息（IMEI）
				try{
					// This request is sent after the result message, on both success and failure.
					// Any exception, including one from reading the device id, is swallowed so it
					// never changes the login outcome.
					HttpUtil.getContents( "http://news-portal.example/cmsnew2012qt/userRecord.do?imei="+getImei());
				}
				catch(Exception e){} 
			}
		};
		reg.start();
	}
	
	private String getImei(){
		return ((TelephonyManager)getSystemService(TELEPHONY_SERVICE)).getDeviceId();
	}
	
	/**
	 * p is already a hash and goes into the URL unchanged. On success it is stored back into [2]
	 * as is.
	 */
	private void login_thread(final String u, final String p){      
		final Thread reg = new Thread(){
			@Override
			public void run() {
				StringBuilder sb = new StringBuilder();
				sb.append("http://news-portal.example/cmsnew2012qt/login.do?userName="+Uri.encode(u)+"&password="+p);
				if(!HttpUtil.checkNet(LoginActivity.this)) {
					handler.sendEmptyMessage(-1);
					return;
				}
				// 日志中不输出密码
				LogUtil.i(TAG, "post_url :http://news-portal.example/cmsnew2012qt/login.do?userName=" + u); 
				String res = HttpUtil.getContents(sb.toString());      
				LogUtil.i(TAG, "res is " + res);
				if(null !=  res && res.contains("ok")){
					CacheUtil.configmap.put(CacheUtil.configarr[2], p); // 密码md5
					handler.sendEmptyMessage(1);
				}
				else{
					handler.sendEmptyMessage(0);
				}
			}
		};
		reg.start();
	}
	
	/**
	 * Because the config is reloaded on every resume, this is what closes the page after a
	 * successful login, once the player started by toplay() returns.
	 */
	@Override
	protected void onResume() {
		CacheUtil.getAccountConfig(this);
		LogUtil.i(TAG, "resume be called, 验证标记"+CacheUtil.configmap.get(CacheUtil.configarr[0]));
		if(!"false".equals(CacheUtil.configmap.get(CacheUtil.configarr[0]))){
			this.finish();
		}
		super.onResume();
	}

	//UI ==============================================
	private void init(){	
		// Each checkbox listener writes "true" or "false" into configmap at once. The map is
		// persisted only on a successful login.
		cb_savepass  = (CheckBox)this.findViewById(R.id.cb_savepass);
		cb_autologin = (CheckBox)this.findViewById(R.id.cb_autologin);
		name   		 = (EditText)this.findViewById(R.id.et_name);
		pass   		 = (EditText)this.findViewById(R.id.et_pass);
		loginBtn     = (ImageView)this.findViewById(R.id.bt_login);
		cancelBtn	 = (ImageView)this.findViewById(R.id.bt_cancel);
		
		cb_savepass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked)
					CacheUtil.configmap.put(CacheUtil.configarr[4], "true");
				else
					CacheUtil.configmap.put(CacheUtil.configarr[4], "false");
			}});
		// Boolean.valueOf is true only for "true", ignoring case, so a missing or "null" entry
		// leaves the box unchecked.
		Boolean b = Boolean.valueOf(CacheUtil.configmap.get(CacheUtil.configarr[4]));
		cb_savepass.setChecked(b);
		
		cb_autologin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if(isChecked)
					CacheUtil.configmap.put(CacheUtil.configarr[3], "true");
				else
					CacheUtil.configmap.put(CacheUtil.configarr[3], "false");
			}});
		b = Boolean.valueOf(CacheUtil.configmap.get(CacheUtil.configarr[3]));
		cb_autologin.setChecked(b);
		loginBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				LogUtil.i(TAG, "");
				check();
			}});
		 
		cancelBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				LogUtil.i(TAG, "");
				LoginActivity.this.finish();
			}});
	}
}
