/*
 * Process-wide singleton that init installs as the default uncaught-exception handler, keeping the
 * previous one. On a crash it writes the stack trace to a timestamped file in the log cache
 * directory. It then hands the exception on to the previous handler.
 */
package com.norbebex.news.utils;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * 未捕获异常处理：把异常堆栈写入日志缓存目录，再交给原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static final CrashHandler INSTANCE = new CrashHandler();

	/** 被替换的默认处理器 */
	private Thread.UncaughtExceptionHandler mDefaultHandler;
	private Context mContext;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return INSTANCE;
	}

	public void init(Context context) {
		mContext = context.getApplicationContext();
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// Skipping a second install keeps mDefaultHandler from pointing at this handler, which
		// would make uncaughtException call itself forever.
		if (current != this) {
			mDefaultHandler = current;
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			new File(CacheUtil.getLogCathe(mContext)).mkdirs();
			PrintWriter pw = new PrintWriter(new FileWriter(CacheUtil.getLogCathe(mContext)
					+ "crash-" + System.currentTimeMillis() + ".log"));
			ex.printStackTrace(pw);
			pw.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}
}
